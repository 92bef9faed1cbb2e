/*
 * Shows message categories in a pull-to-refresh list and keeps the host activity's unread badge in
 * step with them. initData asks the presenter for data, and the presenter reports back through the
 * MsgCenterView methods: addDataList, showError, showLogin or successCallBack. The handler is
 * given to the adapter; a VIEW_LIST message opens MsgListActivity for result with request code
 * 10086, and when that returns the fragment reloads and asks MainActivity to rebuild its tabs.
 * Clearing goes through a confirm dialog, and the success alert's dismissal triggers the reload.
 */
package com.android.lelife.ui.home.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.bean.PushMsgBean;
import com.android.lelife.ui.home.contract.MsgContract;
import com.android.lelife.ui.home.presenter.MsgPresenter;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.activity.MsgListActivity;
import com.android.lelife.ui.home.view.adapter.MsgCenterAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

/**
 * 消息中心
 */

public class MsgCenterFragment extends BaseFragment implements MsgContract.MsgCenterView {
    /**
     * The what code that the handler acts on; the message's obj must then be a PushMsgBean.
     */
    public static final int VIEW_LIST = 0;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;

    MsgCenterAdapter adapter;
    private boolean isGetData = false;
    /**
     * Created at construction with this fragment as its view, so it already exists when
     * initListener and initData use it.
     */
    MsgPresenter presenter = new MsgPresenter(this);


    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }



    @Override
    public void initView() {
        int statusBarHeight = AppUtil.getStatusBarHeight(getActivity());
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(getActivity(), R.color.colorMainColor), statusBarHeight);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_data.setLayoutManager(layoutManager);
        // The list starts with no data until addDataList fills it. The handler field is declared
        // lower in the class, but all field initializers finish at construction, before initView
        // runs, so the handler is not null here.
        adapter = new MsgCenterAdapter(R.layout.item_msgcenter, null, handler);
        recyclerView_data.setAdapter(adapter);
        relativeLayout_title.setVisibility(View.VISIBLE);
        textView_title.setText("消息中心");
        textView_right.setVisibility(View.VISIBLE);
        textView_right.setText("清空消息");
        setStatusBar(R.color.colorMainTitleDarkRed);
    }


    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
              // Pull-to-refresh issues the same request as the first load; cancelLoading or
              // showError later stops the spinner.
              initData();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(getActivity(), "您是否确定要清空消息？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The dismiss listener also runs when the dialog is closed without
                        // confirming, so the clear request is sent only when isConfirmed is true.
                        if (centerConfirmDialog.isConfirmed()) {
                            presenter.msgHistoryClear(null);
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
    }


    @Override
    public void initData() {
        //消息中心
        presenter.getMsgPushCenter();
    }


    @Override
    public void showLoading(String msg) {
        // The msg argument is not used; only the progress view's loading state is shown.
        progress.showLoading();
    }


    @Override
    public void cancelLoading() {
        // Only the swipe spinner is stopped; the progress view keeps its state until addDataList
        // or showLogin changes it.
        swipeLayout.setRefreshing(false);
    }


    @Override
    public void showError(String errorMsg) {
        // The spinner must be stopped here as well, because a failed load never reaches
        // cancelLoading.
        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }



    @Override
    public void addDataList(List<PushMsgBean> dataList) {
        if(dataList != null) {
            //求未读消息总数
            int unreadMsg = 0;
            for (PushMsgBean pushMsgBean : dataList) {
                // The total is the sum of each category's unread count, cast to int. For example,
                // counts of 2, 0 and 5 put a badge of 7 on the host. Casting getActivity to
                // MainActivity requires the fragment to be hosted by MainActivity.
                unreadMsg = (int) (unreadMsg + pushMsgBean.getUnreadCount());
            }
            ((MainActivity) getActivity()).setUnreadMsgCount(unreadMsg);
        }

        // A null list skips the badge update above but is still handed to the adapter.
        adapter.setNewData(dataList);
        adapter.notifyDataSetChanged();
        progress.showContent();

        // showContent runs first and showEmpty then replaces it, so a null or empty list ends on
        // the empty state.
        if (dataList == null || dataList.size() == 0) {
            progress.showEmpty(ContextCompat.getDrawable(getActivity(), R.mipmap.nomsg), "暂无消息", "");
        }
    }



    @Override
    public void showLogin(String errorMsg) {
        // The error state's button sends the user to login through the base class's toLogin.
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry),
                "请重新登录", errorMsg, "点击登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toLogin();
                    }
                });
    }

    @Override
    public void successCallBack(String msg) {
        // The list reloads only after the user dismisses the alert, so a successful clear shows up
        // once the alert is closed.
        showAlert(msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                initData();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code used when the handler opens MsgListActivity, so the list is
            // reloaded after the user returns from a category.
            case 10086:
                initData();
                ((MainActivity) getActivity()).reInitFragmentTabs();
                break;
        }
    }


    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * the fragment, and handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // VIEW_LIST carries the tapped PushMsgBean in obj; any other value is ignored.
            if (msg.what == VIEW_LIST) {
                // A non-PushMsgBean obj here would throw ClassCastException.
                final PushMsgBean messagePushBean = (PushMsgBean) msg.obj;
                Bundle bundle = new Bundle();
                // The category's type and name go in the bundle under the keys msgType and
                // msgTitle.
                bundle.putInt("msgType", messagePushBean.getMsgType());
                bundle.putString("msgTitle", messagePushBean.getTypeName());
                startActivityForResult(MsgListActivity.class, bundle, 10086);
            }
        }
    };
}
