/*
 * Lists the programs entered for one activity and team as the third enrollment step, and lets the
 * user add, edit and delete them before moving on. setActivityId and setTeamId must run before
 * initData, because loadEnrollItems sends both ids with the request. The adapter posts DEL or EDIT
 * messages to handler, which deletes through delShowItem or opens ShowItemAddActivity. The add and
 * edit screens share request code 10086, and onActivityResult reloads the list for that code. A
 * successful delete also reloads, so the adapter's data comes from the server rather than from
 * local changes.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollRecords;
import com.android.lelife.ui.veteran.view.activity.EnrollStepsActivity;
import com.android.lelife.ui.veteran.view.activity.ShowItemAddActivity;
import com.android.lelife.ui.veteran.view.adapter.ShowItemAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EnrollStep3Fragment extends BaseFragment {

    RecyclerView recyclerView_items;
    RelativeLayout relativeLayout_next;

    ShowItemAdapter showItemAdapter;

    /**
     * Both ids stay 0 until the host calls the setters, and the value is sent as it is in list
     * requests and in the add-item bundle.
     */
    Long activityId = 0L;
    Long teamId = 0L;

    /**
     * This list is handed to the adapter when it is created, and later loads pass new lists to it
     * through setNewData.
     */
    List<ActivityEnrollRecords> showItemList = new ArrayList<>();
    SwipeRefreshLayout swipeLayout;
    /**
     * Holds the pending list load so that a newer load or onDestroyView can cancel it.
     */
    private Subscription listSubscription;
    /**
     * These are the message codes the adapter sends to handler, and msg.obj carries the
     * ActivityEnrollRecords to act on.
     */
    public static final int DEL = 0x0001;
    public static final int EDIT = 0x0002;


    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_enroll_step3;
    }

    @Override
    public void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_items.setLayoutManager(linearLayoutManager);
        // The adapter gets the handler so that its item buttons can report delete and edit
        // requests back to this fragment.
        showItemAdapter = new ShowItemAdapter(R.layout.item_showitems, showItemList,handler);
        recyclerView_items.setAdapter(showItemAdapter);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both branches cast msg.obj, so any message whose what is DEL or EDIT must carry an
            // ActivityEnrollRecords.
            if (msg.what==DEL){
                ActivityEnrollRecords activityEnrollRecords = (ActivityEnrollRecords) msg.obj;
                delShowItem(activityEnrollRecords.getRecordsId());
            }
            if (msg.what==EDIT){
                ActivityEnrollRecords activityEnrollRecords = (ActivityEnrollRecords) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("item",activityEnrollRecords);
                // This uses the same request code as the add button, so returning from either
                // screen triggers a reload.
                startActivityForResult(ShowItemAddActivity.class,bundle,10086);
            }
        }
    };


    @Override
    public void initListener() {

        // The add button is looked up in the host activity's views, not among this fragment's
        // bound views.
        getActivity().findViewById(R.id.btn_addItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("activityId", activityId);
                bundle.putLong("teamId", teamId);
                startActivityForResult(ShowItemAddActivity.class, bundle, 10086);
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData only starts the asynchronous load, so the spinner is hidden at once
                // rather than when the response arrives.
                initData();
                swipeLayout.setRefreshing(false);
            }
        });

        relativeLayout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step goes on only when the adapter holds at least one program; a null or
                // empty list shows an alert asking the user to add one with the '+' button.
                if (showItemAdapter.getData() != null && showItemAdapter.getData().size() > 0) {
                    ((EnrollStepsActivity) getActivity()).stepUpdate();
                } else {
                    showAlert("您还未上报节目,请点击底部的'+'号按钮进行节目添加");
                }
            }
        });
    }

    @Override
    public void initData() {
        loadEnrollItems();
    }

    private void loadEnrollItems() {
        // Cancelling the earlier request means only the latest response updates the adapter; for
        // example, a pull-to-refresh during a reload drops the first reply.
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        listSubscription = ActivityEnrollModel.getInstance()
        .showItemList(ApiUtils.getAuthorization(), activityId, teamId)
        .subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure only a log entry is written, and the list keeps what it showed
                // before.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                int rcode = jsonObject.getInteger("code");
                try {
                    if (rcode == 0) {

                        // Code 0 means success: data.items holds the JSON array of records, and
                        // data.isLeader decides whether the add button is shown.
                        String data = jsonObject.getJSONObject("data").getString("items");
                        Integer isLeader = jsonObject.getJSONObject("data").getInteger("isLeader");

                        List<ActivityEnrollRecords> itemList = JSONObject.parseArray(data, ActivityEnrollRecords.class);

                        // A value of 0 hides the add button and 1 shows it; any other value leaves
                        // its visibility unchanged.
                        if (isLeader == 0) {
                            getActivity().findViewById(R.id.btn_addItem).setVisibility(View.GONE);
                        }

                        if (isLeader == 1) {
                            getActivity().findViewById(R.id.btn_addItem).setVisibility(View.VISIBLE);
                        }

                        showItemAdapter.setIsLeader(isLeader);
                        showItemAdapter.setNewData(itemList);
                        showItemAdapter.notifyDataSetChanged();
                    } else {
                        LogUtils.e(jsonObject.getString("data"));
                    }

                } catch (Exception e) {
                    // Parsing errors are only logged, and the adapter keeps its previous data.
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    private void delShowItem(Long recordsId) {
        JSONObject post = new JSONObject();
        // The delete request body carries only the record id.
        post.put("recordsId", recordsId);
        ActivityEnrollModel.getInstance()
        .delShowItem(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(post))
        .subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                ToastUtils.showShort("删除失败");
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    int rcode = jsonObject.getInteger("code");
                    if (rcode == 0) {
                        // A successful delete reloads the whole list from the server instead of
                        // removing the row locally.
                        initData();
                    } else {
                        LogUtils.e(jsonObject.getString("data"));
                        ToastUtils.showShort("删除失败");
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending list load so that its callback no longer reaches the adapter or the
        // host activity's button after the view is gone.
        if (listSubscription != null) {
            listSubscription.unsubscribe();
            listSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads for request code 10086 whatever the result code is, so backing out of
        // the add or edit screen still fetches the list again.
        if (requestCode == 10086) {
            loadEnrollItems();
        }
    }
}
