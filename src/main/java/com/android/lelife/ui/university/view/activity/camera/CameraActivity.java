/*
 * Captures a photo of one side of an identity card and hands the saved file's path back to the
 * caller. navToCamera starts the screen for result with request code 19 and a "type" extra, and
 * initView reads that type to choose the hint text and registers the activity as the surface
 * callback. The camera is opened and configured in onResume and released in onPause. The surface
 * callbacks set surfaceReady, so preview starts once both the camera and the surface exist,
 * whichever of the two comes second. A tap on the take button disables it, captures a JPEG, writes
 * it to a cache directory and finishes with RESULT_OK; each failure path re-enables the button.
 */
package com.android.lelife.ui.university.view.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.view.activity.camera.util.CamParaUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄身份证照片：预览后点击拍照，照片写入缓存目录，
 * 以 resultCode RESULT_OK、"result"（照片路径）返回请求码 19 的调用方。
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final int REQUEST_CODE = 19;

    private SurfaceView surfaceView;
    private ImageView imageView_back;
    private TextView textView_take;
    private TextView textView_hint;

    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. onResume reads it so that, when the
     * activity resumes while the surface still exists, preview restarts without waiting for a new
     * surfaceCreated.
     */
    private boolean surfaceReady = false;
    /**
     * 0 身份证正面（人像面），1 背面（国徽面）
     */
    private int type;

    /**
     * 打开拍照页面，结果回到 activity 的 onActivityResult（请求码 19）
     */
    public static void navToCamera(Activity activity, int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        textView_take = (TextView) findViewById(R.id.textView_take);
        textView_hint = (TextView) findViewById(R.id.textView_hint);

        // Any value other than 1, including a missing extra that reads as 0, shows the
        // portrait-side hint. The value is also used as it is in the saved file name.
        type = getIntent().getIntExtra("type", 0);
        textView_hint.setText(type == 1 ? "请将身份证国徽面放入取景框内" : "请将身份证人像面放入取景框内");
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops an already open camera from being opened twice. onPause sets the
        // field back to null, so each resume opens the camera again.
        if (camera == null) {
            camera = CamParaUtil.openCamera();
            // On failure the method returns before startPreview. camera stays null, so takePicture
            // shows the same toast instead of capturing.
            if (camera == null) {
                ToastUtils.showShort("相机打开失败，请检查相机权限");
                return;
            }
            // 照片取16:9中最大的尺寸，没有时用相机默认尺寸
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = CamParaUtil.getBestSize(parameters.getSupportedPictureSizes());
            if (size != null) {
                parameters.setPictureSize(size.width, size.height);
                camera.setParameters(parameters);
            }
            // Rotates only the on-screen preview by 90 degrees. The JPEG bytes later passed to
            // onPictureTaken are not rotated by this call.
            camera.setDisplayOrientation(90);
        }
        if (surfaceReady) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * Attaches the preview to the holder and starts it. It does nothing when the camera failed to
     * open. An IOException from setPreviewDisplay is only logged, which leaves the screen without
     * a preview.
     */
    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Stops the preview before release and nulls the field. A later onResume therefore opens a
     * fresh camera, and takePicture treats the camera as unavailable in between.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        if (camera == null) {
            ToastUtils.showShort("相机打开失败，请检查相机权限");
            return;
        }
        // Disabled until the capture ends, so a second tap cannot start another takePicture while
        // one is running. It is re-enabled only on failure, because success finishes the activity.
        textView_take.setEnabled(false);
        try {
            // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    savePicture(data);
                }
            });
        } catch (RuntimeException e) {
            // Camera.takePicture throws a RuntimeException when it cannot capture, for example
            // when no preview is running. Restoring the button lets the user try again.
            LogUtils.e(e.getMessage());
            textView_take.setEnabled(true);
            ToastUtils.showShort("拍照失败，请重试");
        }
    }

    /**
     * 照片写入文件后返回其路径
     */
    private void savePicture(byte[] data) {
        // Falls back to the internal cache directory when getExternalCacheDir returns null because
        // external storage is unavailable.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // Example: type 1 captured at millisecond 1000 gives idcard_1_1000.jpg, so captures taken
        // at different times get different names.
        File file = new File(dir, "idcard_" + type + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            textView_take.setEnabled(true);
            ToastUtils.showShort("照片保存失败，请重试");
            // Returns before setResult, so a failed write keeps the screen open for another try.
            // The finally block still closes the stream.
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        }
        Intent intent = new Intent();
        // The absolute path is the whole result, and the caller reads it from the "result" extra
        // in onActivityResult.
        intent.putExtra("result", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview is stopped here. The camera stays open until onPause releases it.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
