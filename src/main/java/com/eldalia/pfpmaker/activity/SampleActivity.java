/*
 * Home screen that lists bundled image assets by folder into horizontal carousels, each showing
 * the first three files plus a trailing load-more tile. onCreate shows a loading overlay and posts
 * one task that runs a fixed chain of loaders, each calling the next, so every folder is listed on
 * the main thread in a single pass. The order is header backgrounds, drip-art back and front
 * layers, then pattern, bg, badge, frame, text, flag, neon, nft, drip-art thumbnails and pix-art.
 * Tapping a tile goes through changeActivity, which forwards that row's full list plus the shared
 * background and drip-art layer lists, then shows an interstitial. The overlay's visibility also
 * gates the double-press-to-exit back handling.
 */
package com.eldalia.pfpmaker.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldalia.pfpmaker.LoadAds;
import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.adapter.ItemAdapter;
import com.eldalia.pfpmaker.dialog.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SampleActivity extends AppCompatActivity {
    /**
     * One horizontal carousel per asset folder, each filled by its matching loader.
     */
    RecyclerView rvBasicItem, rvBg, rvBadge, rvFrame, rvText, rvFlag, rvNeon, rvNft, rvDripArt, rvPixArt;
    RelativeLayout upper_layout;
    /**
     * Overlay shown while assets load; the back handler ignores presses until loadText sets it to
     * GONE.
     */
    RelativeLayout dialog_back;
    /**
     * Scratch array shared by all loaders; each one overwrites it with the names from its own
     * folder before reading it.
     */
    private String[] listItem;
    /**
     * Full asset paths per folder, relative to the assets root, such as "pattern/" followed by a
     * file name. The header-background and drip-art back and front lists have no carousel and are
     * only forwarded by changeActivity.
     */
    private ArrayList<String> patternList, bgPatternList, bgList, flagList, badgeList, textList, frameList, neonList, nftList, dripArtBackList, dripArtFrontList, dripArtThumbList, pixArtList;
    boolean isBackEnable = false;
    LoadingDialog mLoadingDialog;
    private LoadAds loadAds;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).hide();
        // Created once here, shown before loading starts and dismissed in loadText.
        mLoadingDialog = new LoadingDialog(this, getString(R.string.title_loading));
        rvBasicItem = (RecyclerView) findViewById(R.id.basic_item_recycler);
        rvBg = findViewById(R.id.bg_item_recycler);
        rvBadge = findViewById(R.id.badge_item_recycler);
        rvFrame = findViewById(R.id.frames_item_recycler);
        rvText = findViewById(R.id.text_item_recycler);
        rvFlag = findViewById(R.id.flag_item_recycler);
        rvNeon = findViewById(R.id.neon_item_recycler);
        rvNft = findViewById(R.id.nft_item_recycler);
        rvDripArt = findViewById(R.id.drip_art_item_recycler);
        rvPixArt = findViewById(R.id.pix_art_item_recycler);
        dialog_back = findViewById(R.id.dialog_back);
        // Interstitial helper that changeActivity uses after each navigation.
        loadAds = new LoadAds(getApplicationContext(), this, getResources().getString(R.string.interstitial_ad));

        ImageView setting_btn = (ImageView) findViewById(R.id.setting_btn);

        setting_btn.setOnClickListener(v -> {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        });
        upper_layout = (RelativeLayout) findViewById(R.id.upper_layout);
        // Sends a broadcast with the bare action string "my_receiver" each time this screen is
        // created.
        sendBroadcast(new Intent("my_receiver"));

        // The overlay and dialog go up before loading starts and stay up until loadText takes them
        // down.
        dialog_back.setVisibility(View.VISIBLE);
        mLoadingDialog.show();

        // The handler binds to the main looper because onCreate runs there. Posting therefore runs
        // the whole load chain after onCreate returns, still on the main thread rather than on
        // another thread.
        Handler handler = new Handler();
        handler.post(this::loadBgPattern);

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // While the loading overlay is visible, the press is consumed and nothing happens.
                if (dialog_back.getVisibility() == View.GONE) {
                    if (doubleBackToExitPressedOnce) {
                        // Disabling first keeps the dispatcher from routing the press back into
                        // this callback, so the default back action runs; the callback is then
                        // re-enabled.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                        return;
                    }
                    LayoutInflater inflater = getLayoutInflater();
                    // Inflates the custom toast layout; its image is hidden below so that only the
                    // exit hint shows.
                    @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.custom_toast_layout, findViewById(R.id.toast_layout_root));
                    TextView text = view.findViewById(R.id.text_view);
                    ImageView imageView = view.findViewById(R.id.img_view);

                    text.setText(R.string.exit_again_txt);
                    imageView.setVisibility(View.GONE);
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(view);
                    toast.show();
                    doubleBackToExitPressedOnce = true;
                    // Example: a press at time 0 sets the flag; a press at 1500 ms exits, but one
                    // at 2500 ms finds the flag cleared and shows the hint again.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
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
     * Header background paths get no carousel of their own; the list is built at the head of the
     * chain and forwarded by changeActivity on every tap.
     */
    private void loadBgPattern() {
        bgPatternList = new ArrayList<>();
        try {
            listItem = getAssets().list("bg_header");
        } catch (IOException ignored) {
        }
        // An IOException from the listing is dropped and the chain still continues to the next
        // loader.
        if (listItem != null) {
            for (String item : listItem) {
                bgPatternList.add("bg_header/" + item);
            }
        }
        // Each loader ends by calling the next, so this chain fixes the order in which folders are
        // read.
        loadDripArtBack();
    }

    private void loadDripArtBack() {
        dripArtBackList = new ArrayList<>();
        try {
            listItem = getAssets().list("drip_art/back");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            for (String item : listItem) {
                dripArtBackList.add("drip_art/back/" + item);
            }
        }
        // The drip-art back and front layer lists are collected before any carousel is built,
        // alongside the header backgrounds.
        loadDripArtFront();
    }

    private void loadDripArtFront() {
        dripArtFrontList = new ArrayList<>();
        try {
            listItem = getAssets().list("drip_art/front");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            for (String item : listItem) {
                dripArtFrontList.add("drip_art/front/" + item);
            }
        }
        loadPattern();
    }

    private void loadPattern() {
        try {
            listItem = getAssets().list("pattern");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            patternList = new ArrayList<>();
            ArrayList<String> imagesList = new ArrayList<>();
            for (String item : listItem) {
                imagesList.add("pattern/" + item);
            }
            // The full list is copied before the subList edit below, so patternList holds every
            // file and no load_more marker.
            patternList.addAll(imagesList);
            // subList is a view over imagesList, so adding the marker inserts it at index 3 of
            // imagesList, and the folder needs at least three files for subList to succeed. With
            // files a, b, c, d, e, the carousel gets a, b, c, load_more.
            List<String> recyclerViewItem = imagesList.subList(0, 3);
            recyclerViewItem.add("load_more");
            rvBasicItem.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            ItemAdapter adapter = new ItemAdapter(recyclerViewItem, getApplicationContext(), this, false, true, "pattern", false);
            rvBasicItem.setAdapter(adapter);
            // Index 3 is always the load_more tile because three files come before it. Indices 0
            // to 2 open the editor on that file, and index 3 opens the full listing; either way
            // the whole pattern list is sent.
            adapter.setItemSelected((position, item) -> {
                Intent intent;
                if (position == 3) {
                    intent = new Intent(SampleActivity.this, LoadMoreActivity.class);
                } else {
                    intent = new Intent(SampleActivity.this, EditActivity.class);
                }
                changeActivity(intent, patternList, item, position);
            });
        }
        loadBg();
    }

    private void loadBg() {
        try {
            listItem = getAssets().list("bg");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            bgList = new ArrayList<>();
            ArrayList<String> imagesList = new ArrayList<>();
            for (String item : listItem) {
                imagesList.add("bg/" + item);
            }
            bgList.addAll(imagesList);
            // Same layout as the pattern row: three files and the marker shown, with bgList
            // holding the whole folder.
            List<String> recyclerViewItem = imagesList.subList(0, 3);
            recyclerViewItem.add("load_more");
            rvBg.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            ItemAdapter adapter = new ItemAdapter(recyclerViewItem, getApplicationContext(), this, false, true, "bg", false);
            rvBg.setAdapter(adapter);
            adapter.setItemSelected((position, item) -> {
                Intent intent;
                if (position == 3) {
                    intent = new Intent(SampleActivity.this, LoadMoreActivity.class);
                } else {
                    intent = new Intent(SampleActivity.this, EditActivity.class);
                }
                // The bg row forwards bgList, so the next screen gets the background folder rather
                // than the tapped row's preview slice.
                changeActivity(intent, bgList, item, position);
            });
        }
        loadBadge();
    }

    private void loadBadge() {
        try {
            listItem = getAssets().list("badge");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            badgeList = new ArrayList<>();
            ArrayList<String> imagesList = new ArrayList<>();
            for (String item : listItem) {
                imagesList.add("badge/" + item);
            }
            badgeList.addAll(imagesList);
            // Same three-plus-marker slice; badgeList keeps the complete folder for forwarding.
            List<String> recyclerViewItem = imagesList.subList(0, 3);
            recyclerViewItem.add("load_more");
            rvBadge.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            ItemAdapter adapter = new ItemAdapter(recyclerViewItem, getApplicationContext(), this, false, false, "badge", false);
            rvBadge.setAdapter(adapter);
            adapter.setItemSelected((position, item) -> {
                Intent intent;
                if (position == 3) {
                    intent = new Intent(SampleActivity.this, LoadMoreActivity.class);
                } else {
                    intent = new Intent(SampleActivity.this, EditActivity.class);
                }
                changeActivity(intent, badgeList, item, position);
            });
        }
        loadFrame();
    }

    private void loadFrame() {
        try {
            listItem = getAssets().list("frame");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            frameList = new ArrayList<>();
            ArrayList<String> imagesList = new ArrayList<>();
            for (String item : listItem) {
                imagesList.add("frame/" + item);
            }
            frameList.addAll(imagesList);
            List<String> recyclerViewItem = imagesList.subList(0, 3);
            recyclerViewItem.add("load_more");
            rvFrame.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            // The adapter flags differ by row: pattern and bg pass true in the second flag, while
            // frame, drip-art thumbnails and pix-art pass true in the first.
            ItemAdapter adapter = new ItemAdapter(recyclerViewItem, getApplicationContext(), this, true, false, "frame", false);
            rvFrame.setAdapter(adapter);
            adapter.setItemSelected((position, item) -> {
                Intent intent;
                if (position == 3) {
                    intent = new Intent(SampleActivity.this, LoadMoreActivity.class);
                } else {
                    intent = new Intent(SampleActivity.this, EditActivity.class);
                }
                changeActivity(intent, frameList, item, position);
            });
        }
        loadText();
    }

    private void loadText() {
        try {
            listItem = getAssets().list("text");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            textList = new ArrayList<>();
            ArrayList<String> imagesList = new ArrayList<>();
            for (String item : listItem) {
                imagesList.add("text/" + item);
            }
            textList.addAll(imagesList);
            List<String> recyclerViewItem = imagesList.subList(0, 3);
            recyclerViewItem.add("load_more");

            // The loading UI is taken down here, mid-chain, while the flag through pix-art loaders
            // still run afterward in the same posted task. The screen does not redraw until that
            // task returns.
            mLoadingDialog.dismiss();
            isBackEnable = true;
            dialog_back.setVisibility(View.GONE);

            rvText.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            ItemAdapter adapter = new ItemAdapter(recyclerViewItem, getApplicationContext(), this, false, false, "text", false);
            rvText.setAdapter(adapter);
            adapter.setItemSelected((position, item) -> {
                Intent intent;
                if (position == 3) {
                    intent = new Intent(SampleActivity.this, LoadMoreActivity.class);
                } else {
                    intent = new Intent(SampleActivity.this, EditActivity.class);
                }
                changeActivity(intent, textList, item, position);
            });
        }
        loadFlag();
    }

    private void loadFlag() {
        try {
            listItem = getAssets().list("flag");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            flagList = new ArrayList<>();
            ArrayList<String> imagesList = new ArrayList<>();
            for (String item : listItem) {
                imagesList.add("flag/" + item);
            }
            flagList.addAll(imagesList);
            // Flag, neon and nft rows repeat the same slice-and-marker pattern, each keeping its
            // full folder in its own list.
            List<String> recyclerViewItem = imagesList.subList(0, 3);
            recyclerViewItem.add("load_more");
            rvFlag.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            ItemAdapter adapter = new ItemAdapter(recyclerViewItem, getApplicationContext(), this, false, false, "flag", false);
            rvFlag.setAdapter(adapter);
            adapter.setItemSelected((position, item) -> {
                Intent intent;
                if (position == 3) {
                    intent = new Intent(SampleActivity.this, LoadMoreActivity.class);
                } else {
                    intent = new Intent(SampleActivity.this, EditActivity.class);
                }
                changeActivity(intent, flagList, item, position);
            });
        }
        loadNeon();
    }

    private void loadNeon() {
        try {
            listItem = getAssets().list("neon");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            neonList = new ArrayList<>();
            ArrayList<String> imagesList = new ArrayList<>();
            for (String item : listItem) {
                imagesList.add("neon/" + item);
            }
            neonList.addAll(imagesList);
            List<String> recyclerViewItem = imagesList.subList(0, 3);
            recyclerViewItem.add("load_more");
            rvNeon.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            ItemAdapter adapter = new ItemAdapter(recyclerViewItem, getApplicationContext(), this, false, false, "neon", false);
            rvNeon.setAdapter(adapter);
            adapter.setItemSelected((position, item) -> {
                Intent intent;
                if (position == 3) {
                    intent = new Intent(SampleActivity.this, LoadMoreActivity.class);
                } else {
                    intent = new Intent(SampleActivity.this, EditActivity.class);
                }
                changeActivity(intent, neonList, item, position);
            });
        }
        loadNft();
    }

    private void loadNft() {
        try {
            listItem = getAssets().list("nft");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            nftList = new ArrayList<>();
            ArrayList<String> imagesList = new ArrayList<>();
            for (String item : listItem) {
                imagesList.add("nft/" + item);
            }
            nftList.addAll(imagesList);
            List<String> recyclerViewItem = imagesList.subList(0, 3);
            recyclerViewItem.add("load_more");
            rvNft.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            ItemAdapter adapter = new ItemAdapter(recyclerViewItem, getApplicationContext(), this, false, false, "nft", false);
            rvNft.setAdapter(adapter);
            adapter.setItemSelected((position, item) -> {
                Intent intent;
                if (position == 3) {
                    intent = new Intent(SampleActivity.this, LoadMoreActivity.class);
                } else {
                    intent = new Intent(SampleActivity.this, EditActivity.class);
                }
                changeActivity(intent, nftList, item, position);
            });
        }
        loadDripArt();
    }

    /**
     * This row shows thumbnails only; the back and front layers collected at the start travel with
     * it through changeActivity.
     */
    private void loadDripArt() {
        try {
            listItem = getAssets().list("drip_art/thumb");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            dripArtThumbList = new ArrayList<>();
            ArrayList<String> imagesList = new ArrayList<>();
            for (String item : listItem) {
                imagesList.add("drip_art/thumb/" + item);
            }
            dripArtThumbList.addAll(imagesList);
            List<String> recyclerViewItem = imagesList.subList(0, 3);
            recyclerViewItem.add("load_more");
            rvDripArt.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            ItemAdapter adapter = new ItemAdapter(recyclerViewItem, getApplicationContext(), this, true, false, "dripArt", false);
            rvDripArt.setAdapter(adapter);
            adapter.setItemSelected((position, item) -> {
                Intent intent;
                if (position == 3) {
                    intent = new Intent(SampleActivity.this, LoadMoreActivity.class);
                } else {
                    intent = new Intent(SampleActivity.this, EditActivity.class);
                }
                changeActivity(intent, dripArtThumbList, item, position);
            });
        }
        // Pix-art is the last loader; it calls no further method.
        loadPixArt();
    }

    private void loadPixArt() {
        try {
            listItem = getAssets().list("pix_art");
        } catch (IOException ignored) {
        }
        if (listItem != null) {
            pixArtList = new ArrayList<>();
            ArrayList<String> imagesList = new ArrayList<>();
            for (String item : listItem) {
                imagesList.add("pix_art/" + item);
            }
            pixArtList.addAll(imagesList);
            List<String> recyclerViewItem = imagesList.subList(0, 3);
            recyclerViewItem.add("load_more");
            rvPixArt.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            ItemAdapter adapter = new ItemAdapter(recyclerViewItem, getApplicationContext(), this, true, false, "pixArt", false);
            rvPixArt.setAdapter(adapter);
            adapter.setItemSelected((position, item) -> {
                Intent intent;
                if (position == 3) {
                    intent = new Intent(SampleActivity.this, LoadMoreActivity.class);
                } else {
                    intent = new Intent(SampleActivity.this, EditActivity.class);
                }
                changeActivity(intent, pixArtList, item, position);
            });
        }
    }

    /**
     * Packs the tapped row's full list plus the three shared lists into the intent, so the target
     * screen receives them on any tap. The tapped item string goes under the "type" key, so a
     * load-more tap sends "load_more" with position 3. The interstitial is requested only after
     * the new screen has been launched.
     */
    public void changeActivity(Intent intent, ArrayList<String> list, String type, int position) {
        intent.putStringArrayListExtra("list", list);
        intent.putStringArrayListExtra("bgPatternList", bgPatternList);
        intent.putStringArrayListExtra("backList", dripArtBackList);
        intent.putStringArrayListExtra("frontList", dripArtFrontList);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        startActivity(intent);
        loadAds.showInterstitial();
    }
}
