/*
 * Loads the page named by the policy_url string into the layout's WebView, with the action bar
 * hidden.
 */
package com.eldalia.pfpmaker.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldalia.pfpmaker.R;

import java.util.Objects;

/**
 * Shows the privacy policy page that policy_url names.
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        // requireNonNull throws at start if the theme gives this activity no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();

        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(getString(R.string.policy_url));
    }
}
