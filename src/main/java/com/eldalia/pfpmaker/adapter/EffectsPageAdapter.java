package com.eldalia.pfpmaker.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Pager adapter that returns prebuilt fragments by position.
 */
public class EffectsPageAdapter extends FragmentStateAdapter {

  private final ArrayList<Fragment> fmList;
  int totalTabs;

  public EffectsPageAdapter(FragmentActivity fragment, int totalTabs, ArrayList<Fragment> fmList) {
    super(fragment);
    this.totalTabs = totalTabs;
    this.fmList = fmList;
  }

  @NonNull
  @Override
  public Fragment createFragment(int position) {
    return fmList.get(position);
  }

  @Override
  public int getItemCount() {
    // Must not exceed fmList.size(), or createFragment throws for the extra pages.
    return totalTabs;
  }
}
