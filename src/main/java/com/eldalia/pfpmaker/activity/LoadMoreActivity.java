/*
 * Shows a pager of fourteen effect grids, one per tab, and opens it on the tab named by the
 * intent's "type" extra. Every grid gets the same three string lists from the intent plus the
 * application context. A custom fragment factory rebuilds the grids with those lists when the
 * system re-creates them. The tab strip and the pager keep each other in step through a
 * tab-selected listener and a page-change callback. setUpEffect selects its tab by a fixed index,
 * so the tab order, the fragment order and those indices must all agree. For most types it also
 * shows a loading overlay that a timer hides.
 */
package com.eldalia.pfpmaker.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.eldalia.pfpmaker.R;
import com.eldalia.pfpmaker.adapter.EffectsPageAdapter;
import com.eldalia.pfpmaker.fragment.BadgeFragment;
import com.eldalia.pfpmaker.fragment.BgFragment;
import com.eldalia.pfpmaker.fragment.CuteFragment;
import com.eldalia.pfpmaker.fragment.DripArtFragment;
import com.eldalia.pfpmaker.fragment.FlagFragment;
import com.eldalia.pfpmaker.fragment.FloralFragment;
import com.eldalia.pfpmaker.fragment.FrameFragment;
import com.eldalia.pfpmaker.fragment.NatureFragment;
import com.eldalia.pfpmaker.fragment.NeonFragment;
import com.eldalia.pfpmaker.fragment.NftFragment;
import com.eldalia.pfpmaker.fragment.PatternFragment;
import com.eldalia.pfpmaker.fragment.PixArtFragment;
import com.eldalia.pfpmaker.fragment.SolidFragment;
import com.eldalia.pfpmaker.fragment.TextFragment;

import java.util.ArrayList;
import java.util.Objects;

public class LoadMoreActivity extends AppCompatActivity {

    private TabLayout effects_tab_layout;
    private ViewPager2 viewPager;
    TabLayout.Tab currentTab;
    RelativeLayout effect_outer_loading_layout;
    ArrayList<Fragment> fmList;
    EffectsPageAdapter adapter;
    /**
     * getData replaces this starting empty list with the intent's list, which is null if the
     * "bgPatternList" extra is absent.
     */
    private ArrayList<String> bgPatternList = new ArrayList<>();
    String effectType;
    int touchedPosition;
    int selectedPosition;
    private ArrayList<String> dripArtBackList;
    private ArrayList<String> dripArtFrontList;

    /**
     * The grid fragments take the intent's lists in their constructor and have no empty one. This
     * builds them when the system re-creates them after a rotation or restore, and whenever the
     * pager asks again for a page.
     */
    private final FragmentFactory gridFactory = new FragmentFactory() {
        @NonNull
        @Override
        public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
            try {
                // Looks up a public constructor taking three ArrayLists and a Context. It passes
                // the same three extras that getData reads, so a re-created grid gets the lists
                // the onCreate-built one got.
                return loadFragmentClass(classLoader, className)
                        .getConstructor(ArrayList.class, ArrayList.class, ArrayList.class, Context.class)
                        .newInstance(getIntent().getStringArrayListExtra("bgPatternList"),
                                getIntent().getStringArrayListExtra("backList"),
                                getIntent().getStringArrayListExtra("frontList"), getApplicationContext());
            } catch (ReflectiveOperationException e) {
                // Classes without that constructor, or whose constructor throws, fall back to the
                // default factory, which needs a public no-argument constructor.
                return super.instantiate(classLoader, className);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, because that call restores saved fragments and would
        // otherwise use the default factory.
        getSupportFragmentManager().setFragmentFactory(gridFactory);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_more);
        Objects.requireNonNull(getSupportActionBar()).hide();

        effects_tab_layout = findViewById(R.id.effects_tab_layout);
        viewPager = findViewById(R.id.effects_pager);
        // Keeps RecyclerView's own caching, so pages that scroll far off screen may be dropped and
        // later rebuilt.
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);

        effect_outer_loading_layout = findViewById(R.id.effect_outer_loading_layout);

        ImageView backArrow = findViewById(R.id.effects_back_arrow);
        backArrow.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());

        // Disables itself and re-dispatches, so the next enabled callback or the default action
        // (finishing the activity) runs. It then re-enables itself so the next Back press takes
        // the same path.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        };
        getOnBackPressedDispatcher().addCallback(this,callback);

        // Tab order is page order: Pattern is 0 and Pix Art is 13. The fmList entries below and
        // the indices in setUpEffect follow this order.
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Pattern"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Background"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Badge"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Text"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Flag"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Neon"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("NFT"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Frame"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Solid"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Floral"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Cute"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Nature"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Drip Art"));
        effects_tab_layout.addTab(effects_tab_layout.newTab().setText("Pix Art"));
        effects_tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Runs after the tabs exist because setUpEffect fetches them by index. The selection
        // itself is posted, so it runs once the view is attached, after the listener and adapter
        // below are in place.
        getData();

        effects_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tap moves the pager, and onPageSelected below moves the tab back. Re-selecting
                // the current tab lands in the empty onTabReselected, so the two do not loop.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Built after getData so every grid gets the intent's lists rather than the fields'
        // starting values. Each add must sit at its tab's index.
        fmList = new ArrayList<>();

        fmList.add(new PatternFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new BgFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new BadgeFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new TextFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new FlagFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new NeonFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new NftFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new FrameFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new SolidFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new FloralFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new CuteFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new NatureFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new DripArtFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));
        fmList.add(new PixArtFragment(bgPatternList, dripArtBackList, dripArtFrontList, getApplicationContext()));

        // Passes the tab count, 14, alongside the fourteen fragments.
        adapter = new EffectsPageAdapter(LoadMoreActivity.this, effects_tab_layout.getTabCount(), fmList);
        viewPager.setAdapter(adapter);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Keeps the tab strip on the page the user swiped to.
                        effects_tab_layout.selectTab(effects_tab_layout.getTabAt(position));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                    }
                }
        );
    }

    /**
     * Copies the intent extras into fields, with "position" defaulting to 0, then selects the
     * starting tab. Missing list extras leave the matching field null.
     */
    private void getData() {
        effectType = getIntent().getStringExtra("type");
        touchedPosition = getIntent().getIntExtra("position", 0);
        bgPatternList = getIntent().getStringArrayListExtra("bgPatternList");
        dripArtBackList = getIntent().getStringArrayListExtra("backList");
        dripArtFrontList = getIntent().getStringArrayListExtra("frontList");
        selectedPosition = touchedPosition;
        setUpEffect();
    }

    private void setUpEffect() {
        // effectType must be non-null, because a switch on a null String throws
        // NullPointerException. Types with no case here, such as the ones for Solid, Floral, Cute
        // or Nature, leave the pager on page 0 and never touch the overlay.
        switch (effectType) {
            case "pattern":
                // The overlay covers the pager while the posted tab selection moves it away from
                // page 0.
                effect_outer_loading_layout.setVisibility(View.VISIBLE);
                currentTab = effects_tab_layout.getTabAt(0);
                if (currentTab != null) {
                    // Posted so the selection happens after onCreate has attached the tab listener
                    // that moves the pager.
                    effects_tab_layout.post(() -> currentTab.select());
                }
                // The Handler is created on the main thread, so this hide runs there 2000 ms later
                // whether or not the tab was found.
                new Handler().postDelayed(() -> effect_outer_loading_layout.setVisibility(View.GONE), 2000);
                break;
            case "bg":
                effect_outer_loading_layout.setVisibility(View.VISIBLE);
                currentTab = effects_tab_layout.getTabAt(1);
                if (currentTab != null) {
                    // Background and Badge hide the overlay as soon as their tab is selected. The
                    // 2000 ms hide below then finds it already gone.
                    effects_tab_layout.post(() -> {
                        currentTab.select();
                        effect_outer_loading_layout.setVisibility(View.GONE);
                    });
                }
                new Handler().postDelayed(() -> effect_outer_loading_layout.setVisibility(View.GONE), 2000);
                break;
            case "badge":
                effect_outer_loading_layout.setVisibility(View.VISIBLE);
                currentTab = effects_tab_layout.getTabAt(2);
                if (currentTab != null) {
                    // Same early hide as the Background case, for tab 2.
                    effects_tab_layout.post(() -> {
                        currentTab.select();
                        effect_outer_loading_layout.setVisibility(View.GONE);
                    });
                }
                new Handler().postDelayed(() -> effect_outer_loading_layout.setVisibility(View.GONE), 2000);
                break;
            case "text":
                effect_outer_loading_layout.setVisibility(View.VISIBLE);
                currentTab = effects_tab_layout.getTabAt(3);
                if (currentTab != null) {
                    effects_tab_layout.post(() -> currentTab.select());
                }
                new Handler().postDelayed(() -> effect_outer_loading_layout.setVisibility(View.GONE), 2000);
                break;
            case "flag":
                effect_outer_loading_layout.setVisibility(View.VISIBLE);
                currentTab = effects_tab_layout.getTabAt(4);
                if (currentTab != null) {
                    effects_tab_layout.post(() -> currentTab.select());
                }
                new Handler().postDelayed(() -> effect_outer_loading_layout.setVisibility(View.GONE), 2000);
                break;
            case "neon":
                effect_outer_loading_layout.setVisibility(View.VISIBLE);
                currentTab = effects_tab_layout.getTabAt(5);
                if (currentTab != null) {
                    effects_tab_layout.post(() -> currentTab.select());
                }
                new Handler().postDelayed(() -> effect_outer_loading_layout.setVisibility(View.GONE), 2000);
                break;
            case "nft":
                effect_outer_loading_layout.setVisibility(View.VISIBLE);
                // NFT is tab 6. Its overlay stays for the full 2000 ms like the other cases
                // without an early hide.
                currentTab = effects_tab_layout.getTabAt(6);
                if (currentTab != null) {
                    effects_tab_layout.post(() -> currentTab.select());
                }
                new Handler().postDelayed(() -> effect_outer_loading_layout.setVisibility(View.GONE), 2000);
                break;
            case "frame":
                effect_outer_loading_layout.setVisibility(View.VISIBLE);
                currentTab = effects_tab_layout.getTabAt(7);
                if (currentTab != null) {
                    effects_tab_layout.post(() -> currentTab.select());
                }
                new Handler().postDelayed(() -> effect_outer_loading_layout.setVisibility(View.GONE), 2000);
                break;
            case "dripArt":
                effect_outer_loading_layout.setVisibility(View.VISIBLE);
                // Drip Art is tab 12. Tabs 8 to 11 have no case and are reached only by tapping or
                // swiping.
                currentTab = effects_tab_layout.getTabAt(12);
                if (currentTab != null) {
                    effects_tab_layout.post(() -> currentTab.select());
                }
                new Handler().postDelayed(() -> effect_outer_loading_layout.setVisibility(View.GONE), 2000);
                break;
            case "pixArt":
                effect_outer_loading_layout.setVisibility(View.VISIBLE);
                // Pix Art is the last tab, index 13.
                currentTab = effects_tab_layout.getTabAt(13);
                if (currentTab != null) {
                    effects_tab_layout.post(() -> currentTab.select());
                }
                new Handler().postDelayed(() -> effect_outer_loading_layout.setVisibility(View.GONE), 2000);
                break;

        }

    }
}
