/*
 * Payment-success page that sets the title and the order-detail button text. Every way out (back,
 * the second button or order detail) sets RESULT_OK before finishing, and order detail first opens
 * ShopOrderActivity.
 */
package com.android.lelife.ui.shop.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;

/**
 * <pre>
 *     desc   : 商品立即购买或到购物车去结算后，支付后的结果页面
 *
 * </pre>
 */
public class ProductPaySuccessActivity extends BaseActivity {
    ImageView imageView_back;
    TextView textView_title;

    Button button_orderDetail;
    Button button_goHomeOrRepay;

    @Override
    public void initView() {
        textView_title.setText("支付成功");

        button_orderDetail.setText("查看订单");
    }

    /**
     * Nothing to load; the page shows only fixed text.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        button_goHomeOrRepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        button_orderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order list is started before this page sets its result and closes.
                startActivity(ShopOrderActivity.class);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_pay_result;
    }


}
