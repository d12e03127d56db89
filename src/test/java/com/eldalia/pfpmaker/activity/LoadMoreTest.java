/*
 * Opens LoadMoreActivity with a type, position 3 and one-entry pattern, back and front lists, then
 * runs the main looper for two seconds so its loading layout is gone. The tests check which tab
 * each type selects, the editor intent that a grid tap starts, and that each of the fourteen grids
 * keeps the lists from the starting intent after recreate. opened returns the controller so a test
 * can recreate the activity. open is used when only the activity instance is needed.
 */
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Job 3, load more: the tab chosen by the type it is opened with, and a grid item that opens the
 * editor.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreTest {

    /**
     * Returns the current activity instance from a fresh controller.
     */
    private static LoadMoreActivity open(String type) {
        return opened(type).get();
    }

    private static ActivityController<LoadMoreActivity> opened(String type) {
        // Each list holds a single entry, so any list a grid forwards can be compared whole.
        Intent intent = new Intent().putExtra("type", type).putExtra("position", 3)
                .putStringArrayListExtra("bgPatternList", new ArrayList<>(Arrays.asList("bg_header/header_1.png")))
                .putStringArrayListExtra("backList", new ArrayList<>(Arrays.asList("drip_art/back/drip_1.png")))
                .putStringArrayListExtra("frontList", new ArrayList<>(Arrays.asList("drip_art/front/drip_1.png")));
        ActivityController<LoadMoreActivity> controller = Robolectric.buildActivity(LoadMoreActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    @Test
    public void opensOnTheTabOfItsType() {
        String[] types = {"pattern", "bg", "badge", "text", "flag", "neon", "nft", "frame", "dripArt", "pixArt"};
        // Tab index for each type at the same index in the array. dripArt is 12 and pixArt is 13
        // because tabs 8 to 11 are the solid, floral, cute and nature grids in the array below,
        // and no type here opens them.
        int[] tabs = {0, 1, 2, 3, 4, 5, 6, 7, 12, 13};
        for (int i = 0; i < types.length; i++) {
            LoadMoreActivity activity = open(types[i]);
            // The type name serves as the assertion message, so a failure names the type whose tab
            // was wrong.
            assertEquals(types[i], tabs[i], ((TabLayout) activity.findViewById(R.id.effects_tab_layout)).getSelectedTabPosition());
            assertEquals(types[i], tabs[i], ((ViewPager2) activity.findViewById(R.id.effects_pager)).getCurrentItem());
            assertEquals(View.GONE, activity.findViewById(R.id.effect_outer_loading_layout).getVisibility());
        }
    }

    @Test
    public void aGridItemOpensTheEditorWithItsFolder() {
        LoadMoreActivity activity = open("neon");
        RecyclerView grid = activity.findViewById(R.id.neon_more_recycler);
        // The neon grid opened by this test holds three entries.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("neon", intent.getStringExtra("type"));
        assertEquals(2, intent.getIntExtra("position", -1));
        // The tapped position 2 matches the third entry, whose file name ends in 3, in the list
        // that is forwarded.
        assertEquals("neon/neon_3.png", intent.getStringArrayListExtra("list").get(2));
        // The pattern list passed to the editor is the same one-entry list this activity was
        // opened with.
        assertEquals(Arrays.asList("bg_header/header_1.png"), intent.getStringArrayListExtra("bgPatternList"));
    }

    /**
     * After a rotation the system builds each shown grid again, and it keeps the lists it was given.
     */
    @Test
    public void everyGridComesBackWithItsListsWhenTheScreenIsRecreated() {
        int[] grids = {R.id.pattern_more_recycler, R.id.bg_more_recycler, R.id.badge_more_recycler,
                R.id.text_more_recycler, R.id.flag_more_recycler, R.id.neon_more_recycler, R.id.nft_more_recycler,
                R.id.frame_more_recycler, R.id.solid_more_recycler, R.id.floral_more_recycler, R.id.cute_more_recycler,
                R.id.nature_more_recycler, R.id.drip_art_more_recycler, R.id.pix_art_more_recycler};
        // A single controller is reused for every tab. After each recreate, controller.get()
        // returns the new activity instance.
        ActivityController<LoadMoreActivity> controller = opened("pattern");
        for (int tab = 0; tab < grids.length; tab++) {
            ((TabLayout) controller.get().findViewById(R.id.effects_tab_layout)).getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            LoadMoreActivity activity = controller.get();
            ((TabLayout) activity.findViewById(R.id.effects_tab_layout)).getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            RecyclerView grid = activity.findViewById(grids[tab]);
            // Tapping an item in the rebuilt grid and reading the started intent shows whether
            // that grid still holds the lists from the original intent.
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Arrays.asList("bg_header/header_1.png"), intent.getStringArrayListExtra("bgPatternList"));
            assertEquals(Arrays.asList("drip_art/front/drip_1.png"), intent.getStringArrayListExtra("frontList"));
        }
    }
}
