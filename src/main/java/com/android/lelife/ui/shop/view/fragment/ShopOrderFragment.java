/*
 * Hosts the shop order screen: a ViewPager with one ShopOrderSubFragment per order status and a
 * SlidingTabLayout showing the status names. initView colours the status and title bars, builds
 * five status tabs and passes them to initTabData, which creates the pages and links the pager to
 * the tabs. The right-hand title text opens the comment center. reloadData makes each page load
 * again.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.base.BasePagerAdapter;
import com.android.lelife.ui.common.model.bean.OrderStatusCategory;
import com.android.lelife.ui.shop.view.activity.PmsCommentCenterActivity;
import com.android.lelife.utils.AppUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderFragment extends BaseFragment {
    /**
     * Kept in the same order as listTabs, so page i is tab i; initTabData adds to it on each call.
     */
    List<Fragment> fragments=new ArrayList<>();
    List<OrderStatusCategory> listTabs=null;
    BasePagerAdapter adapter;
    View view_titleBar;
    ImageView imageView_back;
    TextView textView_right;

    ViewPager viewPager_content;
    SlidingTabLayout stl_tab;
    @Override
    public int getContentView() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);
        listTabs=new ArrayList<>();
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(getActivity(),R.color.transparent), AppUtil.getStatusBarHeight(getActivity()));
        view_titleBar.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorMainTitleRed));
        if(listTabs !=null && listTabs.size()>0){
            listTabs.clear();
        }
        imageView_back.setVisibility(View.GONE);
        // Each number is passed to ShopOrderSubFragment.newInstance as that page's status; the
        // string is the tab title.
        listTabs.add(new OrderStatusCategory("全部",99));
        listTabs.add(new OrderStatusCategory("待付款",0));
        listTabs.add(new OrderStatusCategory("待收货",2));
        listTabs.add(new OrderStatusCategory("已完成",3));
        listTabs.add(new OrderStatusCategory("已取消",-1));
        initTabData(listTabs);

    }

    @Override
    public void initListener() {
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(PmsCommentCenterActivity.class,10086);
            }
        });

    }
    public void reloadData(){
        for (int i = 0; i <fragments.size() ; i++) {
            // The cast holds because initTabData adds only ShopOrderSubFragment instances; pages
            // reload in tab order.
            ShopOrderSubFragment fragment=(ShopOrderSubFragment) fragments.get(i);
            if(fragment != null ){
                fragment.initData();
            }
        }
    }

    private void initTabData(List<OrderStatusCategory> listTabs){
        List<String> titles=new ArrayList<>();
        for (int i = 0; i <listTabs.size() ; i++) {
            fragments.add(ShopOrderSubFragment.newInstance(listTabs.get(i).getStatus()));
            titles.add(listTabs.get(i).getStatusName());
        }

        // Titles and fragments are passed as parallel lists built in the loop above.
        adapter=new BasePagerAdapter(getActivity().getSupportFragmentManager(),fragments,titles);
        viewPager_content.setAdapter(adapter);
        viewPager_content.setCurrentItem(0);
        stl_tab.setVisibility(View.VISIBLE);

        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        // Linked only after the pager has its adapter and starts on page 0, so the tabs match the
        // pages that exist.
        stl_tab.setViewPager(viewPager_content);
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
