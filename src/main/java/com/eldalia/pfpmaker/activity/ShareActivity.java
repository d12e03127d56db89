/*
 * Shows the image whose URI arrives in the "path" extra and sends it on through ACTION_SEND,
 * either straight to one app package or through a system chooser. onCreate may first open
 * RatingActivity, at most once per formatted day, and then routes clicks on the preview and
 * buttons to onClick. onClick maps view ids to sharePhoto or to the chooser. sharePhoto checks
 * isPackageInstalled and, if the app is absent, falls back to that package's store page. imgUri,
 * set once in onCreate, is the only state the share paths read.
 */
package com.eldalia.pfpmaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.session.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Package names passed to sharePhoto, which uses each one both as the explicit intent target
     * and in the store URI.
     */
    public static String INSTA = "com.instagram.android";
    public static String FACE = "com.facebook.katana";

    public static String WHATSAPP = "com.whatsapp";
    public static String TWITTER = "com.twitter.android";
    public static String LINKEDIN = "com.linkedin.android";

    /**
     * Set once in onCreate from the "path" extra; both share paths send this same URI as the data
     * and as EXTRA_STREAM.
     */
    private Uri imgUri;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();
        SessionManager sessionManager = new SessionManager(this);
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        // The month name follows the default locale, so a stored string only matches within one
        // day under one locale; a locale change makes the prompt due again.
        String todayDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);
        // The prompt is opened only while the rating flag is unset and no prompt was recorded for
        // today's string.
        if (!sessionManager.getIfRatingOk() && !todayDate.equals(sessionManager.getTodayDate())) {

            // The date is stored before the launch, so coming back here later the same day skips
            // the prompt.
            sessionManager.addDate(todayDate);
            Intent intent = new Intent(this, RatingActivity.class);
            intent.putExtra("isFromSetting", false);
            startActivity(intent);

        }
        ImageView preview = findViewById(R.id.preview);
        // The caller must pass the image URI as a string under "path"; with no extras at all,
        // getExtras() returns null and this line throws.
        imgUri = Uri.parse(getIntent().getExtras().getString("path"));

        preview.setImageURI(imgUri);

        preview.setOnClickListener(this);

        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.btnShareMore).setOnClickListener(this);
        findViewById(R.id.btnInstagram).setOnClickListener(this);
        findViewById(R.id.btnFacebook).setOnClickListener(this);
        findViewById(R.id.btnWhatsApp).setOnClickListener(this);
        findViewById(R.id.btnTwitter).setOnClickListener(this);
        findViewById(R.id.btnLinkedin).setOnClickListener(this);

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Disable this callback so the dispatcher falls through to the default back handling
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        };
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_arrow) {
            // Goes through the dispatcher so that the back arrow runs the same callback as the
            // system back key.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view.getId() == R.id.btnFacebook) {
            sharePhoto(FACE);
        } else if (view.getId() == R.id.btnWhatsApp) {
            sharePhoto(WHATSAPP);
        } else if (view.getId() == R.id.btnInstagram) {
            sharePhoto(INSTA);
        } else if (view.getId() == R.id.btnLinkedin) {
            sharePhoto(LINKEDIN);
        } else if (view.getId() == R.id.btnTwitter) {
            sharePhoto(TWITTER);
        } else if (view.getId() == R.id.btnWhatsApp) {
            sharePhoto(WHATSAPP);
        } else if (view.getId() == R.id.btnShareMore) {
            if (imgUri != null) {
                Uri imgData = imgUri;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Lets the receiving app read the content URI without holding its own permission
                // for it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type comes from the content resolver; for a URI it cannot type, this is
                // null.
                intent.setDataAndType(imgData, this.getContentResolver().getType(imgData));
                intent.putExtra(Intent.EXTRA_STREAM, imgData);
                // No package is set here, so the chooser lists every app that accepts ACTION_SEND
                // with this data.
                startActivity(Intent.createChooser(intent, "Choose an app"));
            } else {
                Toast.makeText(this, "Fail to sharing", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shares imgUri straight to packageName when it is installed; otherwise opens its store
     * page.
     */
    public void sharePhoto(String packageName) {
        if (isPackageInstalled(this, packageName)) {
            Uri imgData = imgUri;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(imgData, this.getContentResolver().getType(imgData));
            intent.putExtra(Intent.EXTRA_STREAM, imgData);
            // Restricts resolution to the one package, so no chooser appears.
            intent.setPackage(packageName);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Can't find this App, please download and try it.", Toast.LENGTH_SHORT).show();

            // A market: URI needs a store app to handle it; with none installed, the toast above
            // is all the user gets.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The same package name goes into the store URI, so the store opens on the app that
            // was missing.
            intent.setData(Uri.parse("market://details?id=" + packageName));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Presence is judged only by whether getPackageInfo throws NameNotFoundException; the returned
     * info is never read.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }
}
