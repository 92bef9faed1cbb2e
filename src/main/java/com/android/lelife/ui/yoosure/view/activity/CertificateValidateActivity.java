/*
 * Runs a document screen in one of two modes, chosen by the "model" extra. In UPLOAD mode the user
 * takes or picks a photo. In SIGN mode the enrollment's agreement image is loaded from its URL,
 * and the user's drawn signature is stamped onto it. initView reads the extras and fixes the
 * camera file path, initListener wires the buttons, and initData sets the title and visible
 * sections for the mode. Photos come back through onActivityResult and are shown by initPicForm. A
 * confirmed signature goes through the handler, which downloads the agreement, merges the two
 * bitmaps and saves the result. _returnPath is what the next button returns to the caller.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.utils.photo.ImgRotateUtil;
import com.android.lelife.widget.dialog.SelectDialog;
import com.android.lelife.widget.dialog.SignPadDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

//证书验证
public class CertificateValidateActivity extends BaseActivity {

    /**
     * Set in SIGN mode from the entity's disclaimer agreement in initData. The merge task
     * downloads from it, so in UPLOAD mode it stays empty and no merge produces an image.
     */
    String netImgUrl = ""; //网络证照地址

    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.imageView_certification)
    ImageView imageView_certification;

    @BindView(R.id.linearLayout_certificate)
    LinearLayout linearLayout_certificate;

    @BindView(R.id.linearLayout_confirm)
    LinearLayout linearLayout_confirm;

    @BindView(R.id.linearLayout_goNext)
    LinearLayout linearLayout_goNext;

    @BindView(R.id.textView_confirm)
    TextView textView_confirm;

    @BindView(R.id.relativeLayout_uploadInfo)
    RelativeLayout relativeLayout_uploadInfo;

    @BindView(R.id.linearLayout_reSign)
    LinearLayout linearLayout_reSign;

    StEnrollEntity enrollEntity;

    /**
     * Request codes that tell a gallery pick apart from a camera capture in onActivityResult.
     */
    private static final int REQUEST_IMAGE_GET = 0;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Values compared against _model in initData and in the merge handler.
     */
    public static final int UPLOAD = 0;  //上传照片
    public static final int SIGN = 1; //签署电子协议
    /**
     * Handler message code for a confirmed signature, which the handler merges into the
     * agreement image.
     */
    public static final int MERGE_SIGNATURE = 2;
    /**
     * Fixed file on external storage, set in initView. The camera writes each capture here, so a
     * new capture replaces the previous one.
     */
    private String photoPath = ""; //系统拍照路径

    /**
     * Stays -1 when the activity has no extras, which matches neither mode, so initData leaves
     * every section as the layout defines it.
     */
    private int _model = -1;
    private final int INI_FORM = 2;

    /**
     * File URI for photoPath. It is passed to the camera as its output target and later to
     * rotateImg once the capture returns.
     */
    private Uri sourceImageUri; //系统拍照
    /**
     * Path of the latest image: a picked photo, a captured photo or a saved signed agreement. It
     * stays empty until one of these succeeds.
     */
    private String _returnPath = "";

    /**
     * A new instance is created for each dialog choice, holding the permissions that choice needs.
     */
    private PermissionApplyUtil permissionApplyUtil;

    @Override
    public int getContentView() {
        return R.layout.activity_certificate;
    }


    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the "model" key is absent, so extras without it select UPLOAD
            // rather than leaving -1.
            _model = extras.getInt("model");
            enrollEntity = (StEnrollEntity) extras.getSerializable("objkey");
        }

        photoPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        relativeLayout_uploadInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is read only after the dialog is dismissed: 3 means the album, 2
                // means the camera. Any other value, for example a dismissal with no choice, does
                // nothing.
                final SelectDialog selectDialog = new SelectDialog(CertificateValidateActivity.this, "拍照", "从相册中选取");
                selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        if (selectDialog.getCurrentSelected() == 3) { //从相册中选取
                             {
                                List<PermissionApplyUtil.PermissionData> permissionDatas = new ArrayList<>();
                                // The album needs only storage permission. The picker starts only
                                // if every requested permission is granted.
                                permissionDatas.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写存储", ""));
                                permissionApplyUtil = new PermissionApplyUtil(CertificateValidateActivity.this, permissionDatas);
                                permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                                    @Override
                                    public void permissionRequestResult(boolean allSuccess) {
                                        if (allSuccess) {
                                            Intent it = new Intent(Intent.ACTION_PICK);
                                            it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                            startActivityForResult(it, REQUEST_IMAGE_GET);
                                        }
                                    }
                                });
                                permissionApplyUtil.apply();
                            }

                        } else if (selectDialog.getCurrentSelected() == 2) { //拍照

                            // The camera path first checks for external storage, because the
                            // capture is written to photoPath there.
                            if (!AppUtil.sdCardExist()) {
                                AppUtil.showToast(CertificateValidateActivity.this, "未检测到存储卡，不能拍照!");
                                return;
                            }
                            {
                                List<PermissionApplyUtil.PermissionData> permissionDatas = new ArrayList<>();
                                permissionDatas.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写存储", ""));
                                permissionDatas.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CAMERA, "相机", ""));
                                permissionApplyUtil = new PermissionApplyUtil(CertificateValidateActivity.this, permissionDatas);
                                permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                                    @Override
                                    public void permissionRequestResult(boolean allSuccess) {
                                        if (allSuccess) {
                                            // sourceImageUri is assigned only after the
                                            // permissions are granted, just before the camera
                                            // starts. The capture branch of onActivityResult
                                            // relies on it.
                                            sourceImageUri = Uri.fromFile(new File(photoPath));
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceImageUri);
                                            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                                        }
                                    }
                                });
                                permissionApplyUtil.apply();
                            }


                        }
                    }
                });
                selectDialog.show();
            }
        });

        linearLayout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SignPadDialog signPadDialog = new SignPadDialog(CertificateValidateActivity.this);
                signPadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only a confirmed signature is posted to the handler. Cancelling the pad
                        // leaves the screen and _returnPath unchanged.
                        if (signPadDialog.isConfirmed()) {
                            String signImgPath = signPadDialog.getSignImgPath();
                            Message msg = new Message();
                            msg.what = MERGE_SIGNATURE;
                            msg.obj = signImgPath;
                            handler.sendMessage(msg);
                        }
                    }
                });
                signPadDialog.show();
            }
        });

        linearLayout_goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns _returnPath, which is empty if no photo or signature has succeeded yet.
                // The value is written twice under the same "path" key, once directly and once
                // through the bundle.
                LogUtils.e("_returnPath:" + _returnPath);
                Intent inData = new Intent();
                inData.putExtra("path", _returnPath);
                Bundle mBundle = new Bundle();
                mBundle.putString("path", _returnPath);
                inData.putExtras(mBundle);
                setResult(RESULT_OK, inData);
                finish();
            }
        });

        linearLayout_reSign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-signing repeats the confirm flow. This button is shown only after a
                // successful merge in SIGN mode, and a new merge overwrites the shown image and
                // _returnPath.
                final SignPadDialog signPadDialog = new SignPadDialog(CertificateValidateActivity.this);
                signPadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (signPadDialog.isConfirmed()) {
                            String signImgPath = signPadDialog.getSignImgPath();
                            Message msg = new Message();
                            msg.what = MERGE_SIGNATURE;
                            msg.obj = signImgPath;
                            handler.sendMessage(msg);
                        }
                    }
                });
                signPadDialog.show();
            }

        });
    }


    @Override
    public void initData() {

        // UPLOAD shows the upload area and the next button, and hides the certificate preview
        // until a photo arrives.
        if (_model == UPLOAD) {
            textView_title.setText("健康报告");
            linearLayout_certificate.setVisibility(View.GONE);
            relativeLayout_uploadInfo.setVisibility(View.VISIBLE);
            linearLayout_goNext.setVisibility(View.VISIBLE);
        }

        if (_model == SIGN) {
            textView_title.setText("免责协议");

            // A missing entity gives an empty URL. The image load then shows nothing, and a later
            // merge finds no bitmap and does nothing.
            netImgUrl = enrollEntity == null?"":enrollEntity.getDisclaimerAgreement();

            linearLayout_certificate.setVisibility(View.VISIBLE);
            relativeLayout_uploadInfo.setVisibility(View.GONE);
            linearLayout_confirm.setVisibility(View.VISIBLE);
            linearLayout_goNext.setVisibility(View.GONE);

            ImageUtils.loadImgByPicasso(this, netImgUrl, imageView_certification);
        }
    }

    /**
     * Decodes the local file at _returnPath and swaps the upload area for the preview. It shows
     * the next button and hides confirm, because an uploaded photo needs no signature.
     */
    private void initPicForm() {
        LogUtils.e("initPicForm _returnPath:" + _returnPath);
        Bitmap localbitmap = ImageUtils.getLocalBitmap(_returnPath);
        linearLayout_certificate.setVisibility(View.VISIBLE);
        relativeLayout_uploadInfo.setVisibility(View.GONE);
        linearLayout_confirm.setVisibility(View.GONE);
        linearLayout_goNext.setVisibility(View.VISIBLE);

        imageView_certification.setImageBitmap(localbitmap);
    }


    /**
     * Copies the base bitmap into a new ARGB_8888 bitmap of the same size, then scales the
     * signature into a fixed 350×200 box near the lower-right corner. It returns null when the
     * base is null.
     */
    private Bitmap createWatermark(Bitmap bitmap, Bitmap wm) {
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The box's right edge sits 50 px from the right border and its bottom 100 px from the
        // bottom. For a 1080×1920 image it is RectF(680, 1620, 1030, 1820). An image narrower than
        // 400 px pushes the box's left edge off the canvas.
        RectF rect = new RectF(w - 400, h - 300, w - 50, h - 100);

        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);

        //在 0，0坐标开始画入src
        cv.drawBitmap(bitmap, 0, 0, null);

        //在 src的右下角画入水印
        cv.drawBitmap(wm, null, rect, null);

        return newBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == REQUEST_IMAGE_GET && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                // The image is rotated before its content URI is turned into a file path, so the
                // preview and the returned path show the corrected orientation.
                ImgRotateUtil.rotateImg(this, data.getData());
                _returnPath = ImgRotateUtil.getFilePathFromContentUri(data.getData(), this);
                initPicForm();
            }
        }

        // The intent's data is not used for a capture. EXTRA_OUTPUT sent the image to photoPath,
        // so that path becomes the result.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            //拍照成功后旋转图片
            ImgRotateUtil.rotateImg(this, sourceImageUri);
            if (!StringUtils.isEmpty(photoPath)) {
                _returnPath = photoPath;
                initPicForm();
            }
        }
    }


    /**
     * The Handler is created with the activity, on the main thread, so handleMessage and the
     * AsyncTask started from it begin on the UI thread. msg.obj carries the signature file path.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MERGE_SIGNATURE) {
                final String path = (String) msg.obj;
                // Downloads the agreement off the main thread. doInBackground reads the netImgUrl
                // field rather than its argument, and onPostExecute merges on the UI thread.
                new AsyncTask<String, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(String... strings) {

                        return ImageUtils.getBitMap(netImgUrl);
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        // A failed or empty download gives null, and then nothing changes and no
                        // message is shown.
                        if (bitmap != null) {
                            Bitmap signBitmap = ImageUtils.getLocalBitmap(path);

                            relativeLayout_uploadInfo.setVisibility(View.GONE);
                            linearLayout_confirm.setVisibility(View.GONE);
                            Bitmap mergedBitmap = createWatermark(bitmap, signBitmap);
                            try {
                                // The merged image is saved over the signature file's own path.
                                // _returnPath changes only if the save succeeds.
                                BitmapUtils.saveBitmap(CertificateValidateActivity.this, mergedBitmap, path);
                                _returnPath = path;
                            } catch (IOException e) {
                                e.printStackTrace();
                                AppUtil.showToast(CertificateValidateActivity.this, "保存签署协议失败，请重试!");
                                // After a failed save, confirm comes back only if next is hidden,
                                // that is, if no earlier merge succeeded. An earlier successful
                                // result then stays the one offered.
                                if (linearLayout_goNext.getVisibility() != View.VISIBLE) {
                                    linearLayout_confirm.setVisibility(View.VISIBLE);
                                }
                                return;
                            }

                            imageView_certification.setImageBitmap(mergedBitmap);
                            linearLayout_goNext.setVisibility(View.VISIBLE);

                            // Re-signing is offered only in SIGN mode.
                            if (_model == SIGN) {
                                linearLayout_reSign.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }.execute(netImgUrl);
            }
        }
    };

    /**
     * Deletes the camera's capture file at photoPath if it exists.
     */
    private void clearPhotoCache() {
        File photoFile = new File(photoPath);
        if (photoFile.exists()) {
            photoFile.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
