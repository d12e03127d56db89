/*
 * Lists the thumbnails in the "drip_art/thumb" assets folder and shows them in a three-column grid
 * through StateAdapter in load-more mode. onViewCreated finds the RecyclerView and builds the grid
 * manager, then loadDripArt fills the grid. Tapping a cell opens EditActivity with the type
 * "dripArt", the tapped position, the thumbnail path list, and the front, back and pattern lists
 * received in the constructor.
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

public class DripArtFragment extends Fragment {
    RecyclerView rvDripArtMore;
    GridLayoutManager dripArtLayoutManager;
    String[] listItem;
    /**
     * Holds the thumbnail paths; the adapter and the click handler share this list, so a tapped
     * position indexes the matching thumbnail.
     */
    private ArrayList<String> fullImagesList = new ArrayList<>();
    private final ArrayList<String> bgPatternList;
    private final ArrayList<String> dripArtBackList;
    private final ArrayList<String> dripArtFrontList;
    private final Context context;

    /**
     * The front, back and pattern lists pass through unchanged to EditActivity; context is used
     * for asset reads.
     */
    public DripArtFragment(ArrayList<String> bgPatternList, ArrayList<String> dripArtBackList, ArrayList<String> dripArtFrontList, Context context) {
        this.bgPatternList = bgPatternList;
        this.dripArtBackList = dripArtBackList;
        this.dripArtFrontList = dripArtFrontList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.drip_art_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvDripArtMore = view.findViewById(R.id.drip_art_more_recycler);
        dripArtLayoutManager = new GridLayoutManager(getActivity(), 3);
        loadDripArt();
    }

    private void loadDripArt() {
        try {
            // If listing throws, listItem stays null and the grid gets no adapter; an empty folder
            // gives an empty grid.
            listItem = context.getAssets().list("drip_art/thumb");
        } catch (IOException e) {
        }
        if (listItem != null) {
            fullImagesList = new ArrayList<>();
            for (String s : listItem) {
                // A file "x.png" becomes "drip_art/thumb/x.png", opened by StateAdapter from the
                // assets root.
                fullImagesList.add("drip_art/thumb/" + s);
            }
            rvDripArtMore.setLayoutManager(dripArtLayoutManager);
            rvDripArtMore.setHasFixedSize(true);
            // Up to 100 off-screen cells stay bound, so scrolling back reuses them without reading
            // the asset again.
            rvDripArtMore.setItemViewCacheSize(100);
            // isBgClick and isDrip both true send each thumbnail to effect_front_img; the
            // selection starts at 0.
            StateAdapter stateAdapter = new StateAdapter(context, fullImagesList, true, true, 0, true);
            rvDripArtMore.setAdapter(stateAdapter);
            rvDripArtMore.invalidate();
            stateAdapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("type", "dripArt");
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
