/*
 * Submits a class attendance check-in with the device's location. initView takes the
 * AttendanceBean from the intent. initData shows a loading state and requests fine-location
 * permission, and only a grant starts a single high-accuracy AMap location fix. onLocationChanged
 * writes the coordinates and address into the bean and submits it. If the fix fails, the user can
 * open location settings or submit zero coordinates. If no location object arrives,
 * RegionSelectorActivity is opened instead. The server's reply is shown in a dialog, and closing
 * that dialog finishes the screen.
 */
package com.android.lelife.ui.university.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.AttendanceBean;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上课签到打卡
 */
public class CheckInActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    ImageView imageView_back, imageView_success;
    ProgressBar progressBar_loading;
    TextView textView_label;
    /**
     * Read from the "objkey" extra. Location results are written into it before it is serialised
     * and submitted.
     */
    AttendanceBean attendanceBean;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private PermissionApplyUtil permissionApplyUtil;
    /**
     * Starting coordinates, overwritten by a successful fix. When the location callback receives
     * null, they are what is passed to the region selector.
     */
    private double lat = 24.978876, lng = 102.78498;


    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            attendanceBean = (AttendanceBean) bundle.getSerializable("objkey");
        }
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Loading is shown before permission is asked. Only a granted permission starts locating;
        // a refusal hides the loading and tells the user.
        progressBar_loading.setVisibility(View.VISIBLE);
        textView_label.setText("正在提交打卡数据，请稍后...");
        // A single permission is requested, with a title and rationale text for
        // PermissionApplyUtil to show.
        List<PermissionApplyUtil.PermissionData> permissionDataList = new ArrayList<>();
        permissionDataList.add(new PermissionApplyUtil.PermissionData(Manifest.permission.ACCESS_FINE_LOCATION, "获取位置信息", "为了确认您是在校园签到，我们将申请调用您的‘获取位置信息’相关权限"));
        permissionApplyUtil = new PermissionApplyUtil(this, permissionDataList);
        permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
            @Override
            public void permissionRequestResult(boolean result) {
                if (result) {
                    location();
                } else {
                    cancelLoading();
                    textView_label.setText("未获得位置权限，无法打卡");
                }
            }
        });
        // The outcome arrives through the listener above. The system's answer reaches the util
        // through onRequestPermissionsResult, which forwards it.
        permissionApplyUtil.apply();
    }

    /**
     * Creates a new client on every call, unlike activate(), which reuses an existing one. With
     * once-location enabled, the client reports a single fix to onLocationChanged.
     */
    private void location() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位间隔
        mLocationOption.setInterval(200000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    //定位监听
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Three outcomes: a fix with error code 0 is submitted directly, a fix with an error
        // offers a choice to the user, and a null result falls through to the map selector.
        if (amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                lat = amapLocation.getLatitude();
                lng = amapLocation.getLongitude();
                attendanceBean.setLat(lat);
                attendanceBean.setLng(lng);
                attendanceBean.setAttendanceAddress(amapLocation.getAddress());
                submitAttendance(attendanceBean);
            } else {
                //定位失败
                String errText = "定位失败,请确保APP开启位置权限";
                Log.e("AmapErr", errText);
                LogUtils.e(errText);
                // On failure the bean's coordinates are reset to 0, so choosing to continue
                // submits a check-in at 0,0 with no address set here.
                attendanceBean.setLat(0);
                attendanceBean.setLng(0);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("久久乐享提示");
                builder.setMessage("未获取到您当前的位置，是否继续打卡?");
                // Opens the system location settings and closes this screen, so the user must
                // start the check-in again after enabling location.
                builder.setNegativeButton("开启GPS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(gpsIntent, 0);
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.setPositiveButton("继续打卡", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitAttendance(attendanceBean);
                    }
                });
                builder.create().show();
            }
        } else {
            //定位失败跳到地图选择页
            Bundle bundle = new Bundle();
            bundle.putDouble("lat", lat);
            bundle.putDouble("lng", lng);
            startActivityForResult(RegionSelectorActivity.class, bundle, 10086);
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // LocationSource callback. It builds a one-shot client only when none exists, so it does
        // not start a second client after location() has run.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();

        }
    }


    /**
     * Releases the location client when the screen is destroyed, whichever path created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelProgress();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 取消加载进度
     */
    private void cancelLoading() {
        // Hides only the progress bar; the label keeps whatever text was last set.
        progressBar_loading.setVisibility(View.GONE);
    }

    /**
     * 提交考勤
     */
    private void submitAttendance(AttendanceBean bean) {
        // The GPS field is cleared before the bean is converted to JSON, so no GPS value is sent
        // in the request body.
        bean.setAttendanceGps(null);
        JSONObject param = (JSONObject) JSONObject.toJSON(bean);
        // The request carries the stored authorization and the bean as the body, and its results
        // are delivered on the main thread.
        UniversityModel.getInstance().attendanceSubmit(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(param)).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                //取消加载数据
                cancelLoading();
            }

            @Override
            public void onError(Throwable e) {
                cancelLoading();
                // A network or transport failure leaves the screen open with this message instead
                // of finishing.
                textView_label.setText("打卡提交失败，请检查网络后重试");
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject object) {
                try {
                    int code = object.getInteger("code");
                    String msg = object.getString("msg");
                    // The server message is shown in every case, and dismissing it decides what
                    // happens next. Code 0 sets RESULT_OK and closes. Code 401 sends the user to
                    // login and closes. Any other code, for example 500, closes without setting a
                    // result.
                    showAlert(msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (code == 0) {
                                setResult(RESULT_OK);
                                finish();
                            } else if (code == 401) {    //token过期
                                toLogin();
                                finish();
                            } else {
                                finish();
                            }
                        }
                    });
                } catch (Exception err) {
                    // If the response cannot be read, for example because "code" is missing, the
                    // error is only logged and no dialog appears.
                    LogUtils.e(err.getMessage());
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The util exists only after initData, so results arriving earlier are not forwarded.
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_checkin;
    }
}
