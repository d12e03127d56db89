package com.eldalia.pfpmaker;

import android.app.Activity;
import android.content.Context;

/**
 * The interstitial ad of one screen. The ad service is not part of this build: this is a plain
 * stand-in in which no interstitial ever loads, so showInterstitial() shows nothing and the screen
 * goes on as after an ad that did not load.
 */
public class LoadAds {

    /**
     * The arguments are not kept, and constructing one has no effect and cannot fail.
     */
    public LoadAds(Context context, Activity activity, String adUnitId) {
    }

    /**
     * Calling this before any load, or many times, is harmless.
     */
    public void showInterstitial() {
    }
}
