package com.eldalia.pfpmaker;

import android.app.Activity;
import android.app.Application;

/**
 * The application. Its ad calls reach a plain stand-in: the ad service is not part of this build,
 * no ad ever loads, and showAdIfAvailable always calls its listener back as after an ad that did
 * not load.
 */
public class MyApplication extends Application {

    /**
     * Null until initSDK() runs.
     */
    public static AppOpenAdManager appOpenAdManager;
    /**
     * Whether the app-open ad is still to be shown; cleared once the start has passed it.
     */
    public static boolean needToShow = true;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Sets up the ads once consent allows it: the app-open ad unit and its manager.
     */
    public void initSDK() {
        // Reads the string resource at call time, so this needs the application to be created
        // first.
        AppOpenAdManager.admob_appOpen = getString(R.string.app_open_id);
        appOpenAdManager = new AppOpenAdManager();
    }

    /**
     * The listener runs at once on the caller's thread, before this returns. Code after the call
     * therefore runs after the listener's work. A null listener throws NullPointerException.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }
}
