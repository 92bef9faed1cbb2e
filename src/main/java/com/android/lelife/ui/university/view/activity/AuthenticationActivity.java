/*
 * Runs the real-name identity verification screen. It asks the presenter for any stored record,
 * and initForm then shows either the finished record or an entry flow. In that flow the user
 * shoots or picks the front and back of an ID card, and each image is compressed, Base64-encoded
 * and sent for recognition. authSuccess fills the matching half of an editable form, and the save
 * button submits that form after a confirmation. Two pieces of shared state steer everything:
 * photoType routes each image and result to one card side, and _blankType 1 marks form mode, which
 * changes how back, save and later success callbacks behave. The privacy checkbox must be ticked
 * before capture or save can proceed.
 */
package com.android.lelife.ui.university.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.UserIdCard;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.ui.university.contract.AuthenticationContract;
import com.android.lelife.ui.university.model.bean.IdCardParam;
import com.android.lelife.ui.university.presenter.AuthenticationPresenter;
import com.android.lelife.ui.university.view.activity.camera.CameraActivity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageBase64Utils;
import com.android.lelife.utils.LGImgCompressor;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.ListSelectDialog;
import com.android.lelife.widget.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 实名认证
 */

public class AuthenticationActivity extends BaseActivity implements AuthenticationContract.View {
    /**
     * Scrolled back to the top when the user switches to manual entry from the blank panel.
     */
    NestedScrollView scrollView;

    ImageView imageView_back;
    TextView textView_title;

    RelativeLayout relativeLayout_save;

    /**
     * linearLayout
     */
    LinearLayout linearLayout_noAuth;   // 未认证页面
    LinearLayout linearLayout_blank;   // 空白填写认证信息
    LinearLayout linearLayout_authed;   // 已经认证完成信息
    LinearLayout linearLayout_idcardFront; // 拍摄身份证正面
    LinearLayout linearLayout_idcardBack; // 拍摄身份证反面
    LinearLayout linearLayout_discern; // 开始检测
    LinearLayout linearLayout_toBlank; // 开始手动填写
    LinearLayout linearLayout_repeat; // 重新拍摄,认证

    EditText editText_idcardNo;
    EditText editText_idcardName;
    EditText editText_address;
    EditText editText_authority;

    TextView textView_idcardNo;
    TextView textView_idcardName;
    TextView textView_idcardSex;
    TextView textView_nation;

    TextView textView_idNation;
    TextView textView_sex;
    TextView textView_address;
    TextView textView_authority;
    TextView textView_expirydate;
    TextView textView_expirydate1;
    TextView textView_expirydate2;

    CheckBox checkbox_protocol;



    // 拍照返回
    private static final int REQUEST_IMAGE_GET = 0;
    /**
     * Used as the request code for the storage permission request in takePhoto, not as an activity
     * result code.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private String photoPath = ""; // 图片路径

    /**
     * Set by invokeCamera before the chooser opens and read later by discern and authSuccess. Only
     * one card side can be routed at a time, because both the request and its result rely on this
     * single value.
     */
    private int photoType=0; // 0 身份证正面; 1 身份证反面

    /**
     * Image URLs taken from recognition results (front in authSuccess, back likewise) and sent
     * back with the saved form.
     */
    String mFrontUrl = "";    // 身份证正面
    String mBackUrl = "";    // 身份证反面

    /**
     * Date picker state, seeded with today in initView and overwritten by every pick, so the next
     * date dialog opens on the last chosen date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    // 0 空白页面 1 已填写完整数据页面
    private int _blankType = 0;

    /**
     * Each chooser selection replaces this helper with a new one built for that selection's
     * permission.
     */
    private PermissionApplyUtil permissionApplyUtil; //权限申请

    @Override
    public int getContentView() {
        return R.layout.activity_authentication;
    }

    private IdCardParam param;

    /**
     * Sets the title, seeds the date fields and makes the address field consume Enter key events.
     */
    @Override
    public void initView() {

        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("实名信息");

        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog expects in
        // pickTime.
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        editText_address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the editor action when it carries an Enter key event, so
                // the default Enter handling is skipped. Actions with no key event, such as an IME
                // button, return false and run normally.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });


    }


    /**
     * Creates a fresh param and asks the presenter for the stored record. onActivityResult calls
     * it again for request code 10086 to reload.
     */
    @Override
    public void initData() {

        param = new IdCardParam();

        presenter.getIdcardInfo();
    }


    @Override
    public void initIdcardInfo(org.json.JSONObject idcardInfo, int photoType) {

    }

    /**
     * Contract callback with the stored record. A null entity shows the not-verified panel.
     * Otherwise the read-only views are filled and the save button is hidden, because a verified
     * record is only displayed here.
     */
    @Override
    public void initForm(UserIdCard entity) {
        if(entity != null){
            linearLayout_noAuth.setVisibility(View.GONE);
            linearLayout_authed.setVisibility(View.VISIBLE);

            textView_idcardNo.setText(entity.getIdNo());
            textView_idcardName.setText(entity.getRealname());
            int sex = entity.getSex();
            String sexString = "保密";
            // Sex code mapping: 1 gives "男" and 2 gives "女". Both 0 and any other value give "保密".
            // For example, a sex of 5 shows "保密".
            switch (sex) {
                case 0:
                    sexString = "保密";
                    break;
                case 1:
                    sexString = "男";
                    break;
                case 2:
                    sexString = "女";
                    break;

                default:
                    sexString = "保密";
            }
            textView_nation.setText(entity.getNation());
            textView_idcardSex.setText(sexString);

            textView_address.setText(entity.getAddress());


            textView_expirydate.setText(entity.getExpiryDate());
            textView_authority.setText(entity.getAuthority());

            relativeLayout_save.setVisibility(View.GONE);
        } else {
            linearLayout_noAuth.setVisibility(View.VISIBLE);
            linearLayout_authed.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading(String msg) {
        showProgress(msg);
    }

    @Override
    public void cancelLoading() {
        cancelProgress();
    }

    /**
     * Plain message dialog whose single button only dismisses it. The activity stays as it is.
     */
    @Override
    public void showError(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message);//设置内容

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//关闭dialog
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Contract callback for both a recognized card side and a completed save. The side is taken
     * from photoType, not from cardSide. In form mode (_blankType 1), any success is treated as a
     * finished save: it returns RESULT_OK and closes the screen.
     */
    @Override
    public void authSuccess(UserIdCard entity, int cardSide) {
        if(_blankType == 1){
            this.setResult(RESULT_OK);
            this.finish();
            return;
        }
        // Front side: hides the manual-entry and front-capture panels, then fills ID number, name,
        // sex, nation and address from the recognized card.
        if (photoType == 0) {
            linearLayout_blank.setVisibility(View.GONE);
            linearLayout_idcardFront.setVisibility(View.GONE);

            isFrontSuccess = true;
            editText_idcardNo.setText(entity.getIdNo());
            editText_idcardName.setText(entity.getRealname());
            mFrontUrl = entity.getFrontImg();

            // Same sex-code mapping as initForm, written into the editable form's sex field.
            int sex = entity.getSex();
            String sexString = "保密";
            switch (sex) {
                case 0:
                    sexString = "保密";
                    break;
                case 1:
                    sexString = "男";
                    break;
                case 2:
                    sexString = "女";
                    break;

                default:
                    sexString = "保密";
            }
            textView_idNation.setText(entity.getNation());
            textView_sex.setText(sexString);

            editText_address.setText(entity.getAddress());
        }

        // Back side: the issue date arrives as a Date and is formatted from its millisecond time.
        // The expiry text and the authority are copied as given.
        if (photoType == 1) {
            isBackSuccess = true;
            linearLayout_idcardBack.setVisibility(View.GONE);

            if (entity.getIssueDate() != null) {
                textView_expirydate1.setText(StringUtils.getDate(entity.getIssueDate().getTime()));
            }
            mBackUrl = entity.getBackImg();
            textView_expirydate2.setText(entity.getExpiryDate());
            editText_authority.setText(entity.getAuthority());

        }


        // Once both sides have succeeded, the screen switches to form mode and shows the save
        // button. From then on, the next authSuccess (from the save) closes the screen.
        if (isFrontSuccess && isBackSuccess) {
            _blankType = 1;
            linearLayout_discern.setVisibility(View.GONE);
            linearLayout_toBlank.setVisibility(View.VISIBLE);
            linearLayout_repeat.setVisibility(View.GONE);
            relativeLayout_save.setVisibility(View.VISIBLE);


        }

    }

    /**
     * Set only in authSuccess. They stay true afterwards; the repeat panel does not clear them.
     */
    private boolean isFrontSuccess = false, isBackSuccess = false;

    /**
     * Fills the editable form from an existing record and switches straight into form mode. This
     * is the same panel switch that authSuccess makes after both sides are recognized.
     */
    private void initIdcardData(UserIdCard entity) {
        if(entity != null){
            editText_idcardNo.setText(entity.getIdNo());
            editText_idcardName.setText(entity.getRealname());
            mFrontUrl = entity.getFrontImg();
            mBackUrl = entity.getBackImg();

            int sex = entity.getSex();
            String sexString = "保密";
            switch (sex) {
                case 0:
                    sexString = "保密";
                    break;
                case 1:
                    sexString = "男";
                    break;
                case 2:
                    sexString = "女";
                    break;

                default:
                    sexString = "保密";
            }
            textView_idNation.setText(entity.getNation());
            textView_sex.setText(sexString);
            editText_address.setText(entity.getAddress());




            // The expiry string is split on '-'. The first piece goes to the issue field and the
            // second to the expiry field, so "20150101-20350101" gives "20150101" and "20350101".
            if(!StringUtils.isEmpty(entity.getExpiryDate())){
                String[] dates = entity.getExpiryDate().split("-");
                textView_expirydate1.setText(dates[0]);
                textView_expirydate2.setText(dates[1]);
            }
            editText_authority.setText(entity.getAuthority());

            _blankType = 1;
            linearLayout_discern.setVisibility(View.GONE);
            linearLayout_toBlank.setVisibility(View.VISIBLE);
            linearLayout_repeat.setVisibility(View.GONE);
            relativeLayout_save.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The hardware back key mirrors the title-bar back button. In form mode it asks for
     * confirmation before leaving; otherwise it leaves at once. Both exits set RESULT_OK.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 返回键
                if (_blankType == 1) {
                    final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(this, "您的实名信息还未保存，是否确定要退出此页面?", 1);
                    centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (centerConfirmDialog.isConfirmed()) {
                                AuthenticationActivity.this.setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                    centerConfirmDialog.show();

                } else {
                    this.setResult(RESULT_OK);
                    finish();
                }
                break;
        }

        // Returning true for the back key stops the default back handling, so the activity closes
        // only through the finish calls above. Other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Built during instance field initialization, so it already exists when initView and initData
     * run.
     */
    AuthenticationPresenter presenter = new AuthenticationPresenter(this);


    /**
     * Wires every click and change listener. The capture, save and date flows all start from here.
     */
    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Form mode means the user may have unsaved edits, so leaving first goes through a
                // confirmation. Only a confirmed dismissal finishes the screen.
                if (_blankType == 1) {
                    final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(AuthenticationActivity.this, "您的实名信息还未保存，是否确定要退出此页面?", 1);
                    centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (centerConfirmDialog.isConfirmed()) {
                                AuthenticationActivity.this.setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                    centerConfirmDialog.show();
                } else {
                    AuthenticationActivity.this.setResult(RESULT_OK);
                    finish();
                }
            }
        });

        // Front panel starts capture for side 0, and the back panel below starts capture for side
        // 1.
        linearLayout_idcardFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeCamera(0);
            }
        });


        linearLayout_idcardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeCamera(1);
            }
        });


        // After confirmation, shows both capture panels again and hides the form-entry panel.
        // _blankType stays unchanged, so the screen remains in form mode.
        linearLayout_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(AuthenticationActivity.this, "是否确定要重新认证？", 1);
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            linearLayout_idcardFront.setVisibility(View.VISIBLE);
                            linearLayout_idcardBack.setVisibility(View.VISIBLE);
                            linearLayout_toBlank.setVisibility(View.GONE);
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });

        findViewById(R.id.textView_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到隐私政策页面
                Bundle bundle = new Bundle();
                // Opens the privacy policy article, built from Constant.url_root, in the in-app
                // web view.
                bundle.putString("url", Constant.url_root+"api/cms/article/1174565400231403521");
                bundle.putString("title", "隐私政策");
                startActivity(UnWebViewActivity.class, bundle);
            }
        });

        // Save is gated first by the privacy checkbox and then by form mode. Outside form mode the
        // click does nothing.
        relativeLayout_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkbox_protocol.isChecked()) {
                    // 提示需勾选隐私协议
                    showAlert("请在仔细阅读了解页面上方的'隐私政策'后，点击勾选，表示您已了解并同意久久乐享App相关信息收集的政策。");
                    return;
                }


                if (_blankType == 1) {

                    // 保存
                    String idcardNo = editText_idcardNo.getText().toString();
                    String idcardName = editText_idcardName.getText().toString();
                    String sex = textView_sex.getText().toString();
                    String nation = textView_idNation.getText().toString();
                    String address = editText_address.getText().toString();
                    String authority = editText_authority.getText().toString();
                    String expirydate1 = textView_expirydate1.getText().toString();
                    String expirydate2 = textView_expirydate2.getText().toString();

                    // Only ID number, name, sex and nation are required. Address, authority and
                    // both date fields may be empty and are still submitted.
                    if(StringUtils.isEmpty(idcardNo)){
                        showAlert("请填写[身份证号]");
                        return;
                    }
                    if(StringUtils.isEmpty(idcardName)){
                        showAlert("请填写[姓名]");
                        return;
                    }
                    if(StringUtils.isEmpty(sex)){
                        showAlert("请选择[性别]");
                        return;
                    }
                    if(StringUtils.isEmpty(nation)){
                        showAlert("请选择[民族]");
                        return;
                    }


                    // A new IdCardParam is built on each save. The param field created in initData
                    // is not used here.
                    final IdCardParam entity = new IdCardParam();

                    entity.setIdNo(idcardNo);
                    entity.setRealname(idcardName);
                    // Inverse of the display mapping: "男" becomes 1 and "女" becomes 2. Any other
                    // text, such as "保密", becomes 0.
                    if (sex.equals("男")) {
                        entity.setSex(1);
                    } else if (sex.equals("女")) {
                        entity.setSex(2);
                    } else {
                        entity.setSex(0);
                    }

                    entity.setNation(nation);
                    entity.setAddress(address);
                    entity.setAuthority(authority);
                    // The first date field is sent as the issue date and the second as the expiry
                    // date. The second may hold the text "长期" instead of a date.
                    entity.setIssueDate(expirydate1);
                    entity.setExpiryDate(expirydate2);

                    entity.setBackImg(mBackUrl);
                    entity.setFrontImg(mFrontUrl);


                    final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(AuthenticationActivity.this,
                            "请您检查核对实名信息无误后再点击'确定'提交数据。身份证信息错误，将会给您后续的保险购买等服务造成不便.", 1);
                    centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (centerConfirmDialog.isConfirmed()) {

                                // Submission runs only when the dialog was dismissed by
                                // confirming. The presenter's success comes back through
                                // authSuccess, which closes the screen because _blankType is 1.
                                presenter.authentication(entity);
                            }
                        }
                    });
                    centerConfirmDialog.show();

                }
            }
        });


        // Manual entry: scrolls to the top and makes the same panel switch as a full recognition,
        // so the user can type everything.
        linearLayout_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.scrollTo(0,0);
                _blankType = 1;
                linearLayout_discern.setVisibility(View.GONE);
                linearLayout_toBlank.setVisibility(View.VISIBLE);
                linearLayout_repeat.setVisibility(View.GONE);
                relativeLayout_save.setVisibility(View.VISIBLE);
            }
        });

        // Nation choice comes from a fixed list shown in dialogList. The chosen text is sent as-is
        // on save.
        textView_idNation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = {"汉", "蒙古","回族","藏","维吾尔","苗","彝","壮","布依","朝鲜","满","侗","瑶","白","土家","哈尼","哈萨克","傣","黎","傈僳","佤","畲","高山","拉祜","水","东乡","纳西","景颇","柯尔克孜","土","达斡尔","仫佬","羌","布朗","撒拉","毛南","仡佬","锡伯","阿昌","普米","塔吉克","怒","乌孜别克","俄罗斯","鄂温克","德昂","保安","裕固","京","塔塔尔","独龙","鄂伦春","赫哲","门巴","珞巴","基诺"};

                dialogList(items, textView_idNation);

            }
        });
        textView_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only the two sex texts are offered, so a manual choice never yields 0. 0 appears
               // only from a recognized or stored "保密".
               String[] items = {"男","女"};
               dialogList(items, textView_sex);
            }
        });

        // The issue date is always picked from a calendar.
        textView_expirydate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(textView_expirydate1);


            }
        });
        // Expiry offers "长期", which is written as plain text, or "其他", which opens the date picker
        // for the same field. A cancelled dialog leaves the field unchanged.
        textView_expirydate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = {"长期","其他"};
                final ListSelectDialog selectDialog = new ListSelectDialog(AuthenticationActivity.this, items);

                selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(selectDialog.getIsCancel()){
                            return;
                        }

                        if("其他".equals(selectDialog.getSelectedItem().trim())){
                            // 选择日期
                            pickTime(textView_expirydate2);

                        }else{
                            textView_expirydate2.setText(selectDialog.getSelectedItem());

                        }

                    }
                });
                selectDialog.show();
            }
        });


        // Tapping the whole protocol row flips the checkbox. The change listener below recolors
        // the save button as well, so both paths set the same color.
        findViewById(R.id.linearLayout_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox_protocol.isChecked()) {
                    checkbox_protocol.setChecked(false);
                } else {
                    checkbox_protocol.setChecked(true);
                }

                if (checkbox_protocol.isChecked()) {
                    relativeLayout_save.setBackground(ContextCompat.getDrawable(AuthenticationActivity.this, R.color.colorMainColor));
                } else {
                    relativeLayout_save.setBackground(ContextCompat.getDrawable(AuthenticationActivity.this, R.color.colorCancelGray));
                }

            }
        });

        // Save-button color tracks the checkbox: the main color when checked and gray when
        // unchecked. This covers direct taps on the checkbox too.
        checkbox_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    relativeLayout_save.setBackground(ContextCompat.getDrawable(AuthenticationActivity.this, R.color.colorMainColor));
                } else {
                    relativeLayout_save.setBackground(ContextCompat.getDrawable(AuthenticationActivity.this, R.color.colorCancelGray));
                }
            }
        });

    }

    /**
     * Opens a date dialog starting at the last picked date and writes yyyy-MM-dd into target.
     * DatePicker months are zero-based, hence the +1.
     */
    private void pickTime(final TextView target){
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {

                mYear = year;
                mMonth = month;
                mDay = dayOfMonth;

                // 格式化为 yyyy-MM-dd
                String strDate = "";
                // Manual zero padding: month index 0 with day 7 gives yyyy-01-07, and month index
                // 10 with day 21 gives yyyy-11-21.
                if ((mMonth + 1) < 10) {
                    if (mDay < 10) {
                        strDate = new StringBuffer().append(mYear).append("-").append("0").append(mMonth + 1).append("-").append("0").append(mDay).append("").toString();

                    } else {
                        strDate = new StringBuffer().append(mYear).append("-").append("0").append(mMonth + 1).append("-").append(mDay).append("").toString();

                    }
                } else {
                    if (mDay < 10) {
                        strDate = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append("0").append(mDay).append("").toString();

                    } else {
                        strDate = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).append("").toString();

                    }
                }


                AppUtil.getCurrentDate();

                target.setText(strDate);


            }
        }, mYear, mMonth, mDay).show();
    }

    /**
     * Requests the storage permission if it is missing, without waiting for the answer. The camera
     * opens only if the camera permission is already granted. Otherwise the camera permission is
     * requested with code 18 and this call ends without opening the camera.
     */
    private void takePhoto(int type){
        //检查此app是否有操作SD卡的权限
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求写SD卡权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_IMAGE_CAPTURE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 18);
        } else {
            // 已有相机权限,打开拍照页面
            CameraActivity.navToCamera(this, type);
        }
    }

    /**
     * Entry point for both card sides. The privacy checkbox must be ticked. photoType is stored
     * before the chooser opens, so whichever image comes back later is routed to this side.
     */
    private void invokeCamera(final int _type) {
        if(!checkbox_protocol.isChecked()){
            // 提示需勾选隐私协议
            showAlert("请在仔细阅读了解页面上方的'隐私政策'后，点击勾选，表示您已了解并同意久久乐享App相关信息收集的政策。");
            return;
        }
        photoType = _type;


        final SelectDialog selectDialog = new SelectDialog(this, "拍照","从相册中选取");
        selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // SELECTED2 leads to the gallery picker behind the storage permission, and SELECTED1 to
                // the camera behind the camera permission. Any other value does nothing.
                if (selectDialog.getCurrentSelected() == SelectDialog.SELECTED2) {

                    // Gallery path: the storage permission is requested through the helper, and
                    // only a grant launches the image picker with REQUEST_IMAGE_GET.
                    List<PermissionApplyUtil.PermissionData> listp = new ArrayList<>();
                    listp.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE,"读写存储","为了方便您从相册中选取身份证照片做身份证识别操作，我们将申请调用您的‘读写权限’"));
                    permissionApplyUtil = new PermissionApplyUtil(AuthenticationActivity.this, listp);
                    permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                        @Override
                        public void permissionRequestResult(boolean isGranted) {
                            if(isGranted){
                                Intent getImage = new Intent(Intent.ACTION_PICK);
                                getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(getImage, REQUEST_IMAGE_GET);
                            }
                        }
                    });
                    permissionApplyUtil.apply();

                }else if(selectDialog.getCurrentSelected() == SelectDialog.SELECTED1){

                    // Camera path: after the camera permission is granted, a missing SD card shows
                    // a toast. Otherwise takePhoto runs its own permission checks and opens the
                    // camera.
                    List<PermissionApplyUtil.PermissionData> listp = new ArrayList<>();
                    listp.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CAMERA,"相机","为了方便您拍摄身份证照片做身份证识别操作，我们将申请调用您的‘摄像头’相关权限"));
                    permissionApplyUtil = new PermissionApplyUtil(AuthenticationActivity.this, listp);
                    permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                        @Override
                        public void permissionRequestResult(boolean isGranted) {
                            if(isGranted){
                                if (!AppUtil.sdCardExist()) {
                                    AppUtil.showToast(AuthenticationActivity.this, "未检测到存储卡，不能拍照!");
                                } else {
                                    // 正常拍照
                                    takePhoto(_type);
                                }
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
     * Shows a single-choice list and writes the chosen item into target. Cancelling leaves target
     * unchanged.
     */
    private void dialogList(String[] items, final TextView target) {
        final ListSelectDialog selectDialog = new ListSelectDialog(AuthenticationActivity.this, items);

        selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(selectDialog.getIsCancel()){
                    return;
                }

                target.setText(selectDialog.getSelectedItem());
            }
        });
        selectDialog.show();
    }

    /**
     * Resolves a content URI by reading the DATA column of the first row. It returns null only
     * when the query itself yields no cursor.
     */
    public static String getFilePathFromContentUri(Uri contentUri,
                                                   Context context) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = context.getContentResolver().query(contentUri, filePathColumn, null, null, null);

        if (null == cursor)
            return null;
        cursor.moveToFirst();
        filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        return filePath;
    }

    /**
     * Builds a JSON body with a single key chosen by photoType: 0 gives frontImg and 1 gives
     * backImg. It passes photoType along so the presenter can report which side was recognized.
     */
    private void discern(String imgBase64) {
        JSONObject jsonObject = new JSONObject();
        if(photoType == 0) {
            jsonObject.put("frontImg",imgBase64);
        }
        if(photoType == 1){
            jsonObject.put("backImg",imgBase64);
        }
        presenter.ocrDiscern(jsonObject, photoType);

    }

    /**
     * Any result that is not RESULT_OK, such as a cancelled picker or camera, is ignored, and
     * photoType simply stays at the last side chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        String path;

        // Request code 10086 reruns initData, which fetches the stored record again.
        if(requestCode == 10086){
            initData();
        }

        // Gallery result. The picked image is resolved to a
        // file path, compressed, Base64-encoded and sent for recognition.
        if (requestCode == REQUEST_IMAGE_GET) {
            // Gallery result: the picked image is resolved to a path and compressed with the same
            // arguments as the camera path, then Base64-encoded and sent to discern.
            path = getFilePathFromContentUri(data.getData(), AuthenticationActivity.this);

            String filePath = LGImgCompressor.getInstance(AuthenticationActivity.this)
                    .compressImage(path, 800, 800, 800);

            String imgBase64 = ImageBase64Utils.getImgByBase64(filePath);

            // 调用识别
            discern(imgBase64);


        }

        // 接收拍照返回的图片
        if (requestCode == CameraActivity.REQUEST_CODE) {
            // Camera result: the photo path comes in the "result" extra. An empty path stops here,
            // so no recognition request is made.
            if(data != null){
                String path1 = data.getStringExtra("result");
                if(StringUtils.isEmpty(path1)){
                    return;
                }

                // 图片压缩
                String filePath = LGImgCompressor.getInstance(this)
                        .compressImage(path1, 800, 800, 800);

                // Base64
                String imgBase64 = ImageBase64Utils.getImgByBase64(filePath);

                discern(imgBase64);
            }
        }


    }


}
