/*
 * Each test builds SettingActivity, clicks one button and checks the intent it starts. The privacy
 * test also feeds that intent to PolicyActivity to see which page its WebView loads.
 */
package com.eldalia.pfpmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.eldalia.pfpmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 9, settings: sharing the app, rating it and reading the privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void shareSendsTheStoreLink() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Share goes through a chooser, and the actual send intent sits in the chooser's
        // EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Only the end of the text is fixed: the store link must close the message, and anything
        // before it is free.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.eldalia.pfpmaker"));
    }

    @Test
    public void rateOpensRatingFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rate_us_btn).performClick();
        Intent rating = shadowOf(settings).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), rating.getComponent().getClassName());
        // The false default means the test fails if the extra is missing.
        assertTrue(rating.getBooleanExtra("isFromSetting", false));
    }

    @Test
    public void privacyShowsThePolicyPage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.privacy_btn).performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());

        // The intent SettingActivity started is what builds PolicyActivity, so any extras it
        // carries reach the page.
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        // getLastLoadedUrl reports the last URL passed to the WebView's loadUrl.
        assertEquals("file:///android_asset/policy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
