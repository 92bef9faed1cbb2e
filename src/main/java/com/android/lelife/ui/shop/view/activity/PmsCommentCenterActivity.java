/*
 * Shows a two-tab pager in which each tab hosts a PmsCommentCenterFragment created for a status
 * code. initData builds the category list, and initTabData turns it into matching fragments and
 * titles for a pager adapter. It then links the sliding tab strip to the pager. The back button
 * returns RESULT_OK to the caller.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BasePagerAdapter;
import com.android.lelife.ui.common.model.bean.OrderStatusCategory;
import com.android.lelife.ui.shop.view.fragment.PmsCommentCenterFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class PmsCommentCenterActivity extends BaseActivity {

    /**
     * This field and the three below are filled by PmsCommentCenterActivity_ViewBinding. That
     * class throws if any of these ids is missing from the layout.
     */
    @BindView(R.id.stl_tab)
    SlidingTabLayout stl_tab;
    @BindView(R.id.viewPager_content)
    ViewPager viewPager_content;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @Override
    public int getContentView() {
        // The shared tabs layout must contain all four bound ids.
        return R.layout.activity_tabs;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        List<OrderStatusCategory> orderStatusCategories = new ArrayList<>();
        // The status code (0 or 1) is handed to the fragment, and the list order fixes the tab
        // order.
        orderStatusCategories.add(new OrderStatusCategory("待评价", 0));
        orderStatusCategories.add(new OrderStatusCategory("已评价", 1));
        initTabData(orderStatusCategories);
    }
    
    private void initTabData(List<OrderStatusCategory> orderStatusCategories) {
        List<String> mTitles = new ArrayList<>();
        List<Fragment> mFragments = new ArrayList<>();
        // Fragments and titles are appended in the same pass, so index i of each list describes
        // the same tab. An empty category list yields an adapter with no pages.
        for (int i = 0; i < orderStatusCategories.size(); i++) {
            mFragments.add(PmsCommentCenterFragment.newInstance(orderStatusCategories.get(i).getStatus()));
            mTitles.add(orderStatusCategories.get(i).getStatusName());
        }
        BasePagerAdapter mPagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager_content.setAdapter(mPagerAdapter);
        viewPager_content.setCurrentItem(0);
        stl_tab.setVisibility(View.VISIBLE);
        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        // SlidingTabLayout reads its tab titles from the pager's adapter, so setAdapter must run
        // before this call.
        stl_tab.setViewPager(viewPager_content);
        // Switching tabs is already handled by the link from setViewPager, so these callbacks add
        // no behavior.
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
