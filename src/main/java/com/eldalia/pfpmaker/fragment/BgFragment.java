/*
 * Lists the image files in the "bg" assets folder and shows them in a three-column grid through
 * StateAdapter in load-more mode. onViewCreated finds the RecyclerView and builds the grid
 * manager, then loadBg fills the grid from the asset listing. Tapping a cell opens EditActivity
 * with the type "bg", the tapped position, the full path list and the three lists received in the
 * constructor.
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

public class BgFragment extends Fragment {
    RecyclerView rvBgMore;
    GridLayoutManager bgLayoutManager;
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
    public BgFragment(ArrayList<String> bgPatternList, ArrayList<String> dripArtBackList, ArrayList<String> dripArtFrontList, Context context) {
        this.bgPatternList = bgPatternList;
        this.dripArtBackList = dripArtBackList;
        this.dripArtFrontList = dripArtFrontList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bg_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvBgMore = view.findViewById(R.id.bg_more_recycler);
        rvBgMore.setNestedScrollingEnabled(false);
        bgLayoutManager = new GridLayoutManager(getActivity(), 3);
        loadBg();
    }

    private void loadBg() {
        try {
            // If listing throws, listItem stays null and the grid gets no adapter; an empty folder
            // gives an empty grid.
            listItem = context.getAssets().list("bg");
        } catch (IOException e) {
        }
        if (listItem != null) {
            fullImagesList = new ArrayList<>();
            for (String s : listItem) {
                // A file "x.png" becomes "bg/x.png", the path StateAdapter opens from the assets
                // root.
                fullImagesList.add("bg/" + s);
            }
            rvBgMore.setLayoutManager(bgLayoutManager);
            rvBgMore.setHasFixedSize(true);
            // Up to 100 off-screen cells stay bound, so scrolling back reuses them without reading
            // the asset again.
            rvBgMore.setItemViewCacheSize(100);
            // isBgClick true with isDrip false sends each image to effect_bg_img; the selection
            // starts at 0.
            StateAdapter stateAdapter = new StateAdapter(context, fullImagesList, true, false, 0, true);
            rvBgMore.setAdapter(stateAdapter);
            rvBgMore.invalidate();
            stateAdapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("type", "bg");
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
