/*
 * Drives EditActivity, opened through EditTest.open with "badge" for both arguments, through its
 * back dispatcher, then checks what that press leaves behind. The helper back presses back and
 * hands over the newest dialog Robolectric has recorded, so the tests can click its buttons. A
 * visible photo preview changes the outcome: the press must hide the preview and show no dialog at
 * all.
 */
package com.eldalia.pfpmaker.activity;

import static com.eldalia.pfpmaker.activity.EditTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.eldalia.pfpmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 11, leaving the editor: back asks first, and closes the photo preview before that.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /**
     * Robolectric tracks the last dialog shown in the current test. If the press showed none, this
     * returns null and the caller fails on its first use.
     */
    private static Dialog back(EditActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backAsksAndExitLeaves() throws Exception {
        EditActivity activity = open("badge", "badge");
        Dialog dialog = back(activity);
        assertTrue(dialog.isShowing());
        assertEquals("Exit without saving?", ((TextView) dialog.findViewById(R.id.exit_text_view)).getText().toString());
        // A single OK click must do two things: dismiss the dialog and finish the activity.
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelStays() throws Exception {
        EditActivity activity = open("badge", "badge");
        Dialog dialog = back(activity);
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesThePhotoPreviewFirst() throws Exception {
        EditActivity activity = open("badge", "badge");
        // Showing the container directly puts the screen in its preview state, so this press must
        // be used up by the preview rather than by the exit prompt.
        activity.findViewById(R.id.preview_container).setVisibility(View.VISIBLE);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.preview_container).getVisibility());
        // Dialog tracking starts empty in each test, so null here means no dialog was shown at any
        // point, not just that the last one was dismissed.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
