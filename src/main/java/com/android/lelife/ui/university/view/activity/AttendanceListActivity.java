/*
 * Lists today's courses and lets the user check in to one with their current location. initData
 * asks the presenter for the list, which comes back through addDataList. A CHECK_IN message
 * carrying an AttendanceBean stores it in checkIn, asks for fine-location permission and, once
 * that is granted, starts a one-shot location fix. onLocationChanged writes latitude, longitude
 * and address into the bean and posts it with submitAttendance; after a failed fix it offers
 * location settings or a submission at 0,0. A reply with code 0 reloads the list, and code 401
 * sends the user to log in.
 */
package com.android.lelife.ui.university.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.contract.AttendanceContract;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.AttendanceBean;
import com.android.lelife.ui.university.presenter.AttendancePresenter;
import com.android.lelife.ui.university.view.adapter.AttendanceAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.widget.dialog.ChooseConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 今日考勤课程
 */

public class AttendanceListActivity extends BaseActivity implements AttendanceContract.View, LocationSource,AMapLocationListener {

    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.imageView_back) ImageView imageView_back;
    @BindView(R.id.textView_title) TextView textView_title;
    @BindView(R.id.recyclerView_data) RecyclerView recyclerView_data;
    @BindView(R.id.progress) ProgressActivity progress;
    @BindView(R.id.textView_right) TextView textView_right;
    /**
     * Built during field initialisation with this activity as its view, so list results and
     * loading state come back through the contract callbacks below.
     */
    AttendancePresenter presenter = new AttendancePresenter(this);
    AttendanceAdapter adapter;
    //定位参数
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Shared by activate, location and deactivate, and deactivate sets it to null so the next call
     * builds a fresh client.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Public because AttendanceHistoryActivity's handler tests its messages against the same code.
     */
    public static final int CHECK_IN = 0;
    /**
     * Kept as a field so onRequestPermissionsResult can pass the system's answer to the helper
     * that asked.
     */
    private PermissionApplyUtil permissionApplyUtil;
    /**
     * The course being checked in, and onLocationChanged writes the fix into it; each CHECK_IN
     * message replaces it.
     */
    AttendanceBean checkIn;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == CHECK_IN) {
                // Stored before the permission request, because the permission answer and the
                // location fix both arrive later through callbacks.
                checkIn = (AttendanceBean) msg.obj;

                List<PermissionApplyUtil.PermissionData> datas = new ArrayList<>();
                datas.add(new PermissionApplyUtil.PermissionData(Manifest.permission.ACCESS_FINE_LOCATION,"获取位置信息","为了确认您是在校园签到，我们将申请调用您的‘获取位置信息’相关权限"));
                // A new helper is built for each message and replaces the field, so the permission
                // result goes to the latest request.
                permissionApplyUtil = new PermissionApplyUtil(AttendanceListActivity.this, datas);
                permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                    @Override
                    public void permissionRequestResult(boolean result) {
                        // When permission is denied nothing happens: no progress dialog is shown
                        // and no location is requested.
                        if(result) {
                            //进行打卡操作
                            location();
                        }
                    }
                });
                permissionApplyUtil.apply();


            }
        }
    };
    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("今日课程");
        textView_right.setVisibility(View.VISIBLE);
        textView_right.setText("考勤记录");
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttendanceAdapter(R.layout.item_attendance, null,handler);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // 刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // 返回
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10086 matches onActivityResult below, and the history screen's back
                // button returns RESULT_OK, so going back through it reloads this list.
                startActivityForResult(AttendanceHistoryActivity.class,10086);
            }
        });

        // RecyclerView 滑动事件
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View topView = null;
                int top = 0;
                // With no children, top stays 0, so pull-to-refresh stays enabled on an empty
                // list.
                if(recyclerView != null && recyclerView.getChildCount() != 0) {
                    topView = recyclerView.getChildAt(0);
                    top = topView.getTop();
                }

                //第一个条目已经露出顶部,不能再上滑,SwipeRefreshLayout补位
                swipeLayout.setEnabled(top >= 0);
            }
        });
    }
    @Override
    public void initData() {
        // No paging here: each call loads the whole list, and addDataList replaces the rows.
        presenter.loadAttendanceList();
    }


    @Override
    public void addDataList(List<AttendanceBean> list) {
        progress.showContent();
        // setNewData replaces the rows instead of appending them, so a refresh cannot duplicate
        // courses.
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void showLogin(String msg) {
        progress.showError(ContextCompat.getDrawable(this,
                R.mipmap.view_icon_data_emtry), "请重新登录",msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    public void showNodata(String msg) {
        progress.showEmpty(ContextCompat.getDrawable(this,R.mipmap.no_order),
                "没有数据", msg);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        cancelProgress();
        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Without a stored course, the fix is dropped and nothing is submitted.
                if(checkIn != null) {
                    checkIn.setLat(amapLocation.getLatitude());
                    checkIn.setLng(amapLocation.getLongitude());
                    checkIn.setAttendanceAddress(amapLocation.getAddress());

                    submitAttendance(checkIn);


                }
            } else {
                Log.e("AmapErr",  "定位失败,请确保APP开启位置权限");
                LogUtils.e("定位失败,请确保APP开启位置权限");

                // The first choice is the LEFT button and the second the RIGHT button, as handled
                // in the dismiss listener.
                ChooseConfirmDialog chooseConfirmDialog = new ChooseConfirmDialog(this,"未获取到您当前的位置，是否继续打卡?","开启GPS","继续打卡");
                chooseConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // LEFT opens the system location settings with request code 0, which
                        // onActivityResult ignores, so the user must tap check-in again. RIGHT
                        // submits with latitude and longitude set to 0.
                        int index = chooseConfirmDialog.getSelected();
                        switch (index) {
                            case ChooseConfirmDialog.LEFT:
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 0);
                                break;
                            case ChooseConfirmDialog.RIGHT:
                                if(checkIn != null) {
                                    // The address is not overwritten on this path, so the bean
                                    // keeps whatever attendanceAddress it already had.
                                    checkIn.setLat(0);
                                    checkIn.setLng(0);
                                    submitAttendance(checkIn);
                                }
                                break;
                        }
                    }
                });
                chooseConfirmDialog.show();
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Only builds a client when none exists, and the listener argument is not stored; fixes
        // reach onLocationChanged through setLocationListener(this).
        if(mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setOnceLocation(true);
            mLocationOption.setInterval(200000);

            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        if(mlocationClient != null) {
            // Stops updates before onDestroy releases the client, and the field is set to null
            // even if it was already null.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Shows the progress dialog first, and onLocationChanged closes it on every callback. Stops and
     * destroys any earlier client, then builds a new client and replaces the field.
     */
    private void location() {
        showProgress("正在提交数据，请稍后...");
        // Runs first, so repeated check-in taps do not leave an older client running and calling
        // back.
        deactivate();

        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位参数
        mLocationOption.setOnceLocation(true);
        mLocationOption.setInterval(200000);

        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }


    private void submitAttendance(AttendanceBean bean) {
        // Cleared before serialisation, so no GPS value from the bean goes into the request body.
        bean.setAttendanceGps(null);
        // fastjson turns the bean's properties into a JSONObject, which is sent as the body with
        // the authorization header from ApiUtils.
        JSONObject jsonObject = (JSONObject) JSONObject.toJSON(bean);
        UniversityModel.getInstance().attendanceSubmit(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject)).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Only stops the swipe spinner, because onLocationChanged has already
                        // closed the progress dialog.
                        cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                        LogUtils.e(e.getMessage());
                        showAlert("考勤提交失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A reply without "code" gives a null Integer, and unboxing it throws;
                            // the catch below logs this and no dialog is shown.
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            showAlert(msg, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Runs after the user dismisses the message: code 0 reloads
                                    // today's list, 401 goes to login, and any other code only
                                    // shows the message.
                                    if(code == 0) {
                                        initData();
                                    } else if(code == 401) {
                                        toLogin();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads after the history screen returns OK, for example after a check-in made from
        // there.
        if(requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionApplyUtil != null) {
            // Forwards the system's answer so the helper can call permissionRequestResult
            // registered in the handler.
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client, so no fix calls back into a destroyed activity.
        deactivate();
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_un_recyclerview;
    }
}
