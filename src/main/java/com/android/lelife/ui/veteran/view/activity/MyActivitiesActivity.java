/*
 * Shows the user's activity list as a one-page ViewPager holding a single MyActivitiesFragment,
 * with the tab strip hidden and a fixed title shown instead. The right-hand title text becomes a
 * link that opens PayRecordsActivity, and the back icon closes the screen. initTabData builds the
 * same kind of pager from a list of titles, making one fragment per title and passing each
 * fragment its title.
 */
package com.android.lelife.ui.veteran.view.activity;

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
import com.android.lelife.ui.veteran.view.fragment.MyActivitiesFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

//我的活动
public class MyActivitiesActivity extends BaseActivity {
    @BindView(R.id.stl_tab)
    SlidingTabLayout stl_tab;
    @BindView(R.id.viewPager_content)
    ViewPager viewPager_content;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;

    @Override
    public void initView() {
        // Titles and fragments are added in the same order, one title per fragment, before both
        // lists go to BasePagerAdapter.
        List<String> tabTitles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyActivitiesFragment.newInstance("我的活动"));
        tabTitles.add("我的活动");
        textView_right.setVisibility(View.VISIBLE);
        textView_right.setText("付款记录");
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PayRecordsActivity.class);
            }
        });
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager_content.setAdapter(adapter);
        viewPager_content.setCurrentItem(0);
        // The tab strip is hidden and the fixed title shown instead; the strip is still wired to
        // the pager below, so making it visible would show the single tab.
        stl_tab.setVisibility(View.GONE);
        textView_title.setVisibility(View.VISIBLE);
        textView_title.setText("我的活动");
        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        // Must come after setAdapter, because the strip takes its tabs from the pager's adapter.
        stl_tab.setViewPager(viewPager_content);
        // Both callbacks are empty, so selecting or reselecting a tab triggers nothing beyond what
        // the strip does itself.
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
    public void initData() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyActivitiesActivity.this.finish();
            }
        });
    }
    /**
     * Rebuilds the pager with one fragment per title in list order and returns to the first page;
     * the new adapter replaces any earlier one, and an empty list gives a pager with no pages.
     */
    private void initTabData(List<String> tabTitles) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i <tabTitles.size() ; i++) {
            fragments.add(MyActivitiesFragment.newInstance(tabTitles.get(i)));
            titles.add(tabTitles.get(i));
        }
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager_content.setAdapter(adapter);
        viewPager_content.setCurrentItem(0);
        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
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

    @Override
    public int getContentView() {
        // The shared tabs layout has to supply every id bound by MyActivitiesActivity_ViewBinding,
        // with matching view types.
        return R.layout.activity_tabs;
    }
}
