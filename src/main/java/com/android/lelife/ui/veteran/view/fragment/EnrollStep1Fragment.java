/*
 * First enrollment step: the member enters name, phone, sex, age, nation and ID card number and
 * submits them to register. The phone field is prefilled from the logged-in user. Sex and input
 * type are chosen through two-option SelectDialogs, and each dialog opens from both a field and
 * its surrounding row. The next button checks five fields, then posts a JSON body with the stored
 * access token through memberRegister. On a zero code the host EnrollStepsActivity moves on via
 * stepBlankInfo, and returning from the authentication screen runs initData again.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.view.activity.EnrollStepsActivity;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.SelectDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @describe 第一步：身份认证暨确认个人信息
 */

public class EnrollStep1Fragment extends BaseFragment {

    EditText editText_name;
    EditText editText_sex;
    EditText editText_age;
    EditText editText_nation;
    EditText editText_idCard;
    EditText editText_inputType;
    EditText editText_phoneno;

    RelativeLayout relativeLayout_next;
    LinearLayout linearLayout_inputType;
    LinearLayout linearLayout_memberInfo;

    @Override
    public int getContentView() {
        return R.layout.fragment_enroll_step1;
    }

    @Override
    public void initView() {
        // Both sections are shown from the start, so the member info form is visible before any
        // input type is chosen.
        linearLayout_inputType.setVisibility(View.VISIBLE);
        linearLayout_memberInfo.setVisibility(View.VISIBLE);
        // Without user info the phone field stays empty for the member to type.
        if (getUserInfo() != null) {
            editText_phoneno.setText(getUserInfo().getMobile());
        }
    }

    @Override
    public void initListener() {
        relativeLayout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID card text is read here but, unlike the other five fields, never checked,
                // so it may be sent empty.
                String memberName = editText_name.getText().toString();
                String memberPhone = editText_phoneno.getText().toString();
                String memberSex = editText_sex.getText().toString();
                String memberAge = editText_age.getText().toString();
                String memberNation = editText_nation.getText().toString();
                String memberIdcard = editText_idCard.getText().toString();

                /*验证非空*/
                if (StringUtils.isEmpty(memberName.trim())) {
                    ToastUtils.showShort("请填写'姓名'");
                    return;
                }
                if (StringUtils.isEmpty(memberPhone.trim())) {
                    ToastUtils.showShort("请填写'手机号'");
                    return;
                }
                if (StringUtils.isEmpty(memberSex.trim())) {
                    ToastUtils.showShort("请选择'性别'");
                    return;
                }
                if (StringUtils.isEmpty(memberAge.trim())) {
                    ToastUtils.showShort("请填写'年龄'");
                    return;
                }
                if (StringUtils.isEmpty(memberNation.trim())) {
                    ToastUtils.showShort("请填写'民族'");
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                // The token read from shared preferences goes in the body, in addition to the
                // value from ApiUtils.getAuthorization passed to memberRegister.
                jsonObject.put("access_token", SPUtils.getInstance().getString("access_token"));
                jsonObject.put("memberPhone", memberPhone);
                jsonObject.put("memberName", memberName);
                jsonObject.put("memberSex", memberSex);
                // Age is sent as the raw field text, not as a number.
                jsonObject.put("memberAge", memberAge);
                jsonObject.put("memberNation", memberNation);
                jsonObject.put("memberIdcard", memberIdcard);
                // No progress dialog here. Failures are logged and shown to the user as a short
                // toast. The last observeOn puts the callbacks on the main thread.
                ActivityEnrollModel.getInstance().memberRegister(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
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
                                ToastUtils.showShort("提交失败，请检查网络后重试");
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    // If code is missing, the unboxing throws and the exception is
                                    // only logged.
                                    int code = jsonObject.getInteger("code");
                                    String data = jsonObject.getString("data");
                                    if (code == 0) {
                                        // The success toast is shown first, then the host is cast
                                        // to EnrollStepsActivity to advance. If the host is
                                        // another type, the cast throws and the catch only logs
                                        // it.
                                        ToastUtils.showShort("个人信息填写成功");
                                        ((EnrollStepsActivity) getActivity()).stepBlankInfo();
                                    } else {
                                        // For a non-zero code, the server's data text is shown as
                                        // the message.
                                        ToastUtils.showShort(data);
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });
            }
        });

        editText_inputType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, and its selection is read only after it is
                // dismissed.
                final SelectDialog inputTypeDialog = new SelectDialog(getActivity(), "实名认证", "手动填写");
                inputTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Selection 2 matches the first label: it fills the field and opens
                        // AuthenticationActivity for a result under request code 10086. Selection
                        // 3 matches the second label and shows the member info block. Selection 1,
                        // or any other value, changes nothing.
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
        // Uses the same dialog and handling as the input type field, so tapping the row or the
        // field behaves alike; a change to one must be copied to the other.
        linearLayout_inputType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectDialog inputTypeDialog = new SelectDialog(getActivity(), "实名认证", "手动填写");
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
        editText_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectDialog sexDialog = new SelectDialog(getActivity(), "男", "女");
                sexDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Selection 2 writes the first label and 3 writes the second; any other
                        // value leaves the field as it was.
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
        // The row is looked up through the activity, not the fragment's view. It must already be
        // in the activity's view tree when initListener runs, or findViewById returns null and
        // this call throws.
        getActivity().findViewById(R.id.linearLayout_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectDialog sexDialog = new SelectDialog(getActivity(), "男", "女");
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
    }

    @Override
    public void initData() {
        // Runs once at setup and again whenever the authentication screen returns.
        loadIdCardInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches any result code, a cancelled authentication included, and reloads through
        // initData.
        if (requestCode == 10086) {
            initData();
        }
    }

    private void loadIdCardInfo() {
    }
}
