/*
 * Shows an account-closing screen whose submit button sends the request only once the protocol
 * checkbox is ticked, and turns the button background from gray to red while the box is checked.
 * Tapping the protocol row opens the protocol article in UnWebViewActivity. Submitting shows
 * progress, calls MineModel.closeAccount with the current authorization, and reads code and msg
 * from the reply on the main thread. Code 0 shows msg and calls toLogin once the dialog is
 * dismissed, code 401 calls toLogin when a dialog button is clicked, and other codes only show
 * msg.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.DialogInterface;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.LogUtils;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CloseAccountActivity extends BaseActivity {

    /**
     * CloseAccountActivity_ViewBinding fills these five fields from the layout ids named in the
     * annotations, so the fields must stay non-private.
     */
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.relativeLayout_next)
    RelativeLayout relativeLayout_next;
    @BindView(R.id.linearLayout_protocol)
    LinearLayout linearLayout_protocol;
    @BindView(R.id.checkbox_protocol)
    CheckBox checkbox_protocol;

    @Override
    public void initView() {
        textView_title.setText("注销申请");
        // Starts unchecked with the gray background, which matches the unchecked branch of the
        // checkbox listener below.
        checkbox_protocol.setChecked(false);
        relativeLayout_next.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_btn_color_bg_deepgray));
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        linearLayout_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //协议
                Bundle bundle = new Bundle();
                // The protocol text is a fixed article path under Constant.url_root, opened in
                // UnWebViewActivity with its title.
                bundle.putString("url", Constant.url_root + "api/cms/article/1439109457958297601");
                bundle.putString("title", "注销协议");
                startActivity(UnWebViewActivity.class, bundle);
            }
        });

        checkbox_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This only changes the background; the submit handler checks isChecked itself, so
                // the color is a visual cue and not the guard.
                if(b){
                    relativeLayout_next.setBackground(ContextCompat.getDrawable(CloseAccountActivity.this,R.drawable.shape_btn_color_bg_red));
                }else{
                    relativeLayout_next.setBackground(ContextCompat.getDrawable(CloseAccountActivity.this,R.drawable.shape_btn_color_bg_deepgray));
                }
            }
        });

        relativeLayout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns before showing progress or sending anything while the box is unticked.
                if(!checkbox_protocol.isChecked()){
                    showAlert("请阅读并勾选同意界面下方的'用户协议、隐私政策'");
                    return;
                }

                showProgress("正在提交请求，请稍后...");

                // The request is subscribed on a new thread, and the last observeOn moves delivery
                // to the main thread, so the dialog calls in these callbacks run on the UI thread.
                MineModel.getInstance().closeAccount(ApiUtils.getAuthorization())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Progress is dismissed on the error path as well as on completion, so a
                        // failed request does not leave the spinner up. The user is told that the
                        // request failed, and the error is logged.
                        cancelProgress();
                        LogUtils.e(throwable.getMessage());
                        showAlert("提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(final JSONObject jsonObject) {
                        try {
                            // code is final because the click listener below reads it. A reply
                            // without a code yields a null Integer, and unboxing it throws; the
                            // catch only logs this, so no dialog is shown.
                            final int code = jsonObject.getInteger("code") ;
                            String msg = jsonObject.getString("msg");
                            if(code == 0){
                                // On success, any way of dismissing the dialog leads to toLogin,
                                // not only a button click.
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        toLogin();
                                    }
                                });
                            }else{
                                // Failure dialogs use a click listener instead, so only code 401
                                // leads to toLogin, and only when a dialog button is clicked.
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(code == 401){
                                            toLogin();
                                        }
                                    }
                                });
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
    public int getContentView() {
        return R.layout.activity_close_account;
    }

    /**
     * Nothing is loaded when the screen opens; all network work starts from the submit click.
     */
    @Override
    public void initData() {

    }
}
