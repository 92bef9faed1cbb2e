/*
 * Lists the user's teams page by page and opens a team's detail screen when the adapter reports a
 * tap. The intent may carry a model value and an StEnrollEntity; model goes to the adapter and on
 * to the detail screen. initData reloads from page 1, and the scroll listener requests later
 * pages. TeamListPresenter replies through addDataList, cancelLoading, showError and showLogin.
 * pageIndex, isLoading and isGoEnd are shared by those callbacks and the scroll listener, so only
 * one request is pending and paging stops after an empty page.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.content.Intent;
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
import com.android.lelife.ui.yoosure.contract.TeamListContract;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.model.bean.StTeamInfo;
import com.android.lelife.ui.yoosure.presenter.TeamListPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StTeamAdapter;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

public class StTeamListActivity extends BaseActivity implements TeamListContract.View {

    StTeamAdapter adapter = null;
    TeamListPresenter presenter = new TeamListPresenter(this);
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false;//是否已经加载完毕
    private boolean isLoading = false;
    /**
     * _words and _enrollId are never changed in this class, so every request sends an empty search
     * text and enrollment id 0.
     */
    private String _words = "";
    private Long _enrollId = 0l;
    /**
     * Stays -1 when the intent has no extras; when extras exist without "model", Bundle.getInt
     * returns 0.
     */
    private int model=-1;

    SwipeRefreshLayout swipeLayout;
    RecyclerView mRecyclerView;

    TextView textView_title;
    ImageView imageView_back;
    ProgressActivity progress;
    TextView textView_right;
    private StEnrollEntity yoosureInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_st_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleOrange);
        textView_title.setText("我的团队");
        Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            model =mBundle.getInt("model");
            yoosureInfo = (StEnrollEntity) mBundle.getSerializable("objKey");
        }

        // handler is already set by field initialization, and model is passed through to the
        // adapter unchanged.
        adapter = new StTeamAdapter(R.layout.item_yoosure_team,handler,model);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(StTeamListActivity.this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void initListener() {

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Bottom-of-list check. A scroll event at the bottom, before the end is reached
                // and while no page request is pending, asks for the next page.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        // The trailing 1 is sent on every request, for the first page and for
                        // later ones alike.
                        presenter.loadDataList(_enrollId, _words, pageIndex, pageSize, 1);
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // Emptying the adapter first makes page 1 replace the list; isGoEnd keeps its last value.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        // Set before the call so that a scroll during the first load can't also request page 2.
        isLoading = true;
        presenter.loadDataList(_enrollId, _words, pageIndex, pageSize, 1);
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Example: page 2 ends without addDataList running, so pageIndex returns to 1 and the
            // next bottom scroll asks for page 2 again.
            pageIndex--;
        }
        isLoading = false;
        adapter.removeAllFooterView();
        // A loading footer while load-more is open after a non-empty page, otherwise a loaded
        // footer; old footers are removed first so only one shows.
        if (adapter.isLoadMore()) {
            View footv = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(footv);
        } else {
            View footv = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(footv);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }

    @Override
    public void showLogin(String msg) {
        // Replaces the list area with a login prompt whose button calls toLogin; showContent in
        // addDataList switches back to the list.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    public void addDataList(List<StTeamInfo> list) {
        isLoading = false;
        // Leaves any error or login state the progress view was showing, on both the empty and the
        // non-empty path.
        progress.showContent();
        // A null or empty page means there is no more data; isGoEnd then stops scroll requests
        // until a non-empty page arrives.
        if (list != null && list.size() != 0) {
            adapter.addData(list);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        } else {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }
    }
    public static final int JOIN_TEAM=2;//申请加入团队
    public static final int USE_TEAM=1;//使用
    public static final int VIEW_DETAIL=0;//查看团队详情
    /**
     * Only VIEW_DETAIL is handled here, and its message object is cast to the tapped StTeamInfo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIEW_DETAIL) {
                StTeamInfo teamInfo = (StTeamInfo) msg.obj;
                Bundle mBundle = new Bundle();
                mBundle.putInt("model",model);
                // The lowercase "objkey" is the key StTeamInfoActivity reads the team from.
                mBundle.putSerializable("objkey", teamInfo);
                startActivityForResult(StTeamInfoActivity.class, mBundle,10086);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen under request 10086 reloads the list from page 1.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }
}
