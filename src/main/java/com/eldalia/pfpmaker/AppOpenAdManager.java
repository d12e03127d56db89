package com.eldalia.pfpmaker;

/**
 * Holds the app-open ad. The ad service is not part of this build: this is a plain stand-in in
 * which no ad ever loads, so isAdAvailable() is always false and every caller goes on as after an
 * ad that did not load.
 */
public class AppOpenAdManager {

    /**
     * The app-open ad unit id, set by MyApplication.initSDK(); null or "0" means no app-open ad.
     */
    public static String admob_appOpen;

    /**
     * Nothing in this class ever makes this true, so callers never reach their ad-showing branch.
     */
    public boolean isAdAvailable() {
        return false;
    }
}
