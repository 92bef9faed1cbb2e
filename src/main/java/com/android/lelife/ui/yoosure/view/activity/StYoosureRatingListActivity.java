/*
 * Shows a ViewPager with two rating tabs, status 0 (awaiting rating) and status 1 (rated), each
 * page a YoosureRatingFragment built from that status, with a SlidingTabLayout linked for the
 * titles. initView creates the tab list and initData fills it and builds the pages, so initData
 * needs initView to have run first, or the add calls fail on a null list.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BasePagerAdapter;
import com.android.lelife.ui.common.model.bean.OrderStatusCategory;
import com.android.lelife.ui.yoosure.view.fragment.YoosureRatingFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 评价主页
 */
public class StYoosureRatingListActivity extends BaseActivity {

    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.stl_tab)
    SlidingTabLayout stl_tab;
    @BindView(R.id.viewPager_content)
    ViewPager viewPager_content;

    List<OrderStatusCategory> listTabs = null;

    @Override
    public int getContentView() {
        return R.layout.activity_st_tabs;
    }

    @Override
    public void initView() {
        listTabs = new ArrayList<OrderStatusCategory>();
    }

    @Override
    public void initListener() {
        // The status bar colour is set here, along with the back button that closes the screen.
        setStatusBar(R.color.colorMainTitleOrange);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Clearing first means a repeated initData still ends with exactly two tabs instead of
        // appending duplicates.
        if (listTabs != null && listTabs.size() > 0) {
            listTabs.clear();
        }
        listTabs.add(new OrderStatusCategory("待评价", 0));
        listTabs.add(new OrderStatusCategory("已评价", 1));
        initTabData(listTabs);
    }

    /**
     * 初始化标题和内容数据
     */
    private void initTabData(List<OrderStatusCategory> list) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        // Fragments and titles are added at the same index, so page i shows the fragment for the
        // status whose name is title i.
        for (int i = 0; i < list.size(); i++) {
            fragments.add(YoosureRatingFragment.newInstance(list.get(i).getStatus()));
            titles.add(list.get(i).getStatusName());
        }
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager_content.setAdapter(adapter);
        // Opens on the first tab, status 0.
        viewPager_content.setCurrentItem(0);

        stl_tab.setVisibility(View.VISIBLE);
        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        // Linking after the adapter is set lets the tab layout take its titles from the adapter's
        // pages.
        stl_tab.setViewPager(viewPager_content);
        // Neither callback takes any action; switching pages comes from the ViewPager link.
        stl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

}
