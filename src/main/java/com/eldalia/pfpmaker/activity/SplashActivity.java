/*
 * Shows a full-screen splash layout for three seconds and then replaces itself with
 * ConsentActivity. onCreate posts changeActivity on handler, and onDestroy clears that handler so
 * a pending move cannot fire once the activity is gone.
 */
package com.eldalia.pfpmaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.eldalia.pfpmaker.R;

import java.util.Objects;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created while the activity is constructed on the main thread, so its posts run on the main
     * looper.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, which this order keeps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_splash);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();


        // 3000 ms. A user who leaves before then destroys the activity, and onDestroy drops the
        // pending move.
        handler.postDelayed(this::changeActivity, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void changeActivity() {
        startActivity(new Intent(this, ConsentActivity.class));
        // finish removes the splash from the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }
}
