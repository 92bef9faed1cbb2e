/*
 * Shows the payment-success screen for a study-tour sign-up by reusing the activity_pay_result
 * layout with sign-up texts. The back arrow returns RESULT_OK to the caller and closes this
 * screen. Both buttons open StRecordListActivity, close this screen and ask AppManager to finish
 * StSignupPayActivity and StRecordListActivity instances.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BaseActivity;

public class StSignUpSuccessActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.button_orderDetail)
    Button button_orderDetail;
    @BindView(R.id.button_goHomeOrRepay)
    Button button_goHomeOrRepay;


    @Override
    public void initView() {
        // The layout is the pay-result one, so the title and the left button's label are set here
        // for the sign-up case.
        textView_title.setText("支付成功");
        button_orderDetail.setText("报名记录");
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK goes to whichever activity started this one for a result, before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
        button_goHomeOrRepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the order-detail button, this path also sets RESULT_OK before finishing.
                startActivity(StRecordListActivity.class);
                setResult(RESULT_OK);
                finish();
                AppManager.getAppManager().finishActivity(StSignupPayActivity.class);
                AppManager.getAppManager().finishActivity(StRecordListActivity.class);
            }
        });

        button_orderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as the other button, but no result code is set, so the caller
                // sees the default result.
                startActivity(StRecordListActivity.class);
                AppManager.getAppManager().finishActivity(StSignupPayActivity.class);
                finish();
                AppManager.getAppManager().finishActivity(StRecordListActivity.class);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_pay_result;
    }

}
