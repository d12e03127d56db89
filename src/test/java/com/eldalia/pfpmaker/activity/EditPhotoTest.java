/*
 * Tests the photo layer of EditActivity under Robolectric: picking a picture with ACTION_PICK once
 * the media permission is held, cutting the person out with the preview's Proceed button, and
 * dragging, pinching and turning the person image. Each test opens the editor with EditTest.open.
 * Where the app's own threads do the work, it waits with EditTest.waitFor. The PickedPicture
 * shadow, installed by the class's Config, lets the cut-out run on the real pixels of the file
 * that photo() writes. touch() builds the one- and two-finger events the last test dispatches.
 */
package com.eldalia.pfpmaker.activity;

import static com.eldalia.pfpmaker.activity.EditTest.open;
import static com.eldalia.pfpmaker.activity.EditTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.eldalia.pfpmaker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Job 5, the photo: picking it, cutting out the person with Proceed, and moving, scaling and
 * turning it with the fingers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditPhotoTest.PickedPicture.class)
public class EditPhotoTest {

    /**
     * Robolectric answers MediaStore's getBitmap with a blank picture; here it reads the picked
     * file, as a device does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedPicture {
        /**
         * Takes the place of the static MediaStore.Images.Media.getBitmap for this class's tests.
         * The uri it gets is the file uri from photo(), and it is opened through the resolver.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                // decodeStream returns null for a stream that is not a picture. try-with-resources
                // closes the stream once decoding is done.
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so photo.png is new
     * in every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A red square on a white background, as the picker would hand it back.
     */
    private Uri photo() throws Exception {
        // The picture is 60 by 60, with a red square from 20 to 40 on each axis. Pixel (5, 5) is
        // background and (30, 30) is red, and the Proceed test checks both after the cut-out.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(20, 20, 40, 40, red);
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void proceedPutsThePickedPersonAloneOnThePhotoLayer() throws Exception {
        EditActivity activity = open("badge", "badge");
        // The permission is granted before the click, so the editor goes straight to the picker
        // instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.add_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the picked uri as if the picker had returned, and the preview
        // container is then expected to show.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_container).getVisibility());

        activity.findViewById(R.id.preview_proceed_btn).performClick();
        // The loading layout shows as soon as Proceed is clicked. The cut-out runs off the main
        // thread, so waitFor polls until the layout is GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());
        waitFor(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        Bitmap person = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.person_img)).getDrawable()).getBitmap();
        // The white background comes out transparent and the red square stays, so only the person
        // is left on the layer.
        assertEquals(Color.TRANSPARENT, person.getPixel(5, 5));
        assertEquals(Color.RED, person.getPixel(30, 30));
        assertEquals(View.GONE, activity.findViewById(R.id.preview_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void pickingAsksForThePermissionFirst() throws Exception {
        EditActivity activity = open("badge", "badge");
        activity.findViewById(R.id.add_image).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);

        // Answering the request with DENIED is expected to bring up the "Permission required"
        // alert and start no picker.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The only thing started was the permission request: no picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // null here means nothing else was started after the permission request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Once the permission is granted, a second click goes to the picker without asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.add_image).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void proceedWithoutAPictureFails() throws Exception {
        EditActivity activity = open("badge", "badge");
        // With no picture picked, Proceed reports Fail in a toast. waitFor returns as soon as any
        // toast text exists, and the loading layout must then be hidden.
        activity.findViewById(R.id.preview_proceed_btn).performClick();
        assertEquals("Fail", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
    }

    /**
     * Builds an event from x, y pairs, one pointer per pair, with ids 0, 1 and so on;
     * touch(ACTION_MOVE, 50, 50, 50, 90) gives two pointers. Down time and event time are both the
     * current uptime.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments set meta state, buttons, device, edge flags, source and flags to
        // 0, and the x and y precision to 1.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoScaleAndTurnIt() throws Exception {
        EditActivity activity = open("badge", "badge");
        View person = activity.findViewById(R.id.person_img);
        person.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        person.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        person.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        // The finger moved from (10, 10) to (40, 30), and the view started untranslated, so the
        // translation is 30 by 20.
        assertEquals(30, person.getTranslationX(), 0.01);
        assertEquals(20, person.getTranslationY(), 0.01);

        // A fresh editor is opened so the two-finger check starts from no translation, scale 1 and
        // rotation 0.
        EditActivity turned = open("badge", "badge");
        View photo = turned.findViewById(R.id.person_img);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        // ACTION_POINTER_DOWN with pointer index 1 in the index bits marks the second finger
        // landing, so the span between the fingers is (20, 0).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 70, 50));
        // The second finger moves to (50, 90), which makes the span (0, 40). That is twice as long
        // as before and a quarter turn round, so the expected scale is 40 / 20 = 2 and the
        // expected rotation is 90.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50, 50, 90));
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
    }
}
