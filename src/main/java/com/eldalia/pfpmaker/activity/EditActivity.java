/*
 * Drives a profile-picture editor that combines a person image (modelImg), a background made of a
 * color or gradient (bgColorImg) plus an optional pattern or picture (bgImg), and front overlays
 * such as badges, frames and art (frontImg, with backImg as drip art's second layer). setUpEffect
 * opens the panel named by the intent's type extra. After that, the bottom bar, sub-tab texts and
 * frame tabs switch panels, and each refills a RecyclerView from an assets folder at a remembered
 * index. A picked gallery photo is segmented, and its foreground replaces modelImg. Preview and
 * save both render editRelative into a bitmap; save runs only after a storage permission check.
 */
package com.eldalia.pfpmaker.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.eldalia.pfpmaker.LoadAds;
import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.adapter.ArtColorAdapter;
import com.eldalia.pfpmaker.adapter.ColorAdapter;
import com.eldalia.pfpmaker.adapter.StateAdapter;
import com.eldalia.pfpmaker.dialog.ExitDialog;
import com.eldalia.pfpmaker.dialog.LoadingDialog;
import com.eldalia.pfpmaker.models.ColorView;
import com.eldalia.pfpmaker.touchlistener.MultiTouchListener;
import com.eldalia.pfpmaker.utils.AsyncJob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

/**
 * Besides being the screen, the activity receives art color picks from ArtColorAdapter through
 * onArtColorSelected and the exit confirmation from ExitDialog through exitClick.
 */
public class EditActivity extends AppCompatActivity implements
        TabLayout.OnTabSelectedListener, View.OnClickListener, ArtColorAdapter.ArtColorListener, ExitDialog.BackListener {

    /**
     * Shows an interstitial through showInterstitial right after PreviewActivity is started and
     * after a successful save opens ShareActivity.
     */
    private LoadAds loadAds;
    /**
     * frontImg carries the selected overlay or art, backImg the back layer that only drip art
     * fills, and modelImg the person picture, which a segmented gallery foreground replaces.
     */
    private ImageView frontImg, backImg, modelImg;
    ImageView previewImg;
    /**
     * bgColorImg carries the solid color or gradient resource as its view background, while bgImg
     * carries a pattern or background picture as its image; a color pick after a background
     * picture clears bgImg to transparent_img.
     */
    private ImageView bgColorImg, bgImg;
    /**
     * Request code that onRequestPermissionsResult must see before it acts on the grant results.
     */
    private static final int STORAGE_PERMISSION_CODE = 101;
    /**
     * Logs of background and overlay picks as strings such as pattern_3 or transparent_bg; every
     * tap appends, so a repeated tap adds a duplicate entry, and the shown code never removes one.
     */
    ArrayList<String> bgSelectedEffectsList = new ArrayList<>();
    ArrayList<String> frameSelectedEffectsList = new ArrayList<>();
    /**
     * Category name of the last tapped frame-family item; it starts as badge and each frame-family
     * click handler rewrites it.
     */
    String lastSelectedEffect = "badge";
    MaterialButton addImg;
    /**
     * MediaStore URI of the last saved image, set by saveImageForA10 on API 29 and above or by
     * putInGalleryAndShare below that, and passed as text to ShareActivity.
     */
    private Uri saveImgUri;
    /**
     * isSaveClick picks the exit dialog's message and is cleared by the first back press after it.
     * isGallery routes a granted permission to the picker rather than the export. isArtEnable
     * tells onArtColorSelected whether to tint the art layers too.
     */
    private boolean isSaveClick = false, isGallery = false, isArtEnable = false;
    /**
     * Remembered positions in the solid, gradient and art color pickers; picking a solid color
     * resets gradientIndex and picking a gradient resets solidColorIndex, so reopening the Color
     * tab scrolls to the last solid choice.
     */
    private int solidColorIndex = 0, gradientIndex = 0, artColorIndex = 0;
    /**
     * isColorSelected is true when currentSelectedColor holds a color int and false when it holds
     * a gradient drawable resource id. isFromOther marks that the last pick came from outside the
     * art lists, so the next drip or pixel art pick first puts a white filter on both layers.
     */
    boolean isFromBottom = false, isColorSelected = false, isFromOther = false;
    /**
     * Either an ARGB color or a drawable resource id, depending on isColorSelected; both values
     * are sent to PreviewActivity together.
     */
    int currentSelectedColor = 0;
    /**
     * Asset paths of the starting and current background and front effect; a none pick sets the
     * current one to null. The last* values are only assigned in setUpEffect.
     */
    String lastBgString = null, currentBgString = null, lastFrontString = null, currentFrontString = null;
    /**
     * Names returned by the latest AssetManager.list call; every list setter shares it and
     * rebuilds it into imagesList with a folder prefix.
     */
    String[] listItem;
    /**
     * Per-category adapter positions, counted with the none slot at 0, so an asset at folder index
     * 2 is position 3. A frame-family or art click sets its own index and zeroes the others, which
     * leaves at most one non-zero front index after a click.
     */
    private int selectedPosition, frameIndex, badgeIndex, floralIndex, textIndex, flagIndex, neonIndex, nftIndex,
            solidIndex, patternIndex, bgIndex, dripArtIndex, pixArtIndex, cuteIndex, natureIndex;
    /**
     * Value of the type extra. It must be non-null, because setUpEffect switches on it and a
     * switch on a null String throws NullPointerException.
     */
    private String effectType;
    String analyticsEffectName;
    private TextView patternTxt, solidColorTxt, bgTxt, gradientTxt, dripArtTxt, pixArtTxt, art_color_txt;
    private RelativeLayout bgLayout, frameLayout, artLayout, colorLayout;
    private LinearLayout bgUpper, frameUpper, artUpper, colorUpper, seek_bar_container;
    /**
     * editRelative is the square edit area whose drawing becomes the preview and export output;
     * previewLayout is the photo-pick preview that back and topCancel close.
     */
    private RelativeLayout editRelative;
    RelativeLayout previewLayout;
    /**
     * One manager per category, created once in onCreate and reattached by each setter, so
     * switching categories reuses the same instance rather than creating a new one.
     */
    LinearLayoutManager patternLayoutManager, bgLayoutManager, pixArtLayoutManager,
            dripArtLayoutManager, flagLayoutManager, badgeLayoutManager,
            textLayoutManager, neonLayoutManager, nftLayoutManager,
            frameLayoutManager, floralLayoutManager, cuteLayoutManager, solidLayoutManager, natureLayoutManager;
    /**
     * Filled from intent extras in getData. effectsList holds the starting category's asset paths,
     * indexed by the position extra, and the two drip lists pair back and front layers by index.
     * bgPatternList is only forwarded to PreviewActivity.
     */
    private ArrayList<String> effectsList, bgPatternList, dripArtBackList, dripArtFrontList;
    OnBackPressedCallback callback;
    boolean isReachedLastItem;
    /**
     * True after a full background picture from setBg was chosen. The next color pick clears bgImg
     * and resets the flag to false; the solid and gradient pickers also reset bgIndex.
     */
    private boolean isBgClicked;
    /**
     * loading_layout covers segmentation, from the Proceed tap until displaySuccess or
     * displayFailure. outer_loading_layout covers asset loading and the preview render, and
     * loadAssets hides it once Glide has a resource.
     */
    RelativeLayout loading_layout, outer_loading_layout;
    /**
     * Zoom control for the art layers; its progress listener scales backImg and frontImg by the
     * same factor.
     */
    private SeekBar art_zoom_seek_bar;
    /**
     * Tab picked by setUpEffect for its posted selection; the text case's delayed load also reads
     * it.
     */
    TabLayout.Tab currentTab;
    private ConstraintLayout constraintLayout;
    TabLayout frame_tab_layout;
    /**
     * rvColor shows solid and gradient colors, rvPattern patterns and background pictures,
     * rvPixArt drip art, pixel art and art colors, and rvFrame the ten overlay categories.
     */
    RecyclerView rvColor, rvPattern, rvPixArt, rvFrame;
    /**
     * Item paths for whichever list was built last, with ic_none at index 0; each setter replaces
     * it, and its click handler reads it at click time.
     */
    private ArrayList<String> imagesList = new ArrayList<>();
    MaterialButton processBtn;
    MaterialCardView preview_button;
    MultiTouchListener multiTouchListener;
    /**
     * Same object as this activity, handed to each ExitDialog so that a confirm reaches exitClick.
     */
    private ExitDialog.BackListener backListener;
    private NavigationBarView bottomBar;
    ImageView back_arrow;
    /**
     * Picked gallery URI and the decoded picture; bitmap is replaced by the extracted foreground
     * when segmentation succeeds.
     */
    Uri mImageUri;
    Bitmap bitmap;
    String bottomButtonName;

    /**
     * Each bottom item shows its own panel and upper strip, hides the other three, disables its
     * own menu item and enables the rest, then reloads its list at the remembered index. It
     * returns true for the four known ids and false for any other.
     */
    private final NavigationBarView.OnItemSelectedListener onNavigationItemSelectedListener
            = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            int id = item.getItemId();
            Bundle bundle = new Bundle();

            if (id == R.id.bottom_color) {
                bundle.putInt("bottomButtonId", 0);
                bottomButtonName = "bottom_button_color";
                colorLayout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.VISIBLE);
                frameUpper.setVisibility(View.GONE);
                artUpper.setVisibility(View.GONE);
                solidColorTxt.setClickable(false);
                gradientTxt.setClickable(true);
                solidColorTxt.setTextColor(getResources().getColor(R.color.white));
                solidColorTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
                gradientTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
                gradientTxt.setBackgroundResource(0);
                // The active item is disabled, so tapping it again does not rerun this branch and
                // reload its list.
                bottomBar.getMenu().findItem(R.id.bottom_color).setEnabled(false);
                bottomBar.getMenu().findItem(R.id.bottom_bg).setEnabled(true);
                bottomBar.getMenu().findItem(R.id.bottom_frame).setEnabled(true);
                bottomBar.getMenu().findItem(R.id.bottom_art).setEnabled(true);
                // The Color tab always reopens on solid colors at solidColorIndex, even when a
                // gradient was chosen last.
                loadSolidColors(solidColorIndex);
                return true;
            } else if (id == R.id.bottom_bg) {
                bundle.putInt("bottomButtonId", 1);
                bottomButtonName = "bottom_button_bg";
                colorLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.VISIBLE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.GONE);
                artUpper.setVisibility(View.GONE);
                patternTxt.setClickable(true);
                bgTxt.setClickable(true);
                patternTxt.setTextColor(getResources().getColor(R.color.white));
                patternTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
                bgTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
                bgTxt.setBackgroundResource(0);
                bottomBar.getMenu().findItem(R.id.bottom_color).setEnabled(true);
                bottomBar.getMenu().findItem(R.id.bottom_bg).setEnabled(false);
                bottomBar.getMenu().findItem(R.id.bottom_frame).setEnabled(true);
                bottomBar.getMenu().findItem(R.id.bottom_art).setEnabled(true);
                isReachedLastItem = false;
                // The Background tab always reopens on patterns at patternIndex, with the pattern
                // sub-tab highlighted, even when a background picture was chosen last.
                setPattern(patternIndex);
                return true;
            } else if (id == R.id.bottom_frame) {
                bundle.putInt("bottomButtonId", 2);
                bottomButtonName = "bottom_button_frame";
                colorLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.VISIBLE);
                artUpper.setVisibility(View.GONE);
                // Selecting tab 0 fires the tab listener only when another tab was active;
                // setBadge is called below as well, so the badge list also loads when tab 0 was
                // already selected and no selection event fires.
                Objects.requireNonNull(frame_tab_layout.getTabAt(0)).select();
                bottomBar.getMenu().findItem(R.id.bottom_color).setEnabled(true);
                bottomBar.getMenu().findItem(R.id.bottom_bg).setEnabled(true);
                bottomBar.getMenu().findItem(R.id.bottom_frame).setEnabled(false);
                bottomBar.getMenu().findItem(R.id.bottom_art).setEnabled(true);
                isReachedLastItem = false;
                isFromBottom = true;
                setBadge(badgeIndex);
                return true;
            } else if (id == R.id.bottom_art) {
                bundle.putInt("bottomButtonId", 3);
                bottomButtonName = "bottom_button_art";
                // Opening Art resets zoom. setProgress(0) runs onProgressChanged only when the
                // progress actually changes, and frontImg is also set to scale 1 directly for the
                // case where it was already 0.
                art_zoom_seek_bar.setProgress(0);
                frontImg.setScaleX(1f);
                frontImg.setScaleY(1f);
                colorLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                artLayout.setVisibility(View.VISIBLE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.GONE);
                artUpper.setVisibility(View.VISIBLE);
                dripArtTxt.setClickable(false);
                pixArtTxt.setClickable(true);
                art_color_txt.setClickable(true);
                dripArtTxt.setTextColor(getResources().getColor(R.color.white));
                dripArtTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
                pixArtTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
                pixArtTxt.setBackgroundResource(0);
                art_color_txt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
                art_color_txt.setBackgroundResource(0);
                bottomBar.getMenu().findItem(R.id.bottom_color).setEnabled(true);
                bottomBar.getMenu().findItem(R.id.bottom_bg).setEnabled(true);
                bottomBar.getMenu().findItem(R.id.bottom_frame).setEnabled(true);
                bottomBar.getMenu().findItem(R.id.bottom_art).setEnabled(false);
                isReachedLastItem = false;
                seek_bar_container.setVisibility(View.VISIBLE);
                setDripArt(dripArtIndex);
                return true;
            }
            return false;
        }
    };

    /**
     * Binds views, fixes the permission set for the running API level, builds the ten frame tabs
     * and per-category layout managers, and wires every listener. Only then does it call getData,
     * whose setUpEffect needs all of those in place; the back callback is registered last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        Objects.requireNonNull(getSupportActionBar()).hide();
        multiTouchListener = new MultiTouchListener();
        backListener = this;
        frame_tab_layout = findViewById(R.id.frame_tab_layout);
        rvColor = findViewById(R.id.color_recycler);
        rvPattern = findViewById(R.id.bg_recycler);
        rvPixArt = findViewById(R.id.art_recycler);
        rvFrame = findViewById(R.id.border_recycler);
        bottomBar = findViewById(R.id.bottom_navigation_bar);
        bgLayout = findViewById(R.id.bg_container);
        frameLayout = findViewById(R.id.frame_container);
        artLayout = findViewById(R.id.art_container);
        colorLayout = findViewById(R.id.color_container);
        editRelative = findViewById(R.id.edit_relative);
        previewLayout = findViewById(R.id.preview_container);
        loading_layout = findViewById(R.id.loading_layout);
        outer_loading_layout = findViewById(R.id.outer_loading_layout);
        constraintLayout = findViewById(R.id.edit_area);
        colorUpper = findViewById(R.id.color_upper);
        bgUpper = findViewById(R.id.bg_upper);
        artUpper = findViewById(R.id.art_upper);
        frameUpper = findViewById(R.id.frame_upper);
        seek_bar_container = findViewById(R.id.seek_bar_container);
        bgColorImg = findViewById(R.id.bg_color_img);
        bgImg = findViewById(R.id.bg_img);
        modelImg = findViewById(R.id.person_img);
        frontImg = findViewById(R.id.edit_front_image);
        backImg = findViewById(R.id.edit_back_image);
        previewImg = findViewById(R.id.preview_img);
        back_arrow = findViewById(R.id.back_arrow);
        ImageView topCancel = findViewById(R.id.cancel_preview);
        addImg = findViewById(R.id.add_image);
        ImageView saveImgBtn = findViewById(R.id.save_img_btn);
        loadAds = new LoadAds(getApplicationContext(), this, getResources().getString(R.string.interstitial_ad));
        patternTxt = findViewById(R.id.pattern_txt);
        bgTxt = findViewById(R.id.bg_txt);
        solidColorTxt = findViewById(R.id.solid_color_txt);
        gradientTxt = findViewById(R.id.gradient_txt);
        dripArtTxt = findViewById(R.id.drip_art_txt);
        pixArtTxt = findViewById(R.id.pix_art_txt);
        art_color_txt = findViewById(R.id.art_color_txt);
        processBtn = findViewById(R.id.preview_proceed_btn);
        preview_button = findViewById(R.id.preview_button);
        bottomBar.setOnItemSelectedListener(onNavigationItemSelectedListener);
        // On API 33 and above only READ_MEDIA_IMAGES is requested, on 29 to 32 only
        // READ_EXTERNAL_STORAGE, and below 29 write access as well, because saves there go to a
        // plain file in external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsStr = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsStr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            permissionsStr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // Tab order matters: the switch in the tab listener and the getTabAt indices in
        // setUpEffect both assume Badge 0, Text 1, Flag 2, Neon 3, NFT 4, Frame 5, Solid 6, Floral
        // 7, Cute 8 and Nature 9.
        frame_tab_layout.addTab(frame_tab_layout.newTab().setText("Badge"));
        frame_tab_layout.addTab(frame_tab_layout.newTab().setText("Text"));
        frame_tab_layout.addTab(frame_tab_layout.newTab().setText("Flag"));
        frame_tab_layout.addTab(frame_tab_layout.newTab().setText("Neon"));
        frame_tab_layout.addTab(frame_tab_layout.newTab().setText("NFT"));
        frame_tab_layout.addTab(frame_tab_layout.newTab().setText("Frame"));
        frame_tab_layout.addTab(frame_tab_layout.newTab().setText("Solid"));
        frame_tab_layout.addTab(frame_tab_layout.newTab().setText("Floral"));
        frame_tab_layout.addTab(frame_tab_layout.newTab().setText("Cute"));
        frame_tab_layout.addTab(frame_tab_layout.newTab().setText("Nature"));
        frame_tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);
        patternLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        bgLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        pixArtLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        dripArtLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        badgeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        textLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        neonLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        nftLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        flagLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        cuteLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        floralLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        solidLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        natureLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        // Each tab reloads its category at that category's remembered index; reselecting the
        // current tab changes nothing, because both other callbacks are empty.
        frame_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                switch (tab.getPosition()) {
                    case 0 -> {
                        isReachedLastItem = false;
                        setBadge(badgeIndex);
                    }
                    case 1 -> {
                        isReachedLastItem = false;
                        setText(textIndex);
                    }
                    case 2 -> {
                        isReachedLastItem = false;
                        setFlag(flagIndex);
                    }
                    case 3 -> {
                        isReachedLastItem = false;
                        setNeon(neonIndex);
                    }

                    case 4 -> {
                        isReachedLastItem = false;
                        setNft(nftIndex);
                    }

                    case 5 -> {
                        isReachedLastItem = false;
                        setFrame(frameIndex);
                    }
                    case 6 -> {
                        isReachedLastItem = false;
                        setSolid(solidIndex);
                    }

                    case 7 -> {
                        isReachedLastItem = false;
                        setFloral(floralIndex);
                    }
                    case 8 -> {
                        isReachedLastItem = false;
                        setCute(cuteIndex);
                    }
                    case 9 -> {
                        isReachedLastItem = false;
                        setNature(natureIndex);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Solid is the default color sub-tab, so it starts with the underline border.
        solidColorTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));

        art_zoom_seek_bar = findViewById(R.id.art_zoom_seek_bar);
        art_zoom_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress maps linearly to scale: 0 gives 1.0, 25 gives 1.5 and 50 gives 2.0.
                // Both art layers get the same factor, so the drip back and front layers stay
                // aligned.
                float zoom = 1 + (float) progress / 50;
                backImg.setScaleX(zoom);
                frontImg.setScaleX(zoom);
                backImg.setScaleY(zoom);
                frontImg.setScaleY(zoom);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The active sub-tab is made unclickable and its sibling clickable, so only the inactive
        // one can be tapped; the color list is then rebuilt at the remembered solid index.
        solidColorTxt.setOnClickListener(view -> {
            solidColorTxt.setClickable(false);
            gradientTxt.setClickable(true);
            loadSolidColors(solidColorIndex);
            solidColorTxt.setTextColor(getResources().getColor(R.color.white));
            solidColorTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
            gradientTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
            gradientTxt.setBackgroundResource(0);
        });

        // Gradient counterpart of the solid handler: it swaps clickability and styling and loads
        // gradients at gradientIndex.
        gradientTxt.setOnClickListener(view -> {
            gradientTxt.setClickable(false);
            solidColorTxt.setClickable(true);
            loadGradientColors(gradientIndex);
            gradientTxt.setTextColor(getResources().getColor(R.color.white));
            gradientTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
            solidColorTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
            solidColorTxt.setBackgroundResource(0);
        });

        // Switches the background panel to patterns at patternIndex; the same clickable swap keeps
        // the active sub-tab from reloading itself.
        patternTxt.setOnClickListener(view -> {
            isReachedLastItem = false;
            patternTxt.setClickable(false);
            bgTxt.setClickable(true);
            setPattern(patternIndex);
            patternTxt.setTextColor(getResources().getColor(R.color.white));
            patternTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
            bgTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
            bgTxt.setBackgroundResource(0);
        });

        // Switches the background panel to full pictures at bgIndex, swapping clickability and
        // styling with the pattern text.
        bgTxt.setOnClickListener(view -> {
            isReachedLastItem = false;
            bgTxt.setClickable(false);
            patternTxt.setClickable(true);
            setBg(bgIndex);
            bgTxt.setTextColor(getResources().getColor(R.color.white));
            bgTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
            patternTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
            patternTxt.setBackgroundResource(0);
        });

        // Returning to drip art shows the zoom bar and resets zoom to 1 before the drip list
        // reloads at dripArtIndex.
        dripArtTxt.setOnClickListener(view -> {
            isReachedLastItem = false;
            dripArtTxt.setClickable(false);
            pixArtTxt.setClickable(true);
            art_color_txt.setClickable(true);
            seek_bar_container.setVisibility(View.VISIBLE);
            art_zoom_seek_bar.setProgress(0);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            setDripArt(dripArtIndex);
            dripArtTxt.setTextColor(getResources().getColor(R.color.white));
            dripArtTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
            pixArtTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
            pixArtTxt.setBackgroundResource(0);
            art_color_txt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
            art_color_txt.setBackgroundResource(0);
        });

        // Pixel art keeps the current zoom and shows the bar; the scales are reset only when a
        // pixel art item is picked.
        pixArtTxt.setOnClickListener(view -> {
            isReachedLastItem = false;
            pixArtTxt.setClickable(false);
            dripArtTxt.setClickable(true);
            art_color_txt.setClickable(true);
            seek_bar_container.setVisibility(View.VISIBLE);
            setPixArt(pixArtIndex);
            pixArtTxt.setTextColor(getResources().getColor(R.color.white));
            pixArtTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
            dripArtTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
            dripArtTxt.setBackgroundResource(0);
            art_color_txt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
            art_color_txt.setBackgroundResource(0);
        });

        // Art colors hide the zoom bar, and loadArtColor rebuilds the picker at artColorIndex in
        // the same rvPixArt.
        art_color_txt.setOnClickListener(view -> {
            isReachedLastItem = false;
            pixArtTxt.setClickable(true);
            dripArtTxt.setClickable(true);
            art_color_txt.setClickable(false);
            seek_bar_container.setVisibility(View.GONE);
            loadArtColor(artColorIndex);
            art_color_txt.setTextColor(getResources().getColor(R.color.white));
            art_color_txt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
            dripArtTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
            dripArtTxt.setBackgroundResource(0);
            pixArtTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
            pixArtTxt.setBackgroundResource(0);
        });

        // Marks the pending action as a gallery pick, so a granted permission opens the picker. On
        // API 33 and above the check is on READ_MEDIA_IMAGES, otherwise on READ_EXTERNAL_STORAGE.
        addImg.setOnClickListener(view -> {
            isGallery = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkPermission(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });

        // Shows the segmentation overlay and runs analyzer three seconds later on the main thread;
        // the overlay stays until displaySuccess or displayFailure hides it.
        processBtn.setOnClickListener(v -> {
            loading_layout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(this::analyzer, 3000);
        });

        // Touch gestures on the person image go to multiTouchListener.
        modelImg.setOnTouchListener(multiTouchListener);
        back_arrow.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());
        // isSaveClick makes the next back press show the plain exit prompt. isGallery is cleared
        // so that a granted permission leads to exportImage rather than the picker.
        saveImgBtn.setOnClickListener(view -> {
            isSaveClick = true;
            isGallery = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkPermission(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });

        // Renders editRelative at its on-screen size into a JPEG in the app cache, then after 1.5
        // seconds opens PreviewActivity with that file's path and the current background color
        // state.
        preview_button.setOnClickListener(v -> {
            outer_loading_layout.setVisibility(View.VISIBLE);
            Bitmap b = Bitmap.createBitmap(editRelative.getWidth(), editRelative.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            editRelative.draw(c);
            b.setHasAlpha(true);
            FileOutputStream fileOutputStream;
            // The name is an underscore, the current time in milliseconds and a trailing dot, with
            // no extension.
            String fileSuffix = "_" + System.currentTimeMillis() + ".";
            // Files go under a Cache subfolder of the app cache directory; a failed mkdirs is only
            // logged, and the write below then throws and is caught.
            File directory = new File(getCacheDir(), "Cache");
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    Log.e("dddd", "Directory creation failed.");
                }
            }
            File file = new File(directory, fileSuffix);
            // The delayed block below runs and passes the path whether or not this write
            // succeeded.
            try {
                fileOutputStream = new FileOutputStream(file);
                b.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
            }

            // After 1.5 seconds the overlay is hidden and PreviewActivity receives the file path,
            // currentSelectedColor, isColorSelected and bgPatternList; the interstitial is
            // requested right after startActivity.
            new Handler().postDelayed(() -> {
                outer_loading_layout.setVisibility(View.GONE);
                Intent intent = new Intent(this, PreviewActivity.class);
                String imagePath = file.getAbsolutePath();
                intent.putExtra("img_file", imagePath);
                intent.putExtra("bg_color", currentSelectedColor);
                intent.putExtra("isColorSelected", isColorSelected);
                intent.putExtra("bgPatternList", bgPatternList);
                startActivity(intent);
                loadAds.showInterstitial();
            }, 1500);

        });

        // Closing the photo preview also resets previewImg to the transparent placeholder, while
        // bitmap and mImageUri keep the last pick.
        topCancel.setOnClickListener(view -> {
            previewLayout.setVisibility(View.GONE);
            previewImg.setImageResource(R.drawable.transparent_img);
        });
        // getData runs after every view and listener above is set, because setUpEffect drives the
        // bottom bar, the tab layout and the list setters.
        getData();
        // Back first closes the photo preview if it is open; otherwise it asks through ExitDialog,
        // which calls exitClick to leave. The first back after a save tap shows the plain exit
        // prompt and clears isSaveClick, so later presses ask about unsaved work again.
        callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                if (previewLayout.getVisibility() == View.VISIBLE) {
                    previewLayout.setVisibility(View.GONE);
                } else {
                    if (isSaveClick) {
                        isSaveClick = false;
                        new ExitDialog(EditActivity.this, backListener, "Do you want to exit?").show();
                    } else {
                        new ExitDialog(EditActivity.this, backListener, "Exit without saving?").show();
                    }
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the starting effect from the intent: type selects the setUpEffect case, and position,
     * defaulting to 0 when absent, indexes the list extras.
     */
    private void getData() {
        effectType = getIntent().getStringExtra("type");
        selectedPosition = getIntent().getIntExtra("position", 0);
        effectsList = getIntent().getStringArrayListExtra("list");
        bgPatternList = getIntent().getStringArrayListExtra("bgPatternList");
        dripArtBackList = getIntent().getStringArrayListExtra("backList");
        dripArtFrontList = getIntent().getStringArrayListExtra("frontList");
        // Forces the edit area to a 1:1 aspect ratio, so rendered previews and exports are square
        // and the two scale factors in exportImage come out equal.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.setDimensionRatio(editRelative.getId(), "1:1");
        set.applyTo(constraintLayout);
        setUPLayout();
    }

    /**
     * setUpModel runs first, so the person placeholder is in place before any effect loads.
     */
    private void setUPLayout() {
        setUpModel();
        setUpEffect();
    }

    /**
     * Each case shows one panel and moves the bottom bar to it, which runs the navigation listener
     * and loads that item's default list. It then records the start index as position plus one and
     * reloads the category's list with that item selected. Most cases load the asset 1.5 seconds
     * later, showing outer_loading_layout until Glide delivers it. A type matching no case leaves
     * the screen as laid out.
     */
    private void setUpEffect() {
        Bundle bundle = new Bundle();
        switch (effectType) {
            case "badge" -> {
                bundle.putInt("EffectId", 3);
                analyticsEffectName = "edit_start_badge";
                isFromOther = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.VISIBLE);
                artUpper.setVisibility(View.GONE);
                // Runs the frame branch of the navigation listener, which selects tab 0 and loads
                // badges at the current badgeIndex before the start values below are assigned.
                bottomBar.setSelectedItemId(R.id.bottom_frame);
                // The tab is selected in a post, so the selection happens on a later main-thread
                // pass; currentTab holds the target tab for the posted runnable.
                if ((currentTab = frame_tab_layout.getTabAt(0)) != null) {
                    frame_tab_layout.post(() -> {
                        currentTab.select();
                    });
                }
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                // effectsList holds the starting category's paths, so the start asset is looked up
                // directly by position rather than through imagesList.
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                // Adapter positions reserve 0 for none, so a position extra of 4 becomes
                // badgeIndex 5.
                badgeIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("badge" + "_" + badgeIndex);
                // The start asset is loaded 1.5 seconds later, after the list setup below has run;
                // the loading overlay stays up until Glide delivers this image.
                new Handler().postDelayed(
                        () -> loadAssets(effectsList.get(selectedPosition), frontImg, false), 1500);
                setBadge(selectedPosition + 1);
            }

            // Same start sequence as badge, with the Frame tab at index 5 and frameIndex as the
            // remembered position.
            case "frame" -> {
                bundle.putInt("EffectId", 4);
                analyticsEffectName = "edit_start_frame";
                isFromOther = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.VISIBLE);
                artUpper.setVisibility(View.GONE);
                bottomBar.setSelectedItemId(R.id.bottom_frame);
                if ((currentTab = frame_tab_layout.getTabAt(5)) != null) {
                    frame_tab_layout.post(() -> {
                        currentTab.select();
                    });
                }
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                frameIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("frame" + "_" + frameIndex);
                new Handler().postDelayed(
                        () -> loadAssets(currentFrontString, frontImg, false), 1500);
                setFrame(selectedPosition + 1);
            }

            // Background picture start: isBgClicked is set, so a later color pick clears this
            // picture; the bg sub-tab is highlighted, and the asset goes into bgImg rather than
            // frontImg.
            case "bg" -> {
                bundle.putInt("EffectId", 2);
                analyticsEffectName = "edit_start_bg";
                isFromOther = true;
                isBgClicked = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.VISIBLE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.GONE);
                artUpper.setVisibility(View.GONE);
                patternTxt.setClickable(true);
                bgTxt.setClickable(false);
                // Runs the background branch of the navigation listener, which loads patterns and
                // highlights the pattern text; the styling calls after it swap the highlight to
                // bg, and setBg below replaces the pattern list.
                bottomBar.setSelectedItemId(R.id.bottom_bg);
                bgTxt.setTextColor(getResources().getColor(R.color.white));
                bgTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
                patternTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
                patternTxt.setBackgroundResource(0);
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastBgString = effectsList.get(selectedPosition);
                currentBgString = lastBgString;
                bgIndex = selectedPosition + 1;
                bgSelectedEffectsList.add("bg" + "_" + bgIndex);
                new Handler().postDelayed(() -> loadAssets(effectsList.get(selectedPosition), bgImg, false), 1500);
                setBg(selectedPosition + 1);
            }

            // Pattern start mirrors the bg case but leaves isBgClicked false, so a later color
            // pick keeps the pattern in bgImg.
            case "pattern" -> {
                bundle.putInt("EffectId", 1);
                analyticsEffectName = "edit_start_pattern";
                isFromOther = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.VISIBLE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.GONE);
                artUpper.setVisibility(View.GONE);
                patternTxt.setClickable(false);
                bgTxt.setClickable(true);
                bottomBar.setSelectedItemId(R.id.bottom_bg);
                patternTxt.setTextColor(getResources().getColor(R.color.white));
                patternTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
                bgTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor));
                bgTxt.setBackgroundResource(0);
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastBgString = effectsList.get(selectedPosition);
                currentBgString = lastBgString;
                patternIndex = selectedPosition + 1;
                bgSelectedEffectsList.add("pattern" + "_" + patternIndex);
                new Handler().postDelayed(() ->
                        loadAssets(effectsList.get(selectedPosition), bgImg, false), 1500);

                setPattern(selectedPosition + 1);
            }

            // Pixel art start loads its asset at once, with no delay, and setPixArt below replaces
            // the drip list that the art navigation branch loaded. isArtEnable makes art color
            // picks tint the art as well as the background.
            case "pixArt" -> {
                isFromOther = false;
                isArtEnable = true;
                bundle.putInt("EffectId", 14);
                analyticsEffectName = "edit_start_pixArt";
                seek_bar_container.setVisibility(View.GONE);
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                artLayout.setVisibility(View.VISIBLE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.GONE);
                artUpper.setVisibility(View.VISIBLE);
                bottomBar.setSelectedItemId(R.id.bottom_art);
                dripArtTxt.setClickable(true);
                pixArtTxt.setClickable(false);
                pixArtTxt.setTextColor(getResources().getColor(R.color.white));
                pixArtTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
                dripArtTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor_1));
                dripArtTxt.setBackgroundResource(0);
                art_color_txt.setTextColor(getResources().getColor(R.color.unSelectedTextColor_1));
                art_color_txt.setBackgroundResource(0);
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                pixArtIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("pix_art" + "_" + pixArtIndex);
                loadAssets(currentFrontString, frontImg, false);
                setPixArt(selectedPosition + 1);
            }

            // Drip art start puts a white filter on both layers, then loads back and front images
            // from the paired drip lists at the same position. Only the front load passes isDrip,
            // so the zoom resets when that image arrives.
            case "dripArt" -> {
                isFromOther = false;
                isArtEnable = true;
                bundle.putInt("EffectId", 13);
                analyticsEffectName = "edit_start_dripArt";
                seek_bar_container.setVisibility(View.VISIBLE);
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                artLayout.setVisibility(View.VISIBLE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.GONE);
                artUpper.setVisibility(View.VISIBLE);
                bottomBar.setSelectedItemId(R.id.bottom_art);
                dripArtTxt.setClickable(false);
                pixArtTxt.setClickable(true);
                dripArtTxt.setTextColor(getResources().getColor(R.color.white));
                dripArtTxt.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bottom_border));
                pixArtTxt.setTextColor(getResources().getColor(R.color.unSelectedTextColor_1));
                pixArtTxt.setBackgroundResource(0);
                art_color_txt.setTextColor(getResources().getColor(R.color.unSelectedTextColor_1));
                art_color_txt.setBackgroundResource(0);
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                dripArtIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("drip_art" + "_" + dripArtIndex);
                backImg.setColorFilter(Color.parseColor("#FFFFFF"));
                frontImg.setColorFilter(Color.parseColor("#FFFFFF"));
                loadAssets(dripArtBackList.get(selectedPosition), backImg, false);
                loadAssets(dripArtFrontList.get(selectedPosition), frontImg, true);
                setDripArt(selectedPosition + 1);
            }

            // Text start selects tab 1 both at once and in a post, and its delayed load runs only
            // if currentTab still reports position 1.
            case "text" -> {
                bundle.putInt("EffectId", 5);
                analyticsEffectName = "edit_start_text";
                isFromOther = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.VISIBLE);
                artUpper.setVisibility(View.GONE);
                bottomBar.setSelectedItemId(R.id.bottom_frame);
                currentTab = frame_tab_layout.getTabAt(1);
                if (currentTab != null) {
                    currentTab.select();
                    frame_tab_layout.post(() -> {
                        currentTab.select();
                    });
                }
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                textIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("text" + "_" + textIndex);
                new Handler().postDelayed(() -> {
                    if (currentTab.getPosition() == 1) {
                        loadAssets(currentFrontString, frontImg, false);
                    }
                }, 1500);
                setText(selectedPosition + 1);
            }

            // Flag start follows the badge sequence with tab 2 and flagIndex.
            case "flag" -> {
                bundle.putInt("EffectId", 6);
                analyticsEffectName = "edit_start_flag";
                isFromOther = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.VISIBLE);
                artUpper.setVisibility(View.GONE);
                bottomBar.setSelectedItemId(R.id.bottom_frame);
                if ((currentTab = frame_tab_layout.getTabAt(2)) != null) {
                    frame_tab_layout.post(() -> {
                        currentTab.select();
                    });
                }
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                flagIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("flag" + "_" + flagIndex);
                new Handler().postDelayed(
                        () -> loadAssets(currentFrontString, frontImg, false), 1500);
                setFlag(selectedPosition + 1);
            }

            // Neon start follows the badge sequence with tab 3 and neonIndex.
            case "neon" -> {
                bundle.putInt("EffectId", 7);
                analyticsEffectName = "edit_start_neon";
                isFromOther = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.VISIBLE);
                artUpper.setVisibility(View.GONE);
                bottomBar.setSelectedItemId(R.id.bottom_frame);
                if ((currentTab = frame_tab_layout.getTabAt(3)) != null) {
                    frame_tab_layout.post(() -> {
                        currentTab.select();
                    });
                }
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                neonIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("neon" + "_" + neonIndex);
                new Handler().postDelayed(
                        () -> loadAssets(currentFrontString, frontImg, false), 1500);
                setNeon(selectedPosition + 1);
            }

            // NFT start follows the badge sequence with tab 4 and nftIndex.
            case "nft" -> {
                bundle.putInt("EffectId", 8);
                analyticsEffectName = "edit_start_nft";
                isFromOther = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.VISIBLE);
                artUpper.setVisibility(View.GONE);
                bottomBar.setSelectedItemId(R.id.bottom_frame);
                if ((currentTab = frame_tab_layout.getTabAt(4)) != null) {
                    frame_tab_layout.post(() -> {
                        currentTab.select();
                    });
                }
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                nftIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("nft" + "_" + nftIndex);
                new Handler().postDelayed(() -> loadAssets(currentFrontString, frontImg, false), 1500);
                setNft(selectedPosition + 1);
            }

            // Solid overlay start follows the badge sequence with tab 6 and solidIndex.
            case "solid" -> {
                bundle.putInt("EffectId", 9);
                analyticsEffectName = "edit_start_solid";
                isFromOther = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.VISIBLE);
                artUpper.setVisibility(View.GONE);
                bottomBar.setSelectedItemId(R.id.bottom_frame);
                if ((currentTab = frame_tab_layout.getTabAt(6)) != null) {
                    frame_tab_layout.post(() -> {
                        currentTab.select();
                    });
                }
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                solidIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("solid" + "_" + solidIndex);
                new Handler().postDelayed(() -> loadAssets(currentFrontString, frontImg, false), 1500);
                setSolid(selectedPosition + 1);
            }

            // Floral start follows the badge sequence with tab 7 and floralIndex.
            case "floral" -> {
                bundle.putInt("EffectId", 10);
                analyticsEffectName = "edit_start_floral";
                isFromOther = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.VISIBLE);
                artUpper.setVisibility(View.GONE);
                bottomBar.setSelectedItemId(R.id.bottom_frame);
                if ((currentTab = frame_tab_layout.getTabAt(7)) != null) {
                    frame_tab_layout.post(() -> {
                        currentTab.select();
                    });
                }
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                floralIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("floral" + "_" + floralIndex);
                new Handler().postDelayed(
                        () -> loadAssets(currentFrontString, frontImg, false), 1500);
                setFloral(selectedPosition + 1);
            }

            // Cute start follows the badge sequence with tab 8 and cuteIndex.
            case "cute" -> {
                bundle.putInt("EffectId", 11);
                analyticsEffectName = "edit_start_cute";
                isFromOther = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.VISIBLE);
                artUpper.setVisibility(View.GONE);
                bottomBar.setSelectedItemId(R.id.bottom_frame);
                if ((currentTab = frame_tab_layout.getTabAt(8)) != null) {
                    frame_tab_layout.post(() -> {
                        currentTab.select();
                    });
                }
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                cuteIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("cute" + "_" + cuteIndex);
                new Handler().postDelayed(
                        () -> loadAssets(currentFrontString, frontImg, false), 1500);
                setCute(selectedPosition + 1);
            }

            // Nature start follows the badge sequence with tab 9 and natureIndex.
            case "nature" -> {
                bundle.putInt("EffectId", 12);
                analyticsEffectName = "edit_start_nature";
                isFromOther = true;
                isArtEnable = false;
                outer_loading_layout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                artLayout.setVisibility(View.GONE);
                bgUpper.setVisibility(View.GONE);
                colorUpper.setVisibility(View.GONE);
                frameUpper.setVisibility(View.VISIBLE);
                artUpper.setVisibility(View.GONE);
                bottomBar.setSelectedItemId(R.id.bottom_frame);
                if ((currentTab = frame_tab_layout.getTabAt(9)) != null) {
                    frame_tab_layout.post(() -> {
                        currentTab.select();
                    });
                }
                bgColorImg.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.pattern_bg_color));
                lastFrontString = effectsList.get(selectedPosition);
                currentFrontString = lastFrontString;
                natureIndex = selectedPosition + 1;
                frameSelectedEffectsList.add("nature" + "_" + natureIndex);
                new Handler().postDelayed(
                        () -> loadAssets(currentFrontString, frontImg, false), 1500);
                setNature(selectedPosition + 1);
            }
        }
    }

    private void setUpModel() {
        // Puts the bundled model_1 drawable in the person slot; a segmented gallery foreground
        // replaces it later.
        modelImg.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.model_1));
    }

    // Color
    private void loadSolidColors(int index) {
        // A fresh layout manager is attached on each call and scrolled to the remembered index;
        // the ColorAdapter flag is false here and true in loadGradientColors.
        rvColor.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        Objects.requireNonNull((LinearLayoutManager) rvColor.getLayoutManager()).scrollToPosition(index);
        ColorAdapter adapter = new ColorAdapter(getApplicationContext(), false, index);
        rvColor.setAdapter(adapter);
        // The listener gets the color int and its position. Choosing a solid color forgets the
        // gradient position and marks currentSelectedColor as a plain color for PreviewActivity.
        adapter.setColorSelected((color, solidColor) -> {
            gradientIndex = 0;
            solidColorIndex = solidColor;
            isColorSelected = true;
            currentSelectedColor = color;
            // After a background picture, a color pick also clears bgImg and bgIndex, so no
            // background picture stays set; in either branch bgColorImg takes the color as its
            // background.
            if (isBgClicked) {
                bgIndex = 0;
                bgImg.setImageResource(R.drawable.transparent_img);
                bgColorImg.setBackgroundColor(color);
                isBgClicked = false;
            } else {
                bgColorImg.setBackgroundColor(color);
            }
        });
    }

    /**
     * Gradient counterpart of loadSolidColors. The listener's first value is a drawable resource
     * id applied with setBackgroundResource, so isColorSelected becomes false to mark
     * currentSelectedColor as a resource id rather than a color.
     */
    private void loadGradientColors(int index) {
        rvColor.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        Objects.requireNonNull((LinearLayoutManager) rvColor.getLayoutManager()).scrollToPosition(index);
        ColorAdapter adapter = new ColorAdapter(getApplicationContext(), true, index);
        rvColor.setAdapter(adapter);
        adapter.setColorSelected((gradientColor, gradient_id) -> {
            solidColorIndex = 0;
            gradientIndex = gradient_id;
            isColorSelected = false;
            currentSelectedColor = gradientColor;
            if (isBgClicked) {
                bgIndex = 0;
                bgImg.setImageResource(R.drawable.transparent_img);
                bgColorImg.setBackgroundResource(gradientColor);
                isBgClicked = false;
            } else {
                bgColorImg.setBackgroundResource(gradientColor);
            }
        });
    }

    // Permission Work

    ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> permissionsResult) {
                    // Walks the results by index against permissionsStr. A permission whose
                    // rationale should be shown goes into permissionsList; one without a rationale
                    // that is still not granted adds to count. With read refused and rationale
                    // true, and write refused and rationale false, one entry is listed, count is
                    // 1, and the denied toast wins.
                    ArrayList<Boolean> permissionsListResult = new ArrayList<>(permissionsResult.values());
                    int count = 0;
                    permissionsList = new ArrayList<>();
                    for (int i = 0; i < permissionsListResult.size(); i++) {
                        if (shouldShowRequestPermissionRationale(permissionsStr[i])) {
                            permissionsList.add(permissionsStr[i]);
                        } else {
                            if (!hasPermission(EditActivity.this, permissionsStr[i])) {
                                count++;
                            }
                        }
                    }
                    // Any denial that still has a rationale shows the denied toast and stops; only
                    // when none remains does count choose between the settings dialog and
                    // proceeding.
                    if (!permissionsList.isEmpty()) {
                        View layout1 = getLayoutInflater().inflate(R.layout.custom_toast_layout,
                                findViewById(R.id.toast_layout_root));
                        TextView text1 = layout1.findViewById(R.id.text_view);
                        text1.setText(getResources().getString(R.string.permission_denied_txt));
                        Toast toast1 = new Toast(getApplicationContext());
                        toast1.setDuration(Toast.LENGTH_SHORT);
                        toast1.setGravity(Gravity.CENTER, 0, 0);
                        toast1.setView(layout1);
                        toast1.show();
                    } else {
                        // A refusal with no rationale left cannot be handled in the app, so
                        // showPermissionDialog sends the user toward the settings page.
                        if (count > 0) {
                            showPermissionDialog();
                        } else {
                            View layout = getLayoutInflater().inflate(R.layout.custom_toast_layout,
                                    findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text_view);
                            text.setText(getResources().getString(R.string.permission_granted_txt));
                            Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setView(layout);
                            toast.show();
                            // With everything granted, the action that triggered the request
                            // resumes: the gallery picker when isGallery is set, otherwise a 3264
                            // by 3264 PNG export.
                            if (isGallery) {
                                openGallery();
                            } else {
                                exportImage(3264, 3264, Bitmap.CompressFormat.PNG);
                            }
                        }
                    }
                }
            });

    /**
     * Handles results for STORAGE_PERMISSION_CODE requests. Only the first grant result is
     * checked, and a grant resumes the same gallery-or-export action as the launcher callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Checking whether user granted the permission or not.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                View layout = getLayoutInflater().inflate(R.layout.custom_toast_layout,
                        findViewById(R.id.toast_layout_root));
                TextView text = layout.findViewById(R.id.text_view);
                ImageView tick = layout.findViewById(R.id.img_view);
                tick.setVisibility(View.GONE);
                text.setText(R.string.permission_granted_txt);
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(layout);
                toast.show();
                if (isGallery) {
                    openGallery();
                } else {
                    exportImage(3264, 3264, Bitmap.CompressFormat.PNG);
                }
            } else {
                // When neither the storage nor the media-images rationale should be shown, the
                // refusal is treated as final and getAlertDialog offers the settings page;
                // otherwise a denied toast is shown.
                boolean showStorageRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                boolean showMediaImagesRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES);
                if (!showStorageRationale && !showMediaImagesRationale) {
                    getAlertDialog().show();
                } else {
                    View layout = getLayoutInflater().inflate(R.layout.custom_toast_layout,
                            findViewById(R.id.toast_layout_root));
                    TextView text = layout.findViewById(R.id.text_view);
                    ImageView tick = layout.findViewById(R.id.img_view);
                    tick.setVisibility(View.GONE);
                    text.setText(R.string.permission_denied_txt);
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(layout);
                    toast.show();
                }

            }
        }
    }

    /**
     * Builds, without showing it, a dialog whose OK button opens this app's system settings page
     * through a package URI.
     */
    private AlertDialog getAlertDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(R.string.permission_txt);
        dialogBuilder.setPositiveButton("OK", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        return dialogBuilder.create();
    }

    /**
     * Only the named permission is checked. When it is denied, the whole permissionsStr set for
     * this API level is requested; when it is already granted, the pending action chosen by
     * isGallery runs at once.
     */
    private void checkPermission(String permissionName) {
        if (ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_DENIED) {
            permissionsList = new ArrayList<>();
            permissionsList.addAll(Arrays.asList(permissionsStr));
            askForPermissions(permissionsList);
        } else {
            if (isGallery) {
                openGallery();
            } else {
                exportImage(3264, 3264, Bitmap.CompressFormat.PNG);
            }
        }
    }

    /**
     * Names sent with the latest request, or those still showing a rationale after the launcher
     * result; it is rebuilt on each use.
     */
    private ArrayList<String> permissionsList;
    /**
     * Permission set chosen in onCreate by API level; the launcher callback reads results by index
     * against this array.
     */
    private String[] permissionsStr;
    /**
     * Receives the gallery picker's result; only RESULT_OK with non-null data opens the photo
     * preview and decodes the picture.
     */
    ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled picker returns RESULT_CANCELED and leaves both the
                    // preview and bitmap untouched.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            previewLayout.setVisibility(View.VISIBLE);
                            mImageUri = data.getData();
                            try {
                                // The full picked image is decoded into bitmap, which analyzer
                                // later segments. If decoding throws, bitmap is cleared, so Proceed
                                // fails rather than segment an earlier picture.
                                bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), mImageUri);
                            } catch (IOException e) {
                                bitmap = null;
                            }
                            // previewImg shows the picked URI directly, whether or not decoding
                            // into bitmap succeeded.
                            previewImg.setImageURI(mImageUri);
                        }
                    }
                }
            });

    /**
     * Copies the list into an array for the launcher; an empty list goes straight to the settings
     * dialog instead of launching a request.
     */
    private void askForPermissions(ArrayList<String> permissionsList) {
        String[] newPermissionStr = new String[permissionsList.size()];
        for (int i = 0; i < newPermissionStr.length; i++) {
            newPermissionStr[i] = permissionsList.get(i);
        }
        if (newPermissionStr.length > 0) {
            permissionsLauncher.launch(newPermissionStr);
        } else {
            showPermissionDialog();
        }
    }

    private boolean hasPermission(Context context, String permissionType) {
        return (ContextCompat.checkSelfPermission(context, permissionType) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Offers a Settings button that opens this app's details page. A new dialog is built on each
     * call, so the isShowing check below is always false and the dialog always shows.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this);
        builder.setTitle("Permission required")
                .setMessage("Some permissions are need to be allowed to use this app without any problems.")
                .setPositiveButton("Settings", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                });
        AlertDialog dialog = builder.create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void openGallery() {
        Intent gallery;
        // The picker targets EXTERNAL_CONTENT_URI, the volume that holds the user's photos.
        gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result comes back through activityLauncher's callback, which fills previewImg and
        // bitmap.
        activityLauncher.launch(gallery);
    }

    // Image Segment Work
    public void analyzer() {
        // Settings and the analyzer are created anew on every run, with the exact flag, analyzer
        // type and scene values fixed here.
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                .setExact(true)
                .setAnalyzerType(0)
                .setScene(0)
                .create();
        MLImageSegmentationAnalyzer analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        // The frame wraps bitmap as it is when this runs, three seconds after the Proceed tap,
        // which is normally the decoded gallery picture.
        MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
        // Analysis is asynchronous. The success listener treats a null result as failure, and any
        // failure hides the overlay and shows a Fail toast.
        Task<MLImageSegmentation> task = analyzer.asyncAnalyseFrame(frame);
        task
                .addOnSuccessListener(segmentation -> {
                    if (segmentation != null) {
                        displaySuccess(segmentation);
                    } else {
                        displayFailure();
                    }
                })
                .addOnFailureListener(e -> displayFailure());

    }

    private void displaySuccess(MLImageSegmentation mlImageSegmentation) {
        // Without a source bitmap there is nothing to show, so this is treated as a failure. Every
        // failure path hides the loading overlay in displayFailure.
        if (bitmap == null) {
            displayFailure();
            return;
        }
        // Only the foreground is kept: it becomes both bitmap and the model image, and both
        // overlays close. A null foreground falls back to displayFailure, with the photo preview
        // still open.
        Bitmap foreground = mlImageSegmentation.getForeground();
        if (foreground != null) {
            previewLayout.setVisibility(View.GONE);
            loading_layout.setVisibility(View.GONE);
            bitmap = foreground;
            modelImg.setImageBitmap(foreground);
        } else {
            displayFailure();
        }
    }

    private void displayFailure() {
        // Shared failure end: it hides the segmentation overlay, leaves the photo preview visible,
        // and shows a long Fail toast.
        loading_layout.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_LONG).show();
    }

    private void loadArtColor(int index) {
        // Art colors reuse rvPixArt with a new manager and an ArtColorAdapter that reports picks
        // to onArtColorSelected on this activity; index is handed to the adapter as well as used
        // for the first scroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rvPixArt.setItemViewCacheSize(100);
        rvPixArt.setLayoutManager(linearLayoutManager);
        Objects.requireNonNull((LinearLayoutManager) rvPixArt.getLayoutManager()).scrollToPosition(index);
        ArtColorAdapter adapter = new ArtColorAdapter(getApplicationContext(), this, index);
        rvPixArt.setAdapter(adapter);
    }

    public void dripArtClick(int position) {
        // position is zero-based into the drip lists, one less than the adapter position. The back
        // layer is made visible again because a pixel art pick hides it.
        backImg.setVisibility(View.VISIBLE);
        // Coming from a non-art pick, both layers get a white filter first and isFromOther is
        // cleared, so later drip picks keep whatever art color tint is in place.
        if (isFromOther) {
            backImg.setColorFilter(Color.parseColor("#FFFFFF"));
            frontImg.setColorFilter(Color.parseColor("#FFFFFF"));
            isFromOther = false;
        }
        // Back and front layers share the index, so both drip lists must be at least as long as
        // the thumbnail folder.
        String backItem = dripArtBackList.get(position);
        String frontItem = dripArtFrontList.get(position);
        loadAssets(backItem, backImg, false);
        loadAssets(frontItem, frontImg, false);
    }

    @Override
    public void onArtColorSelected(ColorView color, int index) {
        // Entries with isBackground carry a color pair: innerColor for the background and
        // outerColor for the art tint. The other entries carry a gradient drawable in
        // innerGradient.
        artColorIndex = index;
        // After a full background picture, that picture is cleared so the color takes effect;
        // unlike the Color tab, bgIndex is left unchanged here.
        if (isBgClicked) {
            bgImg.setImageResource(R.drawable.transparent_img);
            isBgClicked = false;
        }
        // With art active, outerColor tints both art layers, while a gradient entry resets them to
        // white and stores the drawable id, so isColorSelected is false.
        if (isArtEnable) {
            if (color.isBackground) {
                bgColorImg.setBackgroundColor(color.innerColor);
                frontImg.setColorFilter(color.outerColor);
                backImg.setColorFilter(color.outerColor);
                isColorSelected = true;
                currentSelectedColor = color.innerColor;
            } else {
                isColorSelected = false;
                bgColorImg.setBackgroundResource(color.innerGradient);
                frontImg.setColorFilter(Color.parseColor("#FFFFFF"));
                backImg.setColorFilter(Color.parseColor("#FFFFFF"));
                currentSelectedColor = color.innerGradient;
            }
        } else {
            // Outside art, only the background changes, and any overlay keeps its own colors.
            if (color.isBackground) {
                bgColorImg.setBackgroundColor(color.innerColor);
                isColorSelected = true;
                currentSelectedColor = color.innerColor;
            } else {
                isColorSelected = false;
                bgColorImg.setBackgroundResource(color.innerGradient);
                currentSelectedColor = color.innerGradient;
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * Writes finalBitmap as a JPEG at quality 100 into Downloads under a folder named after the
     * app, and records the new row's URI in saveImgUri for ShareActivity.
     */
    public void saveImageForA10(Bitmap finalBitmap) throws IOException {
        OutputStream fos = null;
        try {
            ContentValues values;
            ContentResolver resolver = getApplicationContext().getContentResolver();
            // The whole body runs only on API 29 and above, so on older releases this method
            // writes nothing and leaves saveImgUri unchanged. A failed insert or write, including a
            // null stream or URI, throws, and the caller reports the save as failed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + getResources().getString(R.string.app_name));
                saveImgUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                fos = resolver.openOutputStream(Objects.requireNonNull(saveImgUri));
                Objects.requireNonNull(fos);
                if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("The picture was not written");
                }
            }
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Renders editRelative at export resolution and saves it in a background job, then opens
     * ShareActivity with the saved URI on success. width and height are the target size; format
     * applies only to the pre-API-29 file path, because saveImageForA10 writes JPEG in every case.
     */
    public void exportImage(int width, int height, final Bitmap.CompressFormat format) {

        final int wid = editRelative.getWidth();
        final int hgt = editRelative.getHeight();

        Bitmap.Config config = Bitmap.Config.ARGB_8888;

        // Scale is the larger of the two ratios, never below 1. With a square 1080-pixel area and
        // 3264 targets, both ratios are about 3.02 and the render is about 3264 pixels square; a
        // 4000-pixel area keeps scale 1.
        float scaleX = width / (float) wid;
        float scaleY = height / (float) hgt;
        float scale = Math.max(1.0f, Math.max(scaleX, scaleY));

        // A garbage collection is requested before the large allocation, and again after it fails
        // or after the save finishes.
        setRenderMode();

        int w = (int) (wid * scale);
        int h = (int) (hgt * scale);
        // A width of 0 before layout makes the ratio infinite and w and h 0, so createBitmap
        // throws. The Throwable catch turns any allocation failure, out-of-memory errors included,
        // into the error dialog below.
        Bitmap b = null;
        try {
            b = Bitmap.createBitmap(w, h, config);
        } catch (Throwable ignored) {
        }
        // The error dialog ends the export: no file is written and ShareActivity is not opened.
        if (b == null) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.error_render_size)).setPositiveButton("OK", null).show();
            setRenderMode();
            return;
        }
        final Bitmap bmp = b;
        final Canvas canvas = new Canvas(b);
        // Scaling the canvas lets the view tree draw at its own layout size while filling the
        // larger bitmap.
        canvas.scale(scale, scale);

        // The requested size is kept for the pre-API-29 writer, which rescales the render to
        // exactly width by height.
        final int preW = width;
        final int preH = height;

        // The dialog is created here, shown from the job through doOnMainThread, and dismissed in
        // doAfterDone.
        LoadingDialog mLoadingDialog = new LoadingDialog(this, getString(R.string.saving_img));

        // The view tree is drawn into the prepared canvas here, on the main thread that owns it,
        // before the background job starts.
        editRelative.draw(canvas);

        // The save work runs through AsyncJob.doInBackground, and each UI call in it, the dialog
        // and toasts included, is wrapped in doOnMainThread.
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                try {
                    AsyncJob.doOnMainThread(mLoadingDialog::show);
                    boolean isDone = true;
                    // The target file is computed on every API level, which also creates the app
                    // folder at the external storage root; only the pre-API-29 branch writes to
                    // it.
                    File nf = getWhereToSave();
                    try {
                        // A failure in either writer only clears isDone, so the user sees the save
                        // error toast after the normal cleanup.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveImageForA10(bmp);
                        } else {
                            saveBitmapToStorage(bmp, nf);
                        }
                    } catch (Throwable t) {
                        isDone = false;
                    }
                    boolean finalIsDone = isDone;
                    AsyncJob.doOnMainThread(() -> {
                        doAfterDone();
                        if (finalIsDone) {
                            msg(getString(R.string.image_saved));
                            Intent intent = new Intent(EditActivity.this, ShareActivity.class);
                            // Reads the URI that whichever writer ran has just assigned.
                            intent.putExtra("path", saveImgUri.toString());
                            startActivity(intent);
                            loadAds.showInterstitial();
                        } else {
                            msg(getString(R.string.error_save_image));
                        }
                    });
                } catch (Throwable t) {
                    AsyncJob.doOnMainThread(() -> {
                        doAfterDone();
                        msg(getString(R.string.error_save_image));
                    });
                }
            }

            // Shared cleanup on the main thread: it dismisses the loading dialog and requests
            // another collection.
            public void doAfterDone() {
                dismissProgressDialog(mLoadingDialog);
                setRenderMode();
            }

            // Registers the written file with MediaStore by its path and asks the media scanner to
            // index it, storing the inserted row's URI in saveImgUri; the MIME type follows
            // format.
            public void putInGalleryAndShare(File appFile) {
                final String mimeType = "image/" + (format == Bitmap.CompressFormat.PNG ? "png" : "jpeg");
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Images.ImageColumns.DATA, appFile.getPath());
                saveImgUri = getApplicationContext().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{appFile.getPath()},
                        new String[]{mimeType}, null);
            }

            private File getWhereToSave() {
                // Builds a name from the current time in the pattern yyyyMMdd_HHmmss with .png or
                // .jpg by format, inside a folder named after the app at the external storage
                // root; a failed mkdirs is only logged.
                String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        Log.e("dddd", "Directory creation failed.");
                    }
                }
                return new File(file, fileName);
            }

            // Tries the exact requested size first. If scaling or writing throws, the unscaled
            // render is written to the same path instead, and a second failure propagates to the
            // caller.
            private void saveBitmapToStorage(Bitmap bmp, final File sdcardPath) throws Throwable {
                try {
                    // Scaling to preW by preH makes the file exactly the requested size, even when
                    // scale was clamped to 1 and the render is larger.
                    Bitmap bfin = Bitmap.createScaledBitmap(bmp, preW, preH, true);
                    try (FileOutputStream out = new FileOutputStream(sdcardPath)) {
                        bfin.compress(format, 100, out);
                    }
                } catch (Throwable t) {
                    try (FileOutputStream out = new FileOutputStream(sdcardPath)) {
                        bmp.compress(format, 100, out);
                    }
                }
                putInGalleryAndShare(new File(sdcardPath.toString()));
            }
        });
    }

    @Override
    public void exitClick() {
        callback.setEnabled(false);
        getOnBackPressedDispatcher().onBackPressed();
        callback.setEnabled(true);
    }

    public void setRenderMode() {
        // Called around the export allocation; it only requests garbage collection through
        // cleanMemory.
        cleanMemory();
    }

    public void cleanMemory() {
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void msg(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
                .show();
    }

    public void dismissProgressDialog(LoadingDialog mLoadingDialog) {
        // Accepts a null dialog and ignores an exception from dismiss, such as when the window is
        // already gone.
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }


    public void loadAssets(String imagePath, ImageView mShape, final boolean isDrip) {
        // Loads an image from the app assets into mShape by reading the whole asset into memory
        // and handing the bytes to Glide. A path that cannot be opened leaves mShape and the
        // loading overlay as they were. With isDrip, the zoom bar and frontImg scale reset to 1
        // once the image is ready.
        try {
            Context context = getApplicationContext();
            InputStream stream = getAssets().open(imagePath.trim());
            // The buffer is sized from available() and filled by a single read before the stream
            // closes.
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            Glide.with(context)
                    .load(buffer)
                    .listener(new RequestListener<>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure in its usual way;
                            // outer_loading_layout is not hidden on this path.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            // Any successful load hides outer_loading_layout, which is how
                            // setUpEffect's startup overlay ends. Returning false lets Glide still
                            // set the drawable on mShape.
                            outer_loading_layout.setVisibility(View.GONE);
                            if (isDrip) {
                                art_zoom_seek_bar.setProgress(0);
                                frontImg.setScaleX(1f);
                                frontImg.setScaleY(1f);
                            }
                            return false;
                        }
                    }).into(mShape);
        } catch (Exception ignored) {
        }
    }

    public void setPattern(final int clickingState) {
        // Fills the background list from the pattern asset folder, with ic_none at position 0,
        // selects clickingState and handles taps; an empty folder leaves only the none slot.
        try {
            listItem = getAssets().list("pattern");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("pattern/" + item);
            }
        }
        rvPattern.setLayoutManager(patternLayoutManager);
        rvPattern.setItemViewCacheSize(100);
        // clickingState is both the first scroll target and the adapter's starting position; it
        // counts the none slot, so 1 is the first pattern.
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvPattern.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, true, false, clickingState, false);
        rvPattern.setAdapter(stateAdapter);
        // A pattern tap forgets the background picture position and clears isBgClicked, so later
        // color picks keep the pattern in bgImg, and it turns art tinting off for later art color
        // picks.
        stateAdapter.setOnItemClickListener(position -> {
            bgIndex = 0;
            patternIndex = position;
            isBgClicked = false;
            isFromOther = true;
            isArtEnable = false;
            // If the front layer is still empty, the placeholder circle is shown, so it is never
            // blank after a background pick.
            if (frontImg.getDrawable() == null) {
                frontImg.setImageResource(R.drawable.edit_container_circle);
            }
            // Position 0 clears bgImg and currentBgString; any other position loads that
            // imagesList entry, so position 3 loads pattern/ plus the third listed file.
            if (position == 0) {
                bgSelectedEffectsList.add("transparent_bg");
                bgImg.setImageResource(R.drawable.transparent_img);
                currentBgString = null;
            } else {
                bgSelectedEffectsList.add("pattern" + "_" + position);
                currentBgString = imagesList.get(position);
                loadAssets(currentBgString, bgImg, false);
            }
        });
    }

    public void setBg(final int clickingState) {
        // Same steps as setPattern for the bg asset folder, except that a tap sets isBgClicked so
        // the next color pick clears this picture, and it resets patternIndex instead of bgIndex.
        try {
            listItem = getAssets().list("bg");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("bg/" + item);
            }
        }
        rvPattern.setLayoutManager(bgLayoutManager);
        rvPattern.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvPattern.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, true, false, clickingState, false);
        rvPattern.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(position -> {
            patternIndex = 0;
            bgIndex = position;
            isBgClicked = true;
            isFromOther = true;
            isArtEnable = false;
            if (frontImg.getDrawable() == null) {
                frontImg.setImageResource(R.drawable.edit_container_circle);
            }
            if (position == 0) {
                bgSelectedEffectsList.add("transparent_bg");
                bgImg.setImageResource(R.drawable.transparent_img);
                currentBgString = null;
            } else {
                bgSelectedEffectsList.add("bg" + "_" + position);
                currentBgString = imagesList.get(position);
                loadAssets(currentBgString, bgImg, false);
            }
        });
    }

    public void setBadge(final int clickingState) {
        // Fills the shared overlay list from the badge asset folder at clickingState and handles
        // taps; setFrame, setText, setFlag, setNeon, setNft, setSolid, setFloral, setCute and
        // setNature follow the same steps with their own folder, manager and index.
        try {
            listItem = getAssets().list("badge");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("badge/" + item);
            }
        }
        rvFrame.setLayoutManager(badgeLayoutManager);
        rvFrame.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvFrame.getLayoutManager())).scrollToPosition(clickingState);
        // The adapter gets the list, the starting position and fixed flags, with false where the
        // background lists pass true.
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvFrame.setAdapter(stateAdapter);
        // A badge tap becomes the only remembered front effect: its own index is set and every
        // other overlay and art index is zeroed, so reopening another category starts at none.
        stateAdapter.setOnItemClickListener(position -> {
            badgeIndex = position;
            lastSelectedEffect = "badge";
            this.dripArtIndex = 0;
            this.pixArtIndex = 0;
            this.textIndex = 0;
            this.flagIndex = 0;
            this.neonIndex = 0;
            this.nftIndex = 0;
            this.frameIndex = 0;
            this.solidIndex = 0;
            this.floralIndex = 0;
            this.cuteIndex = 0;
            this.natureIndex = 0;
            isFromOther = true;
            isArtEnable = false;
            // Any art state is undone: the drip back layer is emptied, frontImg returns to scale
            // 1, and the white or art color filters are cleared from both layers.
            backImg.setImageResource(R.drawable.transparent_img);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            backImg.clearColorFilter();
            frontImg.clearColorFilter();
            // Position 0 shows the placeholder circle and forgets currentFrontString; otherwise
            // the path at that position loads into frontImg.
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                frontImg.setImageResource(R.drawable.edit_container_circle);
                currentFrontString = null;
            } else {
                frameSelectedEffectsList.add("badge" + "_" + position);
                currentFrontString = imagesList.get(position);
                loadAssets(currentFrontString, frontImg, false);
            }
        });
    }


    public void setFrame(final int clickingState) {
        // Frame overlay list, built from the frame folder with frameIndex as its remembered
        // position.
        try {
            listItem = getAssets().list("frame");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("frame/" + item);
            }
        }
        rvFrame.setLayoutManager(frameLayoutManager);
        rvFrame.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvFrame.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvFrame.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(position -> {
            frameIndex = position;
            lastSelectedEffect = "frame";
            this.dripArtIndex = 0;
            this.pixArtIndex = 0;
            this.badgeIndex = 0;
            this.textIndex = 0;
            this.flagIndex = 0;
            this.neonIndex = 0;
            this.nftIndex = 0;
            this.solidIndex = 0;
            this.floralIndex = 0;
            this.cuteIndex = 0;
            this.natureIndex = 0;
            isFromOther = true;
            isArtEnable = false;
            backImg.setImageResource(R.drawable.transparent_img);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            backImg.clearColorFilter();
            frontImg.clearColorFilter();
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                frontImg.setImageResource(R.drawable.edit_container_circle);
                currentFrontString = null;
            } else {
                frameSelectedEffectsList.add("frame" + "_" + position);
                currentFrontString = imagesList.get(position);
                loadAssets(currentFrontString, frontImg, false);
            }
        });
    }


    public void setText(final int clickingState) {
        // Text overlay list, built from the text folder with textIndex as its remembered position.
        try {
            listItem = getAssets().list("text");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("text/" + item);
            }
        }
        rvFrame.setLayoutManager(textLayoutManager);
        rvFrame.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvFrame.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvFrame.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(position -> {
            textIndex = position;
            lastSelectedEffect = "text";
            this.dripArtIndex = 0;
            this.pixArtIndex = 0;
            this.badgeIndex = 0;
            this.flagIndex = 0;
            this.neonIndex = 0;
            this.nftIndex = 0;
            this.frameIndex = 0;
            this.solidIndex = 0;
            this.floralIndex = 0;
            this.cuteIndex = 0;
            this.natureIndex = 0;
            isFromOther = true;
            isArtEnable = false;
            backImg.setImageResource(R.drawable.transparent_img);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            backImg.clearColorFilter();
            frontImg.clearColorFilter();
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                frontImg.setImageResource(R.drawable.edit_container_circle);
                currentFrontString = null;
            } else {
                frameSelectedEffectsList.add("text" + "_" + position);
                currentFrontString = imagesList.get(position);
                loadAssets(currentFrontString, frontImg, false);
            }
        });
    }


    public void setFlag(final int clickingState) {
        // Flag overlay list, built from the flag folder with flagIndex as its remembered position.
        try {
            listItem = getAssets().list("flag");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("flag/" + item);
            }
        }
        rvFrame.setLayoutManager(flagLayoutManager);
        rvFrame.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvFrame.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvFrame.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(position -> {
            flagIndex = position;
            lastSelectedEffect = "flag";
            this.dripArtIndex = 0;
            this.pixArtIndex = 0;
            this.badgeIndex = 0;
            this.textIndex = 0;
            this.neonIndex = 0;
            this.nftIndex = 0;
            this.frameIndex = 0;
            this.solidIndex = 0;
            this.floralIndex = 0;
            this.cuteIndex = 0;
            this.natureIndex = 0;
            isFromOther = true;
            isArtEnable = false;
            backImg.setImageResource(R.drawable.transparent_img);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            backImg.clearColorFilter();
            frontImg.clearColorFilter();
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                frontImg.setImageResource(R.drawable.edit_container_circle);
                currentFrontString = null;
            } else {
                frameSelectedEffectsList.add("flag" + "_" + position);
                currentFrontString = imagesList.get(position);
                loadAssets(currentFrontString, frontImg, false);
            }
        });
    }


    public void setNeon(final int clickingState) {
        // Neon overlay list, built from the neon folder with neonIndex as its remembered position.
        try {
            listItem = getAssets().list("neon");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("neon/" + item);
            }
        }
        rvFrame.setLayoutManager(neonLayoutManager);
        rvFrame.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvFrame.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvFrame.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(position -> {
            neonIndex = position;
            lastSelectedEffect = "neon";
            this.dripArtIndex = 0;
            this.pixArtIndex = 0;
            this.badgeIndex = 0;
            this.textIndex = 0;
            this.flagIndex = 0;
            this.nftIndex = 0;
            this.frameIndex = 0;
            this.solidIndex = 0;
            this.floralIndex = 0;
            this.cuteIndex = 0;
            this.natureIndex = 0;
            isFromOther = true;
            isArtEnable = false;
            backImg.setImageResource(R.drawable.transparent_img);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            backImg.clearColorFilter();
            frontImg.clearColorFilter();
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                frontImg.setImageResource(R.drawable.edit_container_circle);
                currentFrontString = null;
            } else {
                frameSelectedEffectsList.add("neon" + "_" + position);
                currentFrontString = imagesList.get(position);
                loadAssets(currentFrontString, frontImg, false);
            }
        });
    }


    public void setNft(final int clickingState) {
        // NFT overlay list, built from the nft folder with nftIndex as its remembered position.
        try {
            listItem = getAssets().list("nft");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("nft/" + item);
            }
        }
        rvFrame.setLayoutManager(nftLayoutManager);
        rvFrame.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvFrame.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvFrame.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(position -> {
            nftIndex = position;
            lastSelectedEffect = "nft";
            this.dripArtIndex = 0;
            this.pixArtIndex = 0;
            this.badgeIndex = 0;
            this.textIndex = 0;
            this.flagIndex = 0;
            this.neonIndex = 0;
            this.frameIndex = 0;
            this.solidIndex = 0;
            this.floralIndex = 0;
            this.cuteIndex = 0;
            this.natureIndex = 0;
            isFromOther = true;
            isArtEnable = false;
            backImg.setImageResource(R.drawable.transparent_img);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            backImg.clearColorFilter();
            frontImg.clearColorFilter();
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                frontImg.setImageResource(R.drawable.edit_container_circle);
                currentFrontString = null;
            } else {
                frameSelectedEffectsList.add("nft" + "_" + position);
                currentFrontString = imagesList.get(position);
                loadAssets(currentFrontString, frontImg, false);
            }
        });
    }

    public void setSolid(final int clickingState) {
        // Solid overlay list, built from the solid folder with solidIndex as its remembered
        // position.
        try {
            listItem = getAssets().list("solid");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("solid/" + item);
            }
        }
        rvFrame.setLayoutManager(solidLayoutManager);
        rvFrame.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvFrame.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvFrame.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(position -> {
            solidIndex = position;
            lastSelectedEffect = "solid";
            this.dripArtIndex = 0;
            this.pixArtIndex = 0;
            this.badgeIndex = 0;
            this.textIndex = 0;
            this.flagIndex = 0;
            this.neonIndex = 0;
            this.nftIndex = 0;
            this.frameIndex = 0;
            this.floralIndex = 0;
            this.cuteIndex = 0;
            this.natureIndex = 0;
            isFromOther = true;
            isArtEnable = false;
            backImg.setImageResource(R.drawable.transparent_img);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            backImg.clearColorFilter();
            frontImg.clearColorFilter();
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                frontImg.setImageResource(R.drawable.edit_container_circle);
                currentFrontString = null;
            } else {
                frameSelectedEffectsList.add("solid" + "_" + position);
                currentFrontString = imagesList.get(position);
                loadAssets(currentFrontString, frontImg, false);
            }
        });
    }


    public void setFloral(final int clickingState) {
        // Floral overlay list, built from the floral folder with floralIndex as its remembered
        // position.
        try {
            listItem = getAssets().list("floral");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("floral/" + item);
            }
        }
        rvFrame.setLayoutManager(floralLayoutManager);
        rvFrame.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvFrame.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvFrame.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(position -> {
            floralIndex = position;
            lastSelectedEffect = "floral";
            this.dripArtIndex = 0;
            this.pixArtIndex = 0;
            this.badgeIndex = 0;
            this.textIndex = 0;
            this.flagIndex = 0;
            this.neonIndex = 0;
            this.nftIndex = 0;
            this.frameIndex = 0;
            this.solidIndex = 0;
            this.cuteIndex = 0;
            this.natureIndex = 0;
            isFromOther = true;
            isArtEnable = false;
            backImg.setImageResource(R.drawable.transparent_img);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            backImg.clearColorFilter();
            frontImg.clearColorFilter();
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                frontImg.setImageResource(R.drawable.edit_container_circle);
                currentFrontString = null;
            } else {
                frameSelectedEffectsList.add("floral" + "_" + position);
                currentFrontString = imagesList.get(position);
                loadAssets(currentFrontString, frontImg, false);
            }
        });
    }

    public void setCute(final int clickingState) {
        // Cute overlay list, built from the cute folder with cuteIndex as its remembered position.
        try {
            listItem = getAssets().list("cute");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("cute/" + item);
            }
        }
        rvFrame.setLayoutManager(cuteLayoutManager);
        rvFrame.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvFrame.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvFrame.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(position -> {
            cuteIndex = position;
            lastSelectedEffect = "cute";
            this.dripArtIndex = 0;
            this.pixArtIndex = 0;
            this.badgeIndex = 0;
            this.textIndex = 0;
            this.flagIndex = 0;
            this.neonIndex = 0;
            this.nftIndex = 0;
            this.frameIndex = 0;
            this.solidIndex = 0;
            this.floralIndex = 0;
            this.natureIndex = 0;
            isFromOther = true;
            isArtEnable = false;
            backImg.setImageResource(R.drawable.transparent_img);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            backImg.clearColorFilter();
            frontImg.clearColorFilter();
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                frontImg.setImageResource(R.drawable.edit_container_circle);
                currentFrontString = null;
            } else {
                frameSelectedEffectsList.add("cute" + "_" + position);
                currentFrontString = imagesList.get(position);
                loadAssets(currentFrontString, frontImg, false);
            }
        });
    }


    public void setNature(final int clickingState) {
        // Nature overlay list, built from the nature folder with natureIndex as its remembered
        // position.
        try {
            listItem = getAssets().list("nature");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("nature/" + item);
            }
        }
        rvFrame.setLayoutManager(natureLayoutManager);
        rvFrame.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvFrame.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvFrame.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(position -> {
            natureIndex = position;
            lastSelectedEffect = "nature";
            this.dripArtIndex = 0;
            this.pixArtIndex = 0;
            this.badgeIndex = 0;
            this.textIndex = 0;
            this.flagIndex = 0;
            this.neonIndex = 0;
            this.nftIndex = 0;
            this.frameIndex = 0;
            this.solidIndex = 0;
            this.floralIndex = 0;
            this.cuteIndex = 0;
            isFromOther = true;
            isArtEnable = false;
            backImg.setImageResource(R.drawable.transparent_img);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            backImg.clearColorFilter();
            frontImg.clearColorFilter();
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                frontImg.setImageResource(R.drawable.edit_container_circle);
                currentFrontString = null;
            } else {
                frameSelectedEffectsList.add("nature" + "_" + position);
                currentFrontString = imagesList.get(position);
                loadAssets(currentFrontString, frontImg, false);
            }
        });
    }


    public void setDripArt(final int clickingState) {
        // Fills rvPixArt with drip thumbnails from drip_art/thumb, the none slot first; the full
        // images come from the intent's drip lists, matched by position minus one.
        try {
            listItem = getAssets().list("drip_art/thumb");
        } catch (IOException e) {
        }
        if (listItem != null) {
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("drip_art/thumb/" + item);
            }
        }
        rvPixArt.setLayoutManager(dripArtLayoutManager);
        rvPixArt.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvPixArt.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvPixArt.setAdapter(stateAdapter);
        // A drip tap zeroes every other front index and turns art tinting on. It leaves
        // isFromOther for dripArtClick to read, and it does not reset the zoom scale.
        stateAdapter.setOnItemClickListener(position -> {
            dripArtIndex = position;
            pixArtIndex = 0;
            badgeIndex = 0;
            textIndex = 0;
            flagIndex = 0;
            neonIndex = 0;
            nftIndex = 0;
            frameIndex = 0;
            solidIndex = 0;
            floralIndex = 0;
            cuteIndex = 0;
            natureIndex = 0;
            isArtEnable = true;
            // None empties the back layer and shows the placeholder circle in front;
            // currentFrontString keeps its value on this path.
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                backImg.setImageResource(R.drawable.transparent_img);
                frontImg.setImageResource(R.drawable.edit_container_circle);
            } else {
                frameSelectedEffectsList.add("drip_art" + "_" + position);
                // Adapter position 3 maps to drip list index 2, because the thumbnail list starts
                // with ic_none.
                dripArtClick(position - 1);
            }
        });
    }


    public void setPixArt(final int clickingState) {
        // Pixel art list from the pix_art folder into rvPixArt; a tap puts a single image in
        // frontImg and hides the back layer that drip art uses.
        try {
            listItem = getAssets().list("pix_art");
        } catch (IOException e) {
        }
        if (listItem != null) {
            // add an item to the top of the new array
            imagesList = new ArrayList<>();
            imagesList.add("ic_none");
            for (String item : listItem) {
                // add an item to the end of the new array
                imagesList.add("pix_art/" + item);
            }
        }
        rvPixArt.setLayoutManager(pixArtLayoutManager);
        rvPixArt.setItemViewCacheSize(100);
        Objects.requireNonNull((LinearLayoutManager) Objects.requireNonNull(rvPixArt.getLayoutManager())).scrollToPosition(clickingState);
        StateAdapter stateAdapter = new StateAdapter(getApplicationContext(), imagesList, false, false, clickingState, false);
        rvPixArt.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(position -> {
            pixArtIndex = position;
            dripArtIndex = 0;
            badgeIndex = 0;
            textIndex = 0;
            flagIndex = 0;
            neonIndex = 0;
            nftIndex = 0;
            frameIndex = 0;
            solidIndex = 0;
            floralIndex = 0;
            cuteIndex = 0;
            natureIndex = 0;
            isArtEnable = true;
            // Pixel art uses no back layer, so it is emptied and hidden, and both layers return to
            // scale 1; dripArtClick makes it visible again.
            backImg.setImageResource(R.drawable.transparent_img);
            backImg.setVisibility(View.GONE);
            frontImg.setScaleX(1f);
            frontImg.setScaleY(1f);
            backImg.setScaleY(1f);
            backImg.setScaleX(1f);
            // Coming from a non-art pick, both layers are reset to a white filter and isFromOther
            // is cleared; otherwise the current art color tint carries over.
            if (isFromOther) {
                backImg.clearColorFilter();
                frontImg.clearColorFilter();
                backImg.setColorFilter(Color.parseColor("#FFFFFF"));
                frontImg.setColorFilter(Color.parseColor("#FFFFFF"));
                isFromOther = false;
            }
            // Position 0 shows the placeholder circle and forgets currentFrontString; any other
            // position loads that imagesList entry into frontImg.
            if (position == 0) {
                frameSelectedEffectsList.add("transparent_frame");
                frontImg.setImageResource(R.drawable.edit_container_circle);
                currentFrontString = null;
            } else {
                frameSelectedEffectsList.add("pix_art" + "_" + position);
                currentFrontString = imagesList.get(position);
                loadAssets(currentFrontString, frontImg, false);
            }
        });
    }
}
