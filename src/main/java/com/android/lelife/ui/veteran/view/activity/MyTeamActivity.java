/*
 * Shows the user's teams as a paged, pull-to-refresh list and lets them open a team or pay for its
 * activity. The presenter fetches pages and calls back into the view methods here: addTeamList
 * appends rows, while cancelLoading, showError, showNoData and showNoRegister switch the progress
 * layout. pageIndex, isLoading and isGoEnd are shared by the scroll listener, initData and those
 * callbacks, so the scroll listener asks for no page while one is loading and stops paging after
 * an empty page. Item taps come through the handler, and every screen here opened for a result
 * uses code 10086, so its return reloads the list from page one.
 */
package com.android.lelife.ui.veteran.view.activity;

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

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.contract.MyTeamListContract;
import com.android.lelife.ui.veteran.model.ActivityPayModel;
import com.android.lelife.ui.veteran.model.bean.ActivityOrderInfo;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.ui.veteran.presenter.MyTeamListPresenter;
import com.android.lelife.ui.veteran.view.adapter.MyTeamAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的团队
 */
public class MyTeamActivity extends BaseActivity implements MyTeamListContract.View {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.textView_right)
    TextView textView_right;
    MyTeamAdapter adapter = null;
    /**
     * Page numbers start at 1; the scroll listener increments this before each request and the
     * failure callbacks step it back.
     */
    private int pageIndex = 1;
    /**
     * Sent to the presenter as the page size and also passed to the adapter's openLoadMore.
     */
    private int pageSize = 10;
    /**
     * Set when a null or empty page arrives and cleared only by a non-empty page, so initData does
     * not reset it.
     */
    private boolean isGoEnd = false;
    /**
     * Set before each request and cleared by addTeamList, cancelLoading or showError; it stops
     * onScrolled, which fires many times, from sending duplicate requests.
     */
    private boolean isLoading = false;
    /**
     * Built during field initialization, so the presenter holds this activity before initView
     * runs.
     */
    MyTeamListPresenter presenter = new MyTeamListPresenter(this);
    /**
     * Item taps from the adapter arrive here. TO_DETAIL opens the team detail and TO_PAY starts
     * payment. obj must be the tapped TeamBean.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==MyTeamAdapter.TO_DETAIL){
                TeamBean bean = (TeamBean) msg.obj;
                Bundle bd = new Bundle();
                // Only the team id is sent, and the detail screen uses request code 10086, so the
                // list reloads when it returns.
                bd.putSerializable("teamId",bean.getTeamId());
                startActivityForResult(MyTeamDetailActivity.class,bd,10086);
            }
            if(msg.what==MyTeamAdapter.TO_PAY){
                TeamBean bean = (TeamBean) msg.obj;
                // Both ids go into the order request body, so the tapped bean must carry an
                // activity id.
                createPayOrder(bean.getTeamId(),bean.getActivityId());
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_st_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleOrange);
        textView_title.setText("我的团队");
        // The payment-records action is hidden here, though its label and click handler are still
        // set below.
        textView_right.setVisibility(View.GONE);
        textView_right.setText("付款记录");
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PayRecordsActivity.class);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no data, which is why initData checks getData for null before
        // clearing.
        adapter = new MyTeamAdapter(R.layout.item_team, null,handler);
        adapter.setIsShowPay(0);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                  @Override
                  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                      super.onScrollStateChanged(recyclerView, newState);
                  }

                  @Override
                  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                      // The first child's top is 0 or more only when the list sits at its top. For
                      // example, a top of -40 disables swipe refresh so the pull gesture does not
                      // compete with scrolling up.
                      int topRowVerticalPosition =
                              (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                      swipeLayout.setEnabled(topRowVerticalPosition >= 0);
                      // Extent plus offset reaching the range means the bottom is visible; with
                      // range 2000, extent 800 and offset 1200, 2000 >= 2000 triggers the next
                      // page.
                      if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                              >= recyclerView.computeVerticalScrollRange()) {
                          if (!isGoEnd && !isLoading) {
                              isLoading = true;
                              pageIndex++;
                              presenter.loadTeamList(pageIndex, pageSize);
                          }
                      }
                  }
              }
        );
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
    }

    @Override
    public void initData() {
        // Old rows are dropped first because addTeamList appends rather than replaces.
        if (adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // Restarts at page 1; isLoading is set so a scroll during this load sends no second
        // request.
        pageIndex = 1;
        isLoading = true;
        // Replaces the content with a loading view until cancelLoading calls showContent.
        progress.showLoading();
        //获取团队列表
        presenter.loadTeamList(pageIndex, pageSize);
    }


    @Override
    public void addTeamList(List<TeamBean> list) {
        isLoading = false;
        // A null or empty page ends paging: load-more is switched off and an end footer is shown.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            View v = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            // Old footers are removed first, so repeated empty pages leave only one footer.
            adapter.removeAllFooterView();
            adapter.addFooterView(v);
            return;
        } else {
            // New rows go after the existing ones; page 1 lands in the list initData cleared.
            adapter.addData(list);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // The content view is restored before the swipe spinner stops.
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        progress.showContent();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);
        // Retry calls initData, which clears the loaded rows and starts again from page 1.
        progress.showError(ContextCompat.getDrawable(MyTeamActivity.this, R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, "重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void showNoData() {

        // The enroll list opens with code 10086, so enrolling and returning reloads the teams.
        progress.showError(ContextCompat.getDrawable(MyTeamActivity.this, R.mipmap.view_icon_data_emtry), "没有数据", "您还未加入任何团队", "去报名", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(EnrollListActivity.class,10086);
            }
        });
    }

    @Override
    public void showNoRegister() {
        // Returning from member registration reloads the list through onActivityResult.
        progress.showError(ContextCompat.getDrawable(MyTeamActivity.this, R.mipmap.view_icon_data_emtry), "信息未填写", "您还未填写成员信息", "去填写", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(MemberRegisterActivity.class,10086);
            }
        });
    }

    /**
     * 创建支付订单
     * @param teamId
     */
    private void createPayOrder(Long teamId,Long activityId){
        // The progress dialog stays up until onCompleted or onError calls cancelProgress.
        showProgress("正在提交数据,请稍后...");
        JSONObject object = new JSONObject();
        object.put("activityId",activityId);
        object.put("teamId",teamId);
        // The last observeOn decides the thread, so the subscriber callbacks run on the main
        // thread and may start activities.
        ActivityPayModel.getInstance().creatTeamOrder(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(object))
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
                        ToastUtils.showShort("提交失败,请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // A code of 0 means the order string sits at data.order; any other code
                        // puts a message in data, which is shown as a toast.
                        Integer code = jsonObject.getInteger("code");
                        if (code == 0) {
                            String dt = jsonObject.getJSONObject("data").getString("order");
                            // The order travels as a JSON string inside the response and is parsed
                            // into ActivityOrderInfo before being put in the bundle.
                            ActivityOrderInfo order = JSONObject.parseObject(dt, ActivityOrderInfo.class);
                            Bundle bd = new Bundle();
                            bd.putSerializable("order",order);
                            bd.putLong("activityId",activityId);
                            startActivityForResult(EnrollPayConfirmActivity.class,bd,10086);
                        } else {
                            ToastUtils.showShort(jsonObject.getString("data"));
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads the list, including a cancelled return.
        if(requestCode==10086){
            initData();
        }
    }
}
