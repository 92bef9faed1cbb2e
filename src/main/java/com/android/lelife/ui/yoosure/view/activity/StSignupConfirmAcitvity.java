/*
 * Runs the confirmation step of a study-tour signup. It reads an enrollment entity and an
 * agreement from the intent extras, shows the package name and fees, and hides each agreement row
 * that has no URL. The user first picks a mode, held in `_model`, which reveals the declaration,
 * identification and health-certificate rows. The next-step button then checks the ticked boxes
 * and the health report path, copies the upload paths into `objVal` and starts the validation or
 * payment screen. Image picking, disclaimer signing and permission callbacks all return through
 * `onActivityResult` and `onRequestPermissionsResult`, which update the shared path fields that
 * the next-step check reads.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.ui.university.model.bean.UnAgreement;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.model.bean.StTeamInfo;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.photo.ImgRotateUtil;
import com.android.lelife.utils.photo.SelectPicUtil;
import com.android.lelife.widget.dialog.BigImageDialog;
import com.bumptech.glide.Glide;

import butterknife.BindView;
import io.tornerio.picker.Picker;
import io.tornerio.picker.engine.GlideEngine;
import io.tornerio.picker.utils.PicturePickerUtils;

import java.util.ArrayList;
import java.util.List;

public class StSignupConfirmAcitvity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.linearLayout_singleSignup)
    LinearLayout linearLayout_singleSignup;
    @BindView(R.id.linearLayout_identification)
    LinearLayout linearLayout_identification;
    @BindView(R.id.linearLayout_signType)
    LinearLayout linearLayout_signType;
    @BindView(R.id.linearLayout_teamSignup)
    LinearLayout linearLayout_teamSignup;
    @BindView(R.id.linearLayout_memberSignup)
    LinearLayout linearLayout_memberSignup;
    @BindView(R.id.linearLayout_healthCertificate)
    LinearLayout linearLayout_healthCertificate;
    @BindView(R.id.linearLayout_discountReason)
    LinearLayout linearLayout_discountReason;
    @BindView(R.id.imageView_healthCertificate)
    ImageView imageView_healthCertificate;
    /**
     * Hidden in mode 0 and shown once a signup mode is chosen, so the next step can only be
     * pressed after a mode exists.
     */
    @BindView(R.id.relativeLayout_goNext)
    RelativeLayout relativeLayout_goNext;//下一步
    @BindView(R.id.checkbox_protocol)
    CheckBox checkbox_protocol;//已阅读并同意游学报名条款
    @BindView(R.id.checkbox_memberDeclare)
    CheckBox checkbox_memberDeclare;//已阅读并同意个人游学声明
    @BindView(R.id.checkbox_teamDeclare)
    CheckBox checkbox_teamDeclare;//已阅读并同意团队游学声明
    @BindView(R.id.textView_protocol)
    TextView textView_protocol;//已阅读并同意游学报名条款
    @BindView(R.id.textView_memberDeclare)
    TextView textView_memberDeclare;//已阅读并同意个人游学声明
    @BindView(R.id.textView_teamDeclare)
    TextView textView_teamDeclare;//已阅读并同意团队游学声明

    @BindView(R.id.linearLayout_memberDeclare)
    LinearLayout linearLayout_memberDeclare;//个人游学声明
    @BindView(R.id.linearLayout_teamDeclare)
    LinearLayout linearLayout_teamDeclare;//团队游学声明
    @BindView(R.id.linearLayout_protocol)
    LinearLayout linearLayout_protocol;//游学报名条款

    @BindView(R.id.textView_remark)
    TextView textView_remark;//友情提示


    @BindView(R.id.relativeLayout_safeAgreement)
    RelativeLayout relativeLayout_safeAgreement;//安全协议
    @BindView(R.id.relativeLayout_insuranceItem)
    RelativeLayout relativeLayout_insuranceItem;//保险说明

    @BindView(R.id.textView_insuranceFee)
    TextView textView_insuranceFee;//保险费
    @BindView(R.id.textView_signupFee)
    TextView textView_signupFee;//报名费
    /**
     * Gets no text here; initView only draws it struck through so it reads as a replaced price.
     */
    @BindView(R.id.textView_signupFeeOld)
    TextView textView_signupFeeOld;//原报名费
    @BindView(R.id.textView_className)
    TextView textView_className;//班级名称
    @BindView(R.id.textView_schoolName)
    TextView textView_schoolName;//学校名称
    /**
     * Replaced by the image once a health picture is picked, or changed to the uploaded label when
     * a path comes back under requestCode_healthCertificate.
     */
    @BindView(R.id.textView_healthCertificate)
    TextView textView_healthCertificate;//健康报告单
    /**
     * Tapping it starts disclaimer signing; its text switches to the signed label only when a
     * non-empty path returns.
     */
    @BindView(R.id.textView_holdHarmless)
    TextView textView_holdHarmless;//免责协议书

    /**
     * Read from extras key "objkey". Before moving on, the next-step handlers write the
     * health-report and disclaimer paths into it and forward it under "objKey" with a capital K,
     * so the two keys differ only in case.
     */
    StEnrollEntity objVal;
    /**
     * Holds the URL of each clause and declaration. When it is null, every agreement row is
     * hidden, the link taps do nothing, and neither declaration row is shown in any mode.
     */
    UnAgreement agreement;


    /**
     * These three are request codes: passed to startActivityForResult and compared in
     * onActivityResult.
     */
    private final int requestCode_healthCertificate = 10086;//跳转到上传健康单页面
    private final int requestCode_holdHarmless = 10087;//跳转到上传免责协议书页面
    private final int requestCode_Signup = 10088;//团队报名

    private static final int REQUEST_IMAGE_GET = 0;
    /**
     * Passed to Picker.forResult and matched in onActivityResult to take the picked
     * health-certificate image.
     */
    private static final int REQUEST_CODE_CHOOSE_BG = 0x3e9;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    boolean isGoNext = false;
    /**
     * An empty string means no health report yet, and modes 2 and 3 refuse to go on while it is
     * empty. It holds a Uri string after a pick, and that string is also what the enlarge dialog
     * opens.
     */
    String _healthCertificatePath = "";
    /**
     * Unlike the health path, it is never checked before moving on; it is copied into objVal as
     * is, even when empty.
     */
    String _holdHarmlessPath = "";


    private Uri sourceImageUri;//系统拍照返回的图片Uri
    /**
     * The first Uri returned by the picker; its string form becomes the health certificate path.
     */
    private Uri bgUri;//本地图片的Uri


    /**
     * Replaced on every health-certificate tap and kept in a field so onRequestPermissionsResult
     * can pass the system callback to the most recent helper.
     */
    private PermissionApplyUtil permissionApplyUtil;


    @Override
    public int getContentView() {
        return R.layout.activity_yoosure_signup_confirm;
    }

    @Override
    public void initView() {
        // Extras may be missing. In that case objVal and agreement stay null, the name and fee
        // views keep their layout text, and all agreement rows are hidden below.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            objVal = (StEnrollEntity) b.getSerializable("objkey");
            agreement = (UnAgreement) b.getSerializable("agreement");
        }
        if (objVal != null) {
            textView_className.setText(objVal.getPackageName());
            // The fee is in cents and shown in yuan, so 12345 shows as ¥123.45.
            textView_signupFee.setText("¥" + NumberUtil.getPrice(objVal.getEnrollFee()));
            textView_insuranceFee.setText("¥" + NumberUtil.getPrice(objVal.getInsurance()));
        }
        textView_signupFeeOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The screen opens in mode 0 with only the sign-type choices; the single-signup row and
        // the identification block start hidden.
        linearLayout_singleSignup.setVisibility(View.GONE);
        linearLayout_identification.setVisibility(View.GONE);
        if (agreement != null) {
            if (StringUtils.isEmpty(agreement.getEnrolment_clause())) {
                linearLayout_protocol.setVisibility(View.GONE);
            }
            // Insurance needs three things: a clause URL, an entity, and a non-zero fee. For
            // example, a fee of 0 hides the row even when a clause URL exists.
            if (StringUtils.isEmpty(agreement.getInsurance_clause()) || objVal == null || objVal.getInsurance() == 0) {
                relativeLayout_insuranceItem.setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(agreement.getSecurity_agreement())) {
                relativeLayout_safeAgreement.setVisibility(View.GONE);
            }
        } else {
            // Without an agreement there is no URL to open, so all three link rows are removed.
            linearLayout_protocol.setVisibility(View.GONE);
            relativeLayout_insuranceItem.setVisibility(View.GONE);
            relativeLayout_safeAgreement.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a chosen mode the arrow returns to the sign-type choice instead of leaving.
                // Only identification, sign-type and next-step visibility change here, while
                // onKeyDown also hides both declaration rows.
                if (_model != 0) {
                    linearLayout_identification.setVisibility(View.GONE);
                    linearLayout_signType.setVisibility(View.VISIBLE);
                    relativeLayout_goNext.setVisibility(View.GONE);
                    _model = 0;
                } else {
                    finish();
                }
            }
        });
        //上传健康证
        linearLayout_healthCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage and camera must be granted because the picker below is opened with
                // the camera enabled.
                List<PermissionApplyUtil.PermissionData> permissionDatas = new ArrayList<>();//创建权限集合
                //添加被拒绝后需要说明的权限
                permissionDatas.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写存储", ""));
                permissionDatas.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CAMERA, "相机", ""));

                // 权限申请结果处理
                permissionApplyUtil = new PermissionApplyUtil(StSignupConfirmAcitvity.this, permissionDatas);
                permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                    @Override
                    public void permissionRequestResult(boolean isAgreed) {
                        // Only a full grant opens the picker, limited to one image; a denial
                        // leaves the screen unchanged. The pick comes back under
                        // REQUEST_CODE_CHOOSE_BG.
                        if (isAgreed) {
                            Picker.from(StSignupConfirmAcitvity.this)
                                    .count(1)
                                    .enableCamera(true)
                                    .setEngine(new GlideEngine())
                                    .forResult(REQUEST_CODE_CHOOSE_BG);

                        }
                    }
                });
                //调用申请方法
                permissionApplyUtil.apply();
            }
        });
        //团队报名
        linearLayout_teamSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 is team signup. It shows the team declaration row only when a team
                // declaration URL exists, and it always hides the member row so that only one
                // declaration applies.
                _model = 2;
                linearLayout_signType.setVisibility(View.GONE);
                relativeLayout_goNext.setVisibility(View.VISIBLE);
                if (agreement != null && !StringUtils.isEmpty(agreement.getTeam_declare())) {
                    linearLayout_teamDeclare.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_teamDeclare.setVisibility(View.GONE);
                }
                linearLayout_memberDeclare.setVisibility(View.GONE);
                linearLayout_identification.setVisibility(View.VISIBLE);
                linearLayout_healthCertificate.setVisibility(View.VISIBLE);
            }
        });
        //个人报名
        linearLayout_memberSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 3 is personal signup and mirrors mode 2: it shows the member declaration
                // instead of the team one, plus the health certificate upload.
                _model = 3;
                linearLayout_signType.setVisibility(View.GONE);
                relativeLayout_goNext.setVisibility(View.VISIBLE);
                linearLayout_teamDeclare.setVisibility(View.GONE);
                if (agreement != null && !StringUtils.isEmpty(agreement.getMember_declare())) {
                    linearLayout_memberDeclare.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_memberDeclare.setVisibility(View.GONE);

                }
                linearLayout_healthCertificate.setVisibility(View.VISIBLE);
                linearLayout_identification.setVisibility(View.VISIBLE);
            }
        });
        //单人报名
        linearLayout_singleSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 shows identification and the next step but no declaration or
                // health-certificate rows, because its next step checks neither.
                linearLayout_identification.setVisibility(View.VISIBLE);
                _model = 1;
                linearLayout_signType.setVisibility(View.GONE);
                relativeLayout_goNext.setVisibility(View.VISIBLE);
            }
        });
        relativeLayout_goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signup clause box is required in every mode, so this check runs before the
                // mode branches. In mode 0 nothing follows it.
                if (!checkbox_protocol.isChecked()) {
                    showAlert("请阅读并同意《游学报名条款》");
                    return;
                }

                // The team checks run in order: clause, team declaration, then health report. The
                // first failure shows its alert and stops.
                if (_model == 2) {//团队报名
                    if (!checkbox_teamDeclare.isChecked()) {
                        showAlert("请阅读并同意《游学团队申明》");
                        return;
                    }
                    if (StringUtils.isEmpty(_healthCertificatePath)) {
                        showAlert("请上传您的健康报告");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    objVal.setDisclaimerAgreement(_holdHarmlessPath);
                    objVal.setHealthReport(_healthCertificatePath);
                    bundle.putInt("model", 2);
                    bundle.putSerializable("objKey", objVal);
                    // Team signup is the only mode started for a result; it comes back under
                    // requestCode_Signup.
                    startActivityForResult(StSignupValidateActivity.class, bundle, requestCode_Signup);
                }
                // Single signup skips the declaration and health checks and goes straight to
                // payment with objVal unchanged, so no upload paths are written.
                if (_model == 1) {//单人报名
                    Bundle bundle = new Bundle();
                    bundle.putInt("model", _model);
                    bundle.putSerializable("objKey", objVal);
                    startActivity(StSignupPayActivity.class, bundle);
                }
                // Same checks as team signup but against the member declaration. The validation
                // screen is started without a result, so nothing returns for this mode.
                if (_model == 3) {//个人报名

                    Bundle bundle = new Bundle();
                    if (!checkbox_memberDeclare.isChecked()) {
                        showAlert("请阅读并同意《游学个人申明》");
                        return;
                    }
                    if (StringUtils.isEmpty(_healthCertificatePath)) {
                        showAlert("请上传您的健康报告");
                        return;
                    }
                    objVal.setDisclaimerAgreement(_holdHarmlessPath);
                    objVal.setHealthReport(_healthCertificatePath);
                    bundle.putInt("model", 3);
                    bundle.putSerializable("objKey", objVal);
                    startActivity(StSignupValidateActivity.class, bundle);
                }
            }
        });
        //游学报名条款
        linearLayout_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreement != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", agreement.getEnrolment_clause());
                    bundle.putString("title", "");
                    startActivity(UnWebViewActivity.class, bundle);
                }

            }
        });
        //游学团队申明
        linearLayout_teamDeclare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreement != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", agreement.getTeam_declare());
                    bundle.putString("title", "");
                    startActivity(UnWebViewActivity.class, bundle);
                }
            }
        });
        //游学个人申明
        linearLayout_memberDeclare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreement != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", agreement.getMember_declare());
                    bundle.putString("title", "");
                    startActivity(UnWebViewActivity.class, bundle);
                }
            }
        });
        //安全协议
        relativeLayout_safeAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreement != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", agreement.getSecurity_agreement());
                    bundle.putString("title", "");
                    startActivity(UnWebViewActivity.class, bundle);
                }
            }
        });

        //保险说明
        relativeLayout_insuranceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreement != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", agreement.getInsurance_clause());
                    bundle.putString("title", "");
                    startActivity(UnWebViewActivity.class, bundle);
                }
            }
        });

        //查看大图
        imageView_healthCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the stored path, which after a pick is a content Uri string, not
                // a file path.
                BigImageDialog bigImageDialog = new BigImageDialog(StSignupConfirmAcitvity.this, _healthCertificatePath);
                bigImageDialog.show();
            }
        });

        // The label toggles its own checkbox, so tapping the text counts the same as tapping the
        // box; the same holds for the two declaration labels below.
        textView_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = !checkbox_protocol.isChecked();
                checkbox_protocol.setChecked(checked);
            }
        });
        textView_memberDeclare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = !checkbox_memberDeclare.isChecked();
                checkbox_memberDeclare.setChecked(checked);
            }
        });
        textView_teamDeclare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = !checkbox_teamDeclare.isChecked();
                checkbox_teamDeclare.setChecked(checked);
            }
        });
        //签署免责协议
        textView_holdHarmless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing runs CertificateValidateActivity in SIGN mode, with the entity under
                // lowercase "objkey"; the signed file path returns under requestCode_holdHarmless.
                Bundle bundle = new Bundle();
                bundle.putInt("model", CertificateValidateActivity.SIGN);
                bundle.putSerializable("objkey", objVal);
                startActivityForResult(CertificateValidateActivity.class, bundle, requestCode_holdHarmless);
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * 0 means choosing a type, 1 single, 2 team, 3 personal. It selects the next-step branch and
     * decides whether back leaves or returns to mode 0.
     */
    private int _model = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In a chosen mode the key resets everything to mode 0 and returns true to consume the
        // event, so the activity stays open. In mode 0 the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (_model != 0) {
                linearLayout_identification.setVisibility(View.GONE);
                linearLayout_signType.setVisibility(View.VISIBLE);
                relativeLayout_goNext.setVisibility(View.GONE);
                linearLayout_teamDeclare.setVisibility(View.GONE);
                linearLayout_memberDeclare.setVisibility(View.GONE);
                _model = 0;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK, so a cancelled screen leaves the stored paths as they
        // were. Missing extras reset the path to empty, and the label then keeps its old text.
        if (requestCode == requestCode_healthCertificate && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            _healthCertificatePath = b == null ? "" : b.getString("path");
            LogUtils.e("_healthCertificatePath:" + _healthCertificatePath);
            if (!StringUtils.isEmpty(_healthCertificatePath)) {
                textView_healthCertificate.setText("已上传");
                textView_healthCertificate.setTextColor(ContextCompat.getColor(this, R.color.blackDesignText));
            }
        }
        if (requestCode == requestCode_holdHarmless && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            _holdHarmlessPath = b == null ? "" : b.getString("path");
            LogUtils.e("_holdHarmlessPath:" + _holdHarmlessPath);
            if (!StringUtils.isEmpty(_holdHarmlessPath)) {
                textView_holdHarmless.setText("已签署");
                textView_holdHarmless.setTextColor(ContextCompat.getColor(this, R.color.blackDesignText));
            }
        }


        // The chosen team is read from "objKey" and only logged; it is not stored on this screen.
        if ((requestCode == requestCode_Signup) && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            StTeamInfo _teamInfo = (StTeamInfo) b.getSerializable("objKey");
            LogUtils.e("所选报名团队Info:" + JSON.toJSONString(_teamInfo));

        }
        // The cropped album image replaces the health path with its Uri string and is shown in
        // place of the label.
        if (requestCode == SelectPicUtil.GET_BY_ALBUM && resultCode == RESULT_OK) {//有图片需要剪切,并显示
            Uri uri = SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, 800, 400, 2, 1, false);
            _healthCertificatePath = uri.toString();
            Glide.with(StSignupConfirmAcitvity.this).load(uri).into(imageView_healthCertificate);
            imageView_healthCertificate.setVisibility(View.VISIBLE);
            textView_healthCertificate.setVisibility(View.GONE);
        }

        //拍照
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {//如果有图片旋转照片
            ImgRotateUtil.rotateImg(this, sourceImageUri);
            if (!StringUtils.isEmpty(_healthCertificatePath)) {
                Bitmap bitmap = ImageUtils.getLocalBitmap(_healthCertificatePath);
                imageView_healthCertificate.setImageBitmap(bitmap);
                imageView_healthCertificate.setVisibility(View.VISIBLE);
                textView_healthCertificate.setVisibility(View.GONE);
            }
        }
        //本地获取照片
        if (requestCode == REQUEST_CODE_CHOOSE_BG && resultCode == RESULT_OK) {
            List<Uri> selectedDataList = PicturePickerUtils.obtainResult(data);
            bgUri = selectedDataList.get(0);
            _healthCertificatePath = bgUri.toString();
            Glide.with(StSignupConfirmAcitvity.this).load(bgUri).into(imageView_healthCertificate);
            imageView_healthCertificate.setVisibility(View.VISIBLE);
            textView_healthCertificate.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is needed because the helper's listener, which opens the picker, is called
        // only from here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 权限申请结果回调
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
