/*
 * Writes a 40×40 blue JPEG into a temporary folder and opens PreviewActivity with its path, a
 * yellow background colour and the bg_header asset list from EditTest.assets. The tests check that
 * each of the five mock-up tabs shows the picture, including after recreate. They also pick and
 * save headers on tabs 2 to 4 into MediaStore Downloads, and expect an error toast when
 * EditSaveTest.FullMediaStore serves the MediaStore authority. Asynchronous results are awaited
 * with EditTest.waitFor.
 */
package com.eldalia.pfpmaker.activity;

import static com.eldalia.pfpmaker.activity.EditTest.assets;
import static com.eldalia.pfpmaker.activity.EditTest.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldalia.pfpmaker.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

/**
 * Job 6, the preview: the picture in the five mock-ups, and the header picture that the last three
 * pick and save.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so the fixed file name
     * "preview" never clashes between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the controller rather than the activity so that the recreate test can rebuild it.
     * The 500 ms idle lets the activity's posted work run before checks begin.
     */
    private ActivityController<PreviewActivity> open() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = folder.newFile("preview");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The picture is compressed at JPEG quality 100.
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent().putExtra("img_file", file.getAbsolutePath())
                .putExtra("bg_color", Color.YELLOW).putExtra("isColorSelected", true)
                .putExtra("bgPatternList", assets("bg_header"));
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller;
    }

    /**
     * Indexed by tab position: entry 0 is the image on tab 0, and so on up to tab 4.
     */
    private static final int[] profiles = {R.id.insta_profile_image, R.id.wp_profile_image, R.id.twitter_profile_image,
            R.id.facebook_profile_image, R.id.linkedin_profile_image};

    @Test
    public void everyMockUpShowsThePicture() throws Exception {
        PreviewActivity activity = open().get();
        TabLayout tabs = activity.findViewById(R.id.preview_tab_layout);
        assertEquals(5, tabs.getTabCount());
        for (int tab = 0; tab < 5; tab++) {
            tabs.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ImageView profile = activity.findViewById(profiles[tab]);
            // The tab's title is the assertion message, so a failure names the mock-up that is
            // missing the picture.
            assertNotNull(tabs.getTabAt(tab).getText().toString(), profile.getDrawable());
        }
    }

    /**
     * After a rotation the system builds the shown mock-up again, with the picture.
     */
    @Test
    public void everyMockUpComesBackWhenTheScreenIsRecreated() throws Exception {
        ActivityController<PreviewActivity> controller = open();
        // Each pass selects a tab, recreates the activity and then checks the same tab's image.
        // This relies on the rebuilt activity showing the tab that was selected before recreate.
        for (int tab = 0; tab < 5; tab++) {
            ((TabLayout) controller.get().findViewById(R.id.preview_tab_layout)).getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ImageView profile = controller.get().findViewById(profiles[tab]);
            assertNotNull(profile.getDrawable());
        }
    }

    @Test
    public void headerMockUpsPickAndSaveAHeader() throws Exception {
        PreviewActivity activity = open().get();
        TabLayout tabs = activity.findViewById(R.id.preview_tab_layout);
        // One row per header tab, in tab order 2, 3, 4: the header recycler, the header ImageView
        // and the save button.
        int[][] views = {
                {R.id.twitter_header_recycler, R.id.twitter_header_img, R.id.twitter_save},
                {R.id.fb_header_recycler, R.id.fb_header_bg_img, R.id.facebook_save},
                {R.id.linkedin_header_recycler, R.id.linkedin_header_img, R.id.linkedin_save}};
        // Display-name prefixes to look for in Downloads, in the same order as the rows above.
        String[] names = {"Twitter_header_", "Facebook_header_", "Linkedin_header_"};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i + 2).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            RecyclerView headers = activity.findViewById(views[i][0]);
            assertEquals(3, headers.getAdapter().getItemCount());
            // The click goes to header_card_view inside the item, not to the item view itself.
            headers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.header_card_view).performClick();
            ImageView header = activity.findViewById(views[i][1]);
            // The second header, red, takes the place of the first.
            waitFor(() -> header.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) header.getDrawable()).getBitmap().getPixel(1, 1) == 0xFFEF5350);

            activity.findViewById(views[i][2]).performClick();
            String name = names[i];
            // Polls until a Downloads entry with this prefix decodes to a bitmap. Each tab has its
            // own prefix, so an earlier tab's file cannot satisfy a later wait.
            Bitmap saved = waitFor(() -> savedImage(activity, name));
            // The source picture is 40 pixels wide, so a width of at least 3264 means the header
            // is rendered at a large size rather than at the picture's own size.
            assertTrue(name, saved.getWidth() >= 3264);
        }
        // From API 29 the headers go through MediaStore alone: no file path is scanned.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void aHeaderThatCannotBeSavedSaysSo() throws Exception {
        // Registered before the activity opens, so every save on the three tabs goes through this
        // provider and must end in the error toast.
        Robolectric.setupContentProvider(EditSaveTest.FullMediaStore.class, MediaStore.AUTHORITY);
        PreviewActivity activity = open().get();
        TabLayout tabs = activity.findViewById(R.id.preview_tab_layout);
        int[] saves = {R.id.twitter_save, R.id.facebook_save, R.id.linkedin_save};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i + 2).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Clearing toasts first means only a toast from this click can satisfy the wait below.
            ShadowToast.reset();
            activity.findViewById(saves[i]).performClick();
            waitFor(() -> activity.getString(R.string.error_save_image).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /**
     * The image saved in Downloads under that name, or null while there is none.
     */
    private static Bitmap savedImage(PreviewActivity activity, String namePrefix) {
        // Column 0 is the row id and column 1 the display name. The first row whose name starts
        // with the prefix decides the result.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(1).startsWith(namePrefix)) {
                    try (InputStream in = activity.getContentResolver().openInputStream(
                            ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cursor.getLong(0)))) {
                        // decodeStream returns null when the bytes written so far do not decode,
                        // which makes waitFor keep polling.
                        return BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        // The entry is there, its file not yet.
                        return null;
                    }
                }
            }
        }
        // No row carries this prefix yet.
        return null;
    }
}
