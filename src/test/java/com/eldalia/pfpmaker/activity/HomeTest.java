/*
 * Builds SampleActivity through its full lifecycle before each test. The tests then check the ten
 * asset rows, the intents that row tiles and the gear button start, and the back-twice exit rule.
 * The helper tile forces a layout pass on one row so that view holders exist and can be clicked.
 * The back test moves the main looper clock forward between presses to put each press inside or
 * outside the two-second window.
 */
package com.eldalia.pfpmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.eldalia.pfpmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Job 2, the home screen: its asset rows, the tiles that open the editor and "load more", the
 * gear, and the back-twice rule.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Rebuilt by setUp for every test, so no toast, dialog or started intent carries over between
     * tests.
     */
    private SampleActivity home;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(SampleActivity.class).setup().get();
    }

    /**
     * Measures and lays out the row at exactly 2000 by 200 pixels. A RecyclerView creates and
     * binds holders only during layout, and the width has to leave room for the position asked
     * for.
     */
    private View tile(int recycler, int position) {
        RecyclerView row = home.findViewById(recycler);
        row.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 2000, 200);
        // This returns null for a position that was not laid out, and the next dereference then
        // throws, so a tile that is too far right fails here.
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void everyRowShowsThreeAssetsAndLoadMore() {
        for (int id : new int[]{R.id.basic_item_recycler, R.id.bg_item_recycler, R.id.badge_item_recycler,
                R.id.frames_item_recycler, R.id.text_item_recycler, R.id.flag_item_recycler, R.id.neon_item_recycler,
                R.id.nft_item_recycler, R.id.drip_art_item_recycler, R.id.pix_art_item_recycler}) {
            // Each row holds four items: three assets followed by the load-more tile.
            assertEquals(4, ((RecyclerView) home.findViewById(id)).getAdapter().getItemCount());
        }
        // Position 3, the fourth item, is the load-more tile.
        assertEquals(View.VISIBLE, tile(R.id.bg_item_recycler, 3).findViewById(R.id.load_more_layout).getVisibility());
        // The loading dialog and overlay are gone once the rows are filled.
        assertEquals(View.GONE, home.findViewById(R.id.dialog_back).getVisibility());
        // The loading dialog must have been shown at some point, or getLatestDialog returns null
        // and this line throws.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledLoadMoreTileTakesAnAssetAgain() {
        RecyclerView row = home.findViewById(R.id.bg_item_recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) row.getAdapter();
        // The holder is created directly with view type 0, outside any layout pass, so the row's
        // own recycling plays no part.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(row, 0);
        adapter.bindViewHolder(holder, 3);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.load_more_layout).getVisibility());
    }

    @Test
    public void aTileOpensTheEditorWithTheWholeRow() {
        tile(R.id.badge_item_recycler, 1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("badge", intent.getStringExtra("type"));
        assertEquals(1, intent.getIntExtra("position", -1));
        // The intent carries the whole row's list of three paths, not just the tapped one. The
        // tapped entry is identified by position 1.
        assertEquals(Arrays.asList("badge/badge_1.png", "badge/badge_2.png", "badge/badge_3.png"),
                intent.getStringArrayListExtra("list"));
        assertEquals(3, intent.getStringArrayListExtra("bgPatternList").size());
        // The back and front lists are only required to match each other in size. Their contents
        // are not checked here.
        assertEquals(intent.getStringArrayListExtra("backList").size(), intent.getStringArrayListExtra("frontList").size());
    }

    @Test
    public void theFourthTileOpensLoadMore() {
        // Tapping the load-more tile in the pix-art row must name its row as "pixArt".
        tile(R.id.pix_art_item_recycler, 3).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LoadMoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("pixArt", intent.getStringExtra("type"));
    }

    @Test
    public void gearOpensSettings() {
        home.findViewById(R.id.setting_btn).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // First press: a toast asks for a second press, and the activity stays open.
        home.getOnBackPressedDispatcher().onBackPressed();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(home.getString(R.string.exit_again_txt),
                ((TextView) toast.getView().findViewById(R.id.text_view)).getText().toString());
        assertFalse(home.isFinishing());

        // idleFor moves the Robolectric clock forward and runs any task that falls due. At 2100 ms
        // the window from the first press has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Because the window has closed, this press counts as a new first press: a second toast
        // appears and the activity stays.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // At 1500 ms this press falls inside the window opened by the previous one, so the
        // activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }
}
