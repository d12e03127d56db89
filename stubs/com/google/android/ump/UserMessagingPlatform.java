/*
 * Stand-in for Google's User Messaging Platform (consent SDK), which no registry here serves: the
 * app runs as where no consent is required, so no consent form is ever shown. Only what this app
 * uses is here.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    /**
     * No form is required, so the listener is told at once that there was no error.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        // Never shows a form, even where the real SDK requires one.
        listener.onConsentFormDismissed(null);
    }
}
