/*
 * Shows three order lists (shop orders, college, wallet records) as pages of a ViewPager that is
 * linked to a sliding tab strip, under a red title bar. initData creates the three child fragments
 * and then builds the pager through initTabData. The tabTitles array and the fragments list are
 * matched by index. refreshFragment asks every child to reload through its own initData.
 */
package com.android.lelife.ui.home.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.base.BasePagerAdapter;
import com.android.lelife.ui.shop.view.fragment.ShopOrderSubFragment;
import com.android.lelife.utils.AppUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买
 */

public class PurchasedFragment extends BaseFragment {

    /**
     * These views are set by PurchasedFragment_ViewBinding from the layout, and they are null
     * before binding and after unbind.
     */
    SlidingTabLayout stl_tab;
    ViewPager viewPager_content;
    View view_titleBar;

    ShopOrderSubFragment proOrderFragment;
    CollegeOrderFragment collegeOrderFragment;
    ChargeOrderFragment chargeOrderFragment;

    /**
     * This is the adapter's page list; entry i is shown under tabTitles[i], so both must keep the
     * same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles = new String[]{"商城订单", "老年大学", "钱包记录"};

    @Override
    public int getContentView() {
        return R.layout.fragment_purchased;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);
        // The status bar height and the red colour are passed together to setImmersiveStatusBar
        // for the title bar view.
        int barHeight = AppUtil.getStatusBarHeight(getActivity());
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(getActivity(), R.color.colorMainTitleRed), barHeight);
    }

    @Override
    public void initData() {
        proOrderFragment = new ShopOrderSubFragment();
        collegeOrderFragment = new CollegeOrderFragment();
        chargeOrderFragment = new ChargeOrderFragment();
        initTabData();
    }

    /**
     * The list is cleared before refilling, so calling this again still gives three pages and not
     * six.
     */
    private void initTabData() {
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabList.add(tabTitles[i]);
        }
        if (null != fragments && fragments.size() > 0) {
            fragments.clear();
        }
        fragments.add(proOrderFragment);
        fragments.add(collegeOrderFragment);
        fragments.add(chargeOrderFragment);
        //viewPager设置adapter
        BasePagerAdapter mAdapter = new BasePagerAdapter(getChildFragmentManager(), fragments, tabList);
        viewPager_content.setAdapter(mAdapter);
        viewPager_content.setCurrentItem(0);
        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        //关联viewPager
        stl_tab.setViewPager(viewPager_content);

        stl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        //商城订单
                        break;
                    case 1:
                        //老年大学
                        break;
                    case 2:
                        //钱包记录
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Each null check skips a child that initData has not created yet, so calling this early does
     * nothing.
     */
    public void refreshFragment() {
        if (null != proOrderFragment) {
            proOrderFragment.initData();
        }
        if (null != collegeOrderFragment) {
            collegeOrderFragment.initData();
        }

        if (null != chargeOrderFragment) {
            chargeOrderFragment.initData();
        }
    }
}
