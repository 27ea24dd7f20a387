package com.valronor.einstallation.beans;

import androidx.fragment.app.Fragment;

/**
 * A page of a tabbed pager: its fragment and the title its tab shows.
 */
public class FragmentInfo {
    private final Fragment fragment;
    private final String title;

    public FragmentInfo(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
