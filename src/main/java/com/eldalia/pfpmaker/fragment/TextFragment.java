/*
 * Fills a three-column grid with the assets of the "text" asset folder and opens EditActivity for
 * a tapped item. The layout is inflated, and onViewCreated then finds the RecyclerView and sets up
 * the grid manager before calling loadText. loadText reads the folder's names, turns them into
 * "text/" paths and sets a StateAdapter on them. On a tap it starts EditActivity with type "text",
 * the position, those paths and the three lists passed in at construction.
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

public class TextFragment extends Fragment {
    RecyclerView rvTextMore;
    GridLayoutManager textLayoutManager;
    String[] listItem;
    /**
     * Asset-relative paths such as "text/d.png"; rebuilt each time loadText succeeds and passed as
     * "list".
     */
    private ArrayList<String> fullImagesList = new ArrayList<>();
    private final ArrayList<String> bgPatternList;
    private final ArrayList<String> dripArtBackList;
    private final ArrayList<String> dripArtFrontList;
    private final Context context;

    /**
     * The three lists are only forwarded in click Intents; assets come from this context and not
     * from the one given to onAttach.
     */
    public TextFragment(ArrayList<String> bgPatternList, ArrayList<String> dripArtBackList, ArrayList<String> dripArtFrontList, Context context) {
        this.bgPatternList = bgPatternList;
        this.dripArtBackList = dripArtBackList;
        this.dripArtFrontList = dripArtFrontList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvTextMore = view.findViewById(R.id.text_more_recycler);
        // Must exist before loadText, which assigns it to the RecyclerView; three columns.
        textLayoutManager = new GridLayoutManager(getActivity(), 3);
        loadText();
    }

    @Override
    public void onAttach(@NonNull Context mContext) {
        super.onAttach(mContext);
    }

    private void loadText() {
        try {
            // Names are returned relative to "text", so the folder is added back when building
            // paths.
            listItem = context.getAssets().list("text");
        } catch (IOException ignored) {}

        // If the first listing failed, listItem is null and the grid gets no adapter.
        if (listItem != null){
            fullImagesList = new ArrayList<>();
            for (String str : listItem) {
                fullImagesList.add("text/" + str);
            }
            rvTextMore.setLayoutManager(textLayoutManager);
            rvTextMore.setHasFixedSize(true);
            rvTextMore.setItemViewCacheSize(100);

            StateAdapter adapter = new StateAdapter(context, fullImagesList,false, false, 0, true);
            rvTextMore.setAdapter(adapter);
            rvTextMore.invalidate();

            // The tapped position indexes fullImagesList, the same list the adapter displays.
            adapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra("type", "text");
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
