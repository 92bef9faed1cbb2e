/*
 * Loads one achievement record by id and shows its amount, remark and creation time. initView
 * reads the id from the intent extras, and initData relies on that id to request the record
 * through MineModel. The response is parsed into AchvBean and handed to initForm. A code of 401
 * shows the server message and goes to login once the alert is dismissed, and any other non-zero
 * code only shows the message. The subscription is kept so that onDestroy can cancel a request
 * that is still running.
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
import com.android.lelife.ui.mine.model.bean.AchvBean;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 业绩详情：AchvListActivity 以 "achievementId" 传入业绩id
 */
public class AchvDetailActivity extends BaseActivity {
    /**
     * Held only so onDestroy can unsubscribe; each call to initData overwrites it.
     */
    Subscription subscription;

    ImageView imageView_back;
    TextView textView_title;
    TextView textView_amount;
    TextView textView_remark;
    TextView textView_createTime;

    /**
     * Stays null when there are no extras at all; when a bundle exists but lacks the key, getLong
     * yields 0, so the id is then 0 rather than null.
     */
    private Long achievementId;

    @Override
    public int getContentView() {
        return R.layout.activity_achv_detail;
    }

    @Override
    public void initView() {
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        textView_title = (TextView) findViewById(R.id.textView_title);
        textView_amount = (TextView) findViewById(R.id.textView_amount);
        textView_remark = (TextView) findViewById(R.id.textView_remark);
        textView_createTime = (TextView) findViewById(R.id.textView_createTime);
        textView_title.setText("业绩详情");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            achievementId = bundle.getLong("achievementId");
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
        // Without an id, no request is made and no progress dialog is shown.
        if (achievementId == null) {
            return;
        }
        // The dialog is closed in onCompleted or onError, whichever ends the stream.
        showProgress("正在加载数据,请稍后...");
        subscription = MineModel.getInstance().achvDetail(ApiUtils.getAuthorization(), achievementId)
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
                            // If the response has no code, unboxing it throws; the catch below
                            // only logs this, and the form stays empty.
                            int intCode = jsonObject.getInteger("code");
                            if (intCode == 0) {
                                AchvBean data = JSONObject.parseObject(jsonObject.getString("data"), AchvBean.class);
                                initForm(data);
                            } else if (intCode == 401) {
                                String msg = jsonObject.getString("msg");
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Navigation waits until the alert is dismissed so that
                                        // the message can be read first.
                                        toLogin();
                                    }
                                });
                            } else {
                                showAlert(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * A null bean, for example from a response without "data", leaves the views as they were laid
     * out.
     */
    private void initForm(AchvBean obj) {
        if (obj == null) {
            return;
        }
        // 与列表一致：非负业绩前加 "+"
        if (obj.getAchievement() != null && obj.getAchievement() >= 0) {
            textView_amount.setText("+" + NumberUtil.getPrice(obj.getAchievement()));
        } else if (obj.getAchievement() != null) {
            textView_amount.setText(NumberUtil.getPrice(obj.getAchievement()));
        }
        textView_remark.setText(obj.getRemark());
        // Handling of a null createTime is left to DateUtil.
        textView_createTime.setText(DateUtil.date2yyyyMMddHHmmss(obj.getCreateTime()));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops onNext and the progress-dialog calls from reaching this activity
        // after it has been destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
