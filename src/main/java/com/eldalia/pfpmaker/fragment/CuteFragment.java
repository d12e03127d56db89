/*
 * Lists the image files in the "cute" assets folder and shows them in a three-column grid through
 * StateAdapter in load-more mode. onViewCreated finds the RecyclerView and builds the grid
 * manager, then loadCute fills the grid. Unlike the other grid fragments, nested scrolling is left
 * at its default here. Tapping a cell opens EditActivity with the type "cute", the tapped
 * position, the full path list and the three constructor lists.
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

public class CuteFragment extends Fragment {
    RecyclerView rvCuteMore;
    GridLayoutManager cuteLayoutManager;
    String[] listItem;
    /**
     * Holds the prefixed paths; the adapter and the click handler share this list, so a tapped
     * position indexes the matching path.
     */
    private ArrayList<String> fullImagesList = new ArrayList<>();
    private final ArrayList<String> bgPatternList;
    private final ArrayList<String> dripArtBackList;
    private final ArrayList<String> dripArtFrontList;
    private final Context context;

    /**
     * The three lists pass through unchanged to EditActivity; context is used for asset reads.
     */
    public CuteFragment(ArrayList<String> bgPatternList, ArrayList<String> dripArtBackList, ArrayList<String> dripArtFrontList, Context context) {
        this.bgPatternList = bgPatternList;
        this.dripArtBackList = dripArtBackList;
        this.dripArtFrontList = dripArtFrontList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cute_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvCuteMore = view.findViewById(R.id.cute_more_recycler);
        cuteLayoutManager = new GridLayoutManager(getActivity(), 3);
        loadCute();
    }

    private void loadCute() {
        try {
            // If listing throws, listItem stays null and the grid gets no adapter; an empty folder
            // gives an empty grid.
            listItem = context.getAssets().list("cute");
        } catch (IOException e) {
        }
        if (listItem != null) {
            fullImagesList = new ArrayList<>();
            for (String s : listItem) {
                // A file "x.png" becomes "cute/x.png", the path StateAdapter opens from the assets
                // root.
                fullImagesList.add("cute/" + s);
            }
            rvCuteMore.setLayoutManager(cuteLayoutManager);
            rvCuteMore.setHasFixedSize(true);
            // Up to 100 off-screen cells stay bound, so scrolling back reuses them without reading
            // the asset again.
            rvCuteMore.setItemViewCacheSize(100);
            // With isBgClick and isDrip false each image goes to effect_front_img; the selection
            // starts at 0.
            StateAdapter stateAdapter = new StateAdapter(context, fullImagesList, false, false, 0, true);
            rvCuteMore.setAdapter(stateAdapter);
            rvCuteMore.invalidate();
            stateAdapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("type", "cute");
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
