/*
 * Shows three order lists as fragments in a ViewPager, driven by a sliding tab strip whose labels
 * come from tabTitles. initData creates the three fragments, then initTabData adds them in tab
 * order to a BasePagerAdapter and links the strip to the pager. refreshFragment lets other code
 * reload each fragment that has been created.
 */
package com.android.lelife.ui.home.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BasePagerAdapter;
import com.android.lelife.ui.home.view.fragment.ChargeOrderFragment;
import com.android.lelife.ui.home.view.fragment.CollegeOrderFragment;
import com.android.lelife.ui.shop.view.fragment.ShopOrderSubFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class PurchasedActivity extends BaseActivity {
    TextView textView_title;

    ImageView imageView_back;

    SlidingTabLayout stl_tab;

    ViewPager viewPager_content;

    View view_titleBar;

    /**
     * Filled by initTabData; its order must match tabTitles so each page gets its own tab label.
     */
    private List<Fragment> fragments = new ArrayList<>();//当前fragment列表
    ShopOrderSubFragment proOrderFragment;
    CollegeOrderFragment collegeOrderFragment;
    ChargeOrderFragment chargeOrderFragment;
    /**
     * Index i labels fragment i: shop orders, college orders, then charge records.
     */
    private String[] tabTitles = {"商城订单", "老年大学", "钱包记录"};

    @Override
    public int getContentView() {
        return R.layout.activity_purchased;
    }

    @Override
    public void initView() {
        textView_title.setText("我的订单");
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The fragments must exist before initTabData, which adds these references to the pager
        // list.
        proOrderFragment = new ShopOrderSubFragment();
        collegeOrderFragment = new CollegeOrderFragment();
        chargeOrderFragment = new ChargeOrderFragment();

        initTabData();
    }

    private void initTabData() {
        // The pager adapter takes the titles as a list, so the array is copied into one.
        List<String> contents = new ArrayList<String>();
        for (int i = 0; i < tabTitles.length; i++) {
            contents.add(tabTitles[i]);
        }

        if (fragments != null && fragments.size() > 0) {
            // Emptying the list first keeps a repeat call from adding each fragment twice.
            fragments.clear();
        }

        fragments.add(proOrderFragment);
        fragments.add(collegeOrderFragment);
        fragments.add(chargeOrderFragment);

        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, contents);
        viewPager_content.setAdapter(adapter);
        // Opens on the first tab, the shop orders.
        viewPager_content.setCurrentItem(0);

        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        // The strip reads its pages from the pager, so it is linked after setAdapter.
        stl_tab.setViewPager(viewPager_content);
        // 指示器滚动监听
        stl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 刷新fragment
     */
    public void refreshFragment() {
        // Each fragment is checked because this may be called before initData has created them.
        if(proOrderFragment != null) {
            proOrderFragment.initData();
        }

        if(collegeOrderFragment != null) {
            collegeOrderFragment.initData();
        }

        if(chargeOrderFragment != null) {
            chargeOrderFragment.initData();
        }
    }
}
