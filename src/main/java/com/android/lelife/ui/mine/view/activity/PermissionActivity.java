/*
 * Shows whether the app holds each of five runtime permissions, and lets the user open the system
 * settings page. initView builds the fixed permission list and an adapter that is handed the
 * activity's handler. A refresh, on resume or on pull-to-refresh, may start a worker thread that
 * rereads every permission's status into the shared list and then posts a message. The handler
 * runs on the main thread: it stops the spinner, pushes the list into the adapter, and opens the
 * settings page when it receives TO_PERMISSION_SYS.
 */
package com.android.lelife.ui.mine.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.bean.PermissionBean;
import com.android.lelife.ui.mine.view.adapter.PermissionAdapter;
import com.android.lelife.utils.JumpPermissionManagement;
import com.android.lelife.utils.LogUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理
 */
public class PermissionActivity extends BaseActivity {
    @BindView(R.id.progress)
    ProgressActivity progress;

    @BindView(R.id.textView_title)
    TextView textView_title;// 标题

    @BindView(R.id.textView_right)
    TextView textView_right;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;// 返回

    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;// 数据

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Shared between the worker thread, which writes the granted flags, and the handler, which
     * hands it to the adapter; the same instance is passed on every refresh.
     */
    List<PermissionBean> permissionList = new ArrayList<>();
    /**
     * Message codes that handleMessage dispatches on.
     */
    private final int TO_PERMISSION_SYS = 101;
    private final int LOAD_PERMISSION_LIST = 102;//加载状态列表
    PermissionAdapter adapter;
    /**
     * Created on the main thread with the no-argument constructor, so it handles messages on the
     * main looper; that keeps the view updates below on the UI thread when getPermissionData posts
     * from a worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TO_PERMISSION_SYS) {// 前往系统权限设置页
                JumpPermissionManagement.GoToSetting(PermissionActivity.this);
            }
            if (msg.what == LOAD_PERMISSION_LIST) {// 更改授权状态
                // 刷新圈只在主线程收起（工作线程里操作控件会抛异常，列表就出不来）
                swipeLayout.setRefreshing(false);
                // Skips the update if initView has not yet created the adapter.
                if (adapter != null) {
                    adapter.setNewData(permissionList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        textView_title.setText("权限管理");
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionAdapter(handler);
        recyclerView_data.setAdapter(adapter);

        // Each entry pairs a manifest permission with a display name and a usage text; the order
        // here is the order shown in the list.
        permissionList.add(new PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读取SD卡 写入SD卡", "用于支持实名认证、头像更换、说说及文章的发布、商品评论、app版本检测下载升级"));
        permissionList.add(new PermissionBean(Manifest.permission.CAMERA, "相机", "用于支持实名认证、头像更换、说说及文章的发布、商品评论"));
        permissionList.add(new PermissionBean(Manifest.permission.RECORD_AUDIO, "录音", "用于支持圈子短视频拍摄"));
        permissionList.add(new PermissionBean(Manifest.permission.CALL_PHONE, "电话", "用于支持联系商城客服功能"));
        permissionList.add(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION, "定位", "用于支持推荐最近老年大学、学员上课打卡、说说发布"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // The spinner starts on. It is turned off either by the handler after a load or by
        // refreshData when no load is started.
        swipeLayout.setRefreshing(true);

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * Called from onResume and from pull-to-refresh. When InvokeIntervalUtils.isFastInvoke(5000)
     * returns true, a new thread waits one second and then reads the statuses. When it returns
     * false, nothing is loaded and the spinner is just stopped.
     */
    private void refreshData() {
        if (InvokeIntervalUtils.isFastInvoke(5000)) {
            new Thread(new Runnable() {// 休眠1秒
                @Override
                public void run() {
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // Placed in finally, so an interrupted sleep still loads the statuses and
                        // still ends with the handler clearing the spinner.
                        getPermissionData();
                    }
                }
            }).start();
        } else {
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
        }
    }

    // 获取授权状态
    private void getPermissionData() {
        if (permissionList != null) {
            for (PermissionBean item : permissionList) {
                // Runs on the worker thread. Any result other than PERMISSION_GRANTED is stored as
                // not granted.
                int permissionStatus = ContextCompat.checkSelfPermission(this, item.getPermission());
                LogUtils.e("permissionStatus:" + permissionStatus);
                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                    item.setGranted(false);
                } else {
                    item.setGranted(true);
                }
            }
            // The adapter is not touched here; the message moves that UI work over to the main
            // thread.
            Message message = new Message();
            message.what = LOAD_PERMISSION_LIST;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in system settings show up when the user comes
        // back.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued messages so none is handled after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
