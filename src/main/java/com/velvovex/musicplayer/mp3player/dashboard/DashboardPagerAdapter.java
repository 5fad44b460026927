/*
 * Serves the dashboard's pages from a plain list of fragments, where a page's position is its
 * index in the list. Callers add fragments or change the list returned by getFragments. After such
 * a change, the pager rebuilds every page on the next data set notification.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DashboardPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public DashboardPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // makes the pager recreate its pages on every data set change
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns the live list and not a copy, so any change a caller makes changes the pages
     * directly.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // The index must lie between 0 and size minus 1. Any other value throws
        // IndexOutOfBoundsException from the list.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Appends the fragment at the end without checking for duplicates. The pager only sees it
     * after a data set notification.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
