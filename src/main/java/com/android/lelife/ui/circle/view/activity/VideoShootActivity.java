/*
 * Asks for the camera and audio-recording permissions, and once both are granted opens the
 * recorder with a fixed set of recording parameters, expecting a result back under REQUEST_RECORD.
 * The result carries a type code that picks which extra holds the recorded file's path. That path
 * is passed to CircleShortVideoActivity and this screen finishes, while a cancelled recording just
 * finishes it. System permission results reach permissionApplyUtil through
 * onRequestPermissionsResult.
 */
package com.android.lelife.ui.circle.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.snap.record.AliyunVideoRecorder;
import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.utils.PermissionApplyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *   视频录制
 *      核心API
 *          @see AliyunVideoRecorder   视频录制方法
 */
public class VideoShootActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult; results carrying any other code are ignored there.
     */
    private static final int REQUEST_RECORD = 2001;

    private PermissionApplyUtil permissionApplyUtil;

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        //权限相关
        List<PermissionApplyUtil.PermissionData> permissionDataList = new ArrayList<>();
        // Each entry pairs a system permission string with a short label and an explanation text.
        permissionDataList.add(new PermissionApplyUtil.PermissionData("android.permission.CAMERA", "相机", "为了方便您录制短视频，我们将申请‘摄像头’相关权限。"));
        permissionDataList.add(new PermissionApplyUtil.PermissionData("android.permission.RECORD_AUDIO","录音" ,"为了方便您录制短视频，我们将申请‘录音’相关权限。"));
        permissionApplyUtil = new PermissionApplyUtil(VideoShootActivity.this, permissionDataList);
        permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
            @Override
            public void permissionRequestResult(boolean hasAllPermissions) {
                // When any permission is refused nothing is started, so the screen stays open on
                // its own layout.
                if (hasAllPermissions) {
                    //录制初始化
                    AliyunSnapVideoParam aliyunSnapVideoParam = new AliyunSnapVideoParam.Builder()
                            .setResolutionMode(3)
                            .setRatioMode(2)
                            .setRecordMode(2)
                            .setFilterList(null)
                            .setBeautyLevel(80)
                            .setBeautyStatus(true)
                            .setCameraType(CameraType.BACK)
                            .setFlashType(FlashType.ON)
                            .setNeedClip(true)
                            .setMaxDuration(120 * 1000)
                            .setMinDuration(5 * 1000)
                            .setMaxVideoDuration(120 * 1000)
                            .setVideoQuality(VideoQuality.SD)
                            .setGop(5)
                            .setVideoCodec(VideoCodecs.H264_HARDWARE)
                            .setFrameRate(25)
                            .setCropMode(VideoDisplayMode.FILL)
                            .setSortMode(0)
                            .build();

                    // The recorder is started only when FastClickUtil.isFastClickActivity returns
                    // false for the recorder's class name; a call it reports as too quick starts
                    // nothing.
                    if (!FastClickUtil.isFastClickActivity(AliyunVideoRecorder.class.getSimpleName())) {
                        AliyunVideoRecorder.startRecordForResult(VideoShootActivity.this, REQUEST_RECORD, aliyunSnapVideoParam);
                    }
                }
            }
        });
        // The listener is registered above before apply, so the outcome of the request has a
        // callback to reach.
        permissionApplyUtil.apply();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_video_shoot;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_RECORD) {
            // A successful result without data does nothing, and so does any type code other than
            // 4001 or 4002.
            if (resultCode == Activity.RESULT_OK && data != null) {
                int type = data.getIntExtra("result_type", 0);
                // Type 4001 takes its path from crop_path and 4002 from output_path; either path
                // is passed on unchecked, so a missing extra forwards null.
                if (type == 4001) {
                    //需要裁剪
                    String path = data.getStringExtra("crop_path");
                    jumpToVideo(path);
                } else if (type == 4002) {
                    String path = data.getStringExtra("output_path");
                    jumpToVideo(path);
                    //不需要裁剪
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                //直接返回，相当于点击返回按钮
                finish();
            }
        }
    }


    /**
     * 跳转至圈子短视频页面
     */
    private void jumpToVideo(String path){
        Bundle bundle=new Bundle();
        Intent intent = new Intent(VideoShootActivity.this, CircleShortVideoActivity.class);
        // The path travels under the key videoFile, which the receiving activity must read with
        // the same key.
        bundle.putString("videoFile",path);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing here removes the recorder's host from the back stack, so leaving the next
        // screen does not return to it.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Guarded because the field is only set in initView.
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
