/*
 * Lists the images in the nature assets folder and shows them as a three-column grid through
 * StateAdapter. A tap opens EditActivity with the tapped position, the full path list and the
 * three lists received in the constructor. The folder listing and the adapter setup both happen in
 * loadNature, once onViewCreated has found the grid view.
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

public class NatureFragment extends Fragment {

    RecyclerView rvNatureMore;
    GridLayoutManager natureLayoutManager;
    private final ArrayList<String> bgPatternList;
    private final ArrayList<String> dripArtBackList;
    private final ArrayList<String> dripArtFrontList;
    /**
     * Supplies the asset manager for the folder listing and the context for the adapter.
     */
    private final Context context;
    String[] listItem;
    /**
     * Rebuilt on each successful listing and sent whole to EditActivity, so the tapped position
     * indexes into it.
     */
    private ArrayList<String> fullImagesList = new ArrayList<>();


    public NatureFragment(ArrayList<String> bgPatternList, ArrayList<String> dripArtBackList, ArrayList<String> dripArtFrontList, Context context) {
        this.bgPatternList = bgPatternList;
        this.dripArtBackList = dripArtBackList;
        this.dripArtFrontList = dripArtFrontList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nature_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvNatureMore = view.findViewById(R.id.nature_more_recycler);
        natureLayoutManager = new GridLayoutManager(getActivity(), 3);
        loadNature();
    }


    /**
     * If listing the folder throws, listItem keeps its previous value. When that is null, the grid
     * is left without layout manager or adapter.
     */
    private void loadNature() {
        try {
            listItem = context.getAssets().list("nature");
        } catch (IOException e) {
            //do nothing..
        }

        if (listItem != null) {
            fullImagesList = new ArrayList<>();
            for (String item : listItem) {
                // Each name gets its folder as prefix so it opens from the asset root; a.png
                // becomes nature/a.png.
                fullImagesList.add("nature/" + item);
            }

            rvNatureMore.setLayoutManager(natureLayoutManager);
            rvNatureMore.setHasFixedSize(true);
            rvNatureMore.setItemViewCacheSize(100);

            // Built over fullImagesList, so the position it reports points into the same list that
            // goes into the intent.
            StateAdapter dripArtAdapter = new StateAdapter(context, fullImagesList, false, false, 0, true);
            rvNatureMore.setAdapter(dripArtAdapter);
            rvNatureMore.invalidate();

            dripArtAdapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                // EditActivity receives the folder name as type and the tapped index as position,
                // alongside the pattern and drip lists.
                intent.putExtra("type", "nature");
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
