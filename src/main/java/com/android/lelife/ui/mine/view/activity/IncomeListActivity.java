/*
 * Shows income records one page at a time and loads the next page when the list is scrolled to the
 * bottom. The income type comes from the intent's "objkey" extra. queryData sends pageNo, pageSize
 * and incomeType to IncomeListPresenter, which is given this activity as its
 * BaseListContract.View. Results come back through showLoading, addDataList, cancelLoading,
 * showError and showLogin. pageIndex, isLoading and isGoEnd are shared by the scroll listener and
 * these callbacks to keep requests from overlapping and to stop after an empty page. A DETAIL
 * message on the handler, which is passed to the adapter, opens a record's detail screen.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.mine.model.bean.IncomeBean;
import com.android.lelife.ui.mine.presenter.IncomeListPresenter;
import com.android.lelife.ui.mine.view.adapter.IncomeAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 *
 * 收益明细
 */
public class IncomeListActivity extends BaseActivity implements BaseListContract.View {

    /**
     * The only message what that the handler acts on; its obj must be an IncomeBean.
     */
    public static final int DETAIL = 2;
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
    @BindView(R.id.textView_right)
    TextView textView_right;

    /**
     * 1-based. A scroll load raises it before the request, and cancelLoading lowers it again if
     * the request is still marked loading.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty. It blocks scroll loads until a non-empty page clears it,
     * and initData does not reset it.
     */
    private boolean isGoEnd = false;
    /**
     * True only from a scroll-triggered request until addDataList or cancelLoading, so repeated
     * bottom scrolls send just one request. initData's request does not set it.
     */
    private boolean isLoading = false;
    private IncomeAdapter adapter;
    /**
     * 0 when the intent has no extras; it also decides which detail screen the handler opens.
     */
    private Integer incomeType = 0;

    IncomeListPresenter presenter = new IncomeListPresenter(this);


    /**
     * Built on the main thread as a field of the activity, so handleMessage runs there and can
     * start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DETAIL:
                    IncomeBean data = (IncomeBean) msg.obj;
                    Bundle bundle;
                    // For type 0, a record with sourceType 2 opens PointsDeductionActivity with
                    // only its incomeId. Other type-0 records open IncomeDetailActivity with
                    // incomeType forced to 0 so that it shows points. For a non-zero type the
                    // record carries that type, so the detail screen shows a cash amount.
                    if (incomeType == 0) {
                        if(data.getSourceType() == 2){
                            bundle = new Bundle();
                            bundle.putLong("incomeId",data.getIncomeId());
                            startActivityForResult(PointsDeductionActivity.class, bundle, 10086);
                        }else {
                            //区分 分润  和  其他，必须设置 incomeType

                            data.setIncomeType(0); // 收益明细直接显示积分
                            bundle = new Bundle();
                            bundle.putSerializable("objKey", data);
                            startActivityForResult(IncomeDetailActivity.class, bundle, 10086);
                        }

                    } else {
                        data.setIncomeType(incomeType);
                        bundle = new Bundle();
                        bundle.putSerializable("objKey", data);
                        startActivityForResult(IncomeDetailActivity.class, bundle, 10086);
                    }
                    break;

            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        textView_title.setText("明细");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read from "objkey", not "objKey"; getInt gives 0 when the key is absent.
            incomeType = bundle.getInt("objkey");
        }

        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the handler so that item taps can send DETAIL messages.
        adapter = new IncomeAdapter(R.layout.item_bill, handler, incomeType);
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

        this.recyclerView_data
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx,
                                           int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Offset plus visible extent reaching the full range means the bottom is
                        // shown. For example, a range of 2000, an extent of 800 and an offset of
                        // 1200 give 2000 >= 2000, so the next page is requested.
                        if ((recyclerView
                                .computeVerticalScrollExtent() + recyclerView
                                .computeVerticalScrollOffset()) >= recyclerView
                                .computeVerticalScrollRange()) {
                            if (isGoEnd || isLoading) {
                                return;
                            }
                            isLoading = true;
                            // The page is advanced before the request; cancelLoading reverts it if
                            // no data arrived.
                            pageIndex++;
                            queryData();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Old rows are cleared before the reset to page 1, so the reload does not append to them.
        if (adapter!=null &&adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        this.pageIndex = 1;
        queryData();
    }


    /**
     * 参数
     */
    private void queryData() {
        Map<String, Object> params = new HashMap<>();
        // pageNo is the 1-based pageIndex; a pageSize of 10 means page 3 covers records 21 to 30.
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        params.put("incomeType", incomeType);
        presenter.loadData(params);
    }


    @Override
    public void showLoading(String msg) {
        // msg is ignored; the pull-to-refresh spinner is the only loading indicator.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading) {
            pageIndex--;
            isLoading = false;
        }
        // The footer is replaced on every call, with a loading view while more pages are expected and a
        // finished view otherwise.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading,
                    (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(view);
        } else {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded,
                    (ViewGroup) recyclerView_data.getParent(), false);

            adapter.addFooterView(view);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void addDataList(JSONArray data) {
        // Clearing isLoading here means a cancelLoading call afterwards keeps the advanced
        // pageIndex.
        isLoading = false;
        progress.showContent();

        // An empty or null page ends paging. With 10 per page and 23 records, pages 1 to 3 bring
        // 10, 10 and 3 rows, and if page 4 comes back empty this branch stops further scroll
        // loads.
        if (data == null || data.size()==0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            // The array is serialized again and parsed into IncomeBean objects, then appended
            // after the rows already shown.
            List<IncomeBean> dataList = JSONObject.parseArray(data.toJSONString(), IncomeBean.class);
            adapter.addData(dataList);
            adapter.openLoadMore( pageSize , true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLogin( String msg) {
        // Replaces the content with an error view whose button opens login.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry),
                "请重新登录",msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }
}
