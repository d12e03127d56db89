package com.eldalia.pfpmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eldalia.pfpmaker.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Job 3, load more: the tab chosen by the type it is opened with, and a grid item that opens the
 * editor.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreTest {

    private static LoadMoreActivity open(String type) {
        Intent intent = new Intent().putExtra("type", type).putExtra("position", 3)
                .putStringArrayListExtra("bgPatternList", new ArrayList<>(Arrays.asList("bg_header/header_1.png")))
                .putStringArrayListExtra("backList", new ArrayList<>(Arrays.asList("drip_art/back/drip_1.png")))
                .putStringArrayListExtra("frontList", new ArrayList<>(Arrays.asList("drip_art/front/drip_1.png")));
        LoadMoreActivity activity = Robolectric.buildActivity(LoadMoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void opensOnTheTabOfItsType() {
        String[] types = {"pattern", "bg", "badge", "text", "flag", "neon", "nft", "frame", "dripArt", "pixArt"};
        int[] tabs = {0, 1, 2, 3, 4, 5, 6, 7, 12, 13};
        for (int i = 0; i < types.length; i++) {
            LoadMoreActivity activity = open(types[i]);
            assertEquals(types[i], tabs[i], ((TabLayout) activity.findViewById(R.id.effects_tab_layout)).getSelectedTabPosition());
            assertEquals(types[i], tabs[i], ((ViewPager2) activity.findViewById(R.id.effects_pager)).getCurrentItem());
            assertEquals(View.GONE, activity.findViewById(R.id.effect_outer_loading_layout).getVisibility());
        }
    }

    @Test
    public void aGridItemOpensTheEditorWithItsFolder() {
        LoadMoreActivity activity = open("neon");
        RecyclerView grid = activity.findViewById(R.id.neon_more_recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("neon", intent.getStringExtra("type"));
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals("neon/neon_3.png", intent.getStringArrayListExtra("list").get(2));
        assertEquals(Arrays.asList("bg_header/header_1.png"), intent.getStringArrayListExtra("bgPatternList"));
    }
}
