/*
 * Tests EditActivity under Robolectric: how it sets up for each type it can be opened with, and
 * its Color, Bg, Frame and Art panels. open() builds the editor's intent from lists of asset paths
 * and returns once the outer loading layout is gone. waitFor is shared with EditPhotoTest and
 * EditSaveTest for any result that the app's own threads produce. The other helpers switch bottom
 * tabs, lay out a RecyclerView so its rows can be clicked, and read a drawable's top-left pixel to
 * tell which picture or colour is showing.
 */
package com.eldalia.pfpmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.eldalia.pfpmaker.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Job 4, the editor: its set-up for each type it is opened with, and its Color, Bg, Frame and Art
 * panels.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTest {

    /**
     * Lists an assets folder as paths from the assets root, so folder "badge" with x.png gives
     * "badge/x.png". The order is whatever AssetManager returns.
     */
    static ArrayList<String> assets(String folder) throws Exception {
        ArrayList<String> list = new ArrayList<>();
        for (String name : RuntimeEnvironment.getApplication().getAssets().list(folder)) {
            list.add(folder + "/" + name);
        }
        return list;
    }

    /**
     * Opens the editor as the home screen and the grids do, on the second item of the folder.
     */
    static EditActivity open(String type, String folder) throws Exception {
        // position 1 picks the second path in list. The three other lists always come from
        // bg_header, drip_art/back and drip_art/front, whatever the type.
        Intent intent = new Intent().putExtra("type", type).putExtra("position", 1)
                .putStringArrayListExtra("list", assets(folder))
                .putStringArrayListExtra("bgPatternList", assets("bg_header"))
                .putStringArrayListExtra("backList", assets("drip_art/back"))
                .putStringArrayListExtra("frontList", assets("drip_art/front"));
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        View loading = activity.findViewById(R.id.outer_loading_layout);
        // Tests begin only after outer_loading_layout has gone to GONE.
        waitFor(() -> loading.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Lets time pass on the main thread, a tenth of a second at a time, until the work of the app's
     * own threads (image loads, the cut-out, the save) shows in the result; gives up after 20 s.
     */
    static <T> T waitFor(Supplier<T> result) throws InterruptedException {
        // 400 steps of 100 ms of looper time make up the 20 s. Each step also sleeps 50 ms of real
        // time so the app's threads can run.
        for (int step = 0; step < 400; step++) {
            T value = result.get();
            // A value counts as the result when it is neither null nor Boolean.FALSE. So a boolean
            // supplier waits for true, and any other supplier waits for a non-null object, which
            // is returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        throw new AssertionError("Nothing came in 20 s");
    }

    /**
     * Checks that the container is VISIBLE and that each listed id is GONE; an INVISIBLE view
     * fails.
     */
    private static void assertShown(EditActivity activity, int container, int... hidden) {
        assertEquals(View.VISIBLE, activity.findViewById(container).getVisibility());
        for (int id : hidden) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    private static int selectedFrameTab(EditActivity activity) {
        return ((TabLayout) activity.findViewById(R.id.frame_tab_layout)).getSelectedTabPosition();
    }

    /**
     * Measures and lays the list out at 4000 by 200 pixels. This gives it room to bind rows, so
     * findViewHolderForAdapterPosition finds the early positions these tests click.
     */
    private static RecyclerView laidOut(EditActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 200);
        return list;
    }

    @Test
    public void frameTypesOpenTheirFrameTabWithTheItemOnTheFrontLayer() throws Exception {
        // The array is in tab order: the type at index i must open frame tab i.
        String[] types = {"badge", "text", "flag", "neon", "nft", "frame", "solid", "floral", "cute", "nature"};
        for (int tab = 0; tab < types.length; tab++) {
            EditActivity activity = open(types[tab], types[tab]);
            assertShown(activity, R.id.frame_container, R.id.bg_container, R.id.color_container, R.id.art_container);
            assertEquals(types[tab], tab, selectedFrameTab(activity));
            assertNotNull(types[tab], ((ImageView) activity.findViewById(R.id.edit_front_image)).getDrawable());
            // The list shows "none" and then the folder.
            assertEquals(4, ((RecyclerView) activity.findViewById(R.id.border_recycler)).getAdapter().getItemCount());
        }
    }

    @Test
    public void backgroundTypesPutTheItemOnTheBackgroundLayer() throws Exception {
        // The pattern and bg types show the Bg panel and fill bg_img, but leave the front layer
        // empty.
        for (String type : new String[]{"pattern", "bg"}) {
            EditActivity activity = open(type, type);
            assertShown(activity, R.id.bg_container, R.id.frame_container, R.id.color_container, R.id.art_container);
            assertNotNull(type, ((ImageView) activity.findViewById(R.id.bg_img)).getDrawable());
            assertNull(type, ((ImageView) activity.findViewById(R.id.edit_front_image)).getDrawable());
        }
    }

    @Test
    public void artTypesFillTheArtLayers() throws Exception {
        // dripArt fills its back and front layers off the main thread, so both are awaited.
        // pixArt's front layer is expected at once.
        EditActivity drip = open("dripArt", "drip_art/thumb");
        assertShown(drip, R.id.art_container, R.id.frame_container, R.id.bg_container);
        assertShown(drip, R.id.seek_bar_container);
        assertNotNull(waitFor(((ImageView) drip.findViewById(R.id.edit_back_image))::getDrawable));
        assertNotNull(waitFor(((ImageView) drip.findViewById(R.id.edit_front_image))::getDrawable));

        EditActivity pix = open("pixArt", "pix_art");
        assertShown(pix, R.id.art_container, R.id.frame_container, R.id.bg_container);
        assertNotNull(((ImageView) pix.findViewById(R.id.edit_front_image)).getDrawable());
    }

    /**
     * Reads the colour at (0, 0) of a BitmapDrawable; 0 is fully transparent, which is how the
     * tests recognise a cleared layer. Any other drawable type throws ClassCastException.
     */
    private static int pixel(android.graphics.drawable.Drawable drawable) {
        return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    /**
     * Setting the selected item fires the navigation listener, so the editor switches panel as it
     * would on a tap.
     */
    private static void select(EditActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(item);
    }

    @Test
    public void colorPanelPaintsTheBackgroundAndReplacesAPictureBackgroundOnce() throws Exception {
        EditActivity activity = open("bg", "bg");
        ImageView background = activity.findViewById(R.id.bg_color_img);
        ImageView picture = activity.findViewById(R.id.bg_img);
        select(activity, R.id.bottom_color);
        assertShown(activity, R.id.color_container, R.id.bg_container);
        // The plain colour list has 70 entries.
        assertEquals(70, laidOut(activity, R.id.color_recycler).getAdapter().getItemCount());

        // Position 5 is expected to be purple_1. On a bg-type editor, choosing a colour also
        // clears the picture, so its pixel reads 0.
        laidOut(activity, R.id.color_recycler).findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(activity.getColor(R.color.purple_1), ((ColorDrawable) background.getBackground()).getColor());
        assertEquals(0, pixel(picture.getDrawable()));

        activity.findViewById(R.id.gradient_txt).performClick();
        // The gradient list has 14 entries, the same count as the drawables in
        // ColorUtils.lstGradientColor.
        assertEquals(14, laidOut(activity, R.id.color_recycler).getAdapter().getItemCount());
        laidOut(activity, R.id.color_recycler).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The chosen gradient becomes the background, and its top-left pixel is checked.
        assertEquals(0xFF3949AB, pixel(background.getBackground()));
    }

    @Test
    public void colorPanelKeepsAPatternBackground() throws Exception {
        EditActivity activity = open("pattern", "pattern");
        ImageView picture = activity.findViewById(R.id.bg_img);
        // Records the pattern's top-left pixel so the test can show that a colour choice leaves a
        // pattern background untouched.
        int pattern = pixel(picture.getDrawable());
        select(activity, R.id.bottom_color);
        laidOut(activity, R.id.color_recycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(pattern, pixel(picture.getDrawable()));
    }

    @Test
    public void bgPanelSwitchesBetweenPatternsAndPictures() throws Exception {
        EditActivity activity = open("badge", "badge");
        select(activity, R.id.bottom_bg);
        assertShown(activity, R.id.bg_container, R.id.frame_container);
        // After bg_txt is clicked, position 3 loads a picture off the main thread, so it is
        // awaited, and position 0 clears it to transparent.
        activity.findViewById(R.id.bg_txt).performClick();
        ImageView picture = activity.findViewById(R.id.bg_img);
        laidOut(activity, R.id.bg_recycler).findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(0xFF9CCC65, pixel(waitFor(picture::getDrawable)));
        laidOut(activity, R.id.bg_recycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, pixel(picture.getDrawable()));
    }

    @Test
    public void framePanelHasTenTabsAndPutsTheChosenItemInFront() throws Exception {
        EditActivity activity = open("pattern", "pattern");
        select(activity, R.id.bottom_frame);
        assertShown(activity, R.id.frame_container, R.id.bg_container);
        TabLayout tabs = activity.findViewById(R.id.frame_tab_layout);
        // Ten tabs, one for each frame type that the first test opens.
        assertEquals(10, tabs.getTabCount());
        tabs.getTabAt(5).select();
        ImageView front = activity.findViewById(R.id.edit_front_image);
        // Position 2 loads a frame off the main thread, so it is awaited, and position 0 clears
        // the front layer.
        laidOut(activity, R.id.border_recycler).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(0xFFAB47BC, pixel(waitFor(front::getDrawable)));
        laidOut(activity, R.id.border_recycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, pixel(front.getDrawable()));
    }

    @Test
    public void artPanelLoadsDripArtOnTwoLayersAndTintsThem() throws Exception {
        EditActivity activity = open("badge", "badge");
        select(activity, R.id.bottom_art);
        assertShown(activity, R.id.art_container, R.id.frame_container);
        ImageView back = activity.findViewById(R.id.edit_back_image);
        ImageView front = activity.findViewById(R.id.edit_front_image);
        // Position 2 of the art list fills both the back and front layers, and each is awaited.
        laidOut(activity, R.id.art_recycler).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNotNull(waitFor(back::getDrawable));
        assertNotNull(waitFor(front::getDrawable));

        activity.findViewById(R.id.art_color_txt).performClick();
        assertShown(activity, R.id.art_container, R.id.seek_bar_container);
        RecyclerView colors = laidOut(activity, R.id.art_recycler);
        // The art colour list has 77 entries.
        assertEquals(77, colors.getAdapter().getItemCount());
        colors.findViewHolderForAdapterPosition(4).itemView.performClick();
        // One colour choice sets the background colour and puts a SRC_ATOP filter of a second
        // colour on the front layer. The back layer gets an equal filter, since
        // PorterDuffColorFilter compares by colour and mode.
        assertEquals(0xFF612697, ((ColorDrawable) activity.findViewById(R.id.bg_color_img).getBackground()).getColor());
        assertEquals(new android.graphics.PorterDuffColorFilter(0xFF8366B4, android.graphics.PorterDuff.Mode.SRC_ATOP),
                front.getColorFilter());
        assertEquals(front.getColorFilter(), back.getColorFilter());
    }

    @Test
    public void zoomBarScalesBothArtLayers() throws Exception {
        EditActivity activity = open("dripArt", "drip_art/thumb");
        ((SeekBar) activity.findViewById(R.id.art_zoom_seek_bar)).setProgress(25);
        assertEquals(1.5f, activity.findViewById(R.id.edit_front_image).getScaleX(), 0.001f);
        assertEquals(1.5f, activity.findViewById(R.id.edit_back_image).getScaleY(), 0.001f);
    }
}
