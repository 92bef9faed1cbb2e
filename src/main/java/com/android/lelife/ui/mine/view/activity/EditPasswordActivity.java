/*
 * Lets the user change their password. Two eye icons switch the old and new password fields
 * between masked and plain text, each tracked by its own 0/8 state field. Submit checks the input,
 * then posts the old and new passwords through MineModel.modifyPassword with the authorization
 * header and handles the reply on the main thread. If the server returns code 0, the user confirms
 * an alert, then clearPasswordInCache and toLogin run and the screen closes; any other outcome
 * keeps the screen open.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.DialogInterface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.home.view.activity.FindPasswordActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.sortlistview.ClearEditText;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编辑密码
 */
public class EditPasswordActivity extends BaseActivity {
    // 0: password hidden, 8: password shown
    private int newPasswState = 0;
    /**
     * Same 0/8 values as newPasswState.
     */
    private int oldPasswState = 0;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.editText_oldPassword)
    EditText editText_oldPassword;
    @BindView(R.id.editText_newPassword)
    EditText editText_newPassword;
    @BindView(R.id.editText_comfirmPassword)
    ClearEditText editText_comfirmPassword;

    @BindView(R.id.textView_submit)
    TextView textView_submit;

    @BindView(R.id.textView_forget)
    TextView textView_forget;
    @BindView(R.id.iv_passw_visiable)
    ImageView iv_passw_visiable;
    @BindView(R.id.iv_newPassword_visiable)
    ImageView iv_newPassword_visiable;



    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        textView_title.setText("修改密码");
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_passw_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips oldPasswState between 0 and 8 and changes the field's
                // transformation and the eye icon together, so the icon matches what the field
                // shows. A state other than 0 or 8 would make taps do nothing.
                if(oldPasswState==0){
                    oldPasswState=8;
                    // HideReturnsTransformationMethod shows the typed characters;
                    // PasswordTransformationMethod masks them.
                    editText_oldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_passw_visiable.setImageResource(R.mipmap.passw_on);
                }else if(oldPasswState==8){
                    oldPasswState=0;
                    editText_oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_passw_visiable.setImageResource(R.mipmap.passw_off);
                }
            }
        });

        iv_newPassword_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as for the old password, kept in newPasswState so the two fields
                // switch independently.
                if(newPasswState==0){
                    newPasswState=8;
                    editText_newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_newPassword_visiable.setImageResource(R.mipmap.passw_on);
                }else if(newPasswState==8){
                    newPasswState=0;
                    editText_newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_newPassword_visiable.setImageResource(R.mipmap.passw_off);
                }
            }
        });


        textView_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObj = new JSONObject();
                String oldPassw=editText_oldPassword.getText().toString();
                String newPassw=editText_newPassword.getText().toString();
                // The checks run in order and stop at the first failure, so only one alert shows.
                // The new password is checked only by length: "abc12" (5 characters) is rejected
                // and "abc123" (6) passes.
                if(StringUtils.isEmpty(oldPassw)){
                    showAlert("请填写'原密码'");
                    return;
                }
                if(newPassw.length()<6){
                    showAlert("您的新密码长度小于6位,被破解的风险较高");
                    return;
                }
                // The body carries the current password under "password" and the replacement under
                // "newPassword". ApiUtils turns it into the request body, and the authorization
                // value is passed alongside it.
                jsonObj.put("password",oldPassw);
                jsonObj.put("newPassword",newPassw);
                MineModel.getInstance().modifyPassword(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObj)).subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed request is logged and reported with a toast; no dialog is shown.
                        LogUtils.e(e.getMessage());
                        ToastUtils.showShort("修改密码失败,请稍后重试");
                    }
                    @Override
                    public void onNext(JSONObject responseBody) {
                        try {
                            // fastjson's getInteger returns null when "code" is absent, and
                            // unboxing that into an int throws. The catch below only logs it, so
                            // the user sees no message.
                            int code=responseBody.getInteger("code");
                            String msg=responseBody.getString("msg");
                            // Code 0 means success: the server's msg appears in an alert, and the
                            // follow-up steps wait until its button is tapped. Any other code
                            // shows msg as a short toast and leaves the screen open for another
                            // try.
                            if(code==0){
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // These run in this order, and only after the alert button
                                        // is tapped: clearPasswordInCache, then toLogin, then
                                        // finish closes this screen.
                                        clearPasswordInCache();
                                        toLogin();
                                        finish();
                                    }
                                });
                            }else{

                                ToastUtils.showShort(msg);
                            }

                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
            }
        });

        textView_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FindPasswordActivity through the class-based startActivityForResult
                // helper, with request code 10086.
                startActivityForResult(FindPasswordActivity.class,10086);
            }
        });
    }

    @Override
    public int getContentView() {
        // Supplies the layout that must contain every view id bound above.
        return R.layout.activity_editpassword;
    }



}
