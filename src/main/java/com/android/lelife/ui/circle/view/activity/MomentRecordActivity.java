/*
 * Shows the browsing record as a paged list of moments loaded through MomentRecordPresenter, which
 * answers through the BaseListContract.View callbacks. initData starts over at page 1, and
 * scrolling to the bottom asks for the next page. addDataList appends each page, or marks the end
 * when a page comes back empty. cancelLoading closes each request: it rolls the page number back
 * when no data arrived and picks the footer. The adapter posts image taps and author taps to the
 * handler, which opens an image preview dialog or the author page.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.circle.model.bean.CircleAuthor;
import com.android.lelife.ui.circle.model.bean.CmsUserMoment;
import com.android.lelife.ui.circle.presenter.MomentRecordPresenter;
import com.android.lelife.ui.circle.view.adapter.MomentRecordAdapter;
import com.android.lelife.widget.dialog.ImagePreviewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class MomentRecordActivity extends BaseActivity implements BaseListContract.View {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    MomentRecordAdapter adapter;
    /**
     * One-based page number sent as "pageNo". It is increased before each next-page request and
     * undone in cancelLoading if that request brought no data.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty and cleared only when a non-empty page arrives, so
     * scrolling stops asking for pages. A pull-to-refresh still loads page 1, since initData does
     * not check it.
     */
    private boolean isGoEnd = false;
    /**
     * Set while a page request is pending, so scrolling does not ask for another page meanwhile.
     */
    private boolean isLoading = false;
    MomentRecordPresenter presenter = new MomentRecordPresenter(this);

    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体为黑色
        textView_title.setText("浏览记录");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new MomentRecordAdapter(R.layout.item_circle_moment_user, handler);
        mRecyclerView.setAdapter(adapter);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 carries a JSONObject with an "imgs" list and the index "pos" of the
                // tapped image; a missing or empty list shows nothing.
                case 0:
                    JSONObject obj = (JSONObject) msg.obj;
                    ArrayList list = (ArrayList) obj.get("imgs");
                    if (list == null || list.size() == 0) return;
                    Integer pos= obj.getInteger("pos");
                    new ImagePreviewDialog(MomentRecordActivity.this, list, pos).show();
                    break;
                // DETAIl has the value 1 and carries the tapped CircleAuthor, which is passed on
                // under the key "obj".
                case DETAIl:
                    CircleAuthor bean = (CircleAuthor) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", bean);
                    startActivity(AuthorMainPageActivity.class, bundle);
                    break;
            }
        }
    };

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
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the bottom, the visible extent plus the scroll offset reaches the total
                // range; for example, 800 + 1200 = 2000 for a range of 2000. The next page is then
                // requested unless the end was reached or a request is pending.
                int scrollBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                int range = recyclerView.computeVerticalScrollRange();
                if (scrollBottom >= range && !isGoEnd && !isLoading) {
                    pageIndex++;
                    loadData();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Clearing the rows first makes page 1 replace the list instead of being appended to the
        // old pages.
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize);
        // addDataList clears this flag, so cancelLoading can tell whether any data arrived since
        // this request started.
        isLoading = true;
        presenter.loadData(map);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        // The footer is replaced after each load: the loading view when more may come, the loaded
        // view otherwise.
        isLoading = false;
        swipeLayout.setRefreshing(false);
        // The footer choice follows the load-more state set by the openLoadMore calls in
        // addDataList.
        if (adapter != null) {
            adapter.removeAllFooterView();
            if (adapter.isLoadMore()) {
                View load = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
                adapter.addFooterView(load);
            } else {
                View loaded = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
                adapter.addFooterView(loaded);
            }
        }
    }

    @Override
    public void addDataList(JSONArray jsonArray) {
        isLoading = false;
        // A null or empty page means there is no more data: load-more is switched off, and isGoEnd
        // stops the scroll listener from requesting pages.
        if (jsonArray == null || jsonArray.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            // Each page is appended to the rows already shown; only initData clears them.
            List<CmsUserMoment> list = JSONObject.parseArray(jsonArray.toJSONString(), CmsUserMoment.class);
            adapter.addData(list);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            // Clearing isGoEnd here lets paging resume after a refresh that follows reaching the
            // end.
            isGoEnd = false;
        }
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showLogin(String msg) {
        // Login starts only after the user dismisses the alert.
        showAlert(msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toLogin();
            }
        });
    }


    @Override
    public int getContentView() {
        return R.layout.activity_circle_recyclerview;
    }

    public static final int DETAIl = 1;
}
