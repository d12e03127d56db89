/*
 * Tests the editor's preview and save buttons under Robolectric. The preview test decodes the
 * picture file that is handed to PreviewActivity and checks its size, a corner colour and the
 * extras passed along. The save tests follow a save through the content resolver, either into
 * Robolectric's own media store or into FullMediaStore. FullMediaStore answers every insert with
 * null.
 */
package com.eldalia.pfpmaker.activity;

import static com.eldalia.pfpmaker.activity.EditTest.open;
import static com.eldalia.pfpmaker.activity.EditTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.eldalia.pfpmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Job 6, the preview, and job 7, the save of the edit area through MediaStore.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSaveTest {

    /**
     * A media store that takes no new picture, as when storage is full.
     */
    public static class FullMediaStore extends ContentProvider {
        /**
         * onCreate returns true so the provider counts as loaded. Every other method returns null
         * or 0.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * A null uri from insert leaves the saver nowhere to write the picture.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void previewOpensWithAPictureOfTheEditArea() throws Exception {
        EditActivity activity = open("pattern", "pattern");
        activity.findViewById(R.id.preview_button).performClick();
        // Advances the main looper by 1.5 s so the click's posted and delayed work runs before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        Bitmap picture = BitmapFactory.decodeFile(intent.getStringExtra("img_file"));
        // The picture is expected to be square, as wide and as tall as the edit area is wide.
        int side = activity.findViewById(R.id.edit_relative).getWidth();
        assertEquals(side, picture.getWidth());
        assertEquals(side, picture.getHeight());
        // The second pattern, purple, fills the background (JPEG keeps it within a few steps).
        int corner = picture.getPixel(2, 2);
        // A tolerance of 6 on each channel absorbs the rounding of JPEG compression.
        assertEquals(0xAB, Color.red(corner), 6);
        assertEquals(0x47, Color.green(corner), 6);
        assertEquals(0xBC, Color.blue(corner), 6);
        // The default passed here is true, so the test passes only if the intent explicitly
        // carries false.
        assertFalse(intent.getBooleanExtra("isColorSelected", true));
        // The pattern list passes through with its 3 entries from assets/bg_header, the list that
        // open() supplies.
        assertEquals(3, ((ArrayList<?>) intent.getSerializableExtra("bgPatternList")).size());
    }

    @Test
    public void saveWritesTheEditAreaToDownloadsAndOpensShare() throws Exception {
        EditActivity activity = open("pattern", "pattern");
        // Granting the permission lets the save go ahead with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        activity.findViewById(R.id.save_img_btn).performClick();
        // waitFor polls until the save, which runs off the main thread, has started ShareActivity.
        Intent intent = waitFor(shadowOf(activity)::getNextStartedActivity);
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
        Uri saved = Uri.parse(intent.getStringExtra("path"));
        // The saved uri lies under the Downloads collection, and the first insert put the file in
        // Download/PFP Maker.
        assertTrue(saved.toString().startsWith(MediaStore.Downloads.EXTERNAL_CONTENT_URI.toString()));
        assertEquals("Download" + File.separator + "PFP Maker", shadowOf(activity.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        Bitmap written;
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            written = BitmapFactory.decodeStream(in);
        }
        // The written file is square and at least 3264 pixels on a side.
        assertTrue(written.getWidth() >= 3264);
        assertEquals(written.getWidth(), written.getHeight());
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndStays() throws Exception {
        // Registers FullMediaStore under the MediaStore authority before the editor opens, so the
        // app's insert gets null.
        Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
        EditActivity activity = open("pattern", "pattern");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        activity.findViewById(R.id.save_img_btn).performClick();
        // The error toast arrives from work off the main thread, so waitFor polls for it.
        // Afterwards no activity may have been started.
        waitFor(() -> activity.getString(R.string.error_save_image).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
