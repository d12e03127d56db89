/*
 * Shows the image assets in the "pattern" asset folder as a three-column grid, and opens
 * EditActivity for the item the user taps. onCreateView inflates the layout. onViewCreated then
 * finds the RecyclerView and builds the grid layout manager, and only after that calls
 * loadPattern. loadPattern lists the assets, prefixes each name with its folder and attaches a
 * StateAdapter over those paths. A tap sends the paths, the tapped index and the three lists given
 * to the constructor to EditActivity as extras.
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

public class PatternFragment extends Fragment {
    RecyclerView rvPatternMore;
    GridLayoutManager patternLayoutManager;
    String[] listItem;
    /**
     * Grid entries as asset-relative paths, e.g. an asset named a.png becomes "pattern/a.png";
     * replaced with a fresh list on each load and sent as the "list" extra.
     */
    private ArrayList<String> patternLst = new ArrayList<>();
    private final ArrayList<String> bgPatternList;
    private final ArrayList<String> dripArtBackList;
    private final ArrayList<String> dripArtFrontList;
    private final Context context;

    /**
     * The three lists are only stored here and passed on unchanged in every launch Intent; context
     * is the source of the assets and is handed to the adapter.
     */
    public PatternFragment(ArrayList<String> bgPatternList, ArrayList<String> dripArtBackList, ArrayList<String> dripArtFrontList, Context context) {
        this.bgPatternList = bgPatternList;
        this.dripArtBackList = dripArtBackList;
        this.dripArtFrontList = dripArtFrontList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pattern_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvPatternMore = view.findViewById(R.id.pattern_more_recycler);
        // Created before loadPattern runs, because loadPattern attaches it to the RecyclerView;
        // the 3 is the number of columns.
        patternLayoutManager = new GridLayoutManager(getActivity(), 3);
        loadPattern();
    }

    private void loadPattern() {
        try {
            // AssetManager.list returns bare names without the folder, which is why "pattern/" is
            // prepended below.
            listItem = context.getAssets().list("pattern");
        } catch (IOException ignored) {}

        // If the listing threw on the first load, listItem is still null and the grid is left with
        // no layout manager or adapter.
        if (listItem != null){
            patternLst = new ArrayList<>();
            for (String str : listItem) {
                patternLst.add("pattern/" + str);
            }
            rvPatternMore.setLayoutManager(patternLayoutManager);
            rvPatternMore.setHasFixedSize(true);
            // Keeps up to 100 off-screen item views bound, so scrolling back does not rebind them.
            rvPatternMore.setItemViewCacheSize(100);

            StateAdapter adapter = new StateAdapter(context, patternLst,true, false, 0, true);
            rvPatternMore.setAdapter(adapter);
            rvPatternMore.invalidate();

            // position is an adapter index and lines up with patternLst, because the adapter was
            // built from that same list.
            adapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("type", "pattern");
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("list", patternLst);
                intent.putStringArrayListExtra("frontList", dripArtFrontList);
                intent.putStringArrayListExtra("backList", dripArtBackList);
                intent.putStringArrayListExtra("bgPatternList", bgPatternList);
                startActivity(intent);
            });
        }
    }
}
