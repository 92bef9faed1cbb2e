/*
 * Lists the members of a team for one enrollment, page by page, and lets a member be opened or
 * removed. As TeamMemberListContract.View it lets the presenter drive loading through showLoading,
 * addDataList, setLeader, cancelLoading, showError and showLogin. pageIndex, isLoading and isGoEnd
 * are shared by initData, the bottom-scroll listener and those callbacks. The adapter is handed
 * the handler, whose VIEW_DETAIL case opens StMemberInfoActivity and whose REMOVE_MEMBER case
 * calls the remove API and reloads. The back key and the right button both finish with RESULT_OK.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.contract.TeamMemberListContract;
import com.android.lelife.ui.yoosure.model.StTeamInfoModel;
import com.android.lelife.ui.yoosure.model.bean.StEnrollRecord;
import com.android.lelife.ui.yoosure.model.bean.StTeamMember;
import com.android.lelife.ui.yoosure.presenter.TeamMemberListPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StMemeberAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StMemberListActivity extends BaseActivity implements TeamMemberListContract.View {

    /**
     * Message.what values that the handler below switches on.
     */
    public static final int VIEW_DETAIL = 0;
    public static final int REMOVE_MEMBER = 1;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.textView_right)
    TextView textView_right;

    @BindView(R.id.progress)
    ProgressActivity progress;

    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    /**
     * Built at field initialisation with this activity as its view, before any view is bound.
     */
    TeamMemberListPresenter presenter = new TeamMemberListPresenter(this);
    StMemeberAdapter adapter;
    /**
     * One-based page number; initData resets it to 1, and each bottom scroll raises it by one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty and cleared by a page that has data; while it is set,
     * scrolling loads nothing.
     */
    private boolean isGoEnd = false;
    /**
     * True from a request until addDataList or cancelLoading, which keeps the scroll listener from
     * asking for overlapping pages.
     */
    private boolean isLoading = false;

    Long _teamId = 0L;
    Long _enrollId = 0L;
    int _model = -1;
    int _status = 0;
    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        textView_title.setText("团队成员");

        textView_right.setText("返回");
        textView_right.setVisibility(View.VISIBLE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            StEnrollRecord enrollRecord = (StEnrollRecord) bundle.getSerializable("objKey");
            // getInt returns 0 when "model" is absent, and any value of 0 or below hides the
            // right-hand return button.
            _model= bundle.getInt("model");
            if(_model<=0){
                textView_right.setVisibility(View.GONE);
            }
            if(enrollRecord!=null){
                _teamId = enrollRecord.getTeamId();
                _enrollId =enrollRecord.getEnrollId();
                _status=enrollRecord.getStatus();
            }
        }

        // The adapter is built after the extras are read, because _status is fixed at
        // construction.
        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(StMemberListActivity.this, OrientationHelper.VERTICAL,
                false));
        adapter = new StMemeberAdapter(R.layout.item_yoosure_member,handler,_status);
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
                // Pull-to-refresh restarts from page 1 and drops the loaded rows.
                initData();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithReturnValue();
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //滑动到底部时加载下一页
               if ((recyclerView.computeVerticalScrollExtent() +
                       recyclerView.computeVerticalScrollOffset())>= recyclerView.computeVerticalScrollRange()) {

                   // isGoEnd is cleared again whenever a non-empty page arrives; isLoading holds
                   // further pages while one is pending.
                   if (!isGoEnd && !isLoading) {
                       // Example: extent 800 plus offset 1200 reaches a range of 2000, so page 2
                       // is requested. Further scroll events send nothing until this flag is
                       // cleared.
                       isLoading = true;
                       // Raised before the request; if the page fails, cancelLoading lowers it so
                       // the same page is requested again.
                       pageIndex++;

                       presenter.loadDataList(_teamId, _enrollId,"",  pageIndex, pageSize);
                   }
               }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key returns RESULT_OK like the right button, and returning false after
            // finish skips the default handling.
            finishWithReturnValue();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void finishWithReturnValue() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initData() {
        // The list is emptied first, so the page 1 result replaces the rows instead of being
        // appended to them.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        pageIndex = 1;
        // Marked as loading so a bottom scroll during the first load cannot start page 2.
        isLoading = true;
        presenter.loadDataList(_teamId,_enrollId,"", pageIndex, pageSize);
    }


    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {

        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Example: page 3 fails while isLoading is still true, so pageIndex drops to 2 and the
            // next scroll asks for 3 again. After a page succeeds, addDataList has already cleared
            // isLoading, so no decrement happens.
            pageIndex--;
        }
        // The footer depends on whether load-more is on, and it replaces the old one each time
        // loading ends.
        isLoading = false;
        // Any earlier footer is removed first, so only one loading or loaded footer is shown at a
        // time.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {

            View loadingView = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(loadingView);
        } else {
            View loadedView = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(loadedView);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void showLogin(String msg) {
        // Replaces the content area with an error view whose button leads to login.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toLogin();
                    }
                });
    }

    @Override
    public void setLeader(Boolean leader) {
        // Passes the leader flag to the adapter and redraws every row with it.
        adapter.setLeader(leader);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addDataList(List<StTeamMember> data) {
        isLoading = false;
        progress.showContent();
        // A null or empty page marks the end of the list and turns load-more off, leaving the rows
        // already shown.
        if (data == null || data.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.addData(data);
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        // A page with data re-enables scroll loading after an earlier empty page.
        isGoEnd = false;
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case VIEW_DETAIL:
                    StTeamMember teamMember=(StTeamMember) msg.obj;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("objKey", teamMember);
                    // Passes the tapped member under "objKey", which StMemberInfoActivity reads to
                    // get the relation id.
                    startActivity(StMemberInfoActivity.class, bundle);

                    break;
                case REMOVE_MEMBER:
                    StTeamMember member=(StTeamMember) msg.obj;
                    removeMember(member.getRelationId());
                    break;
            }
        }
    };

    private void removeMember(Long relationId) {

        // The progress dialog closes in onCompleted or onError.
        showProgress("正在移除成员,请稍后...");

        JSONObject paramJson=new JSONObject();
        // The request body is the JSON object with the single key relationId.
        paramJson.put("relationId",relationId);

        StTeamInfoModel.getInstance()
                .yoosureTeamMemberRemove(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(paramJson))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                        showAlert("移除成员失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        try {
                            final int code = response.getInteger("code");
                            if (code == 0) {
                                // On success the list reloads from page 1, which drops the removed
                                // member.
                                initData();

                            } else {
                                String msg = response.getString("msg");

                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // code is final so this listener can read it: 401 opens
                                        // login, 402 opens authentication, 10103 opens student
                                        // info, and any other code only closes the alert.
                                        if (code == 401) {
                                            toLogin();
                                        }else if(code==402){
                                            startActivity(AuthenticationActivity.class);
                                        } else if (code == 10103) {
                                            startActivity(StudentInfoActivity.class);
                                        }

                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // A malformed response is only logged, and the list stays as it was.
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });

    }

}
