/*
 * Lists study-tour sign-up entries for one college, paged in blocks of pageSize through
 * YoosureSignupPresenter, and lets the user switch college, open sign-up records, view an entry or
 * sign up. The college id comes first from a JSON college stored under "college" in SPUtils, later
 * from the selector screen's result. initData clears the list and loads page 1; reaching the
 * bottom of the list asks for the next page, guarded by isLoading and isGoEnd, which addDataList
 * and cancelLoading reset. Adapter items post messages to handler, and a sign-up tap runs a server
 * check before the confirm screen opens.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.model.bean.UnAgreement;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.contract.YoosureSignupContract;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StCollege;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.presenter.YoosureSignupPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StEnrollInfoAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 游学报名Activity
 */
public class StSignupActivity extends BaseActivity implements YoosureSignupContract.View {

    /**
     * These are the msg.what values handler compares; the adapter receives handler and sends them
     * for item taps.
     */
    public static final int SIGNUP=0;//报名
    public static final int OVER = 1; //报名结束
    public static final int DETAIL = 2; //报名详情

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout; //刷新
    @BindView(R.id.textView_title)
    TextView textView_title; //标题
    @BindView(R.id.imageView_back)
    ImageView imageView_back; //返回键
    @BindView(R.id.textView_right)
    TextView textView_right; //右侧文本
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView; //数据列表
    @BindView(R.id.linearLayout_collegeSelector)
    LinearLayout linearLayout_collegeSelector;
    @BindView(R.id.textView_collegeName)
    TextView textView_collegeName;

    //数据变量
    private int pageIndex = 1; //当前页
    /**
     * Also passed to the adapter's openLoadMore when a non-empty page arrives.
     */
    private int pageSize = 10; //页面大小
    /**
     * Set when a page comes back empty; it stops scroll-triggered loading until a later non-empty
     * page clears it.
     */
    private boolean isGoEnd = false; //是否加载完毕
    /**
     * True from a page request until addDataList or cancelLoading runs, so repeated scroll events
     * at the bottom do not send overlapping requests.
     */
    private boolean isLoading = false;
    /**
     * 适配器
     */
    private StEnrollInfoAdapter adapter;

    /**
     * adapter 数据
     */
    List<StEnrollEntity> dataList = new ArrayList<>();

    /**
     * Cache for getSpCollege: once it holds a parsed college it is reused, so later changes to the
     * stored "college" string are not seen.
     */
    private StCollege _spCollege;
    /**
     * sharedPreference 存储的学校信息
     * 转json转对象
     */
    private StCollege getSpCollege() {
        if (_spCollege == null) {
            _spCollege = JSONObject.parseObject(SPUtils.getInstance().getString("college"), StCollege.class);
        }
        return _spCollege;
    }

    /**
     * 查询的学校id
     */
    private Long _collegeId=0L;


    /**
     * presenter
     */
    YoosureSignupPresenter presenter = new YoosureSignupPresenter(this);


    /**
     * 子view 交互处理器
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is built with the no-argument constructor while the activity is
            // constructed, so messages are handled on the main thread and may touch views.
            super.handleMessage(msg);
            //点击的是报名按钮
            if (msg.what == SIGNUP) {
                // The cast assumes the adapter puts the tapped StEnrollEntity in msg.obj.
                StEnrollEntity entity = (StEnrollEntity) msg.obj;
                validateSignup(entity);
            }
            //点击的是详情按钮
            if (msg.what == DETAIL) {
                StEnrollEntity entity = (StEnrollEntity) msg.obj;

                Bundle bundle = new Bundle();
                // The key here is "objKey", spelled differently from the "objkey" used when
                // opening the confirm screen.
                bundle.putSerializable("objKey", entity);

                startActivity(StEnrollInfoActivity.class, bundle);
            }
            //点击的是报名结束按钮
            if (msg.what == OVER) {
                showAlert("此活动报名已结束");
            }
        }
    };


    @Override
    public void initView() {
        /**
         * 状态栏颜色
         */
        setStatusBar(R.color.colorMainTitleOrange);
        //设置标题
        textView_title.setText("游学报名");
        //设置右侧文本框的值
        textView_right.setText("报名记录");
        //设置可见性
        textView_right.setVisibility(View.VISIBLE);

        // The adapter gets dataList and handler, so item taps come back as SIGNUP, OVER or DETAIL
        // messages.
        adapter = new StEnrollInfoAdapter(R.layout.item_yoosure, handler, dataList);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        /**
         * 返回键
         */
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 选择学校
         */
        linearLayout_collegeSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toYoosureSelector();
            }
        });
        /**
         * 滑动到底部加载更多
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Bottom is reached when visible extent plus scroll offset covers the whole range,
                // e.g. extent 800 plus offset 1200 against range 2000 gives 2000 >= 2000. This
                // fires on every scroll event there, hence the flags below.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;

                        // pageIndex is advanced before the request; cancelLoading steps it back if
                        // that request ends while isLoading is still set.
                        pageIndex = pageIndex + 1;
                        presenter.loadEnrollList(_collegeId, pageIndex, pageSize);

                    }
                }
            }
        });
        /**
         * 报名记录
         */
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StRecordListActivity.class);
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 with the current _collegeId.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        /**
         * 设置学校名称
         */
        if(getSpCollege() != null){
            // An id of 0 means none picked yet, so the stored college is used only then; an id
            // from the selector is kept across refreshes.
            if(_collegeId == 0){
                _collegeId = getSpCollege().getCollegeId();
            }
            // Filled only when empty, so a name set from the selector result is not replaced by
            // the stored one.
            if(StringUtils.isEmpty(textView_collegeName.getText().toString())){
                textView_collegeName.setText(getSpCollege().getCollegeName());
            }
        }

        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        // Set before the request so scrolling during the first load does not ask for page 2;
        // isGoEnd is left for addDataList to reset.
        isLoading = true;
        presenter.loadEnrollList(_collegeId, pageIndex, pageSize);
    }

    /**
     * 验证报名
     */
    private void validateSignup(StEnrollEntity entity) {
        // The progress dialog is closed in onCompleted or onError.
        showProgress("正在验证您的报名信息,请稍后...");
        JSONObject object = new JSONObject();
        object.put("enrollId", entity.getEnrollId());

        // The last observeOn puts delivery on the main thread, so onNext can show dialogs and
        // start activities.
        YoosureModel.getInstance().yoosureEnrollValidate(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(object))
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
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // getInteger gives an Integer; a missing "code" fails on unboxing and
                            // lands in the catch below, which only logs.
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // On code 0 the "data" object carries "info" and "clauses", parsed
                                // into the entry and its agreement for the confirm screen.
                                jsonObject = jsonObject.getJSONObject("data");
                                StEnrollEntity info = JSONObject.parseObject(jsonObject.getString("info"), StEnrollEntity.class);
                                UnAgreement clauses = JSONObject.parseObject(jsonObject.getString("clauses"), UnAgreement.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("agreement", clauses);
                                bundle.putSerializable("objkey", info);
                                startActivity(StSignupConfirmAcitvity.class, bundle);
                            } else {
                                String msg = jsonObject.getString("msg");
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After the alert is dismissed, 401 opens login, 402
                                        // AuthenticationActivity and 10103 StudentInfoActivity;
                                        // any other code only closes the alert.
                                        if (code == 401) {
                                            toLogin();
                                        } else if (code == 402) {
                                            startActivity(AuthenticationActivity.class);
                                        }else if(code==10103){
                                            startActivity(StudentInfoActivity.class);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged; the progress dialog is still closed
                            // by onCompleted.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code toYoosureSelector uses, so only selector results are handled
        // here.
        if(requestCode==10086&&resultCode==RESULT_OK){
            if(data!=null){
                StCollege college = (StCollege) data.getSerializableExtra("objkey");
                // A result without a college returns before initData, so the list is not reloaded;
                // with no Intent at all the list reloads for the current college.
                if(college==null) return;
                _collegeId = college.getCollegeId();
                textView_collegeName.setText(college.getCollegeName());
            }
            initData();
        }
    }

    /**
     * 跳到游学选择
     */
    private void toYoosureSelector() {
        startActivityForResult(StSelectorActivity.class, 10086);
    }

    @Override
    public void addDataList(List<StEnrollEntity> list) {
        // Cleared first so the next bottom scroll can request again whether or not this page had
        // items.
        isLoading = false;

        // An empty or null page marks the end, e.g. page 4 returning nothing leaves pageIndex at 4
        // and stops further scroll loads.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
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
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // This happens only if addDataList has not cleared isLoading for this request, e.g.
            // page 3 failing drops pageIndex to 2 so the next bottom scroll asks for 3 again.
            pageIndex--;
        }
        isLoading = false;
        adapter.removeAllFooterView();
        // The footer follows adapter.isLoadMore(): a loading row while more pages may follow, a
        // loaded row otherwise; old footers are removed first so only one is shown.
        if (adapter.isLoadMore()) {
            View inflate = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(inflate);
        } else {
            View inflate = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(inflate);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        // Only stops the refresh spinner; the paging flags are not changed here.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_yoosure_signup;
    }
}
