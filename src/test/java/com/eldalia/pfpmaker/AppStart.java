package com.eldalia.pfpmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.eldalia.pfpmaker.activity.SampleActivity;
import com.eldalia.pfpmaker.activity.StartingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does, here in Robolectric: the manifest's launcher activity first,
 * then each activity the app starts, with time passing as on a device, until the home screen is
 * up. Each screen is written to target/screens/. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Null when the manifest declares no launcher activity. The loop would then fail at its
        // first getComponent().
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        int screen = 0;
        while (true) {
            // setup() runs create, start, resume and a first layout, as a launch would.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Activity: " + activity.getClass().getSimpleName());
            // Two seconds let posted delays and background image loads settle before the screen is
            // drawn.
            pass(Duration.ofSeconds(2));
            screenshot(activity, ++screen);
            // SampleActivity is taken as the home screen and ends the run.
            if (activity instanceof SampleActivity) {
                return;
            }
            // This screen waits for its button, so it is pressed to move on.
            if (activity instanceof StartingActivity) {
                System.out.println("Pressing " + ((android.widget.TextView) activity.findViewById(R.id.btn)).getText());
                activity.findViewById(R.id.btn).performClick();
            }
            // getNextStartedActivity() removes the intent it returns. The one found here is the
            // next activity built.
            for (int second = 0; (intent = shadowOf(activity).getNextStartedActivity()) == null; second++) {
                if (second == 30) {
                    throw new AssertionError(activity.getClass().getSimpleName() + " started nothing in 30 s");
                }
                pass(Duration.ofSeconds(1));
            }
        }
    }

    /**
     * Lets that much time pass on the main thread, a tenth of a second at a time, with the app's
     * background threads (image loading) running alongside.
     */
    private static void pass(Duration duration) throws InterruptedException {
        // Each 100 ms step of the looper's clock gets a real 50 ms sleep. Example: 2 s is 20
        // steps, about 1 s of real time.
        for (long step = 0; step < duration.toMillis(); step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // idleFor only moves the looper's clock, so a real sleep is what lets other threads
            // progress.
            Thread.sleep(50);
        }
    }

    private static void screenshot(Activity activity, int number) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view's layout. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first frame starts the screen's fade-ins; the second shows them done.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Clears the first frame so it does not show through the second.
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the test runs in.
        File file = new File("target/screens", number + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file);
    }
}
