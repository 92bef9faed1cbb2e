/*
 * Shows a paged list of achievement records and lets the user open one record's detail screen.
 * AchvListPresenter loads each page and reports back through the BaseListContract.View methods
 * below. initView reads an optional groupId extra and installs an AchvAdapter that posts DETAIL
 * messages to the handler. Pull-to-refresh restarts at page 1, and reaching the bottom of the list
 * asks for the next page. queryData sets isLoading before each request and addDataList clears it.
 * An empty page sets isGoEnd, which stops further scroll loads.
 */
package com.android.lelife.ui.mine.view.activity;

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

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.mine.model.bean.AchvBean;
import com.android.lelife.ui.mine.presenter.AchvListPresenter;
import com.android.lelife.ui.mine.view.adapter.AchvAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchvListActivity extends BaseActivity implements BaseListContract.View {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.progress)
    ProgressActivity progress;

    /**
     * Page numbers start at 1. initData resets this to 1, the scroll listener raises it before
     * each request, and cancelLoading lowers it again if the request never reached addDataList.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private AchvAdapter adapter;
    /**
     * Set when a page comes back null or empty, and cleared by the next page that has rows, for
     * example after a pull-to-refresh.
     */
    private boolean isGoEnd = false;
    /**
     * True while a page request is pending; the scroll listener requests nothing more until it
     * clears.
     */
    private boolean isLoading = false;

    @BindView(R.id.textView_right)
    TextView textView_right;
    /**
     * Message.what value that tells the handler to open the detail screen for the AchvBean carried
     * in Message.obj.
     */
    public static final int DETAIL = 2;
    Long userId;
    /**
     * Stays 0 unless the intent extras supply a groupId. It is sent with every page request.
     */
    Long mGroupId = 0L;

    AchvListPresenter presenter = new AchvListPresenter(this);


    /**
     * The handler is created as the activity is built on the main thread, so its messages are
     * handled on the main looper. Only DETAIL messages start AchvDetailActivity, passing the
     * bean's achievementId.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            AchvBean bean = (AchvBean) message.obj;
            if (message.what == DETAIL) {
                Bundle bundle = new Bundle();
                bundle.putLong("achievementId",bean.getAchievementId());
                startActivity(AchvDetailActivity.class,bundle);
            }

        }
    };

    @Override
    public void initView() {
        textView_title.setText("我的业绩");

        Bundle b = getIntent().getExtras();
        if (b!=null){
            // Bundle.getLong returns 0 when the key is absent, so extras without "groupId" still
            // leave 0 here.
            mGroupId =b.getLong("groupId");
        }

        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the handler so that its DETAIL messages reach handleMessage above.
        adapter = new AchvAdapter(R.layout.item_bill,handler);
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
                // Refresh reuses initData: it empties the list and reloads from page 1.
                initData();
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //滚动到底部时加载下一页
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    if (isGoEnd) {
                        //已无更多数据
                        return;
                    }
                    if (isLoading) {
                        return;
                    }
                    // Raised before the request so that pageNo names the next page. An unfinished
                    // request is rolled back in cancelLoading.
                    pageIndex++;
                    queryData();
                }
            }
        });

    }

    @Override
    public void initData() {
        // Clears the adapter's list in place and notifies it, so the old rows disappear before
        // page 1 arrives.
        if(adapter!=null&&adapter.getData()!=null){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        queryData();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    private void queryData() {

        Map<String,Object> params = new HashMap<String,Object>();
        // Request keys are pageNo, pageSize, userId and groupId, taken from the fields at call
        // time.
        params.put("pageNo",pageIndex);
        params.put("pageSize",pageSize);
        params.put("userId",userId);
        params.put("groupId",mGroupId);
        // Set before handing off to the presenter so that scroll events during the request are
        // ignored.
        isLoading = true;
        presenter.loadData(params);

    }
    @Override
    public void showLoading(String title) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // Old footers are removed first so that only one footer exists. The loading or finished
        // footer follows adapter.isLoadMore, which addDataList switches through openLoadMore.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View loadmore = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(loadmore);
        } else {
            View footview = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(footview);
        }
        // A page that failed is asked for again on the next scroll.
        if (isLoading) {
            pageIndex--;
            isLoading = false;
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }

    @Override
    public void showLogin(String errorMsg) {
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", errorMsg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogin();
            }
        });
    }

    @Override
    public void addDataList(JSONArray arrays) {
        // Cleared first, so a later cancelLoading keeps pageIndex on the page that arrived.
        isLoading = false;

        progress.showContent();
        // A null or empty page marks the end. Turning load-more off makes cancelLoading show the
        // finished footer.
        if (arrays == null || arrays.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        // The array is serialised back to a JSON string and parsed into AchvBean objects, then
        // appended after the rows already shown.
        List<AchvBean> data = JSONObject.parseArray(arrays.toJSONString(), AchvBean.class);
        adapter.addData(data);
        // Load-more is switched back on after each page with rows, so cancelLoading shows the
        // loading footer again.
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();

        isGoEnd = false;
    }

}
