/*
 * Sets up a tabbed news screen: a SlidingTabLayout drives a ViewPager whose pages are
 * NewsListFragment instances, one per title. initView sizes the immersive title bar. initData
 * builds the pages and links the tab strip to the pager.
 */
package com.android.lelife.ui.home.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.base.BasePagerAdapter;
import com.android.lelife.utils.AppUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {
    @BindView(R.id.stl_tab)
    SlidingTabLayout stl_tab;
    @BindView(R.id.viewPager_content)
    ViewPager viewPager_content;
    @BindView(R.id.view_titleBar)
    View view_titleBar;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Paired with tabIds by index: title i gets the page created from tabIds[i].
     */
    private String[] tabTitles = new String[]{"推荐", "本周精选", "段子", "养生", "私房话", "八卦"};
    /**
     * Ids may repeat, such as japan at positions 0 and 2, so two tabs can be built from the same
     * argument.
     */
    private String[] tabIds = new String[]{"japan", "xinggan", "japan", "taiwan", "mm", "mm"};

    @Override
    public void initView() {
        int statusBarHeight = AppUtil.getStatusBarHeight(getActivity());
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(getActivity(), R.color.colorMainColor), statusBarHeight);
    }


    @Override
    public void initListener() {
    }


    @Override
    public void initData() {
        initTabData();
    }


    private void initTabData() {
        List<String> tabList = new ArrayList<>();
        // The loop runs over tabTitles.length, so tabIds must hold at least as many entries.
        for (int i = 0; i < tabTitles.length; i++) {
            NewsListFragment newsListFragment = NewsListFragment.newInstance(tabIds[i]);
            fragments.add(newsListFragment);
            tabList.add(tabTitles[i]);
        }
        //关联适配器
        BasePagerAdapter pagerAdapter = new BasePagerAdapter(getChildFragmentManager(), fragments, tabList);
        viewPager_content.setAdapter(pagerAdapter);
        viewPager_content.setCurrentItem(0);
        // With six pages, a limit of 5 on each side keeps every page alive after it is first
        // created, so switching tabs does not rebuild pages.
        viewPager_content.setOffscreenPageLimit(5);

        //将ViewPager和SlidingTabLayout进行关联
        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        // SlidingTabLayout reads its tab titles from the pager's adapter, so the adapter must be
        // set before this call.
        stl_tab.setViewPager(viewPager_content);

        // Both callbacks are empty; selecting a tab only changes the page, which setViewPager
        // already handles.
        stl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_news;
    }

}
