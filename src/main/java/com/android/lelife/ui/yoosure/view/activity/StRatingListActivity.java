/*
 * Shows a paged, pull-to-refresh list of ratings for one package, whose id comes from the
 * "packageId" intent extra. initData clears the adapter and asks the presenter for page 1, and a
 * scroll to the bottom asks it for the next page. addRatingList appends a page, and cancelLoading
 * ends a request and picks the footer. These paths share pageIndex, isLoading and isGoEnd:
 * isLoading keeps two page requests from overlapping, and isGoEnd stops bottom-of-list paging once
 * an empty page comes back. handler, which is handed to the adapter, turns VIEW_LARGER_IMG
 * messages carrying comma-joined image paths into an image viewer screen.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.view.activity.ImageLookActivity;
import com.android.lelife.ui.yoosure.contract.StRatingContract;
import com.android.lelife.ui.yoosure.model.bean.StRating;
import com.android.lelife.ui.yoosure.model.bean.YoosureRating;
import com.android.lelife.ui.yoosure.presenter.StRatingPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StRatingAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 评价列表
 */

public class StRatingListActivity extends BaseActivity implements StRatingContract.View {
    //view
    SwipeRefreshLayout swipeLayout;
    TextView textView_title;
    ImageView imageView_back;
    TextView textView_right;
    ProgressActivity progress;
    RecyclerView recyclerView_data;
    StRatingAdapter adapter;
    //参数
    private int pageIndex = 1;
    /**
     * Page size sent with every request and passed to openLoadMore when a page is appended.
     */
    private int pageSize = 10;
    /**
     * Set when a page comes back null or empty and cleared by the next non-empty page; while it is
     * set, scrolling to the bottom requests nothing.
     */
    private boolean isGoEnd = false;
    /**
     * True from the moment a page is requested until addRatingList or cancelLoading runs.
     */
    private boolean isLoading = false;
    //handle
    public static final int VIEW_LARGER_IMG = 0;
    /**
     * Stays 0 when the activity was started without extras, and is sent unchanged with every page
     * request.
     */
    private long _packageId = 0;
    StRatingPresenter presenter=new StRatingPresenter(this);


    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        // Bundle.getLong returns 0 when "packageId" is absent, so a bundle without that key also
        // leaves the id at 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            _packageId = bundle.getLong("packageId");
        }
        textView_title.setText("评价列表");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_data.setLayoutManager(linearLayoutManager);
        //适配器
        adapter = new StRatingAdapter(R.layout.item_rating,handler);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        //滚动监听
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Extent plus offset reaching the range means the list is at its bottom, e.g. 800
                // + 1200 >= 2000. A scroll event asks for the next page while isGoEnd is false and
                // no page request is pending.
                if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset())
                        >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        presenter.loadRatingList(_packageId,pageIndex,pageSize,0);
                    }
                }
            }
        });
    }

    /**
     * 重新刷新页面
     */
    public void initData() {
        // A refresh drops every loaded row before asking again for page 1, so rows from the old
        // pages never mix with the new ones.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        // Marking the request pending keeps the scroll listener from asking for page 2 before page
        // 1 has arrived.
        isLoading = true;
        presenter.loadRatingList(_packageId,pageIndex,pageSize,0);
    }

    /**
     * 加载数据
     */
    public void addRatingList(List<StRating> list) {
        // Because the pending flag is cleared first, a cancelLoading that runs afterwards keeps
        // pageIndex for a page that did arrive.
        isLoading = false;
        progress.showContent();
        if (null == list || list.size() == 0) {
            // An empty page ends paging and switches load-more off.
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.addData(list);
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // For example, a failed request for page 3 moves pageIndex back to 2, and the next
            // bottom scroll raises it to 3 again.
            pageIndex--;
        }
        isLoading = false;
        // Old footers are removed first, so each call leaves exactly one footer: the loading one
        // while the adapter is in load-more mode, and the loaded one otherwise.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View end_view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(end_view);
        } else {
            View end_view = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(end_view);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    /**
     * Replaces the list with an error panel whose button calls toLogin.
     */
    @Override
    public void showLogin(String msg) {
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toLogin();
                    }
                });
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //查看图片大图
            if (msg.what == VIEW_LARGER_IMG) {
                // msg.obj must be a String; splitting "a.jpg,b.jpg" gives two entries, which go to
                // ImageLookActivity as a serializable ArrayList under the "images" key.
                String images = (String) msg.obj;
                String[] arrays = images.split(",");
                List<String> imgList = new ArrayList<>();
                for (String temp : arrays) {
                    imgList.add(temp);
                }
                Bundle data = new Bundle();
                data.putSerializable("images", (Serializable) imgList);
                startActivity(ImageLookActivity.class, data);
            }
        }
    };

    @Override
    public void addDataList(List<YoosureRating> list) {

    }
}
