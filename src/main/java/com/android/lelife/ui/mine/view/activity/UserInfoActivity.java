/*
 * Shows and edits the signed-in user's profile. initData fetches the user record, caches its JSON
 * under Constant.loginUser, parses it into the shared userInfo field and fills the views. Sex and
 * birthday are saved from this screen through editUserInfo. Name, address and email are edited in
 * EditUserInfoActivity, and authentication in AuthenticationActivity. Both return under request
 * code 10086, which triggers a reload. A new avatar is picked from the album or taken with the
 * camera, then goes through beginCrop, handleCrop and uploadUserIcon. Most paths end in initData,
 * so the screen is redrawn from the server's copy rather than from local edits.
 */
package com.android.lelife.ui.mine.view.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.Base64;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.ImgRotateUtil;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.SelectDialog;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * These view fields are package-private because UserInfoActivity_ViewBinding assigns them from
     * the layout before initView and initListener use them.
     */
    SwipeRefreshLayout swipeLayout;
    ImageView imageView_back, imageView_user;
    TextView textView_title, textView_right, textView_userName, textView_realName, textView_authStatus;
    LinearLayout linearLayout_authStatus;
    TextView textView_sex, textView_birth, textView_address, textView_email, textView_mobile;
    LinearLayout linearLayout_mobile, linearLayout_idcard;
    RelativeLayout relativeLayout_editPwd;
    NestedScrollView scrollView;
    FontIconView fontIconView_auth;
    /**
     * Start as today's date (set in initView) and then hold the last picked date, so the picker
     * reopens on it; mMonth is 0-based like Calendar.MONTH.
     */
    private int mYear, mMonth, mDay;
    /**
     * Null until the first successful load and replaced on every reload; the sex and birthday
     * handlers return early while it is null.
     */
    UserInfo userInfo;

    private static final int SELECT_ALBUM_REQUEST = 1;//从相册中选取
    /**
     * Request code for the camera intent; the album pick and the crop come back under
     * Crop.REQUEST_PICK and Crop.REQUEST_CROP instead.
     */
    private static final int TAKE_PHOTO_REQUEST = 2;//拍照
    private static final int CUT_IMAGE_REQUEST = 3;//裁剪图片
    //请求权限工具类
    private PermissionApplyUtil permissionApplyUtil;
    //存放照相照片路径
    private String photoPath = "";
    //拍照的照片存放路径
    private Uri sourceImageUri;

    @Override
    public int getContentView() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);
        textView_title.setText("个人中心");
        textView_right.setText("修改密码");
        // The header button is hidden, so password editing is reached through
        // relativeLayout_editPwd, which opens the same screen.
        textView_right.setVisibility(View.GONE);
        // 获取当前的年月日
        Calendar calendar = Calendar.getInstance();
        // Default date the birthday picker opens on until the user picks one.
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        //照片存放路径
        photoPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
    }

    @Override
    public void initListener() {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Refresh is allowed only when the content is scrolled to the top, so a downward
                // drag in the middle of the page scrolls instead of reloading.
                swipeLayout.setEnabled(scrollView.getScrollY() == 0);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK on back so the calling screen can react to possible profile
                // changes.
                setResult(RESULT_OK,new Intent());
                finish();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EditPasswordActivity.class);
            }
        });
        relativeLayout_editPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EditPasswordActivity.class);
            }
        });
        findViewById(R.id.linearLayout_userName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label tells EditUserInfoActivity which field to edit; the userInfo passed is
                // null if the first load has not finished.
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                bundle.putString("label", "userName");
                // A RESULT_OK under code 10086 makes onActivityResult call initData, so the edited
                // value is read back from the server.
                startActivityForResult(EditUserInfoActivity.class, bundle, 10086);
            }
        });
        findViewById(R.id.linearLayout_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                bundle.putString("label", "address");
                startActivityForResult(EditUserInfoActivity.class, bundle, 10086);
            }
        });
        findViewById(R.id.linearLayout_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                bundle.putString("label", "email");
                startActivityForResult(EditUserInfoActivity.class, bundle, 10086);
            }
        });
        //选择性别
        findViewById(R.id.linearLayout_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentSelected maps 2 to the first option 男, stored as sex 1, and 3 to 女,
                // stored as 0, matching initUserInfo's mapping; 1 returns without sending
                // anything.
                final SelectDialog sexDialog = new SelectDialog(UserInfoActivity.this, "男", "女");
                sexDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (userInfo == null) {
                            return;
                        }
                        if (sexDialog.getCurrentSelected() == 2) {
                            userInfo.setSex(1);
                        } else if (sexDialog.getCurrentSelected() == 3) {
                            userInfo.setSex(0);
                        } else if(sexDialog.getCurrentSelected() == 1){
                            return;
                        }
                        // Sends the new sex together with whatever birthday text is currently
                        // shown, because editUserInfo always posts both fields.
                        editUserInfo(userInfo);
                    }
                });
                sexDialog.show();
            }
        });
        //出生年月
        findViewById(R.id.linearLayout_birth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(UserInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (userInfo == null) {
                            return;
                        }
                        // The picked date is kept so the next dialog opens on it instead of today.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        String birthday;
                        // Builds a zero-padded yyyy-MM-dd string from the 0-based month, e.g. year
                        // 1960, monthOfYear 2, day 5 gives "1960-03-05", and 1960, 10, 12 gives
                        // "1960-11-12".
                        if ((mMonth + 1) < 10) {// 判断月份是否小于10
                            if (mDay < 10) {// 判断天数是否小于10
                                birthday = new StringBuffer().append(mYear).append('-').append("0").append(mMonth + 1).append("-").append("0").append(mDay).append("").toString();
                            } else {// 天数不小于10
                                birthday = new StringBuffer().append(mYear).append('-').append("0").append(mMonth + 1).append("-").append(mDay).append("").toString();
                            }
                        } else {// 月份不小于10
                            if (mDay < 10) {// 判断天数是否小于10
                                birthday = new StringBuffer().append(mYear).append('-').append(mMonth + 1).append("-").append("0").append(mDay).append("").toString();
                            } else {// 天数不小于10
                                birthday = new StringBuffer().append(mYear).append('-').append(mMonth + 1).append("-").append(mDay).append("").toString();
                            }
                        }
                        // The text must be set before editUserInfo, which reads the birthday from
                        // textView_birth rather than from userInfo.
                        textView_birth.setText(birthday);
                        editUserInfo(userInfo);
                    }
                }, mYear, mMonth, mDay).show();
            }
        });
        //修改头像
        findViewById(R.id.linearLayout_userIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectDialog selectDialog = new SelectDialog(UserInfoActivity.this, "从相册中选取", "拍照");
                selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Option 2 opens the album through Crop.pickImage, whose result returns as
                        // Crop.REQUEST_PICK; option 3 takes a photo.
                        if (selectDialog.getCurrentSelected() == 2) {
                            //本地相册获取图片
                            Crop.pickImage(UserInfoActivity.this);
                        } else if (selectDialog.getCurrentSelected() == 3) {
                            //照相获取图片
                            if (AppUtil.sdCardExist()) {
                                // The camera path runs only when external storage exists, because
                                // the photo is written to photoPath on it.
                                List<PermissionApplyUtil.PermissionData> list = new ArrayList<>();
                                list.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CAMERA, "相机",
                                        "为了您能拍照设置头像，我们将申请调用您的‘摄像头’相关权限"));
                                // Kept in a field so onRequestPermissionsResult can forward the
                                // system's answer to this instance; a new one is created on every
                                // camera choice.
                                permissionApplyUtil = new PermissionApplyUtil(UserInfoActivity.this, list);
                                permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                                    @Override
                                    public void permissionRequestResult(boolean isGranted) {
                                        if (isGranted) {
                                            // The camera writes the full-size image to the fixed
                                            // temp file through EXTRA_OUTPUT, so each new photo
                                            // replaces the previous one.
                                            sourceImageUri = Uri.fromFile(new File(photoPath));
                                            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // 指定照片保存路径（SD卡），temp.jpg为一个临时文件，每次拍照后这个图片都会被替换
                                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, sourceImageUri);
                                            startActivityForResult(openCameraIntent, TAKE_PHOTO_REQUEST);
                                        }
                                    }
                                });
                                permissionApplyUtil.apply();
                            } else {
                                AppUtil.showToast(UserInfoActivity.this, "未检测到存储卡，不能拍照!");
                            }
                        }
                    }
                });
                selectDialog.show();
            }
        });
        //修改绑定手机
        linearLayout_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ModifyMoblieActivity.class);
            }
        });
        //实名认证
        linearLayout_idcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses code 10086 so a successful authentication reloads the screen and updates
                // the auth icon and label.
                startActivityForResult(AuthenticationActivity.class,10086);
            }
        });
    }

    /**
     * Copies userInfo into the views. Integer.valueOf(...).equals avoids unboxing a null sex; a
     * sex other than 1 or 0 leaves the previous text. The avatar falls back to a placeholder
     * image.
     */
    private void initUserInfo(UserInfo userInfo){
        textView_userName.setText(userInfo.getUsername());
        textView_realName.setText(userInfo.getRealname());
        if(Integer.valueOf(1).equals(userInfo.getSex())){
            textView_sex.setText("男");
        }
        if(Integer.valueOf(0).equals(userInfo.getSex())){
            textView_sex.setText("女");
        }
        textView_birth.setText(userInfo.getBirthday());
        textView_address.setText(userInfo.getAddress());
        textView_email.setText(userInfo.getEmail());
        textView_mobile.setText(userInfo.getMobile());
        ImageUtils.loadImgByPicassoPerson(this, userInfo.getAvatar(),R.mipmap.view_icon_data_emtry, imageView_user);
    }

    @Override
    public void initData() {
        // The spinner is turned off in onCompleted or onError.
        swipeLayout.setRefreshing(true);
        // The request is subscribed on a new thread; the last observeOn delivers the callbacks on
        // the main thread, which the view updates need.
        MineModel.getInstance().userInfo(ApiUtils.getAuthorization()).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                swipeLayout.setRefreshing(false);
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    // A missing code unboxes null and throws, which the catch below only logs.
                    final int code = jsonObject.getInteger("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        // The raw user JSON is stored in SPUtils before parsing, so the cached
                        // copy matches what the server sent.
                        String user = jsonObject.getJSONObject("data").getString("user");
                        // The auth flag sets the icon and label separately from userInfo.
                        if(jsonObject.getJSONObject("data").getBoolean("auth")){
                            fontIconView_auth.setText(R.string.icon_authed);
                            textView_authStatus.setText("已实名");
                        }else {
                            fontIconView_auth.setText(R.string.icon_unauth);
                            textView_authStatus.setText("未实名");
                        }
                        SPUtils.getInstance().put(Constant.loginUser, user);
                        userInfo = JSONObject.parseObject(user, UserInfo.class);
                        if (userInfo != null) {
                            initUserInfo(userInfo);
                        }
                    } else {
                        // For a non-zero code the server message is shown; only code 401 leads to
                        // the login screen, after the alert is confirmed.
                        showAlert(msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (code == 401) {
                                    toLogin();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parse failures are only logged; onCompleted still clears the spinner.
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    /*修改用户设置*/
    private void editUserInfo(UserInfo userInfo) {
        // Only sex and birthday are posted; birthday comes from the displayed text, so a sex
        // change resends the birthday already on screen.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sex", userInfo.getSex());
        jsonObject.put("birthday", textView_birth.getText().toString());
        MineModel.getInstance().editUser(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject)).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                // No reload happens on a network error, so a picked birthday stays displayed
                // although it was not saved.
                showAlert("保存失败，请稍后重试");
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        ToastUtils.showShort("修改成功");
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                    // Reloads after both success and rejection, so the views show the server's
                    // values again, including undoing a rejected change.
                    initData();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks are independent ifs keyed on request code; 10086 covers both the field editor
        // and the authentication screen.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        }
        // The crop result is passed on whatever its resultCode, so handleCrop can report
        // Crop.RESULT_ERROR.
        if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
        //拍照
        if (requestCode == TAKE_PHOTO_REQUEST && resultCode == RESULT_OK) {
            // photoPath is set again in initView, so when the field is null the same temp file is
            // found again.
            if (sourceImageUri == null) {
                sourceImageUri = Uri.fromFile(new File(photoPath));
            }
            LogUtils.e("sourceImageUri:" + sourceImageUri.toString());
            beginCrop(sourceImageUri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null until the user first chooses the camera option; otherwise the permission answer
        // reaches the util that asked for it.
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void beginCrop(Uri source) {
        // 修正图片旋转角度
        ImgRotateUtil.rotateImg(UserInfoActivity.this, source);
        // The crop always writes to the same cache file, overwriting the previous crop; its result
        // arrives as Crop.REQUEST_CROP.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // On success the cropped image is read, compressed to JPEG at quality 100, Base64-encoded
        // and uploaded. The progress dialog opened here is closed by the upload's callbacks, or
        // right away if reading fails. A cancelled crop does nothing.
        if (resultCode == RESULT_OK) {
            try {
                showProgress("正在上传图片，请稍后...");
                //字节输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Uri output = Crop.getOutput(result);
                Bitmap bitmap = AppUtil.getBitmapFormUri(this, output);
                //压缩为JPEG
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                String photo = Base64.encode(baos.toByteArray());
                uploadUserIcon(photo);
            } catch (IOException e) {
                e.printStackTrace();
                cancelProgress();
                ToastUtils.showShort("图片读取失败");
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the Base64 avatar. On code 0 it deletes the camera temp file and reloads to show the
     * new picture; otherwise it toasts the server message.
     */
    private void uploadUserIcon(String avatar){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("avatar",avatar);
        MineModel.getInstance().avatar(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject)).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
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
            public void onNext(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        clearPhotoCache();
                        initData();
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    /*清理缓存照片*/
    private void clearPhotoCache() {
        // Deletes only the camera temp file at photoPath; the cropped file in the cache directory
        // is left in place.
        File file=new File(photoPath);
        if (file.exists()){
            file.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a temp photo that was never uploaded when the screen closes.
        clearPhotoCache();
    }
}
