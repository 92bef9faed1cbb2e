/*
 * Shows the points-account records as a list loaded ten rows per page through the presenter, with
 * each page added to the end of the adapter. Pull-to-refresh clears the rows and starts again at
 * page 1. Reaching the bottom asks for the next page, unless a request is still pending or an
 * empty page has marked the end. The presenter answers through addDataList, cancelLoading,
 * showError and showLogin, and these callbacks share pageIndex, isLoading and isGoEnd with the
 * scroll listener. A tap on a row makes the adapter post a DETAIL message to handler, which opens
 * a detail screen chosen by the record's source type.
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
import com.android.lelife.ui.mine.presenter.PointsPresenter;
import com.android.lelife.ui.mine.view.adapter.PointsAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 账户积分记录
 *
 */
public class PointsListActivity extends BaseActivity implements BaseListContract.View {
    /**
     * Message code the adapter uses to report a tapped row to handler; handleMessage ignores every
     * other code.
     */
    public static int DETAIL=2;
    private PointsAdapter adapter;
    /**
     * Page number sent as pageNo, starting at 1. It is raised before each next-page request and
     * lowered again by cancelLoading if that request never reached addDataList.
     */
    private int pageIndex=1;
    private int pageSize=10;
    /**
     * Set when a page comes back null or empty, so the scroll listener stops asking for pages; any
     * non-empty page clears it again.
     */
    private boolean isGoEnd=false;
    /**
     * Set while a page request is out, so scrolls to the bottom do not send another one.
     */
    private boolean isLoading=false;
    PointsPresenter presenter = new PointsPresenter(this);
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;

    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.progress)
    ProgressActivity progress;

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {

        textView_title.setText("积分列表");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The handler is passed in so that a tap on a row comes back to this activity as a DETAIL
        // message.
        adapter = new PointsAdapter(R.layout.item_bill,handler);
        mRecyclerView.setAdapter(adapter);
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
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list is at its bottom when the visible extent plus the scroll offset reaches
                // the total range. For example, extent 800 plus offset 1200 against a range of
                // 2000 triggers a load. This check runs on every scroll callback, so the two flags
                // are what keep a second request from going out.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        pageIndex=pageIndex+1;
                        queryData();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // The rows are cleared before the reset to page 1 so a refresh does not add duplicates.
        // The null check covers a call made before initView has built the adapter.
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex=1;
        queryData();
    }

    /**
     * The query uses the current pageIndex. isLoading is set before the request so that scrolls
     * made while it is pending send nothing.
     */
    private void queryData(){
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize);
        isLoading=true;
        presenter.loadData(map);
    }

    @Override
    public void showLoading(String msg) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A page that failed is asked for again on the next scroll.
        if (isLoading) {
            pageIndex=pageIndex-1;
            isLoading=false;
        }
        // Any old footer is replaced by exactly one new footer. It shows loading while load-more
        // is on and the finished view after addDataList has turned load-more off.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(view);
        } else {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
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
    public void addDataList(JSONArray jsonArray) {
        isLoading=false;
        progress.showContent();
        // A null or empty page ends the paging. Load-more is switched off here, so the next
        // cancelLoading shows the finished footer.
        if(jsonArray==null||jsonArray.size()==0){
            isGoEnd=true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        // The rows are converted by writing the array back to JSON text and parsing that text into
        // a list of IncomeBean.
        List<IncomeBean> dataList=JSONObject.parseArray(jsonArray.toJSONString(),IncomeBean.class);
        adapter.addData(dataList);
        // Load-more is turned back on after every non-empty page, so the footer keeps offering
        // more rows until a page comes back empty.
        adapter.openLoadMore(pageSize,true);
        adapter.notifyDataSetChanged();
        isGoEnd=false;
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DETAIL) {
                IncomeBean bean = (IncomeBean) msg.obj;
                if (bean != null) {
                    // Source type 2 opens the deduction screen and passes only the record id. Any
                    // other type sets incomeType to 0 and passes the whole bean to the income
                    // detail screen. Both screens are started with request code 10086.
                    if(bean.getSourceType().intValue()==2){
                        Bundle bundle=new Bundle();
                        bundle.putLong("incomeId",bean.getIncomeId());
                        startActivityForResult(PointsDeductionActivity.class,bundle,10086);
                    }else{
                        bean.setIncomeType(0);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("objKey",bean);
                        startActivityForResult(IncomeDetailActivity.class,bundle,10086);
                    }
                }
            }
        }
    };

    @Override
    public void showLogin(String msg) {
        // Replaces the content with an error view whose button sends the user to login.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }
}
