/*
 * Shows every image under the "floral" assets folder in a three-column grid. Tapping an item opens
 * EditActivity with type "floral" and the tapped position. It also passes the full path list and
 * the three lists given to the constructor, which this fragment only passes on. The asset listing
 * needs the Context supplied at construction.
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

public class FloralFragment extends Fragment {

    /**
     * None of these lists is read here; each is forwarded unchanged as an intent extra.
     */
    private final ArrayList<String> bgPatternList, dripArtBackList, dripArtFrontList;
    private final Context context;
    String[] listItem;
    GridLayoutManager floralLayoutManager;
    RecyclerView rvFloralMore;
    private ArrayList<String> fullImagesList = new ArrayList<>();

    public FloralFragment(ArrayList<String> bgPatternList, ArrayList<String> dripArtBackList, ArrayList<String> dripArtFrontList, Context context) {
        this.bgPatternList = bgPatternList;
        this.dripArtBackList = dripArtBackList;
        this.dripArtFrontList = dripArtFrontList;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.floral_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvFloralMore = view.findViewById(R.id.floral_more_recycler);
        floralLayoutManager = new GridLayoutManager(getActivity(), 3);
        loadFloral();
    }

    /**
     * If listing throws, listItem stays null and the grid is left empty with no adapter. Each name
     * gets the "floral/" prefix, so "a.png" becomes "floral/a.png", a path that assets can open
     * directly.
     */
    private void loadFloral() {
        try {
            listItem = context.getAssets().list("floral");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            // Rebuilt on each call so the click listener always sends the list the adapter shows.
            fullImagesList = new ArrayList<>();
            for (String s : listItem) {
                fullImagesList.add("floral/" + s);
            }
            rvFloralMore.setLayoutManager(floralLayoutManager);
            rvFloralMore.setHasFixedSize(true);
            rvFloralMore.setItemViewCacheSize(100);
            StateAdapter mAdapter = new StateAdapter(context, fullImagesList, false, false, 0, true);
            rvFloralMore.setAdapter(mAdapter);
            rvFloralMore.invalidate();

            // position indexes fullImagesList, the same list sent as the "list" extra.
            mAdapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("type", "floral");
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
