/*
 * Robolectric tests drive the splash, consent and starting screens by moving the main looper's
 * virtual clock forward, then check which activity each screen launched and whether it finished.
 * pass moves the clock, and nextStarted reads the class name of the next launched activity. Some
 * tests change the consent answer through a shadow, or the network state, or set the static
 * MyApplication.needToShow flag before building the screen.
 */
package com.eldalia.pfpmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.eldalia.pfpmaker.MyApplication;
import com.eldalia.pfpmaker.R;
import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Job 1, the start, and job 12, the app-open ad on the way: splash, consent, start button, home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void pass(long millis) {
        // idleFor runs every task posted to the main looper whose delay falls within the window,
        // so delayed launches fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String nextStarted(Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; getNextStartedActivity removes the intent it
        // returns, so a second call sees the following launch.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Consent gathered without error, in a region where it allows no ads.
     */
    @Implements(ConsentInformation.class)
    public static class NoAdsConsent {
        @Implementation
        protected boolean canRequestAds() {
            // Reports that ads may not be requested; this applies only to a test whose Config
            // names this shadow and instruments the ump package.
            return false;
        }
    }

    @Test
    public void splashOpensConsentAfterThreeSeconds() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2900 ms and then 200 more bracket the three-second delay: nothing is launched at 2900,
        // and by 3100 the launch has happened.
        pass(2900);
        assertNull(nextStarted(splash));
        pass(200);
        assertEquals(ConsentActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftBeforeThreeSecondsOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        pass(1000);
        // The screen is destroyed at 1000 ms, and the next pass reaches 4000 ms in all, past the
        // delay, so no launch may follow.
        splash.pause().stop().destroy();
        pass(3000);
        assertNull(nextStarted(splash.get()));
    }

    @Test
    @Config(instrumentedPackages = "com.google.android.ump", shadows = NoAdsConsent.class)
    public void consentThatAllowsNoAdsGoesOnToStarting() {
        Activity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        pass(900);
        assertEquals(StartingActivity.class.getName(), nextStarted(consent));
    }

    /**
     * Online, consent is checked and the ads are set up; the app-open ad never loads, so the screen
     * goes on once the ten seconds of waiting for it are over.
     */
    @Test
    public void consentOnlineWaitsForTheAppOpenAdThenOpensStarting() {
        // Set before the screen is built, because the test later expects the screen to have
        // cleared it.
        MyApplication.needToShow = true;
        Activity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        // 6800 ms in all; the next pass of 6000 brings the total to 12800 ms.
        pass(800 + 1000 + 5000);
        assertEquals(consent.getString(R.string.showing_ads),
                ((android.widget.TextView) consent.findViewById(R.id.text_view)).getText().toString());
        assertNull(nextStarted(consent));
        pass(6000);
        assertEquals(StartingActivity.class.getName(), nextStarted(consent));
        assertFalse(MyApplication.needToShow);
        assertTrue(consent.isFinishing());
    }

    @Test
    public void consentOfflineGoesOnAfter800Milliseconds() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the consent screen.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        // Nothing is launched at 700 ms, and by 800 ms the launch has happened.
        pass(700);
        assertNull(nextStarted(consent));
        pass(100);
        assertEquals(StartingActivity.class.getName(), nextStarted(consent));
    }

    @Test
    public void startButtonOpensHome() {
        Activity starting = Robolectric.buildActivity(StartingActivity.class).setup().get();
        starting.findViewById(R.id.btn).performClick();
        assertEquals(SampleActivity.class.getName(), nextStarted(starting));
        // After one click the button must no longer be clickable, so a second tap can't launch
        // home again.
        assertFalse(starting.findViewById(R.id.btn).isClickable());
        assertTrue(starting.isFinishing());
    }
}
