/*
 * Displays the assets of the "solid" asset folder in a three-column grid; a tap opens EditActivity
 * on that item. onViewCreated looks up the RecyclerView and creates the layout manager, then hands
 * off to loadSolid. loadSolid reads the folder listing, converts the names into "solid/" paths and
 * connects a StateAdapter. Each tap builds an Intent that carries type "solid", the tapped
 * position, the solid paths and the three lists received by the constructor.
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

public class SolidFragment extends Fragment {
    RecyclerView rvSolidMore;
    GridLayoutManager solidLayoutManager;
    String[] listItem;
    /**
     * Asset paths like "solid/c.png", built fresh by loadSolid and sent to EditActivity as "list".
     */
    private ArrayList<String> fullImagesList = new ArrayList<>();
    private final ArrayList<String> bgPatternList;
    private final ArrayList<String> dripArtBackList;
    private final ArrayList<String> dripArtFrontList;
    private final Context context;

    /**
     * The lists are kept only to be copied into launch Intents; context is where assets are read
     * from and what the adapter receives.
     */
    public SolidFragment(ArrayList<String> bgPatternList, ArrayList<String> dripArtBackList, ArrayList<String> dripArtFrontList, Context context) {
        this.bgPatternList = bgPatternList;
        this.dripArtBackList = dripArtBackList;
        this.dripArtFrontList = dripArtFrontList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.solid_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvSolidMore = view.findViewById(R.id.solid_more_recycler);
        // Made ahead of loadSolid so that loadSolid can set it on the RecyclerView; span count 3.
        solidLayoutManager = new GridLayoutManager(getActivity(), 3);
        loadSolid();
    }

    private void loadSolid() {
        try {
            // Any IOException is dropped here, leaving listItem unchanged.
            listItem = context.getAssets().list("solid");
        } catch (IOException ignored) {}

        // If no listing came back, nothing below runs and the RecyclerView keeps no adapter.
        if (listItem != null){
            fullImagesList = new ArrayList<>();
            for (String str : listItem) {
                fullImagesList.add("solid/" + str);
            }
            rvSolidMore.setLayoutManager(solidLayoutManager);
            rvSolidMore.setHasFixedSize(true);
            // Caches up to 100 scrolled-off views.
            rvSolidMore.setItemViewCacheSize(100);

            StateAdapter adapter = new StateAdapter(context, fullImagesList,false, false, 0, true);
            rvSolidMore.setAdapter(adapter);
            rvSolidMore.invalidate();

            // Because the adapter was built from fullImagesList, the clicked position is a valid
            // index into the "list" extra.
            adapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("type", "solid");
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
