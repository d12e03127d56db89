/*
 * Shows the start screen and, on a button tap, moves to SampleActivity and then asks LoadAds to
 * show an interstitial built with the interstitial_ad string. SessionManager's first-time flag is
 * cleared during that move.
 */
package com.eldalia.pfpmaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.eldalia.pfpmaker.LoadAds;
import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.session.SessionManager;

import java.util.Objects;

public class StartingActivity extends AppCompatActivity {

    private MaterialButton start_btn;
    private SessionManager sessionManager;
    private LoadAds loadAds;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();

        sessionManager = new SessionManager(this);
        loadAds = new LoadAds(getApplicationContext(), this, getResources().getString(R.string.interstitial_ad));

        start_btn = findViewById(R.id.btn);
        start_btn.setOnClickListener(view -> {
            // Disabled first so that a second tap before this activity finishes cannot launch
            // SampleActivity again.
            start_btn.setClickable(false);
            changeActivity();
            // Runs after changeActivity has already started SampleActivity and finished this
            // activity.
            loadAds.showInterstitial();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void changeActivity() {
        // Writes the flag only while it is still set, so later launches skip the write.
        if (sessionManager.isFirstTime()) {
            sessionManager.setFirstTime(false);
        }
        startActivity(new Intent(this, SampleActivity.class));
        finish();
        // Called right after startActivity and finish so the fade animations replace the default
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
