/*
 * Shows a leave-success screen with a five-second countdown, then opens the leave list and closes
 * itself. initView writes the first label and posts the runnable one second later. Each tick
 * lowers time, posts itself again and rewrites the label, and at zero it starts LeaveListActivity
 * and finishes. For example, the label reads 5, then 4 after one second, and 0 after five seconds,
 * when the switch happens.
 */
package com.android.lelife.ui.university.view.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;

import java.util.Timer;

import butterknife.BindView;

/**
 * 请假成功 显示5秒页面
 */
public class LeaveSuccessActivity extends BaseActivity {
    Integer time = 5;

    public Handler mHandler = new Handler();

    Handler handler = new Handler();

    @Override
    public int getContentView() {
        return R.layout.activity_leave_success;
    }

    @Override
    public void initView() {
        TextView tv_return_label = findViewById(R.id.tv_return_label);
        tv_return_label.setText("请假成功," + time + "秒后显示请假记录");
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves before the countdown ends, and onDestroy then cancels the pending
                // tick.
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick, so the self-reposting runnable stops once the activity is
        // gone.
        handler.removeCallbacks(runnable);
    }

    Timer timer;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;


    @BindView(R.id.tv_return_label)
    TextView tv_return_label;

    //计时器
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            //每间隔1秒执行一次
            handler.postDelayed(this, 1000);
            tv_return_label.setText("请假成功," + time + "秒后显示请假记录");
            if (time == 0) {
                startActivity(LeaveListActivity.class);
                finish();
            }
        }
    };
}
