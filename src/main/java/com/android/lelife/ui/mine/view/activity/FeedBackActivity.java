/*
 * Collects user feedback and submits it. Submit requires non-empty feedback text, shows a progress
 * dialog, and posts the content and contact text through MineModel.feedbackCreate. When the reply
 * arrives on the main thread, its message appears in a ChooseConfirmDialog, and dismissing that
 * dialog closes the screen. A failed request only hides the progress dialog and logs the error.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.ChooseConfirmDialog;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.editText_feedback)
    EditText editText_feedback;
    @BindView(R.id.editText_phone)
    EditText editText_phone;
    @BindView(R.id.textView_submit)
    TextView textView_submit;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        textView_title.setText("意见反馈");

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the feedback text is required; the contact field may be empty and is sent
                // as typed.
                if(StringUtils.isEmpty(editText_feedback.getText().toString())){
                    showAlert("请先填写您的宝贵意见");
                    return;
                }
                // The progress dialog opened here is closed by onCompleted or onError, whichever
                // ends the request.
                showProgress("正在提交数据，请稍后...");
                JSONObject jsonObject=new JSONObject();
                // The request body has two keys: "content" for the feedback text and "contact" for
                // the phone field.
                jsonObject.put("content",editText_feedback.getText().toString());
                jsonObject.put("contact",editText_phone.getText().toString());
                MineModel.getInstance().feedbackCreate(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject)).subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the progress dialog and logs the error; the
                        // screen stays open with the typed text.
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onNext(JSONObject responseBody) {
                        try {
                            // a missing code fails here and skips the dialog
                            int code=responseBody.getInteger("code");
                            String msg=responseBody.getString("msg");
                            // Every reply that has a code shows its msg in this dialog, whatever
                            // the code's value, and dismissing the dialog closes the screen.
                            ChooseConfirmDialog confirmDialog=new ChooseConfirmDialog(FeedBackActivity.this, msg,"确定");
                            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            confirmDialog.show();
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_feedback;
    }
}
