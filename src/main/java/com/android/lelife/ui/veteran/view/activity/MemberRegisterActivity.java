/*
 * Collects a member's name, phone, sex, age, nation and ID number on a form and submits them to
 * the server as one JSON request. initView sets the title, shows both the input-type row and the
 * info block, and pre-fills the phone from the logged-in user. initListener wires the pickers, the
 * back icon and the save button. Choosing the first input-type option opens AuthenticationActivity
 * for a result, and when that returns under the same request code onActivityResult calls initData.
 * A successful submission sets RESULT_OK and closes the screen; any other outcome leaves the form
 * open.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.SelectDialog;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberRegisterActivity extends BaseActivity {
    @BindView(R.id.btn_saveMemberInfo)
    TextView btn_saveMemberInfo;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.editText_phoneno)
    EditText editText_phoneno;
    @BindView(R.id.editText_name)
    EditText editText_name;
    @BindView(R.id.editText_sex)
    EditText editText_sex;
    @BindView(R.id.editText_age)
    EditText editText_age;
    @BindView(R.id.editText_nation)
    EditText editText_nation;
    @BindView(R.id.editText_idCard)
    EditText editText_idCard;
    @BindView(R.id.linearLayout_inputType)
    LinearLayout linearLayout_inputType;
    @BindView(R.id.linearLayout_memberInfo)
    LinearLayout linearLayout_memberInfo;
    @BindView(R.id.editText_inputType)
    EditText editText_inputType;

    @Override
    public void initView() {
        textView_title.setText("信息填写");
        linearLayout_inputType.setVisibility(View.VISIBLE);
        linearLayout_memberInfo.setVisibility(View.VISIBLE);
        // The phone field is pre-filled only when a user record is available; otherwise it stays
        // empty and must be typed, since the save handler rejects a blank phone.
        if (getUserInfo() != null) {
            editText_phoneno.setText(getUserInfo().getMobile());
        }
    }

    @Override
    public void initListener() {
        // The input-type text field and its surrounding row open the same two-option picker, so
        // tapping either behaves the same; the choice is read only when the dialog is dismissed,
        // not as it is made.
        editText_inputType.setOnClickListener(new View.OnClickListener() { //信息填写方式
            @Override
            public void onClick(View view) {
                final SelectDialog inputTypeDialog = new SelectDialog(MemberRegisterActivity.this, "实名认证", "手动填写");
                inputTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // A result of 2 writes the first option's label and starts authentication
                        // with request code 10086, which onActivityResult matches; 3 writes the
                        // second label and shows the info block; 1 changes nothing.
                        if (inputTypeDialog.getCurrentSelected() == 2) {
                            editText_inputType.setText("实名认证");
                            startActivityForResult(AuthenticationActivity.class, 10086);
                        } else if (inputTypeDialog.getCurrentSelected() == 3) {
                            linearLayout_memberInfo.setVisibility(View.VISIBLE);
                            editText_inputType.setText("手动填写");
                        } else if (inputTypeDialog.getCurrentSelected() == 1) {

                        }
                    }
                });
                inputTypeDialog.show();
            }
        });
        // Same dialog and branches as the text field's handler, attached to the whole row so taps
        // outside the text field also open it; a change to one handler has to be copied to the
        // other to keep them matching.
        linearLayout_inputType.setOnClickListener(new View.OnClickListener() { //信息填写方式
            @Override
            public void onClick(View view) {
                final SelectDialog inputTypeDialog = new SelectDialog(MemberRegisterActivity.this, "实名认证", "手动填写");
                inputTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (inputTypeDialog.getCurrentSelected() == 2) {
                            editText_inputType.setText("实名认证");
                            startActivityForResult(AuthenticationActivity.class, 10086);
                        } else if (inputTypeDialog.getCurrentSelected() == 3) {
                            linearLayout_memberInfo.setVisibility(View.VISIBLE);
                            editText_inputType.setText("手动填写");
                        } else if (inputTypeDialog.getCurrentSelected() == 1) {

                        }
                    }
                });
                inputTypeDialog.show();
            }
        });
        imageView_back.setOnClickListener(new View.OnClickListener() { //返回
            @Override
            public void onClick(View view) {
                MemberRegisterActivity.this.finish();
            }
        });
        // Sex is picked rather than typed: result 2 writes the first label, 3 writes the second,
        // and 1 keeps whatever value was there.
        editText_sex.setOnClickListener(new View.OnClickListener() { //性别选择
            @Override
            public void onClick(View view) {
                final SelectDialog sexDialog = new SelectDialog(MemberRegisterActivity.this, "男", "女");
                sexDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (sexDialog.getCurrentSelected() == 2) {
                            editText_sex.setText("男");
                        } else if (sexDialog.getCurrentSelected() == 3) {
                            editText_sex.setText("女");
                        } else if (sexDialog.getCurrentSelected() == 1) {

                        }
                    }
                });
                sexDialog.show();
            }
        });

        // The sex row is found by id when this listener is set, so the layout must contain
        // linearLayout_sex or setOnClickListener is called on null and throws a
        // NullPointerException.
        findViewById(R.id.linearLayout_sex).setOnClickListener(new View.OnClickListener() { //性别选择
            @Override
            public void onClick(View view) {
                final SelectDialog sexDialog = new SelectDialog(MemberRegisterActivity.this, "男", "女");
                sexDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (sexDialog.getCurrentSelected() == 2) {
                            editText_sex.setText("男");
                        } else if (sexDialog.getCurrentSelected() == 3) {
                            editText_sex.setText("女");
                        } else if (sexDialog.getCurrentSelected() == 1) {

                        }
                    }
                });
                sexDialog.show();
            }
        });

        btn_saveMemberInfo.setOnClickListener(new View.OnClickListener() { //保存入团信息
            @Override
            public void onClick(View view) {
                // Values are read raw; the checks below trim only to test for emptiness, so
                // leading or trailing spaces are still sent to the server.
                String name = editText_name.getText().toString();
                String phone = editText_phoneno.getText().toString();
                String sex = editText_sex.getText().toString();
                String age = editText_age.getText().toString();
                String nation = editText_nation.getText().toString();
                String idCard = editText_idCard.getText().toString();
                // Checks run in form order and stop at the first blank field with a toast naming
                // it; the ID number is not checked, so an empty idCard goes out as an empty
                // string.
                if (StringUtils.isEmpty(name.trim())) {
                    ToastUtils.showShort("请填写'姓名'");
                    return;
                }
                if (StringUtils.isEmpty(phone.trim())) {
                    ToastUtils.showShort("请填写'手机号'");
                    return;
                }
                if (StringUtils.isEmpty(sex.trim())) {
                    ToastUtils.showShort("请选择'性别'");
                    return;
                }
                if (StringUtils.isEmpty(age.trim())) {
                    ToastUtils.showShort("请填写'年龄'");
                    return;
                }
                if (StringUtils.isEmpty(nation.trim())) {
                    ToastUtils.showShort("请填写'民族'");
                    return;
                }
                // The body carries the stored access_token next to the member fields, while the
                // authorization header comes separately from ApiUtils.getAuthorization().
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("access_token", SPUtils.getInstance().getString("access_token"));
                jsonObject.put("memberPhone", phone);
                jsonObject.put("memberName", name);
                jsonObject.put("memberSex", sex);
                jsonObject.put("memberAge", age);
                jsonObject.put("memberNation", nation);
                jsonObject.put("memberIdcard", idCard);
                // The request runs off the main thread and its result is delivered on the main
                // thread, where the toasts and finish() below have to run.
                ActivityEnrollModel.getInstance().memberRegister(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject)).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and shown to the user, and the form stays open.
                        LogUtils.e(e.getMessage());
                        ToastUtils.showShort("提交失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        try {
                            // A code of 0 means success; any other code shows the server's data
                            // field as the message. fastjson's getInteger returns null when code
                            // is absent, unboxing that throws, and the catch only logs it, so the
                            // user then sees no message.
                            int errorCode = response.getInteger("code");
                            String content = response.getString("data");
                            if (errorCode == 0) {
                                ToastUtils.showShort("个人信息填写成功");
                                // RESULT_OK with an empty Intent tells the launching screen that
                                // registration succeeded; no data is passed back.
                                MemberRegisterActivity.this.setResult(RESULT_OK,new Intent());
                                finish();
                            } else {
                                ToastUtils.showShort(content);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the authentication request code is handled, and the result code is not checked, so
        // initData runs whether authentication finished or was cancelled.
        switch (requestCode) {
            case 10086:
                initData();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_member_register;
    }
}
