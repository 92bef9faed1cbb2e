/*
 * Shows orders in a swipeable pager under a sliding tab strip, with one page per order status.
 * initView builds five status categories in a fixed order, and initTabData turns each one into a
 * ShopOrderSubFragment and a tab title, in that same order. It then links the strip to the pager.
 * The back image finishes the activity, and initData does nothing.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BasePagerAdapter;
import com.android.lelife.ui.common.model.bean.OrderStatusCategory;
import com.android.lelife.ui.shop.view.fragment.ShopOrderSubFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ShopOrderActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.stl_tab_orders)
    SlidingTabLayout stl_tab;
    @BindView(R.id.viewPager_content_orders)
    ViewPager viewPager_content;

    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.textView_right)
    TextView textView_right;

    /**
     * Order here is the page order: entry i becomes page i and tab i.
     */
    List<OrderStatusCategory> listTabs = null;

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public void initView() {
        listTabs = new ArrayList<>();
        if (listTabs != null && listTabs.size() > 0) {
            listTabs.clear();
        }

        // The title bar's right-side text is hidden on this screen.
        textView_right.setVisibility(View.GONE);

        // Each category pairs a tab title with the status value that its page fragment receives.
        listTabs.add(new OrderStatusCategory("全部", 99));
        listTabs.add(new OrderStatusCategory("待付款", 0));
        listTabs.add(new OrderStatusCategory("待收货", 2));
        listTabs.add(new OrderStatusCategory("已完成", 3));
        listTabs.add(new OrderStatusCategory("已取消", -1));

        initTabData(listTabs);
    }

    @Override
    public void initData() {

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

    /**
     * 菜单
     *
     * @param cateList
     */
    private void initTabData(List<OrderStatusCategory> cateList) {
        List<String> mTitles = new ArrayList<>();
        List fList = new ArrayList<>();
        // Fragments and titles are appended in one loop, so both lists have the same length and
        // matching indexes.
        for (int i = 0; i < cateList.size(); i++) {
            fList.add(ShopOrderSubFragment.newInstance(cateList.get(i).getStatus()));
            mTitles.add(cateList.get(i).getStatusName());
        }
        BasePagerAdapter homeAdapter = new BasePagerAdapter(getSupportFragmentManager(), fList, mTitles);
        viewPager_content.setAdapter(homeAdapter);
        // Opens on the first entry, the one built with status 99.
        viewPager_content.setCurrentItem(0);
        stl_tab.setVisibility(View.VISIBLE);
        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        // Linked only after setAdapter, because the strip builds its tabs from the pager's adapter
        // and titles.
        stl_tab.setViewPager(viewPager_content);
        // Both callbacks are empty; moving the pager on a tab tap is left to the strip's own link
        // to the pager.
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
