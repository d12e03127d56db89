/*
 * Shows the image assets in the "pix_art" asset folder as a three-column grid and launches
 * EditActivity when an item is tapped. Once the view is inflated, onViewCreated gets the
 * RecyclerView and a grid layout manager ready and then calls loadPixArt. loadPixArt turns each
 * asset name into a "pix_art/" path and binds a StateAdapter to them. The click listener forwards
 * the paths, the tapped index and the constructor's three lists as Intent extras, tagged with type
 * "pixArt".
 */
package com.eldalia.pfpmaker.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.activity.EditActivity;
import com.eldalia.pfpmaker.adapter.StateAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class PixArtFragment extends Fragment {
    RecyclerView rvPixArtMore;
    GridLayoutManager pixArtLayoutManager;
    String[] listItem;
    /**
     * Paths such as "pix_art/b.png" built from the folder listing; the adapter and the "list"
     * extra both use this list, so indexes match between them.
     */
    private ArrayList<String> fullImagesList = new ArrayList<>();
    private final ArrayList<String> bgPatternList;
    private final ArrayList<String> dripArtBackList;
    private final ArrayList<String> dripArtFrontList;
    private final Context context;

    /**
     * Nothing is done with the three lists except forwarding them in each Intent; context supplies
     * the AssetManager and is passed to the adapter.
     */
    public PixArtFragment(ArrayList<String> bgPatternList, ArrayList<String> dripArtBackList, ArrayList<String> dripArtFrontList, Context context) {
        this.bgPatternList = bgPatternList;
        this.dripArtBackList = dripArtBackList;
        this.dripArtFrontList = dripArtFrontList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pix_art_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvPixArtMore = view.findViewById(R.id.pix_art_more_recycler);
        // Needed before loadPixArt, which attaches it; lays items out three per row.
        pixArtLayoutManager = new GridLayoutManager(getActivity(), 3);
        loadPixArt();
    }

    private void loadPixArt() {
        try {
            // Returns names relative to "pix_art", so they are joined to the folder below to form
            // full asset paths.
            listItem = context.getAssets().list("pix_art");
        } catch (IOException ignored) {}

        // On a failed first listing listItem stays null, so no adapter is set and the grid shows
        // nothing.
        if (listItem != null){
            fullImagesList = new ArrayList<>();
            for (String str : listItem) {
                fullImagesList.add("pix_art/" + str);
            }
            rvPixArtMore.setLayoutManager(pixArtLayoutManager);
            rvPixArtMore.setHasFixedSize(true);
            rvPixArtMore.setItemViewCacheSize(100);

            // Same arguments as the solid and text grids; only the pattern grid passes true as the
            // third argument.
            StateAdapter adapter = new StateAdapter(context, fullImagesList,false, false, 0, true);
            rvPixArtMore.setAdapter(adapter);
            rvPixArtMore.invalidate();

            // The lambda reads fullImagesList when a tap happens, which is the same list the
            // adapter shows, so position indexes it directly.
            adapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("type", "pixArt");
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("list", fullImagesList);
                intent.putStringArrayListExtra("frontList", dripArtFrontList);
                intent.putStringArrayListExtra("backList", dripArtBackList);
                intent.putStringArrayListExtra("bgPatternList", bgPatternList);
                startActivity(intent);
            });
        }
    }
}
