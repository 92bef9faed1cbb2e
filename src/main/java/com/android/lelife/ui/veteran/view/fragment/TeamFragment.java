/*
 * Shows the current user's teams for one activity in a pull-to-refresh list and lets the user
 * start a payment order for the whole activity or for one team. initView reads the optional
 * arguments (activity id, fee, pay status, title flag) and builds the list around MyTeamAdapter.
 * When the activity is unpaid and has a positive fee, it also adds a pay header. initData fetches
 * the teams and, from the response code, shows either the list or one of several prompts. Row taps
 * come back through the handler field, which opens team detail or creates a team order. Each
 * screen started from here uses request code 10086, and onActivityResult reloads the list for that
 * code.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.model.ActivityPayModel;
import com.android.lelife.ui.veteran.model.VeteranModel;
import com.android.lelife.ui.veteran.model.bean.ActivityOrderInfo;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.ui.veteran.view.activity.EnrollListActivity;
import com.android.lelife.ui.veteran.view.activity.EnrollPayConfirmActivity;
import com.android.lelife.ui.veteran.view.activity.MemberRegisterActivity;
import com.android.lelife.ui.veteran.view.activity.MyTeamDetailActivity;
import com.android.lelife.ui.veteran.view.activity.SCACHomeActivity;
import com.android.lelife.ui.veteran.view.activity.TeamSelectorActivity;
import com.android.lelife.ui.veteran.view.adapter.MyTeamAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamFragment extends BaseFragment {
    /**
     * Built in initView and refilled by initData's onNext, so initView must run before any data
     * arrives.
     */
    MyTeamAdapter adapter = null;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    //活动ID
    Long activityId = 0L;
    //活动费用
    Long payFee;
    //支付状态
    int payStatus = 0;

    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;

    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.textView_right)
    TextView textView_right;

    @BindView(R.id.progress)
    ProgressActivity progress;

    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;

    @BindView(R.id.view_titleBar)
    View view_titleBar;

    /**
     * Receives team taps from MyTeamAdapter, which gets this handler when it is built, and msg.obj
     * must be a TeamBean. TO_DETAIL opens team detail, TO_PAY starts a team order, and other values
     * are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==MyTeamAdapter.TO_DETAIL){
                TeamBean bean = (TeamBean)msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("teamId",bean.getTeamId());
                startActivityForResult(MyTeamDetailActivity.class,bundle,10086);
            }else if(msg.what==MyTeamAdapter.TO_PAY){
                TeamBean bean = (TeamBean) msg.obj;
                createPayOrder(bean.getTeamId());
            }
        }
    };


    @Override
    public void initView() {
        // Arguments are optional: with them the title text and selector button come from the
        // bundle, without them the fragment shows its own title bar under an immersive status bar.
        Bundle bundle = getArguments();
        if(bundle!=null){
            int show = bundle.getInt("showTitle");
            // Bundle.getLong returns 0 for a missing key, so whenever a bundle exists payFee
            // becomes 0 rather than null and no header is added.
            activityId = bundle.getLong("activityId");
            payFee = bundle.getLong("payFee");
            payStatus = bundle.getInt("payStatus");
            // Only showTitle == 1 makes the right text view visible; that view opens the team
            // selector.
            if(show==1){
                textView_title.setText("我的团队");
                textView_right.setText("团队选择");
                textView_right.setVisibility(View.VISIBLE);
            }
        }else{
            //隐藏右边团队选择
            textView_right.setVisibility(View.GONE);
            //显示主题标题
            relativeLayout_title.setVisibility(View.VISIBLE);
            //设置状态栏高度
            int statusBarHeight = AppUtil.getStatusBarHeight(getActivity());
            // The spacer view is sized to the status bar height and painted with the main color so
            // the title bar sits below the status bar.
            setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(getActivity(),R.color.colorMainColor),statusBarHeight);
        }


        //设置样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //适配器
        adapter = new MyTeamAdapter(R.layout.item_team,null,handler);
        // The adapter is created with a null list, so the list stays empty until initData's reply
        // calls setNewData.
        adapter.setIsShowPay(1);
        mRecyclerView.setAdapter(adapter);

        //未支付
        if(payStatus==0&&payFee!=null&&payFee>0){
            // The header is inflated against the list for layout params but not attached, because
            // the adapter adds it itself. For example, payStatus 0 and payFee 200 give a header
            // that shows "200", and its pay button creates an order for the whole activity.
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_hd_pay, mRecyclerView,false);
            TextView textView = (TextView) headerView.findViewById(R.id.tv_totalprice);
            textView.setText(payFee+"");
            headerView.findViewById(R.id.textView_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createPayOrder();
                }
            });

            // The header sits above the team rows and survives setNewData, which replaces only the
            // rows.
            adapter.addHeaderView(headerView);
        }
        //隐藏返回按钮
        textView_title.setText("我的团队");
        // The id is looked up in the host activity's whole hierarchy, and this runs whether or not
        // arguments were given.
        getActivity().findViewById(R.id.imageView_back).setVisibility(View.GONE);


    }

    @Override
    public void initListener() {
        //返回
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside SCACHomeActivity the back tap does nothing; in any other host it finishes
                // the activity.
                if(!(getActivity() instanceof SCACHomeActivity)){
                   getActivity().finish();
                }
            }
        });
        //团队选择
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Only the activity id is passed, so the selector lists teams of the same
                // activity.
                bundle.putLong("activityId",activityId);
                // Returning from the selector with request code 10086 triggers a reload in
                // onActivityResult.
                startActivityForResult(TeamSelectorActivity.class,bundle,10086);
            }
        });

        //刷新功能
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reruns the same query; onCompleted or onError then stops the spinner.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Fetches the teams for activityId with fixed paging-style arguments, a null fourth
        // argument and empty search text. The last observeOn delivers every callback on the main
        // thread, so the views can be touched directly.
        VeteranModel.getInstance().teamList(ApiUtils.getAuthorization(), 1, 100, null, activityId, "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // The null checks matter because TeamFragment_ViewBinding.unbind sets
                        // these fields to null, and a reply can arrive after that.
                        if(swipeLayout!=null){
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(swipeLayout!=null){
                            swipeLayout.setRefreshing(false);
                        }
                        LogUtils.e(e.getMessage());
                        // A reply after the fragment has left its activity or been unbound stops
                        // here, before getActivity() is used for the drawable.
                        if(progress==null||getActivity()==null){
                            return;
                        }
                        // Every failure shows an error prompt whose button retries the request.
                        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // getInteger returns an Integer, so a reply without "code" fails on
                            // unboxing and ends in the catch below.
                            int code = jsonObject.getInteger("code");
                            //成功
                            if(code==0){
                                List<TeamBean> datalist = JSONObject.parseArray(jsonObject.getString("data"), TeamBean.class);
                                // A null list and an empty list are treated alike: a prompt whose
                                // button opens EnrollListActivity with 10086, so coming back
                                // reloads.
                                if (datalist!=null&&datalist.size()!=0) {
                                    progress.showContent();
                                    adapter.setNewData(datalist);
                                    adapter.notifyDataSetChanged();
                                }else{ //没有数据
                                    progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), "没有数据", "您未参加过任何活动", "去报名", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //去报名界面
                                            startActivityForResult(EnrollListActivity.class,10086);
                                        }
                                    });
                                }
                            }
                            //失败
                            if (code == -1) {
                                // Code -1 shows the same retry prompt as a transport error in
                                // onError.
                                progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initData();
                                    }
                                });
                            }
                            // Code 404 prompts the user to fill in member information. Any code
                            // other than 0, -1 or 404 leaves the progress view as it was.
                            if(code==404){
                                progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), "未找到数据", "您还未填写成员信息", "去填写", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivityForResult(MemberRegisterActivity.class,10086);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Parsing or view errors are only logged, leaving the screen in its
                            // previous state.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }



    /**
     * Activity-level order started from the header's pay button; the body carries only activityId.
     */
    private void createPayOrder() {
        // The progress dialog is cancelled in onCompleted on success and in onError on failure, so
        // it closes on both paths.
        showProgress("正在提交数据,请稍后...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("activityId",activityId);
        ActivityPayModel.getInstance().createHdOrder(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject))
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
                        ToastUtils.showShort(Constant.ERROR_CONTEXT);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        int state = jsonObject.getInteger("code");
                        // Code 0 means data.order holds the order, which is passed with activityId
                        // to the pay confirmation screen. Returning from that screen with 10086
                        // reloads the teams.
                        if(state==0){
                            JSONObject json = jsonObject.getJSONObject("data");
                            ActivityOrderInfo info = JSONObject.parseObject(json.getString("order"),ActivityOrderInfo.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order",info);
                            bundle.putLong("activityId",activityId);
                            startActivityForResult(EnrollPayConfirmActivity.class,bundle,10086);
                        }else{
                            // On any other code the data field is shown as the toast message.
                            ToastUtils.showShort(jsonObject.getString("data"));
                        }
                    }
                });
    }

    /**
     * 团队报名
     * @param teamId 团队ID
     */
    private void createPayOrder(Long teamId) {
        // Team-level order started by a TO_PAY tap. It follows the same flow as createPayOrder(),
        // but adds teamId and calls creatTeamOrder.
        showProgress("正在提交数据,请稍后...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("activityId",activityId);
        jsonObject.put("teamId",teamId);
        ActivityPayModel.getInstance().creatTeamOrder(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject))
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
                        ToastUtils.showShort(Constant.ERROR_CONTEXT);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Same reply handling as the activity-level order: code 0 opens
                        // confirmation, anything else toasts data.
                        int state = jsonObject.getInteger("code");
                        if(state==0){
                            JSONObject json = jsonObject.getJSONObject("data");
                            ActivityOrderInfo info = JSONObject.parseObject(json.getString("order"),ActivityOrderInfo.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order",info);
                            bundle.putLong("activityId",activityId);
                            startActivityForResult(EnrollPayConfirmActivity.class,bundle,10086);
                        }else {
                            ToastUtils.showShort(jsonObject.getString("data"));
                        }
                    }
                });
    }


    @Override
    public int getContentView() {
        // The layout must contain every id that TeamFragment_ViewBinding looks up.
        return R.layout.activity_recyclerview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen started here uses 10086. resultCode and data are ignored, so even a
        // cancelled return reloads the list.
        if(requestCode == 10086){
            initData();
        }
    }
}
