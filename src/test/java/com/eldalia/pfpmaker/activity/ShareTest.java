/*
 * Before each test, inserts a 20×20 JPEG into MediaStore Downloads and opens ShareActivity with
 * that Uri as the "path" extra. The tests cover each case in turn. An app that is installed gets
 * an ACTION_SEND aimed at its package and carrying the Uri. A missing app opens a market page, or
 * only shows a toast when nothing can handle that page. More apps goes through a chooser. The
 * rating prompt on opening follows the stored date and rating flag read through SessionManager.
 */
package com.eldalia.pfpmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Job 8, sharing the saved picture, and the once-a-day rating prompt on the way in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Set fresh by savePicture before each test. The share intents must carry this exact Uri.
     */
    private Uri picture;

    /**
     * A picture saved in Downloads, as the editor leaves it.
     */
    @Before
    public void savePicture() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The Uri returned by insert is the row the picture bytes are then written to.
        picture = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private ShareActivity open() {
        return Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("path", picture.toString()))
                .setup().get();
    }

    private static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anInstalledAppGetsThePicture() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = ShareActivity.WHATSAPP;
        // installPackage makes the package manager report this package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        ShareActivity activity = open();
        // Opening the activity can itself start RatingActivity, as the last test shows. Clearing
        // first makes the next started intent the one from the button.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.btnWhatsApp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(ShareActivity.WHATSAPP, sent.getPackage());
        assertEquals(picture, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMissingAppOpensItsStorePage() {
        ShareActivity activity = open();
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.btnInstagram).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is built from the package name of the tapped app.
        assertEquals("market://details?id=" + ShareActivity.INSTA, store.getDataString());
    }

    @Test
    public void aMissingAppWithNoStoreLeavesTheToastAlone() {
        ShareActivity activity = open();
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The market page therefore cannot open, and the test requires
        // only the toast, with the activity staying open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btnInstagram).performClick();
        assertEquals("Can't find this App, please download and try it.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void moreAppsOpensTheChooser() {
        ShareActivity activity = open();
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.btnShareMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The picture is attached to the send intent inside the chooser, not to the chooser
        // itself.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(picture, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void ratingIsAskedOnceADayUntilRated() {
        ShareActivity first = open();
        // The first open of the day starts the rating prompt, marked as not coming from settings.
        Intent rating = shadowOf(first).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), rating.getComponent().getClassName());
        assertFalse(rating.getBooleanExtra("isFromSetting", true));
        // Today's date is stored in dd-MMM-yyyy form in the default locale.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date()), session().getTodayDate());

        // A second open on the same day starts nothing.
        assertNull(shadowOf(open()).getNextStartedActivity());

        // Storing an older date makes the next open prompt again.
        session().addDate("01-Jan-2000");
        assertTrue(shadowOf(open()).getNextStartedActivity() != null);

        session().addDate("01-Jan-2000");
        // Once the rating is recorded, even an old stored date no longer brings the prompt back.
        session().setRatingOk(true);
        assertNull(shadowOf(open()).getNextStartedActivity());
    }
}
