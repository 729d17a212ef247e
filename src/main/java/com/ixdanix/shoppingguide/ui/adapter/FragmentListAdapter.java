/*
 * Serves a fixed list of fragments to a ViewPager, with titles matched index for index. getCount
 * uses only the fragment list, so titles must be in the same order and at least as many.
 */
package com.ixdanix.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Description: ViewPager的页面(每页一个Fragment和它的标题)
 */
public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public FragmentListAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the held instance; FragmentStatePagerAdapter may save and remove it once the
        // page leaves the pager's range.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
