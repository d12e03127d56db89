/*
 * Supplies the pages of a ViewPager2 host. createFragment maps positions 0 to 4 to one fragment
 * class each, and every page gets the image Uri given to the constructor. Positions 2, 3 and 4
 * also get the background color, the color-selected flag and the shared pattern list, while 0 and
 * 1 get only the Uri. FragmentStateAdapter asks for a fragment only when it needs that page, for
 * positions below getItemCount.
 */
package com.eldalia.pfpmaker.adapter;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.eldalia.pfpmaker.fragment.FacebookFragment;
import com.eldalia.pfpmaker.fragment.InstaFragment;
import com.eldalia.pfpmaker.fragment.LinkedinFragment;
import com.eldalia.pfpmaker.fragment.TwitterFragment;
import com.eldalia.pfpmaker.fragment.WhatsappFragment;

import java.util.ArrayList;

public class PageAdapter extends FragmentStateAdapter {
    /**
     * Page count reported to the pager; a fragment exists for every position only while this is 5
     * or less.
     */
    int totalTabs;
    Uri imgUri;
    int bgColor;
    boolean isColorSelected;
    String firstHeaderStr;
    ArrayList<String> bgPatternList;

    public PageAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<String> bgPatternList, int totalTabs, Uri imgUri, int bgColor, boolean isColorSelected, String firstHeaderStr) {
        super(fragmentActivity);
        this.totalTabs = totalTabs;
        this.imgUri = imgUri;
        this.bgColor = bgColor;
        this.isColorSelected = isColorSelected;
        this.firstHeaderStr = firstHeaderStr;
        this.bgPatternList = bgPatternList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each call builds a new fragment instance, and FragmentStateAdapter keeps and restores
        // what it returns.
        switch (position) {
            case 0:
                return new InstaFragment(imgUri);
            case 1:
                return new WhatsappFragment(imgUri);
            case 2:
                return new TwitterFragment(imgUri, bgColor, isColorSelected, bgPatternList);
            case 3:
                return new FacebookFragment(imgUri, bgColor, isColorSelected, bgPatternList);
            case 4:
                return new LinkedinFragment(imgUri, bgColor, isColorSelected, bgPatternList);
            // Reached for position 5 and above, so totalTabs must stay at 5 or below.
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return totalTabs;
    }
}
