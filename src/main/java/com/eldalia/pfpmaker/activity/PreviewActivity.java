/*
 * Shows the chosen picture as it would look on five social-network profiles, one pager page per
 * tab. The intent carries the image file path, a background colour with a flag saying whether it
 * was picked, and a string list whose first entry is passed on to the pages. The tab strip and
 * pager stay in step through a tab listener and a page-change callback. After a restore, a
 * fragment factory rebuilds each page by creating every page the adapter can make and keeping the
 * one with the wanted class.
 */
package com.eldalia.pfpmaker.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.adapter.PageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class PreviewActivity extends AppCompatActivity {

    private TabLayout preview_tab_layout;
    private ViewPager2 viewPager;
    PageAdapter adapter;
    int currentSelectedColor;
    boolean isColorSelected;
    String firstHeaderStr;
    LinearLayoutManager headerLayoutManager;
    ArrayList<String> bgPatternList = new ArrayList<>();
    private Uri imgUri;

    /**
     * The pages take the picture and colours in their constructor and have no empty one. When the
     * system re-creates one after a rotation or restore, this builds it again from the intent, as
     * the pager did.
     */
    private final FragmentFactory pageFactory = new FragmentFactory() {
        @NonNull
        @Override
        public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
            // The factory runs inside super.onCreate, before onCreate's own getData call, so it
            // reads the intent itself to fill the fields.
            getData();
            // The count of 5 matches the five tabs added in onCreate. Null stands in the place
            // where onCreate passes firstHeaderStr.
            PageAdapter pages = new PageAdapter(PreviewActivity.this, bgPatternList, 5, imgUri, currentSelectedColor, isColorSelected, null);
            // Builds each page in turn and returns the first whose class name matches. If two
            // positions share a class, the earlier one wins, and every other page built here is
            // discarded.
            for (int position = 0; position < pages.getItemCount(); position++) {
                Fragment page = pages.createFragment(position);
                if (page.getClass().getName().equals(className)) {
                    return page;
                }
            }
            // A class that matches no page falls back to the default factory, which needs a public
            // no-argument constructor.
            return super.instantiate(classLoader, className);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, because that call restores saved pages through the
        // factory.
        getSupportFragmentManager().setFragmentFactory(pageFactory);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        Objects.requireNonNull(getSupportActionBar()).hide();

        getData();

        preview_tab_layout = findViewById(R.id.preview_tab_layout);
        viewPager = findViewById(R.id.preview_pager);
        headerLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        ImageView backArrow = findViewById(R.id.preview_back_arrow);
        backArrow.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());

        // The list must hold at least one entry: get(0) throws on an empty list, and a missing
        // extra leaves the field null.
        firstHeaderStr = bgPatternList.get(0);
        preview_tab_layout.addTab(preview_tab_layout.newTab().setText("Instagram"));
        preview_tab_layout.addTab(preview_tab_layout.newTab().setText("WhatsApp"));
        preview_tab_layout.addTab(preview_tab_layout.newTab().setText("Twitter"));
        preview_tab_layout.addTab(preview_tab_layout.newTab().setText("Facebook"));
        preview_tab_layout.addTab(preview_tab_layout.newTab().setText("LinkedIn"));
        preview_tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);

        preview_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The tab count, 5, sets how many pages the adapter offers, matching the factory's
        // hard-coded count.
        adapter = new PageAdapter(this, bgPatternList, preview_tab_layout.getTabCount(), imgUri, currentSelectedColor, isColorSelected, firstHeaderStr);
        viewPager.setAdapter(adapter);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Keeps the tab strip on the page the user swiped to. Re-selecting the
                        // current tab reaches only the empty onTabReselected.
                        preview_tab_layout.selectTab(preview_tab_layout.getTabAt(position));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                    }
                }
        );
        // Steps aside for one dispatch so the default Back action runs, then re-enables itself for
        // the next press.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        };
        getOnBackPressedDispatcher().addCallback(this,callback);
    }

    public void getData() {
        // The "img_file" extra must be present, since new File(null) throws NullPointerException.
        // The colour defaults to 0 and the flag to false when absent.
        String file = getIntent().getStringExtra("img_file");
        currentSelectedColor = getIntent().getIntExtra("bg_color", 0);
        isColorSelected = getIntent().getBooleanExtra("isColorSelected", false);
        bgPatternList = getIntent().getStringArrayListExtra("bgPatternList");
        imgUri = Uri.fromFile(new File(file));
    }
}
