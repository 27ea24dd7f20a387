/*
 * Serves a fixed list of FragmentInfo pages to a ViewPager: getCount is the list size, getItem
 * hands back each page's prebuilt fragment, and getPageTitle gives the tab its title, all by the
 * same position.
 */
package com.valronor.einstallation.adpters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valronor.einstallation.beans.FragmentInfo;

import java.util.ArrayList;

/**
 * Pages of fragments, each titled for its tab.
 */
public class PageAdapter extends FragmentPagerAdapter {
    private final ArrayList<FragmentInfo> fragments;

    public PageAdapter(FragmentManager fm, ArrayList<FragmentInfo> fragments) {
        // With this behaviour only the visible page's fragment is resumed; the others stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
