/*
 * Shows a banner's poster image above a list of articles fetched for that banner's product ids.
 * The banner arrives as a Serializable extra in initView, and initData loads the list through
 * ArticleModel, parses it and hands it to the adapter. Pull-to-refresh calls initData again. A
 * scroll listener and an app-bar offset listener both toggle whether the refresh gesture is
 * allowed. The offset listener also swaps in a yellow title bar once the app bar is fully
 * collapsed.
 */
package com.android.lelife.ui.university.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.model.ArticleModel;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.university.view.adapter.UnNetArticleAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view fields stay package-visible so the generated binding class can assign them. They are
 * populated from the layout given by getContentView().
 */
public class BannerUnArticlesActivity extends BaseActivity {

    ImageView imageView_poster;
    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerView_vertical;
    AppBarLayout appbar;
    LinearLayout linearLayout_yellowTitle;
    View view_titleBar;
    RelativeLayout relativeLayout_back;
    /**
     * Banner passed in under the "banner" key. When it is absent, no article request is ever made.
     */
    BannerBean proBanner;
    UnNetArticleAdapter adapter;


    @Override
    public int getContentView() {
        return R.layout.activity_common_banner_many;
    }

    @Override
    public void initView() {
        initState();
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this, R.color.transparent), AppUtil.getStatusBarHeight(this));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra is cast straight to BannerBean, so a differently typed value under this
            // key would throw here.
            proBanner = (BannerBean) bundle.getSerializable("banner");
            if (proBanner != null) {
                ImageUtils.loadImgByPicasso(this, proBanner.getImgUrl(), imageView_poster);
            }
        }
        recyclerView_vertical.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the list is filled only when a successful response reaches onNext.
        adapter = new UnNetArticleAdapter(null);
        recyclerView_vertical.setAdapter(adapter);
        // The shared layout contains a share button and a second title bar that this screen does
        // not use, so both are hidden.
        findViewById(R.id.relativeLayout_share_nobg).setVisibility(View.GONE);
        findViewById(R.id.relativeLayout_yellowTitle_nobg).setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        relativeLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //刷新数据
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // Refresh is allowed only while the first visible row's top edge is at or below the list
        // top. For example, a row scrolled up to top -40 disables it, while an empty list keeps
        // the value 0 and enables it.
        recyclerView_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int topRowVerticalPosition = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
                }
                boolean enable = topRowVerticalPosition >= 0;
                swipeLayout.setEnabled(enable);
            }
        });

        // A fully collapsed app bar has |verticalOffset| equal to its total scroll range (for
        // example -300 with a range of 300), which shows the yellow title. Refresh is enabled only
        // at offset 0, meaning fully expanded. Because the scroll listener also sets this flag,
        // the most recent event of either listener decides.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) == appbar.getTotalScrollRange()) {
                    //折叠状态
                    linearLayout_yellowTitle.setVisibility(View.VISIBLE);
                } else {
                    //展开状态
                    linearLayout_yellowTitle.setVisibility(View.GONE);
                }
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });

        // The back button on the collapsed yellow title closes the screen just like the main back
        // button.
        findViewById(R.id.relativeLayout_yellowTitleback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        if(proBanner==null){
            return;
        }
        showProgress("正在加载数据，请稍后...");
        // The request is subscribed on a new thread, and results are observed on the main thread
        // so the adapter and views can be touched in the callbacks.
        ArticleModel.getInstance().bannerArticleList(proBanner.getProductIds()).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                // Both completion and error stop the progress dialog and the refresh spinner, so a
                // failed refresh does not leave the spinner running.
                cancelProgress();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                cancelProgress();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onNext(JSONObject object) {
                try {
                    // getInteger yields a boxed value. A response without "code" throws on
                    // unboxing, and the catch below logs that error.
                    int code = object.getInteger("code");
                    String msg = object.getString("msg");
                    if (code == 0) {
                        // The "data" field is parsed as a JSON array of ArticleBean.
                        List<ArticleBean> articleBeans = JSONObject.parseArray(object.getString("data"), ArticleBean.class);
                        // The adapter picks a row layout by article_genre, so each row is shown as an article.
                        for (ArticleBean articleBean : articleBeans) {
                            articleBean.article_genre = Constant.ARTICLE_GENRE_ARTICLE;
                        }
                        // Replaces whatever the adapter held, so a refresh shows only the latest
                        // result and does not append to the old one.
                        adapter.setNewData(articleBeans);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-zero code shows the server's message and keeps the old list on
                        // screen.
                        showAlert(msg);
                    }
                } catch (Exception err) {
                    LogUtils.e(err.getMessage());
                }
            }
        });
    }

    /**
     * Messages with what == 32 carry a MallProduct in obj. Its id is passed to GoodsDetailActivity
     * under "productId", using request code 10086. Other message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 32) {    //商品详情
                MallProduct product = (MallProduct) msg.obj;
                Bundle bundle1 = new Bundle();
                bundle1.putLong("productId", product.getProductId());
                startActivityForResult(GoodsDetailActivity.class, bundle1, 10086);
            }
        }
    };
}
