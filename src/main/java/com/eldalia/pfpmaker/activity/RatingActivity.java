/*
 * Shows a star-rating prompt that swaps an emoji image and caption as the bar moves, and offers
 * rate-now, rate-later and close actions. The isFromSetting intent extra decides whether the two
 * rate buttons store the choice through SessionManager; when the screen is launched from settings,
 * neither button records anything. Rate-now opens the store listing for this package. Rate-later,
 * the close icon and the system back gesture all leave through the back dispatcher.
 */
package com.eldalia.pfpmaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.session.SessionManager;

import java.util.Objects;

public class RatingActivity extends AppCompatActivity {
    private ImageView emojiImg;
    private TextView rating_txt;
    private SessionManager sessionManager;
    private boolean isFromSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the title feature to be requested before setContentView, so the window
        // calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rating);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();

        sessionManager = new SessionManager(getApplicationContext());
        Button rate_later_btn = (Button) findViewById(R.id.rate_later_btn);
        Button rate_ok_btn = (Button) findViewById(R.id.rate_ok_btn);
        emojiImg = (ImageView) findViewById(R.id.emoji);
        rating_txt = (TextView) findViewById(R.id.rating_txt);
        ImageView cancel_btn = (ImageView) findViewById(R.id.cancel_btn);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.rating_bar);

        rate_later_btn.setOnClickListener(v -> {
            // Rate-later records false, except from settings, then leaves the screen through the
            // normal back path.
            if (!isFromSetting) {
                sessionManager.setRatingOk(false);
            }
            getOnBackPressedDispatcher().onBackPressed();
        });

        // Read after the listeners are attached, but each listener checks the field only when
        // clicked, so it is set by then.
        isFromSetting = getIntent().getBooleanExtra("isFromSetting", false);

        rate_ok_btn.setOnClickListener(v -> {
            if (!isFromSetting) {
                sessionManager.setRatingOk(true);
            }
            // The store URL is built from this app's own package name, so it follows whatever
            // application id the build uses.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        });

        cancel_btn.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        // Each bucket takes ratings up to and including its bound: 0 and 1 show the first face,
        // 2.5 passes the 2 check and shows the third, and 5 shows the fifth.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            if (rating <= 1) {
                emojiImg.setImageResource(R.drawable.ic_emoji_1);
                rating_txt.setText(R.string.rate_txt_1);
            } else if (rating <= 2) {
                emojiImg.setImageResource(R.drawable.ic_emoji_2);
                rating_txt.setText(R.string.rate_txt_2);
            } else if (rating <= 3) {
                emojiImg.setImageResource(R.drawable.ic_emoji_3);
                rating_txt.setText(R.string.rate_txt_3);
            } else if (rating <= 4) {
                emojiImg.setImageResource(R.drawable.ic_emoji_4);
                rating_txt.setText(R.string.rate_txt_4);
            } else if (rating <= 5) {
                emojiImg.setImageResource(R.drawable.ic_emoji_5);
                rating_txt.setText(R.string.rate_txt_5);
            }
        });

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The callback is disabled before re-dispatching, or the dispatcher would route
                // the press straight back here; with it off, the activity's default back action
                // runs. It is then re-enabled for later presses.
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }
}
