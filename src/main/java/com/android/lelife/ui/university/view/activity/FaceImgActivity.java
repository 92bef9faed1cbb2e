/*
 * Lets a student choose or take a photo, crop it square and upload it as a Base64 JPEG. A click on
 * the photo row opens a chooser, after a confirm step when a previous photo was passed in. The
 * gallery path goes through Crop.pickImage. The camera path first checks storage and permissions,
 * then has the camera write to photoPath. Both results arrive in onActivityResult, which sends the
 * image to beginCrop. The crop result goes to handleCrop, which encodes it and hands it to
 * editFaceImg. A successful upload returns RESULT_OK and finishes, and onDestroy deletes the
 * camera's temp file.
 */
package com.android.lelife.ui.university.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.model.StudentModel;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.Base64;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.ImgRotateUtil;
import com.android.lelife.widget.dialog.SelectDialog;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FaceImgActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.linearLayout_faceImg)
    LinearLayout linearLayout_faceImg;

    /**
     * Holds the launching intent's "faceImg" extra, and when it is non-empty a click asks before
     * replacing the photo. It stays empty when no extras are passed, and becomes null when extras
     * exist without that key.
     */
    private String orginalFaceImg = "";
    /**
     * The camera writes to this file, the TAKE_PHOTO_REQUEST result is cropped from it, and
     * onDestroy deletes it.
     */
    private String photoPath = ""; // 照片的缓存路径

    @Override
    public int getContentView() {
        return R.layout.activity_faceimg_upload;
    }

    @Override
    public void initView() {
        textView_title.setText("学员照片上传");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orginalFaceImg = bundle.getString("faceImg");
        }

        // The path is fixed, so each camera shot overwrites the last one. onActivityResult
        // rebuilds the same path when sourceImageUri is null.
        photoPath = Environment.getExternalStorageDirectory() + "/temp.jpg";

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FaceImgActivity.this.finish();
            }
        });

        linearLayout_faceImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a previous photo, the chooser opens only once the confirm alert's button is
                // clicked. Without one it opens at once.
                if (!StringUtils.isEmpty(orginalFaceImg)) {
                    showConfirmAlert("您已经上传过照片，是否确定要重新上传...", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 上传学员照片
                            uploadImg();
                        }
                    });
                } else {
                    // 上传学员照片
                    uploadImg();
                }
            }
        });
    }

    /**
     * The choice is read in onDismiss, after the dialog has closed. SELECTED1 opens the gallery
     * picker and SELECTED2 starts the camera. Any other value, such as closing the dialog without
     * choosing, does nothing.
     */
    private void uploadImg() {
        final SelectDialog selectDialog = new SelectDialog(FaceImgActivity.this, "从相册中选取", "拍照");
        selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (selectDialog.getCurrentSelected() == SelectDialog.SELECTED1) {
                    Crop.pickImage(FaceImgActivity.this);
                } else if (selectDialog.getCurrentSelected() == SelectDialog.SELECTED2) {
                    // Checked before asking for permissions, because the camera is told to write
                    // its output to photoPath on external storage.
                    if (!AppUtil.sdCardExist()) {
                        AppUtil.showToast(FaceImgActivity.this, "未检测到存储卡，不能拍照!");
                        return;
                    }

                    List<PermissionApplyUtil.PermissionData> permissionDatas = new ArrayList<>();
                    permissionDatas.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写存储", "为了您能选取相册头像作为学员信息头像，我们将申请‘读写存储’相关权限"));
                    permissionDatas.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CAMERA, "相机", "为了您能拍摄照片头像作为学员信息头像，我们将申请‘相机’相关权限"));
                    // Kept in a field so onRequestPermissionsResult can forward the system's
                    // answer to it. The camera starts only when this listener receives true.
                    permissionApplyUtil = new PermissionApplyUtil(FaceImgActivity.this, permissionDatas);
                    permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                        @Override
                        public void permissionRequestResult(boolean requestResult) {
                            if (requestResult) {
                                // Stored so that onActivityResult can crop the same file the
                                // camera was told to write through EXTRA_OUTPUT.
                                sourceImageUri = Uri.fromFile(new File(photoPath)); //获取图片的全路径
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, sourceImageUri);
                                startActivityForResult(cameraIntent, TAKE_PHOTO_REQUEST);
                            }
                        }
                    });
                    permissionApplyUtil.apply();
                }
            }
        });
        selectDialog.show();
    }

    /**
     * Posts {"faceImg": baseFaceImg} through StudentModel, and the last observeOn runs the
     * callbacks on the main thread so they can show dialogs. The progress dialog that handleCrop
     * opened is dismissed in onCompleted or onError. Code 0 shows the server message, and clicking
     * it returns RESULT_OK to the caller and closes the screen. Any other code only toasts the
     * message and stays open. A reply whose parsing throws is only logged.
     */
    private void editFaceImg(String baseFaceImg) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("faceImg", baseFaceImg);
        StudentModel.getInstance().editStudentFaceImg(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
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
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                        showAlert("上传失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            int code = object.getInteger("code");
                            if (code == 0) {
                                String msg = object.getString("msg");
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                String msg = object.getString("msg");
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


    /**
     * ==============================启动照片
     */

    private Uri sourceImageUri;
    /**
     * Request code for the camera intent, checked in onActivityResult alongside Crop's own request
     * codes.
     */
    private static final int TAKE_PHOTO_REQUEST = 2;
    private PermissionApplyUtil permissionApplyUtil;

    /**
     * 动态权限返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper is null until the camera option has been chosen once, so permission results
        // arriving before then are not forwarded.
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Runs ImgRotateUtil on the source first. It then starts a square crop whose output goes to
     * "cropped" in the cache dir, replacing any earlier crop, and the result comes back as
     * Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {

        ImgRotateUtil.rotateImg(this, source);

        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * Only RESULT_OK uploads: the cropped file is decoded, compressed to JPEG at quality 100 and
     * Base64-encoded, then editFaceImg takes over and later dismisses the progress. RESULT_ERROR
     * toasts Crop's error message, and any other result code does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                showProgress("正在上传图片，请稍后...");

                //转成base64
                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                Bitmap bmp = AppUtil.getBitmapFormUri(this, Crop.getOutput(result));
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                byte[] bytes = bStream.toByteArray();
                String imageBase64 = Base64.encode(bytes);

                editFaceImg(imageBase64);

            } catch (IOException e) {
                e.printStackTrace();
                // The progress dialog is already showing and editFaceImg never runs on this path,
                // so it has to be dismissed here.
                cancelProgress();
                ToastUtils.showShort("图片读取失败");
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            // 刷新数据
            initData();
        }
        // A gallery pick is cropped straight from the returned data Uri.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(result.getData());
        }
        // The crop result is passed on whatever its result code, so that handleCrop can report
        // Crop.RESULT_ERROR.
        if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        }
        if (requestCode == TAKE_PHOTO_REQUEST && resultCode == RESULT_OK) {
            // A null sourceImageUri, as in an instance that did not launch the camera itself, is
            // rebuilt from photoPath, the file the camera was told to write.
            if (sourceImageUri == null) {
                sourceImageUri = Uri.fromFile(new File(photoPath));
            }
            LogUtils.e("sourceImageUri:" + sourceImageUri.toString());
            beginCrop(sourceImageUri);
        }
    }

    /**
     * 清空拍照时的缓存
     */
    private void clearPhotoCache() {
        File file = new File(photoPath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the camera temp file when the screen is destroyed, so the last shot is not left
        // on external storage.
        clearPhotoCache();
    }
}
