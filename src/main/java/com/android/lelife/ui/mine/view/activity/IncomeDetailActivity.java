/*
 * Shows the details of one income record, which is passed in the intent extras under "objKey". A
 * record that already has a title fills the form straight away. A record without a title but with
 * an income id is fetched from the server behind a progress dialog, given the passed record's
 * incomeType, and then shown. initForm shows a cash price when incomeType is non-zero and points
 * otherwise. The request's Subscription is kept so onDestroy can cancel it.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.model.bean.IncomeBean;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;

import butterknife.BindView;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收益明细详情
 *
 */

public class IncomeDetailActivity extends BaseActivity {
    /**
     * Null until loadData runs; onDestroy reads it to cancel a request that is still pending.
     */
    Subscription subscription;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_billTitle)
    TextView textView_billTitle;
    @BindView(R.id.textView_amount)
    TextView textView_amount;
    @BindView(R.id.textView_billType)
    TextView textView_billType;
    @BindView(R.id.textView_createTime)
    TextView textView_createTime;
    @BindView(R.id.textView_contributor)
    TextView textView_contributor;
    @BindView(R.id.textView_productName)
    TextView textView_productName;
    @BindView(R.id.textView_payType_label)
    TextView textView_payType_label;
    @BindView(R.id.textView_explain)
    TextView textView_explain;

    /**
     * The record from the intent; null when there are no extras or no "objKey". onNext also reads
     * its incomeType.
     */
    private IncomeBean income;

    @Override
    public int getContentView() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void initView() {
        textView_title.setText("收益明细");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // IncomeListActivity puts an IncomeBean here under this key.
            income = (IncomeBean) bundle.getSerializable("objKey");
        }
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // A non-empty title is taken as enough to fill the form without a request. A null record,
        // or one with neither title nor id, leaves the form blank.
        if (income != null) {
            if (!StringUtils.isEmpty(income.getTitle())) {
                initForm(income);
            } else if (income.getIncomeId() != null) {
                loadData(income.getIncomeId());
            }
        }
    }

    private void loadData(Long incomeId) {
        // The dialog is dismissed in onCompleted or onError.
        showProgress("正在加载数据,请稍后...");
        subscription = MineModel.getInstance().incomeDetail(ApiUtils.getAuthorization(), incomeId)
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
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int intCode = jsonObject.getInteger("code");
                            if (intCode == 0) {
                                String json = jsonObject.getString("data");
                                IncomeBean data = JSONObject.parseObject(json, IncomeBean.class);
                                // The passed record's incomeType overrides the server's, so the
                                // cash-or-points choice follows the caller. For example,
                                // IncomeListActivity passes 0 from its all-income list, and that
                                // gives points.
                                data.setIncomeType(income.getIncomeType());
                                initForm(data);
                            } else if (intCode == 401) {
                                String msg = jsonObject.getString("msg");
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        toLogin();
                                    }
                                });
                            } else {
                                String msg = jsonObject.getString("msg");
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            // A failure while parsing or filling the form is only logged, so the
                            // form stays blank.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    private void initForm(IncomeBean obj){
        if (obj != null) {
            textView_billTitle.setText(obj.getTitle());
            // incomeType null or 0 shows getPoints() labelled 积分; any other value, such as 1,
            // shows NumberUtil.getPrice(amount) labelled 现金. The "" + makes each value a String
            // before setText.
            if (obj.getIncomeType() != null && obj.getIncomeType() != 0) {
                textView_amount.setText(""+NumberUtil.getPrice(obj.getAmount()));
                textView_billType.setText("现金");
            } else {
                textView_amount.setText(""+obj.getPoints());
                textView_billType.setText("积分");
            }
            textView_contributor.setText(obj.getContributor());
            textView_productName.setText(obj.getProductName());
            // The date is converted to epoch milliseconds and formatted by StringUtils.getDate.
            textView_createTime.setText(StringUtils.getDate(obj.getCreateTime().getTime()));
            textView_explain.setText(obj.getRemark());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onNext or onError from touching views or the dialog after the
        // activity is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
