/*
 * A FragmentPagerAdapter whose pages are the fragments of a given list, by position.
 */
package com.android.lelife.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 列表的 ViewPager 适配器
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference; its size and order decide the page count and which fragment
     * each position shows.
     */
    private List<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
