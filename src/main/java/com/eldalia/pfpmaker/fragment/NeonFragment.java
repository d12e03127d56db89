/*
 * Lists the images in the neon assets folder and shows them as a three-column grid through
 * StateAdapter. Tapping one opens EditActivity with the tapped index, the full path list and the
 * three lists given to the constructor. loadNeon does both the listing and the adapter setup after
 * onViewCreated has looked up the grid and created its layout manager.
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

public class NeonFragment extends Fragment {

    RecyclerView rvNeonMore;
    GridLayoutManager neonLayoutManager;
    private final ArrayList<String> bgPatternList;
    private final ArrayList<String> dripArtBackList;
    private final ArrayList<String> dripArtFrontList;
    /**
     * Source of the asset manager used for the folder listing and of the context handed to the
     * adapter.
     */
    private final Context context;
    String[] listItem;
    /**
     * Replaced on each successful listing and passed whole to EditActivity, so the tapped position
     * is an index into it.
     */
    private ArrayList<String> fullImagesList = new ArrayList<>();


    public NeonFragment(ArrayList<String> bgPatternList, ArrayList<String> dripArtBackList, ArrayList<String> dripArtFrontList, Context context) {
        this.bgPatternList = bgPatternList;
        this.dripArtBackList = dripArtBackList;
        this.dripArtFrontList = dripArtFrontList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.neon_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvNeonMore = view.findViewById(R.id.neon_more_recycler);
        neonLayoutManager = new GridLayoutManager(getActivity(), 3);
        loadNeon();
    }


    /**
     * When listing the folder throws, listItem keeps its earlier value. If that is null, the grid
     * gets no layout manager and no adapter.
     */
    private void loadNeon() {
        try {
            listItem = context.getAssets().list("neon");
        } catch (IOException e) {
            //do nothing..
        }

        if (listItem != null) {
            fullImagesList = new ArrayList<>();
            for (String item : listItem) {
                // The folder prefix lets each path open from the asset root; b.png becomes
                // neon/b.png.
                fullImagesList.add("neon/" + item);
            }

            rvNeonMore.setLayoutManager(neonLayoutManager);
            rvNeonMore.setHasFixedSize(true);
            rvNeonMore.setItemViewCacheSize(100);

            // Built over fullImagesList, so the reported position matches the list sent in the
            // intent.
            StateAdapter neonAdapter = new StateAdapter(context, fullImagesList, false, false, 0, true);
            rvNeonMore.setAdapter(neonAdapter);
            rvNeonMore.invalidate();

            neonAdapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                // The folder name goes in as type and the tapped index as position, together with
                // the pattern and drip lists.
                intent.putExtra("type", "neon");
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
