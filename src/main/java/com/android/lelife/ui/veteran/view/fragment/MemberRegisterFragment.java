/*
 * Drives a personal-info form inside EnrollMainActivity. initView hides the activity's title bar,
 * installs a letters-only filter on the name box, takes the activity's handler and prefills the
 * phone from the stored user. initListener wires the dialogs for entry mode and sex, and the save
 * button. Saving reads the six text fields into a JSON body and posts it through
 * ActivityEnrollModel, with results handled on the main thread. Choosing real-name entry starts
 * AuthenticationActivity with request code 10086.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.view.activity.EnrollMainActivity;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.SelectDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Personal-info form hosted by EnrollMainActivity. It posts the entered member data and, on
 * success, sends message RELOAD to the activity's handler.
 */
public class MemberRegisterFragment extends BaseFragment {

    /**
     * MemberRegisterFragment_ViewBinding fills the fields below from the layout ids and sets them
     * back to null when it unbinds, so they can only be used between binding and unbinding.
     */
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
    @BindView(R.id.btn_saveMemberInfo)
    TextView btn_saveMemberInfo;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.linearLayout_inputType)
    LinearLayout linearLayout_inputType;
    @BindView(R.id.editText_inputType)
    EditText editText_inputType;
    @BindView(R.id.linearLayout_memberInfo)
    LinearLayout linearLayout_memberInfo;

    /**
     * This is the handler owned by the host EnrollMainActivity, copied in initView. The save
     * callback posts RELOAD to it, so it is null until initView has run.
     */
    private Handler handler;

    @Override
    public int getContentView() {
        return R.layout.fragment_member_register;
    }

    @Override
    public void initView() {
        textView_title.setText("个人信息填写");
        // The cast ties this fragment to EnrollMainActivity; any other host throws
        // ClassCastException here.
        final EnrollMainActivity activity = (EnrollMainActivity) getActivity();
        //隐藏title标题栏,显示填写方式选择栏目
        getActivity().findViewById(R.id.relativeLayout_title).setVisibility(View.GONE);
        // The entry-mode row is shown here. The member detail block keeps the layout's visibility
        // until the manual option is picked in the dialog.
        linearLayout_inputType.setVisibility(View.VISIBLE);

        editText_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than only the changed span, so pasted text
                // is filtered as one piece.
                String str = editText_name.getText().toString();

                String newStr = stringFilter(str.toString());
                // setText below fires onTextChanged again. On that second pass the text already
                // equals its filtered form, so this check ends the loop.
                if (!str.equals(newStr)) {
                    // Replacing the text resets the cursor, which is why the cursor is placed at
                    // the end afterwards.
                    editText_name.setText(newStr);
                    //强制移动光标
                    editText_name.setSelection(newStr.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        handler = activity.handler;

        // The phone is prefilled only when a user record exists; otherwise the box stays empty for
        // the user to type.
        if(getUserInfo()!=null){
            editText_phoneno.setText(getUserInfo().getMobile());
        }
    }

    /**
     * 过虑特殊字符
     */
    String stringFilter(String str) throws PatternSyntaxException {
        // Drops digits, spaces and punctuation, keeping ASCII letters and CJK ideographs from
        // U+4E00 to U+9FA5. For example, "Li 3明!" becomes "Li明", and input made only of symbols
        // becomes the empty string.
        String regEx = "[^a-zA-Z\\u4E00-\\u9FA5]"; // 只允许字母和中文
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Tapping either the entry-mode text box or its surrounding row opens the same two-option
        // dialog. The choice is read when the dialog is dismissed: 2 means the first label and 3
        // the second.
        editText_inputType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectDialog inputTypeDialog = new SelectDialog(getActivity(), "实名认证", "手动填写");
                inputTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The first option labels the box and opens AuthenticationActivity for a
                        // result with code 10086, which onActivityResult checks.
                        if (inputTypeDialog.getCurrentSelected() == 2) {
                            editText_inputType.setText("实名认证");
                            startActivityForResult(AuthenticationActivity.class, 10086);
                        } else if (inputTypeDialog.getCurrentSelected() == 3) {
                            // The manual option reveals the member detail fields that the save
                            // button reads.
                            linearLayout_memberInfo.setVisibility(View.VISIBLE);
                            editText_inputType.setText("手动填写");
                        } else if (inputTypeDialog.getCurrentSelected() == 1) {

                        }
                    }
                });
                inputTypeDialog.show();
            }
        });

        // Uses the same dialog and the same value mapping as the text-box listener above, so a
        // change to one must be copied to the other.
        linearLayout_inputType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectDialog inputTypeDialog = new SelectDialog(getActivity(), "实名认证", "手动填写");
                inputTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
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

        // Back closes the whole host activity, not just this fragment.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Sex is picked from a dialog rather than typed. Value 2 writes the first label, 3 the
        // second, and any other value leaves the box unchanged.
        editText_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectDialog sexDialog = new SelectDialog(getActivity(), "男", "女");
                sexDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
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
        // This row is looked up in the activity's view tree rather than bound like the other
        // views. It must already exist there when initListener runs, or this line throws
        // NullPointerException.
        getActivity().findViewById(R.id.linearLayout_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectDialog sexDialog = new SelectDialog(getActivity(), "男", "女");
                sexDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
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

        btn_saveMemberInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are sent exactly as typed, empty strings included. Nothing here
                // checks their format, so age is sent as text.
                String name = editText_name.getText().toString();
                String phone = editText_phoneno.getText().toString();
                String sex = editText_sex.getText().toString();
                String age = editText_age.getText().toString();
                String nation = editText_nation.getText().toString();
                String idCode = editText_idCard.getText().toString();

                JSONObject params = new JSONObject();
                // The token stored under "access_token" goes in the body, while
                // ApiUtils.getAuthorization supplies the header.
                params.put("access_token", SPUtils.getInstance().getString("access_token"));
                params.put("memberPhone", phone);
                params.put("memberName", name);
                params.put("memberSex", sex);
                params.put("memberAge", age);
                params.put("memberNation", nation);
                params.put("memberIdcard", idCode);

                // The request runs on a new thread. The last observeOn decides where the callbacks
                // run, so onNext and onError run on the main thread and may touch views.
                ActivityEnrollModel.getInstance().memberRegister(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(params))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network errors are logged and a short message is shown.
                                LogUtils.e(e.getMessage());
                                ToastUtils.showShort("网络请求失败，请稍后重试");
                            }

                            @Override
                            public void onNext(JSONObject responseInfo) {
                                try {
                                    // getInteger returns a boxed value, so a reply without "code"
                                    // throws on unboxing and lands in the catch below, which only
                                    // logs it.
                                    int code = responseInfo.getInteger("code");
                                    String json = responseInfo.getString("data");
                                    if (code == 0) {
                                        ToastUtils.showShort("个人信息填写成功");

                                        // RELOAD is what the host activity's handler receives on
                                        // success. Nothing is sent on failure.
                                        Message message = new Message();
                                        message.what = EnrollMainActivity.RELOAD;
                                        handler.sendMessage(message);
                                    } else {
                                        // On a non-zero code, the server's "data" text is shown as
                                        // the toast message.
                                        ToastUtils.showShort(json);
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
        if (requestCode == 10086) {
            initData();
        }

    }

}
