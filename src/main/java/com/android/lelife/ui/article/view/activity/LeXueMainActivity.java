/*
 * Builds the 乐学 screen: it fetches the article categories from ArticleModel with RxJava and turns
 * each category into a tab page backed by ArticleListFragment. initData shows a progress dialog
 * and subscribes, and the callbacks are delivered on the main thread. A reply with "code" 0 has
 * its "data" parsed into ArticleCategory objects for initTabData; any other code shows "msg" as a
 * toast. The Subscription is kept so that onDestroy can cancel a request that is still running.
 */
package com.android.lelife.ui.article.view.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BasePagerAdapter;
import com.android.lelife.ui.article.model.ArticleModel;
import com.android.lelife.ui.article.model.bean.ArticleCategory;
import com.android.lelife.ui.article.view.fragment.ArticleListFragment;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
*   乐学
* */
public class LeXueMainActivity extends BaseActivity {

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

    /**
     * Kept so that onDestroy can cancel the request and stop its callbacks from touching views
     * after the activity is gone.
     */
    private Subscription subscription;

    @Override
    public int getContentView() {
        return R.layout.activity_article_tabs;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleGreen);
        textView_title.setText("乐学");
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
        showProgress("正在加载数据,请稍后...");
        // The last observeOn decides where the callbacks run, so onNext builds the tabs on the
        // main thread.
        subscription = ArticleModel.getInstance().categoryLeXueList(0L)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is hidden on completion or on error; a bad reply in
                        // onNext is caught there, so completion still follows.
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A reply with no "code" unboxes null and throws; the catch below logs
                            // that and no tabs are built.
                            if (jsonObject.getInteger("code") == 0) {
                                // "data" is read as a JSON string and parsed into a list of
                                // ArticleCategory.
                                List<ArticleCategory> categories = JSONObject.parseArray(jsonObject.getString("data"), ArticleCategory.class);
                                initTabData(categories);
                            } else {
                                // With a non-zero code the message is shown, and no tabs are
                                // built.
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Parse or tab-building errors are only logged; the user sees no tabs
                            // and no message.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // subscription is null if initData never ran, and unsubscribing twice is avoided by the
        // isUnsubscribed check.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Makes one fragment and one title per category, in the server's order, and matches them by
     * index. An empty list gives an empty pager under a visible strip.
     */
    private void initTabData(List<ArticleCategory> categories) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(ArticleListFragment.newInstance(categories.get(i).getCategoryId()));
            titles.add(categories.get(i).getName());
        }
        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager_content.setAdapter(basePagerAdapter);
        // Starts on the first category each time the tabs are rebuilt.
        viewPager_content.setCurrentItem(0);

        stl_tab.setVisibility(View.VISIBLE);
        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        // Linking the strip to the pager makes it draw one tab per adapter title and follow page
        // swipes.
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
