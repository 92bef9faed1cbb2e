/*
 * Shows the payment-success screen with a view-order button, and every one of its three controls
 * closes it with RESULT_OK. The back arrow and the home-or-repay button only report RESULT_OK and
 * finish; the order-detail button first opens EduOrderListActivity and then does the same.
 * initData loads nothing, since the screen's text is set in initView.
 */
package com.android.lelife.ui.edu.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;

import butterknife.BindView;

public class EduCoursePaySuccessActivity extends BaseActivity {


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
        textView_title.setText("支付成功");
        button_orderDetail.setText("查看订单");
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        button_goHomeOrRepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        button_orderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order list is started before finish, so it opens as this screen closes while
                // the caller still receives RESULT_OK.
                startActivity(EduOrderListActivity.class);
                setResult(RESULT_OK);
                finish();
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
