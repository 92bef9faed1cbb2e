/*
 * Edits the name, summary and image of the team whose id arrives in the launch extras. initData
 * loads the team and whether the user leads it; a non-leader gets a read-only form with no save or
 * upload controls. An image comes from the gallery picker or the camera, passes through
 * onActivityResult to beginCrop for rotation and a 3:2 crop, then handleCrop encodes it as Base64
 * JPEG and uploadAvatar posts it and reloads. Saving posts the name and summary, and on success
 * returns RESULT_OK and closes. The camera's temporary file is deleted after a successful upload
 * and when the screen is destroyed.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.model.VeteranModel;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.Base64;
import com.android.lelife.utils.ImageUtils;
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

public class TeamInfoActivity extends BaseActivity {

    private static final int SELECT_ALBUM_REQUEST = 0x01;
    /**
     * Request code of the camera intent, matched in onActivityResult to begin cropping the
     * captured file.
     */
    private static final int TAKE_PHOTO_REQUEST = 0x02;
    private static final int CUT_IMAGE_REQUEST = 0x03;
    /**
     * Created anew on each camera choice and kept in a field so onRequestPermissionsResult can
     * pass the system's answer back to it.
     */
    private PermissionApplyUtil permissionApplyUtil;
    /**
     * Set in initView to temp.jpg on external storage; the camera writes there and clearPhotoCache
     * deletes it.
     */
    private String photoPath = "";
    /**
     * Set just before the camera starts; if it is null when the photo result arrives, the Uri is
     * rebuilt from photoPath.
     */
    private Uri sourceImageUri;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.linearLayout_team)
    LinearLayout linearLayout_team;
    @BindView(R.id.relativeLayout_upload)
    RelativeLayout relativeLayout_upload;
    @BindView(R.id.editText_teamName)
    EditText editText_teamName;
    @BindView(R.id.editText_summary)
    EditText editText_summary;
    @BindView(R.id.imageView_team)
    ImageView imageView_team;
    @BindView(R.id.imageView_teamLarge)
    ImageView imageView_teamLarge;
    @BindView(R.id.textView_teamName)
    TextView textView_teamName;
    @BindView(R.id.textView_summary)
    TextView textView_summary;
    private Long teamId;

    @Override
    public int getContentView() {
        return R.layout.activity_teaminfo;
    }

    @Override
    public void initView() {
        textView_title.setText("团队编辑");
        Bundle bundle = getIntent().getExtras();
        // The extras must be present or this throws; a missing "teamId" key gives 0.
        teamId = bundle.getLong("teamId");
        findViewById(R.id.view_gap).setVisibility(View.GONE);
        textView_summary.setHint("您的他团队尚未填写团队介绍");
        textView_right.setVisibility(View.VISIBLE);
        textView_right.setText("确认修改");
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
        linearLayout_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        relativeLayout_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectDialog selectDialog = new SelectDialog(TeamInfoActivity.this,
                        "从相册中选取", "拍照");
                selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Selection 2 opens the gallery through Crop.pickImage, which returns as
                        // Crop.REQUEST_PICK; selection 3 takes a photo; any other value does
                        // nothing.
                        if (selectDialog.getCurrentSelected() == 2) {
                            Crop.pickImage(TeamInfoActivity.this);
                        } else if (selectDialog.getCurrentSelected() == 3) {
                            // The photo is written to external storage, so without a card the
                            // camera is never started.
                            if (!AppUtil.sdCardExist()) {
                                AppUtil.showToast(TeamInfoActivity.this, "未检测到存储卡，不能拍照!");
                                return;
                            }
                            List<PermissionApplyUtil.PermissionData> permissionDataList = new ArrayList<>();
                            permissionDataList.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写存储", ""));
                            permissionDataList.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CAMERA, "相机", ""));
                            permissionApplyUtil = new PermissionApplyUtil(TeamInfoActivity.this, permissionDataList);
                            permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {

                                @Override
                                public void permissionRequestResult(boolean permissionGranted) {
                                    if (permissionGranted) {
                                        // EXTRA_OUTPUT makes the camera write the full image to
                                        // photoPath; the result intent's data is not read for this
                                        // request.
                                        sourceImageUri = Uri.fromFile(new File(photoPath));
                                        Intent pictureIntent = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                sourceImageUri);
                                        startActivityForResult(pictureIntent,
                                                TAKE_PHOTO_REQUEST);
                                    }
                                }
                            });
                            permissionApplyUtil.apply();
                        }
                    }

                });
                selectDialog.show();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTeamInfo();
            }
        });


    }

    @Override
    public void initData() {
        // Also runs again after a successful image upload so the new image is shown.
        VeteranModel.getInstance().initTeam(ApiUtils.getAuthorization(),teamId)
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
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            if (object.getInteger("code") == 0) {
                                // "data.team" is read as a JSON string and parsed into TeamBean,
                                // while "data.isLeader" is read separately.
                                String teamInfo = object.getJSONObject("data").getString("team");
                                Integer isLeader = object.getJSONObject("data").getInteger("isLeader");
                                TeamBean bean = JSONObject.parseObject(teamInfo,TeamBean.class);
                                if (bean != null){
                                    textView_teamName.setText(bean.getTeamName());
                                    textView_summary.setText(bean.getTeamSummary());
                                    editText_teamName.setText(bean.getTeamName());
                                    editText_summary.setText(bean.getTeamSummary());
                                    // Puts the cursor after the loaded text in both fields.
                                    editText_teamName.setSelection(editText_teamName.getText().length());
                                    editText_summary.setSelection(editText_summary.getText().length());
                                    // An isLeader of 0 hides the confirm button and upload row and
                                    // makes both fields unfocusable, so the form is view-only.
                                    if (isLeader == 0){
                                        textView_right.setVisibility(View.GONE);
                                        editText_teamName.setFocusable(false);
                                        editText_summary.setFocusable(false);
                                        relativeLayout_upload.setVisibility(View.GONE);
                                    }
                                    // The image is loaded only for a non-empty URL, with the
                                    // empty-data icon as the fallback drawable.
                                    if (!StringUtils.isEmpty(bean.getTeamImgurl())){
                                        ImageUtils.loadImgByPicasso(TeamInfoActivity.this,bean.getTeamImgurl(),
                                                R.mipmap.view_icon_data_emtry,imageView_team);
                                    }
                                }
                            } else {
                                ToastUtils.showShort(object.getString("data"));
                            }

                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionApplyUtil!=null)
            permissionApplyUtil.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK){
            initData();
        }

        // A gallery pick goes to cropping only when it succeeded; a crop result is handled for
        // every result code so that errors can be shown.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }

        if (requestCode == TAKE_PHOTO_REQUEST && resultCode == RESULT_OK) {
            // A captured photo goes to the same crop step as a gallery pick.
            beginCrop(sourceImageUri != null ? sourceImageUri : Uri.fromFile(new File(photoPath)));
        }

    }

    /**
     * Rotates the source image in place through ImgRotateUtil, then crops it to a 3:2 ratio into a
     * cache file named "cropped", which each crop overwrites; the result returns as
     * Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        // 旋转图片
        ImgRotateUtil.rotateImg(this, source);
        // 指定裁剪后的图片路径
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).withAspect(3, 2).start(this);
    }

    /**
     * 处理剪裁后的结果，出错时提示错误，成功则将剪裁好的图片上传到服务器
     *
     * @param resultCode 结果
     * @param result     裁剪后，返回的intent
     */
    private void handleCrop(int resultCode, Intent result) {
        // Reads the crop output, compresses it to JPEG at quality 100 and Base64-encodes the bytes
        // for the upload body; on an IOException only the stack trace is printed and nothing is
        // sent.
        if (resultCode == RESULT_OK) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmap bitmap = AppUtil.getBitmapFormUri(this, Crop.getOutput(result));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] imgByte = baos.toByteArray();
                String imageBase64 = Base64.encode(imgByte);
                uploadAvatar(imageBase64);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadAvatar(String imageBase64){
        // The progress dialog is dismissed by onCompleted or onError, whichever ends the request.
        showProgress("正在上传图片，请稍后...");
        JSONObject object = new JSONObject();
        // Body is {"avatar": base64, "teamId": id}.
        object.put("avatar",imageBase64);
        object.put("teamId",teamId);
        VeteranModel.getInstance().teamAvatar(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(object))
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
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            Integer code = object.getInteger("code");
                            if (code == 0) {
                                // After an accepted upload the camera file is deleted and the team
                                // is reloaded, which shows the new image.
                                clearPhotoCache();
                                initData();
                            } else {
                                ToastUtils.showShort(object.getString("data"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * The name is required and the summary may be empty. An accepted edit sets RESULT_OK and
     * closes the screen; a refused one shows the message and keeps the form.
     */
    private void saveTeamInfo(){
        String name = editText_teamName.getText().toString();
        String summary = editText_summary.getText().toString();
        // Checked before the progress dialog opens, so this early return leaves nothing to
        // dismiss.
        if (StringUtils.isEmpty(name)){
            ToastUtils.showShort("请填写团队名称");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("teamId",teamId);
        object.put("teamName",name);
        object.put("teamSummary",summary);
        showProgress("正在提交团队信息，请稍后");
        VeteranModel.getInstance().teamEdit(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(object))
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
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            if (object.getInteger("code") == 0) {
                                ToastUtils.showShort("修改成功");
                                // An empty result intent tells the caller the team changed.
                                setResult(Activity.RESULT_OK,new Intent());
                                finish();
                            } else {
                                ToastUtils.showShort(object.getString("data"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Deletes only the camera's temp.jpg, and ignores whether the delete succeeded.
     */
    private void clearPhotoCache() {
        File photo = new File(photoPath);
        if (photo.exists()) {
            photo.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the camera file even when no upload finished.
        clearPhotoCache();
    }

}
