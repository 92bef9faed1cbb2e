/*
 * Shows the detail of one bill. initView reads the order number and bill type from the launching
 * intent, and initData sends both with the authorization value to the bill-detail request. The
 * response's data object is parsed into a BillDetailBean and copied into the labels on the main
 * thread. The request's subscription is kept so onDestroy can cancel it if the screen closes
 * first.
 */
package com.android.lelife.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.model.bean.BillDetailBean;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 账单明细
 */

public class BillDetailActivity extends BaseActivity{

    /**
     * Read from the "billType" extra; getInt yields 0 when the key is absent.
     */
    Integer biilType;
    /**
     * Stays null when the activity is started without extras.
     */
    String orderNo;
    /**
     * Held so onDestroy can stop a request that is still in flight.
     */
    Subscription subscription;

    TextView textView_title;
    ImageView imageView_back;

    // 基本资料
    TextView textView_billTitle;
    TextView textView_amount;
    TextView textView_billType;
    TextView textView_orderNo;
    TextView textView_createTime;
    TextView textView_remark;
    TextView textView_payType;
    TextView textView_payType_label;
    TextView textView_explain;

    @Override
    public int getContentView() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void initView() {
        textView_title.setText("明细");

        Bundle extras = getIntent().getExtras();

        // Makes the order number selectable, so the user can copy it.
        textView_orderNo.setTextIsSelectable(true);

        if (extras!=null){
            orderNo = extras.getString("orderNo");
            biilType = extras.getInt("billType");
        }
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        showProgress("正在加载数据，请稍后...");
        // The last observeOn puts every callback on the main thread, so onNext may write to the
        // labels directly.
        subscription = MineModel.getInstance().billDetail(ApiUtils.getAuthorization(), orderNo, biilType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            // Any non-zero code is ignored: the progress message closes but the
                            // labels stay as they are.
                            if (code == 0) {

                                BillDetailBean bean = JSONObject.parseObject(jsonObject.getString("data"), BillDetailBean.class);

                                textView_billTitle.setText(bean.getTitle());
                                textView_amount.setText(bean.getAmount());
                                textView_billType.setText(bean.getBillType());
                                textView_orderNo.setText(bean.getOrderNo());
                                // A null creation time throws here, and the catch only logs it.
                                // The labels set above stay filled, while remark, payment and
                                // explanation stay blank.
                                textView_createTime.setText(StringUtils.getDate(bean.getCreateTime().getTime()));
                                textView_remark.setText(bean.getRemark());
                                // The label is the bill type followed by "方式"; for example, a bill
                                // type of "支付" gives "支付方式".
                                textView_payType_label.setText(bean.getBillType()+"方式");
                                textView_payType.setText(bean.getPayType());
                                textView_explain.setText(bean.getExplain());
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here keeps onNext from writing into views of a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
