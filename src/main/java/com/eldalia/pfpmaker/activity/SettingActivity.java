/*
 * Settings screen with four actions: go back, share a store link, open the rating prompt and open
 * the policy screen. The rating prompt is launched with isFromSetting set, so its buttons leave
 * the stored rating choice untouched.
 */
package com.eldalia.pfpmaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.eldalia.pfpmaker.R;

import java.util.Objects;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();

        ImageView back_setting_arrow = (ImageView) findViewById(R.id.back_setting_arrow);
        MaterialCardView shareBtn = (MaterialCardView) findViewById(R.id.share_btn);
        MaterialCardView rateUsBtn = (MaterialCardView) findViewById(R.id.rate_us_btn);
        MaterialCardView privacyBtn = (MaterialCardView) findViewById(R.id.privacy_btn);

        back_setting_arrow.setOnClickListener(v -> {
            getOnBackPressedDispatcher().onBackPressed();
        });

        shareBtn.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The message is the localized invite text, a blank line, then the store URL built
            // from this package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_app_txt) + "\n\n " + "https://play.google.com/store/apps/details?id=" + getPackageName());
            // The chooser lets the user pick the sharing app on each share instead of using a
            // remembered default.
            startActivity(Intent.createChooser(sendIntent, "Choose an app"));
        });

        rateUsBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this, RatingActivity.class);
            intent.putExtra("isFromSetting", true);
            startActivity(intent);
        });

        privacyBtn.setOnClickListener(v -> {
            // The policy screen opens with no extras, so it gets nothing from this screen.
            startActivity(new Intent(SettingActivity.this, PolicyActivity.class));
        });

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Same pattern as the rating screen: the callback steps aside so the default back
                // action runs, then turns itself back on for the next press.
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
