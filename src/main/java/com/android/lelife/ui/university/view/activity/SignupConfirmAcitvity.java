/*
 * Shows a validated course signup for confirmation and submits it. initView reads a
 * SignupValidateResult, a signup id and an UnAgreement from the launching intent's extras, fills
 * the class and fee texts, and hides the agreement rows whose links are empty. initListener wires
 * the back button and the document rows, which open UnWebViewActivity with a link. It also wires
 * the signup button, which needs the terms checkbox ticked while the terms row is visible.
 * submitSignup posts the signup id, and once the user dismisses the server's message it opens
 * SignupPayActivity on success or the login flow on 401.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.SignupValidateResult;
import com.android.lelife.ui.university.model.bean.UnAgreement;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignupConfirmAcitvity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.linearLayout_signup)
    LinearLayout linearLayout_signup;
    @BindView(R.id.textView_schoolName)
    TextView textView_schoolName;
    @BindView(R.id.textView_cdeptName)
    TextView textView_cdeptName;
    @BindView(R.id.textView_className)
    TextView textView_className;
    @BindView(R.id.textView_signupFee)
    TextView textView_signupFee;
    @BindView(R.id.textView_insuranceFee)
    TextView textView_insuranceFee;
    @BindView(R.id.textView_signupFeeOld)
    TextView textView_signupFeeOld;
    @BindView(R.id.linearLayout_discountReason)
    LinearLayout linearLayout_discountReason;
    @BindView(R.id.textView_remark)
    TextView textView_remark;
    @BindView(R.id.linearLayout_safeAgreement)
    LinearLayout linearLayout_safeAgreement;
    @BindView(R.id.linearLayout_insuranceItem)
    LinearLayout linearLayout_insuranceItem;
    @BindView(R.id.linearLayout_protocol)
    LinearLayout linearLayout_protocol;
    @BindView(R.id.checkbox_protocol)
    CheckBox checkbox_protocol;

    /**
     * Validation result passed in under the "objkey" extra. When it is null, the fee texts keep
     * their layout defaults and the insurance row is hidden.
     */
    SignupValidateResult objVal;
    /**
     * Links for the terms, insurance and safety documents. When it is null, all three rows are
     * hidden and their click handlers do nothing.
     */
    UnAgreement agreement;
    /**
     * Stays 0 when there is no bundle or no "signupId" extra, and submitSignup refuses to send 0.
     */
    private long signupId = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_signup_confirm;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The sender must store these exact types under these keys, or the casts throw
            // ClassCastException.
            this.objVal = (SignupValidateResult) bundle.getSerializable("objkey");
            this.signupId = bundle.getLong("signupId");
            this.agreement = (UnAgreement) bundle.getSerializable("agreement");
        }
        if (objVal != null) {
            textView_className.setText(objVal.getClassName());
            // Amounts are in cents and shown in yuan, so a stored 9950 reads as 99.50 after the ¥
            // sign.
            textView_signupFee.setText("¥" + NumberUtil.getPrice(objVal.getSignupFee()));
            textView_insuranceFee.setText("¥" + NumberUtil.getPrice(objVal.getInsurance()));
            //原价
            textView_signupFeeOld.setText("¥" + NumberUtil.getPrice(objVal.getOriginalPrice()));
            // Discounted signups show the struck-through original price and the discount reason;
            // otherwise both are GONE, so they take no space in the layout.
            if (objVal.isDiscount()) {
                textView_signupFeeOld.setVisibility(View.VISIBLE);
                linearLayout_discountReason.setVisibility(View.VISIBLE);
                textView_remark.setText(objVal.getRemark());
            } else {
                textView_signupFeeOld.setVisibility(View.GONE);
                linearLayout_discountReason.setVisibility(View.GONE);
            }
        }
        if (agreement != null) {
            // An empty terms link hides the terms row. That also drops the checkbox requirement in
            // the signup click handler, which only applies while the row is visible.
            if (StringUtils.isEmpty(agreement.getEnrolment_clause())) {
                linearLayout_protocol.setVisibility(View.GONE);
            }
            //保险
            if (StringUtils.isEmpty(agreement.getInsurance_clause()) || objVal == null || objVal.getInsurance() == 0) {
                linearLayout_insuranceItem.setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(agreement.getSecurity_agreement())) {
                linearLayout_safeAgreement.setVisibility(View.GONE);
            }
        } else {
            linearLayout_protocol.setVisibility(View.GONE);
            linearLayout_insuranceItem.setVisibility(View.GONE);
            linearLayout_safeAgreement.setVisibility(View.GONE);
        }
        //增加中间的横线
        textView_signupFeeOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearLayout_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submission only when the terms row is visible and unticked; with the row
                // hidden, the click goes straight to submitSignup.
                if (!checkbox_protocol.isChecked() && linearLayout_protocol.getVisibility() == View.VISIBLE) {
                    showAlert("请阅读并勾选同意界面下方的'《报名条款》'");
                    return;
                }
                submitSignup(signupId);
            }
        });
        // Each of the three document rows passes its link to UnWebViewActivity under "url" with an
        // empty "title"; a null agreement makes the tap do nothing.
        findViewById(R.id.textView_protocol).setOnClickListener(new View.OnClickListener() {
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
        linearLayout_safeAgreement.setOnClickListener(new View.OnClickListener() {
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
        linearLayout_insuranceItem.setOnClickListener(new View.OnClickListener() {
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
        // Tapping anywhere on the terms row toggles the checkbox. setChecked also fires the
        // listener below, so the signup button's colour matches the new state either way.
        linearLayout_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox_protocol.isChecked()) {
                    checkbox_protocol.setChecked(false);
                } else {
                    checkbox_protocol.setChecked(true);
                }
                if (checkbox_protocol.isChecked()) {
                    linearLayout_signup.setBackground(ContextCompat.getDrawable(SignupConfirmAcitvity.this, R.color.colorMainColor));
                } else {
                    linearLayout_signup.setBackground(ContextCompat.getDrawable(SignupConfirmAcitvity.this, R.color.colorCancelGray));
                }
            }
        });
        // Keeps the signup button's colour in step when the checkbox itself is tapped: main colour
        // when ticked, grey when not. The colour is only a cue; the signup click handler checks
        // the state again.
        checkbox_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linearLayout_signup.setBackground(ContextCompat.getDrawable(SignupConfirmAcitvity.this, R.color.colorMainColor));
                } else {
                    linearLayout_signup.setBackground(ContextCompat.getDrawable(SignupConfirmAcitvity.this, R.color.colorCancelGray));
                }
            }
        });
    }

    /**
     * Sends the signup id as a JSON body with the current authorization, with a progress dialog
     * shown while the request runs. A zero id shows an alert and sends nothing.
     */
    private void submitSignup(final long signupId) {
        if (signupId == 0) {
            showAlert("缺少必要参数,signupId");
            return;
        }
        showProgress("正在验证您的报名信息,请稍后...");
        JSONObject requestObj = new JSONObject();
        requestObj.put("signupId", signupId);

        // Work starts on a new thread. Because the last observeOn decides where callbacks run,
        // onNext, onError and onCompleted all run on the main thread, where they touch views.
        UniversityModel.getInstance()
                .signupSubmit(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(requestObj))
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
                        // Failures dismiss the progress, log, and show the user a message.
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                        showAlert("提交报名失败,请检查网络后重试");
                    }

                    @Override
                    public void onNext(final JSONObject jsonObject) {
                        // The try covers reading code and msg and showing the alert; a missing
                        // code unboxes null and is only logged. The dialog listener runs later,
                        // outside this try.
                        try {
                            final int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            showAlert(msg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This runs only after the user dismisses the message. Code 0
                                    // reads data.record.recordId and data.remark, opens
                                    // SignupPayActivity with them and closes this screen. Code 401
                                    // goes to login. Any other code just closes the dialog and
                                    // leaves the user here to try again.
                                    if (code == 0) {
                                        long _recordId = jsonObject.getJSONObject("data").getJSONObject("record").getLong("recordId");
                                        String remark = jsonObject.getJSONObject("data").getString("remark");
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("recordId", _recordId);
                                        bundle.putString("remark", remark);

                                        startActivity(SignupPayActivity.class, bundle);
                                        finish();
                                    } else if (code == 401) {
                                        toLogin();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
