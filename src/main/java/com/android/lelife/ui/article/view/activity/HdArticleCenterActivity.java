/*
 * Shows the articles of a single category in the same tab and pager layout that other article
 * screens use. initView builds one HdArticleListFragment from the "categoryId" and "categoryName"
 * extras, hides the tab strip and shows the name as the title. initData asks
 * ArticleCenterPresenter for the article types. initTabData rebuilds the pager from a category
 * list, keeping only the entries whose id equals categoryId.
 */
package com.android.lelife.ui.article.view.activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BasePagerAdapter;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.contract.ArticleCenterContract;
import com.android.lelife.ui.article.model.bean.ArticleCategory;
import com.android.lelife.ui.article.presenter.ArticleCenterPresenter;
import com.android.lelife.ui.article.view.fragment.HdArticleListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HdArticleCenterActivity extends BaseActivity implements ArticleCenterContract.View {

    @BindView(R.id.stl_tab)
    SlidingTabLayout stl_tab;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.viewPager_content)
    ViewPager viewPager_content;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    ArticleCenterPresenter presenter = new ArticleCenterPresenter(this);
    /**
     * Defaults to 0L and is replaced by the extra in initView. initTabData filters on it.
     */
    Long categoryId = 0L;
    String categoryName = "";

    @Override
    public int getContentView() {
        return R.layout.activity_tabs;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // getExtras must not be null here. A missing "categoryId" reads as 0, and a missing
        // "categoryName" reads as null.
        categoryId = bundle.getLong("categoryId");
        categoryName = bundle.getString("categoryName");
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // The fragment and title lists are matched by index, so BasePagerAdapter takes the title
        // of each page from the same position.
        fragments.add(HdArticleListFragment.newInstance(categoryId));
        titles.add(categoryName);
        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager_content.setAdapter(basePagerAdapter);
        viewPager_content.setCurrentItem(0);

        // With only one page the tab strip is hidden, and the category name is shown in the title
        // bar instead.
        stl_tab.setVisibility(View.GONE);
        textView_title.setVisibility(View.VISIBLE);
        textView_title.setText(titles.get(0));

        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        // The strip is linked to the pager even while it is hidden, so making it visible later
        // needs no further setup.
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
        // Asks the presenter for the article category list, which it returns through the contract
        // callbacks.
        presenter.loadArticleTypes();
    }

    private void initTabData(List<ArticleCategory> categories) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // equals compares the Long values, so two different Long objects holding the same id
            // still match.
            if (categoryId.equals(categories.get(i).getCategoryId())) {
                fragments.add(HdArticleListFragment.newInstance(categories.get(i).getCategoryId()));
                titles.add(categories.get(i).getName());
            }
        }
        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager_content.setAdapter(basePagerAdapter);
        viewPager_content.setCurrentItem(0);

        // Exactly one matching category shows its name as the title. With no match the pager is
        // empty and both views keep their current visibility.
        if (titles.size() < 2 && titles.size() > 0) {
            stl_tab.setVisibility(View.GONE);
            textView_title.setVisibility(View.VISIBLE);
            textView_title.setText(titles.get(0));
        }
        // More than two pages show the tab strip and hide the plain title.
        if (titles.size() > 2) {
            stl_tab.setVisibility(View.VISIBLE);
            textView_title.setVisibility(View.GONE);
        }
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

    /**
     * Each contract callback here has an empty body, so presenter results, loading states and
     * errors cause no change on this screen.
     */
    @Override
    public void addArticleTabs(List<ArticleCategory> list) {

    }

    @Override
    public void addNetArticleList(List<ArticleBean> list) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public void showError() {

    }
}
