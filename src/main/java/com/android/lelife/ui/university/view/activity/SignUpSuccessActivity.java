/*
 * Shows a five-second countdown after a paid sign-up and then moves to the sign-up records. A
 * Runnable reposts itself on handler every second, decrements time and updates the label. At zero,
 * or when the back button is pressed, any open RecordListActivity is finished, a fresh one is
 * started and this screen closes. onDestroy also finishes the confirm and pay screens and removes
 * the pending countdown callback.
 */
package com.android.lelife.ui.university.view.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BaseActivity;

import java.util.Timer;

/**
 *
 * 网上报名支付成功
 *
 */
public class SignUpSuccessActivity extends BaseActivity {

    ImageView imageView_back;
    Timer timer;
    TextView tv_return_label;
    /**
     * Seconds left: shown as 5 at first, and then 4, 3, 2, 1, 0 on successive ticks.
     */
    Integer time = 5;

    public Handler mHandler = new Handler();
    Handler handler = new Handler();
    /**
     * Each tick schedules the next one before acting, so the countdown continues until onDestroy
     * removes the callback.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            // handler自带方法实现定时器
            handler.postDelayed(this, 1000);

            tv_return_label.setText("报名成功," + time + "秒后显示报名记录");
            if (time == 0) {
                // Finishing the existing record list first keeps only one RecordListActivity open
                // after the new one starts.
                AppManager.getAppManager().finishActivity(RecordListActivity.class);
                startActivity(RecordListActivity.class);
                finish();
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_signup_success;
    }

    @Override
    public void initView() {
        TextView tv_return_label = (TextView) findViewById(R.id.tv_return_label);
        tv_return_label.setText("报名成功," + time + "秒后显示报名记录");
        // 开始执行
        handler.postDelayed(runnable, 1000);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity(RecordListActivity.class);
                startActivity(RecordListActivity.class);
                finish();
            }
        });
    }

    // 关闭之前 调用掉定时器
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Finishing the confirm and pay screens here keeps the user from going back into the
        // payment flow.
        AppManager.getAppManager().finishActivity(SignupConfirmAcitvity.class);
        AppManager.getAppManager().finishActivity(SignupPayActivity.class);
        handler.removeCallbacks(runnable); //handler自带方法 取消定时器
    }
}
