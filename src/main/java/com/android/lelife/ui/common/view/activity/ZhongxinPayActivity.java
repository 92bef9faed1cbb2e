/*
 * Runs a payment form whose verification-code label counts down for about a minute after a tap,
 * and whose pay button closes the screen with RESULT_OK. A tap starts a Timer that fires once a
 * second on its own thread and only posts RE_SEND_VERIFICATION_CODE to the handler. The handler
 * keeps the count, redraws the label and, once the count passes 60, stops the Timer and clears the
 * field. The view fields are filled by the matching binding class.
 */
package com.android.lelife.ui.common.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ZhongxinPayActivity extends BaseActivity {

    ImageView imageView_back;
    TextView textView_title;
    TextView textView_validCode;
    RelativeLayout relativeLayout_payNow;
    //重新获取验证码
    private static final int RE_SEND_VERIFICATION_CODE = 1;
    //重新获取验证码计数
    private int reSendVerificationCodeCount = 0;

    //验证码倒计时
    private Timer VerificationCodeTimer;
    /**
     * Built with no Looper argument, so it uses the Looper of the thread creating the activity,
     * the main thread; label updates therefore never run on the Timer thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RE_SEND_VERIFICATION_CODE:
                    // Count 0 shows "60s" and count 60 shows "0s", so 61 ticks are displayed; the
                    // 62nd tick, about 61 seconds after the tap, re-enables the label and resets
                    // the count to 0.
                    if (reSendVerificationCodeCount <= 60) {
                        textView_validCode.setEnabled(false);
                        textView_validCode.setText((60 - reSendVerificationCodeCount) + "s");
                        reSendVerificationCodeCount++;
                    } else {
                        textView_validCode.setEnabled(true);
                        textView_validCode.setText("获取验证码");
                        reSendVerificationCodeCount = 0;
                        // Nulling the field is what lets the next tap start a new countdown, since
                        // the tap handler returns while a Timer exists.
                        if (VerificationCodeTimer != null) {
                            VerificationCodeTimer.cancel();
                        }
                        VerificationCodeTimer = null;
                    }
                    break;
            }
        }
    };


    @Override
    public void initView() {
        textView_title.setText("中信银行快捷支付");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textView_validCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理验证码读秒
                if (VerificationCodeTimer != null) {
                    return;
                }
                VerificationCodeTimer = new Timer();
                // Delay 0 makes the first tick immediate, so "60s" appears right after the tap.
                VerificationCodeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(RE_SEND_VERIFICATION_CODE);
                    }
                }, 0, 1000);
            }
        });

        relativeLayout_payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the Timer ends new ticks; removing queued messages keeps an already posted tick
        // from touching the label after destroy.
        if (VerificationCodeTimer != null) {
            VerificationCodeTimer.cancel();
            VerificationCodeTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_zhongxin_pay;
    }
}
