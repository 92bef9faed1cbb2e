/*
 * Lets the user create or edit a team for an enrollment, then either return the saved team or
 * submit a team enrollment. initView reads the extras and, when no team is passed, builds one with
 * id 0 and the login phone as leader phone and invite code; initData fills the form only for saved
 * teams and locks it for non-leaders. Confirm copies the form into teamInfo and submitEdit posts
 * it, with the image at _headImgPath (which onActivityResult sets) as Base64. Without a model
 * extra the saved team goes back with RESULT_OK; with one, the handler submits the enrollment and
 * opens payment.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.model.StTeamInfoModel;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.model.bean.StEnrollRecord;
import com.android.lelife.ui.yoosure.model.bean.StTeamInfo;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.Base64;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.photo.ImgRotateUtil;
import com.bumptech.glide.Glide;

import butterknife.BindView;
import io.tornerio.picker.Picker;
import io.tornerio.picker.engine.GlideEngine;
import io.tornerio.picker.utils.PicturePickerUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StTeamSignupActivity extends BaseActivity {

    /**
     * Request code handled by the gallery branch of onActivityResult, which resolves the returned
     * content URI to a file path and shows that image.
     */
    private static final int REQUEST_IMAGE_GET = 0;
    /**
     * Request code handled by the camera branch of onActivityResult, which takes the image from
     * photoPath and needs a non-null result intent.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Request code given to Picker.forResult; its branch in onActivityResult keeps only the first
     * picked URI.
     */
    private static final int REQUEST_CODE_CHOOSE_BG = 1001;
    /**
     * Message what value that submitEdit uses to hand the saved team, as msg.obj, to the handler
     * for enrollment.
     */
    public final static int SIGNUP = 0x01;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.imageView_team)
    ImageView imageView_team;
    @BindView(R.id.editText_teamName)
    EditText editText_teamName;
    @BindView(R.id.editText_memberCount)
    EditText editText_memberCount;
    @BindView(R.id.editText_inviteCode)
    EditText editText_inviteCode;
    @BindView(R.id.editText_summary)
    EditText editText_summary;
    @BindView(R.id.relativeLayout_confirm)
    RelativeLayout relativeLayout_confirm;
    @BindView(R.id.tv_richeditor_changebg)
    TextView tv_richeditor_changebg;
    /**
     * Chosen team image, held as a file path by the gallery and camera branches or as a URI string
     * by the picker branch; getUploadData() parses it with Uri.parse, and an empty value makes
     * submitEdit send a null icon.
     */
    String _headImgPath = "";
    private Uri bgUri;
    /**
     * Rebuilt on every tap of the change-image button; onRequestPermissionsResult forwards results
     * to the latest one so its listener can open the picker.
     */
    private PermissionApplyUtil permissionApplyUtil;
    private Uri sourceImageUri;
    /**
     * Set in initView to headtemp.jpg under external storage; the camera branch reads the image
     * from it and clearPhotoCache deletes it.
     */
    private String photoPath = "";
    /**
     * Enrollment from the objKey extra. Its enrollId is copied onto the team and the record, and
     * its two image references are encoded for upload. When it is null the handler does nothing.
     */
    StEnrollEntity yoosureInfo;
    /**
     * Never null after initView; the confirm handler writes the form values into it before
     * submitEdit serializes the whole object.
     */
    StTeamInfo teamInfo;
    /**
     * This stays -1 unless the activity starts with a "model" extra. Any value other than -1 makes
     * a successful save continue into enrollment instead of returning the team to the caller.
     */
    int model = -1;

    /**
     * Created in a field initializer, so it is bound to the main thread that constructs the
     * activity; only SIGNUP messages are acted on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SIGNUP) {
                // Without enrollment info the message is dropped with no alert.
                if (yoosureInfo == null) return;
                showProgress("正在提交报名，请稍后");
                // The team returned by the server, not the field of the same name, so the teamId
                // sent is the server's value rather than the 0 of a new local team.
                StTeamInfo teamInfo = (StTeamInfo) msg.obj;
                StEnrollRecord mod = new StEnrollRecord();
                mod.setEnrollId(yoosureInfo.getEnrollId());
                mod.setEnrollType(StEnrollRecord.ENROLL_TYPE_TEAM);
                mod.setTeamId(teamInfo.getTeamId());
                mod.setTeamName(teamInfo.getTeamName());
                // An IOException while encoding is only logged; the enrollment is still submitted,
                // without whichever image fields it failed to set.
                try {
                    getUploadData(mod);
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                    e.printStackTrace();
                }
                // Work starts on a new thread and the last observeOn wins, so every callback below
                // runs on the main thread, where it can touch views.
                YoosureModel.getInstance().yoosureEnrollSubmit(ApiUtils.getAuthorization(),
                        ApiUtils.getRequestBody((JSONObject) JSON.toJSON(mod)))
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
                                showAlert("提交失败，请稍后重试");
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    // Unboxing a missing code throws, which the catch below only
                                    // logs, leaving the user on this screen with no message.
                                    final int code = jsonObject.getInteger("code");
                                    if (code == 0) {
                                        JSONObject dt = jsonObject.getJSONObject("data");
                                        // The new record sits under data.record and is passed to
                                        // the payment screen together with model 2.
                                        StEnrollRecord record = JSONObject.parseObject(dt.getString("record"), StEnrollRecord.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("objKey", record);
                                        bundle.putInt("model", 2);
                                        startActivity(StSignupPayActivity.class, bundle);
                                        // Asks AppManager to close the validate and confirm
                                        // screens of this flow, then finishes this one, leaving
                                        // the payment screen.
                                        AppManager.getAppManager().finishActivity(StSignupValidateActivity.class);
                                        AppManager.getAppManager().finishActivity(StSignupConfirmAcitvity.class);
                                        finish();
                                    } else {
                                        String error = jsonObject.getString("msg");
                                        showAlert(error, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The alert's button routes by code: 401 to login,
                                                // 402 to authentication, 10103 to student info; any
                                                // other code only dismisses.
                                                if (code == 401) {
                                                    toLogin();
                                                } else if (code == 402) {
                                                    startActivity(AuthenticationActivity.class);
                                                } else if (code == 10103) {
                                                    startActivity(StudentInfoActivity.class);
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception ex) {
                                    LogUtils.e(ex.getMessage());
                                }
                            }
                        });
            }
        }

        ;
    };

    @Override
    public int getContentView() {
        return R.layout.activity_yoosure_teaminfo;
    }

    @Override
    public void initView() {
        textView_title.setText("团队信息");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each extra is optional. A missing bundle leaves model at -1 and both the enrollment
            // and the team null.
            model = bundle.getInt("model", -1);
            yoosureInfo = (StEnrollEntity) bundle.getSerializable("objKey");
            teamInfo = (StTeamInfo) bundle.getSerializable("teamInfo");
        }
        // A new team gets id 0, which initData treats as unsaved and so leaves the form empty. The
        // login phone prefills the invite code, but the field stays editable.
        if (teamInfo == null) {
            teamInfo = new StTeamInfo();
            teamInfo.setTeamId(0L);
            String phone = SPUtils.getInstance().getString("loginName");
            teamInfo.setLeaderPhone(phone);
            teamInfo.setLeaderName("");
            editText_inviteCode.setText(phone);
        }
        photoPath = Environment.getExternalStorageDirectory() + "/headtemp.jpg";
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Checks name, invite code and count in that order, and stops at the first empty one with
        // an alert; the summary may be empty.
        relativeLayout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String teamName = editText_teamName.getText().toString();
                String inviteCode = editText_inviteCode.getText().toString();
                String count = editText_memberCount.getText().toString();
                String summary = editText_summary.getText().toString();

                if (StringUtils.isEmpty(teamName)) {
                    showAlert("请填写“团队名称”");
                    return;
                }
                if (StringUtils.isEmpty(inviteCode)) {
                    showAlert("请填写“邀请码”");
                    return;
                }
                if (StringUtils.isEmpty(count)) {
                    showAlert("请填写“预计人数”");
                    return;
                }
                // Name and invite code are written into teamInfo before the count is parsed, so
                // they stay set even when parsing fails.
                teamInfo.setInviteCode(inviteCode);
                teamInfo.setTeamName(teamName);
                // For example "12" gives a limit of 12, while "abc", or "3000000000" (which
                // overflows int), raises NumberFormatException and shows the correct-count alert.
                try {
                    teamInfo.setUpperLimit(Integer.parseInt(count));
                } catch (NumberFormatException e) {
                    showAlert("请填写正确的“预计人数”");
                    return;
                }
                teamInfo.setSummary(summary);
                submitEdit();
            }
        });
        // Asks for storage and camera permission. Only when the helper reports success does it
        // open the picker, for a single image with a camera option.
        tv_richeditor_changebg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PermissionApplyUtil.PermissionData> permission = new ArrayList<>();
                permission.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写存储", ""));
                permission.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CAMERA, "相机", ""));

                permissionApplyUtil = new PermissionApplyUtil(StTeamSignupActivity.this, permission);
                permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                    @Override
                    public void permissionRequestResult(boolean isSure) {
                        if (isSure) {
                            Picker.from(StTeamSignupActivity.this)
                                    .count(1)
                                    .enableCamera(true)
                                    .setEngine(new GlideEngine())
                                    .forResult(REQUEST_CODE_CHOOSE_BG);
                        }
                    }
                });
                permissionApplyUtil.apply();
            }
        });
    }

    @Override
    public void initData() {
        // Only a saved team (id present and above 0) fills the form, so a new team from initView
        // keeps empty fields.
        if (teamInfo == null || teamInfo.getTeamId() == null || teamInfo.getTeamId() <= 0) return;
        editText_teamName.setText(teamInfo.getTeamName());
        editText_memberCount.setText(teamInfo.getUpperLimit() + "");
        // The invite code of a saved team is locked for every user; the other fields stay editable
        // only for the leader.
        editText_inviteCode.setFocusable(false);
        editText_inviteCode.setText(teamInfo.getInviteCode());
        editText_summary.setText(teamInfo.getSummary());
        ImageUtils.loadImgByPicasso(this, teamInfo.getIconUrl(), imageView_team);
        // A non-leader sees the team read-only: all four fields lose focus and the change-image
        // and confirm controls are hidden, so submitEdit cannot be reached.
        if (!teamInfo.getLeader()) {
            editText_teamName.setFocusable(false);
            editText_memberCount.setFocusable(false);
            editText_inviteCode.setFocusable(false);
            editText_summary.setFocusable(false);
            tv_richeditor_changebg.setVisibility(View.GONE);
            relativeLayout_confirm.setVisibility(View.GONE);
        }
    }

    /**
     * Posts teamInfo to the team edit endpoint and routes the saved team by model; the confirm
     * handler has already copied the form into teamInfo.
     */
    private void submitEdit() {
        showProgress("正在提交数据,请稍后...");
        // If encoding throws an IOException the icon keeps its previous value; with no image
        // chosen it becomes null.
        try {
            teamInfo.setIconUrl(getUploadData());
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        }
        // The enrollId links the team to the enrollment whenever one was passed in.
        if (yoosureInfo != null) {
            teamInfo.setEnrollId(yoosureInfo.getEnrollId());
        }
        JSONObject json = (JSONObject) JSON.toJSON(teamInfo);
        StTeamInfoModel.getInstance().yoosureTeamInfoEdit(ApiUtils.getAuthorization(),
                ApiUtils.getRequestBody(json))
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
                        showAlert("提交失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            final int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                StTeamInfo team = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), StTeamInfo.class);
                                // A model of -1 returns the team to the caller. Any other value
                                // queues a SIGNUP message, so the enrollment submit runs on the
                                // handler after this callback returns.
                                if (model != -1) {
                                    Message msg = new Message();
                                    msg.what = SIGNUP;
                                    msg.obj = team;
                                    handler.sendMessage(msg);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("objKey", team);
                                    // The caller gets the saved team under objKey with RESULT_OK,
                                    // and the validate screen is closed through AppManager before
                                    // this one finishes.
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    AppManager.getAppManager().finishActivity(StSignupValidateActivity.class);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                String error = jsonObject.getString("msg");
                                showAlert(error, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (code == 401) {
                                            toLogin();
                                        } else if (code == 402) {
                                            startActivity(AuthenticationActivity.class);
                                        } else if (code == 10103) {
                                            startActivity(StudentInfoActivity.class);
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    /**
     * Fills the record's health report (a URI) and signed disclaimer (a file path) as quality-100
     * JPEGs in Base64. Nothing is set when there is no enrollment info or no such image.
     */
    private void getUploadData(StEnrollRecord mod) throws IOException {
        // Both images are decoded in full and stored at JPEG quality 100, so each one becomes a
        // full-size Base64 string in the request.
        if (yoosureInfo == null) return;
        String imageOne = yoosureInfo.getHealthReport();
        String imageTwo = yoosureInfo.getDisclaimerAgreement();

        LogUtils.e("healthReport:" + imageOne);
        LogUtils.e("disclaimerAgreement:" + imageTwo);

        if (!StringUtils.isEmpty(imageOne)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap1 = AppUtil.getBitmapFormUri(this, Uri.parse(imageOne));
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            mod.setHealthReport(Base64.encode(baos.toByteArray()));
        }
        if (!StringUtils.isEmpty(imageTwo)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The disclaimer is a file path, so it is turned into a media content URI before
            // decoding, unlike the health report, which is parsed directly.
            AppUtil.getBitmapFormUri(this, AppUtil.getImageContentUri(this, new File(imageTwo))).compress(Bitmap.CompressFormat.JPEG, 100, baos);
            mod.setDisclaimerAgreement(Base64.encode(baos.toByteArray()));
        }
    }

    /***
     * 根据内容提供者的uri返回图片的真实路径
     *
     * @param uri
     * @return
     */
    private String getFilePathFromContentUri(Uri uri, Context context) {
        // Queries the media provider's DATA column for the URI and reads the first row, or returns
        // null when the query yields no cursor; the gallery branch uses it to get a path for
        // getLocalBitmap.
        String filePath = null;
        // 要检索的列
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // 获取内容解析器
        ContentResolver contentResolver = context.getContentResolver();
        // query 3 : 要按其排序的列的名称（格式设置为有效的 SQL ORDER BY 语句。
        // 传递空将导致使用默认排序顺序，该顺序可能是未排序的。）
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        if (cursor == null) return null;
        // 将光标移动到第一行
        cursor.moveToFirst();
        // getColumnIndex : 返回命名列的从零开始的索引，如果不存在这样的列，则返回-1
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        // getString 返回请求行和列值为String，
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each matching branch replaces _headImgPath and the preview; a result that is not
        // RESULT_OK leaves both unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Gallery result: the returned URI goes through ImgRotateUtil, then is resolved to a file
        // path that is decoded into the preview.
        if (requestCode == REQUEST_IMAGE_GET && resultCode == RESULT_OK) {     //相册
            if (data == null) {
                return;
            }
            ImgRotateUtil.rotateImg(this, data.getData());

            _headImgPath = getFilePathFromContentUri(data.getData(), this);

            Bitmap bitmap = ImageUtils.getLocalBitmap(_headImgPath);
            imageView_team.setImageBitmap(bitmap);
        }

        // Camera result: requires a non-null intent and takes the photo from photoPath rather than
        // from the intent.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null) {      //拍照
            ImgRotateUtil.rotateImg(this, sourceImageUri);
            _headImgPath = photoPath;
            Bitmap bitmap = ImageUtils.getLocalBitmap(_headImgPath);
            imageView_team.setImageBitmap(bitmap);

        }
        // Picker result: only the first URI is used, matching count(1), and it is kept as a string
        // that getUploadData() parses back with Uri.parse.
        if (requestCode == REQUEST_CODE_CHOOSE_BG && resultCode == RESULT_OK) {
            List<Uri> uriList = PicturePickerUtils.obtainResult(data);
            bgUri = uriList.get(0);
            _headImgPath = bgUri.toString();
            Glide.with(this).load(bgUri).into(imageView_team);
        }
    }

    /**
     * Deletes the temp photo and whichever of the enrollment's two image references exist as plain
     * file paths. It runs from onDestroy, so it runs however this screen ends.
     */
    private void clearPhotoCache() {
        File file = new File(photoPath);
        if (file.exists()) {
            file.delete();
        }
        if (yoosureInfo != null) {
            String imageOne = yoosureInfo.getHealthReport();
            String imageTwo = yoosureInfo.getDisclaimerAgreement();

            if (imageOne != null) {
                File fileOne = new File(imageOne);
                if (fileOne.exists()) {
                    fileOne.delete();
                }
            }
            if (imageTwo != null) {
                File fileTwo = new File(imageTwo);
                if (fileTwo.exists()) {
                    fileTwo.delete();
                }
            }
        }
    }

    /**
     * Returns the chosen team image as a quality-100 JPEG in Base64, or null when no image was
     * chosen.
     */
    private String getUploadData() throws IOException {
        if (!StringUtils.isEmpty(_headImgPath)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = AppUtil.getBitmapFormUri(this, Uri.parse(_headImgPath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return Base64.encode(baos.toByteArray());
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Forwards results to the current permission helper so its listener can decide whether to
        // open the picker.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after the superclass teardown.
        super.onDestroy();
        clearPhotoCache();
    }
}
