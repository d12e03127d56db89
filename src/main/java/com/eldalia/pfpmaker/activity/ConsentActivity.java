/*
 * Decides, at app start, whether ads may be shown, then hands the user on to StartingActivity.
 * After a short loading screen it asks the User Messaging Platform for the consent status and
 * shows the consent form when one is required. It then either starts the ads SDK or goes straight
 * on. Once the SDK starts, a countdown waits up to ten seconds for an app-open ad, and the user
 * moves on when that ad is dismissed or the wait ends. Several consent callbacks can reach
 * initializeMobileAdsSdk, so an atomic flag lets only the first of them start the SDK.
 */
package com.eldalia.pfpmaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.eldalia.pfpmaker.AppOpenAdManager;
import com.eldalia.pfpmaker.MyApplication;
import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.utils.AppUtil;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConsentActivity extends AppCompatActivity {

    /**
     * Flipped by the first call to initializeMobileAdsSdk. Later calls from the other consent
     * callbacks only re-show the loading view and return.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private ConsentInformation consentInformation;
    /**
     * Runs the delayed steps and the app-open timer below; onDestroy stops both, so a user who
     * leaves is not taken on to StartingActivity.
     */
    private final Handler handler = new Handler();
    private CountDownTimer appOpenTimer;
    public long secondsRemaining;
    RelativeLayout loading_container;
    TextView text_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);

        Objects.requireNonNull(getSupportActionBar()).hide();
        loading_container = findViewById(R.id.loading_container);
        text_view = findViewById(R.id.text_view);
        loading_container.setVisibility(View.VISIBLE);

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // With no network the consent request is skipped entirely, and the app moves on after the
        // same 800 ms delay.
        if (AppUtil.isNetworkAvailable(getApplicationContext())) {
            handler.postDelayed(() -> {
                consentInformation.requestConsentInfoUpdate(this, params, () -> {
                    loading_container.setVisibility(View.GONE);
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError -> {
                        if (loadAndShowError != null) {
                            // Consent gathering failed.
                            Log.w("TAG", String.format("%s: %s",
                                    loadAndShowError.getErrorCode(),
                                    loadAndShowError.getMessage()));

                            // When there is an error and ads are allowed, this branch and the
                            // check below both call initializeMobileAdsSdk. The flag turns the
                            // second call into a no-op.
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                            } else {
                                changeActivity();
                            }
                        }
                        // Consent has been gathered.
                        if (consentInformation.canRequestAds()) {
                            initializeMobileAdsSdk();
                        } else if (loadAndShowError == null) {
                            changeActivity();
                        }
                    });
                }, requestConsentError -> {
                    // Consent gathering failed.
                    Log.w("TAG", String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk();
                    } else {
                        changeActivity();
                    }
                });

                // Check if you can initialize the Google Mobile Ads SDK in parallel
                // while checking for new consent information. Consent obtained in
                // the previous session can be used to request ads.
                if (consentInformation.canRequestAds()) {
                    initializeMobileAdsSdk();
                }
            }, 800);
        } else {
            handler.postDelayed(() -> {
                loading_container.setVisibility(View.GONE);
                changeActivity();
            }, 800);
        }
    }

    /**
     * Shows the "showing ads" text, starts the SDK once, then after 1000 ms picks the next step.
     * Without a usable app-open id it goes straight on; otherwise it starts the ad countdown.
     */
    private void initializeMobileAdsSdk() {
        text_view.setText(R.string.showing_ads);
        loading_container.setVisibility(View.VISIBLE);
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        ((MyApplication) getApplication()).initSDK();
        handler.postDelayed(() -> {
            // A null id or the string "0" skips the countdown.
            if (AppOpenAdManager.admob_appOpen == null || AppOpenAdManager.admob_appOpen.equals("0")) {
                changeActivity();
            } else {
                handler.post(this::createTimer);
            }
        }, 1000);
    }

    /**
     * Checks once a second, for up to 10000 ms, whether an app-open ad has loaded. The one-element
     * array lets the anonymous timer's callbacks reach the timer object that start() returns.
     */
    public void createTimer() {
        final CountDownTimer[] countDownTimer = new CountDownTimer[1];
        countDownTimer[0] = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                secondsRemaining = 1;
                // The first tick that finds an ad shows it and cancels the timer. StartingActivity
                // then opens only from the ad's dismissal callback.
                if (MyApplication.appOpenAdManager.isAdAvailable()) {
                    ((MyApplication) getApplication()).showAdIfAvailable(ConsentActivity.this, () -> {
                        MyApplication.needToShow = false;
                        changeActivity();
                    });
                    countDownTimer[0].cancel();
                }
            }

            @Override
            public void onFinish() {
                ((MyApplication) getApplication()).showAdIfAvailable(ConsentActivity.this, () -> MyApplication.needToShow = false);
                changeActivity();
                countDownTimer[0].cancel();
            }
        }.start();
        appOpenTimer = countDownTimer[0];
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (appOpenTimer != null) {
            appOpenTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Calling finish() drops this screen from the back stack, so Back from StartingActivity does
     * not return to it.
     */
    public void changeActivity() {
        if (loading_container.getVisibility() == View.VISIBLE) {
            loading_container.setVisibility(View.GONE);
        }
        startActivity(new Intent(this, StartingActivity.class));
        finish();
    }
}
