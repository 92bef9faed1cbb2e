/*
 * Pager adapter over a list of fragments with optional titles; addFragmentList swaps in a new list
 * and shifts item ids so the pager discards the old fragments and builds new ones.
 */
package com.android.lelife.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class BasePagerAdapter extends FragmentPagerAdapter {
    private List<?> mFragment;
    private List<String> mTitleList;
    /**
     * Offset added to every item id; it grows by the old list size on each swap, so new ids are
     * always above the previous list's ids.
     */
    private long mBaseId = 0;

    public BasePagerAdapter(FragmentManager supportFragmentManager, List<?> mFragment) {
        super(supportFragmentManager);
        this.mFragment = mFragment;
    }

    public BasePagerAdapter(FragmentManager supportFragmentManager, List<?> mFragment, List<String> mTitleList) {
        super(supportFragmentManager);
        this.mFragment = mFragment;
        this.mTitleList = mTitleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Elements must be Fragments; anything else fails this cast.
        return (Fragment) mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment.size();
    }

    @Override
    public long getItemId(int position) {
        return mBaseId + position;
    }

    /**
     * Fragments missing from the current list return POSITION_NONE, which makes the pager remove
     * them after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = mFragment.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no title list every title is empty; with one, it needs an entry at every position.
        if (mTitleList != null)
            return mTitleList.get(position);
        else
            return "";
    }

    /**
     * Example: with three old fragments at ids 0 to 2, mBaseId becomes 3 and the new fragments get
     * ids 3, 4 and so on, so cached fragments are not reused. The old list object is emptied,
     * which also empties it for any caller still holding it.
     */
    public void addFragmentList(List<?> mFragments) {
        mBaseId += this.mFragment.size();
        this.mFragment.clear();
        this.mFragment = null;
        this.mFragment = mFragments;
        notifyDataSetChanged();

    }
}
