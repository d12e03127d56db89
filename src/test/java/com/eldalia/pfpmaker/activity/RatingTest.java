/*
 * Opens RatingActivity with an isFromSetting flag and checks three things: that the bar's value
 * picks the emoji and text, that Rate starts a store view and records the rating only when not
 * opened from settings, and that Later clears the record and closes. The helper session builds a
 * new SessionManager on the application each time, so it reads whatever the activity stored.
 */
package com.eldalia.pfpmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 10, rating: the emoji and text that follow the bar, Rate and Later.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private static RatingActivity open(boolean fromSetting) {
        return Robolectric.buildActivity(RatingActivity.class, new Intent().putExtra("isFromSetting", fromSetting))
                .setup().get();
    }

    private static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theBarChangesEmojiAndText() {
        RatingActivity activity = open(false);
        RatingBar bar = activity.findViewById(R.id.rating_bar);
        int[] emojis = {R.drawable.ic_emoji_1, R.drawable.ic_emoji_2, R.drawable.ic_emoji_3, R.drawable.ic_emoji_4, R.drawable.ic_emoji_5};
        int[] texts = {R.string.rate_txt_1, R.string.rate_txt_2, R.string.rate_txt_3, R.string.rate_txt_4, R.string.rate_txt_5};
        // A value of n stars maps to index n - 1 in both tables. For example, 3 stars expects
        // ic_emoji_3 and rate_txt_3.
        for (int stars = 1; stars <= 5; stars++) {
            bar.setRating(stars);
            // getCreatedFromResId gives the resource id that the shown drawable was loaded from.
            assertEquals(emojis[stars - 1], shadowOf(((ImageView) activity.findViewById(R.id.emoji)).getDrawable()).getCreatedFromResId());
            assertEquals(activity.getString(texts[stars - 1]), ((TextView) activity.findViewById(R.id.rating_txt)).getText().toString());
        }
    }

    @Test
    public void rateOpensTheStoreAndIsRecorded() {
        RatingActivity activity = open(false);
        activity.findViewById(R.id.rate_ok_btn).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.eldalia.pfpmaker", store.getDataString());
        // The rating is recorded as done.
        assertTrue(session().getIfRatingOk());
    }

    @Test
    public void rateFromSettingsIsNotRecorded() {
        RatingActivity activity = open(true);
        activity.findViewById(R.id.rate_ok_btn).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // The same click made from settings opens the store but leaves the rating unrecorded.
        assertFalse(session().getIfRatingOk());
    }

    @Test
    public void laterIsRecordedAndCloses() {
        // The flag starts out true so that the test can see Later clear it.
        session().setRatingOk(true);
        RatingActivity activity = open(false);
        activity.findViewById(R.id.rate_later_btn).performClick();
        assertFalse(session().getIfRatingOk());
        assertTrue(activity.isFinishing());
    }
}
