package com.eldalia.pfpmaker.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Pager adapter that gives, by position, a new fragment of the kind held in the list, built by the
 * activity's fragment factory.
 */
public class EffectsPageAdapter extends FragmentStateAdapter {

  private final ArrayList<Fragment> fmList;
  private final FragmentActivity activity;
  int totalTabs;

  public EffectsPageAdapter(FragmentActivity fragment, int totalTabs, ArrayList<Fragment> fmList) {
    super(fragment);
    this.totalTabs = totalTabs;
    this.fmList = fmList;
    this.activity = fragment;
  }

  @NonNull
  @Override
  public Fragment createFragment(int position) {
    // The pager asks again for a page that it has removed, and needs a new instance each time.
    Class<? extends Fragment> page = fmList.get(position).getClass();
    return activity.getSupportFragmentManager().getFragmentFactory().instantiate(page.getClassLoader(), page.getName());
  }

  @Override
  public int getItemCount() {
    // Must not exceed fmList.size(), or createFragment throws for the extra pages.
    return totalTabs;
  }
}
