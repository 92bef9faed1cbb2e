/*
 * Shows the detail of one points record. initView reads "incomeId" from the intent extras and
 * attaches an ExchangeDetailItemAdapter that is given the handler. initData then requests the
 * points detail and fills the header text views from the response's "income" object and the list
 * from the first order's "orderItems". initData depends on initView having already set mIncomeId
 * and adapter. A DETAIL message whose obj is a Long order id opens ExchangeOrderDetailActivity.
 */
package com.android.lelife.ui.edu.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.view.adapter.ExchangeDetailItemAdapter;
import com.android.lelife.ui.mine.model.bean.IncomeBean;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.view.activity.ExchangeOrderDetailActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExchangeDetailActivity extends BaseActivity {

    /**
     * Stays null when the intent has no extras, and is then passed to the request as is; if extras
     * exist but lack "incomeId", getLong yields 0.
     */
    Long mIncomeId;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DETAIL) {
                // msg.obj must be a Long; any other type throws ClassCastException, and a null
                // throws NullPointerException when it is unboxed for putLong.
                Long orderId = (Long) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", orderId);
                startActivity(ExchangeOrderDetailActivity.class, bundle);
            }
        }
    };

    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_billTitle)
    TextView textView_billTitle;
    @BindView(R.id.textView_amount)
    TextView textView_amount;
    @BindView(R.id.textView_createTime)
    TextView textView_createTime;
    @BindView(R.id.textView_remark)
    TextView textView_remark;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    /**
     * Holds only the items of the first order in the response.
     */
    List<MallOmsOrderItem> orderItems;
    ExchangeDetailItemAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_exchange_detail;
    }

    @Override
    public void initView() {
        textView_title.setText("兑换明细");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIncomeId = bundle.getLong("incomeId");
        }
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // The handler goes to the adapter, which is how item taps can reach handleMessage with a
        // DETAIL message.
        adapter = new ExchangeDetailItemAdapter(R.layout.item_confirm_exchange_orderitem, handler);
        recyclerView_data.setAdapter(adapter);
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
        // The progress shown here is cancelled in onCompleted or onError.
        showProgress("正在加载数据，请稍后...");
        // The request subscribes on a new thread; the last observeOn decides where callbacks run,
        // so onNext, onError and onCompleted run on the main thread and may touch views.
        EduHomeModel.getInstance()
                .eduPointsDetail(ApiUtils.getAuthorization(), mIncomeId)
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
                    public void onNext(final JSONObject jsonObject) {
                        try {
                            // getInteger returns a boxed value, so a missing "code" or a null
                            // response throws NullPointerException, which the catch below logs;
                            // any non-zero code changes nothing on screen.
                            if (jsonObject.getInteger("code") == 0) {
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("orders");
                                IncomeBean incomeBean = JSONObject.parseObject(jsonObject.getJSONObject("data").getString("income"), IncomeBean.class);
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    // Only orders[0] is used: with two orders, the second one's
                                    // items are not shown; a missing or empty "orders" leaves the
                                    // list unchanged.
                                    orderItems = JSONObject.parseArray(((JSONObject) jsonArray.get(0)).getString("orderItems"), MallOmsOrderItem.class);
                                    adapter.setNewData(orderItems);
                                    adapter.notifyDataSetChanged();
                                }
                                if (incomeBean != null) {
                                    textView_createTime.setText(DateUtil.date2yyyyMMddHHmmss(incomeBean.getCreateTime()));
                                    textView_billTitle.setText(incomeBean.getTitle());
                                    // Zero and positive values get a plus sign: 5 shows "+5", 0
                                    // shows "+0", and -3 shows "-3" from its own sign.
                                    if (incomeBean.getPoints() >= 0) {
                                        textView_amount.setText("+" + incomeBean.getPoints());
                                    } else {
                                        textView_amount.setText(incomeBean.getPoints() + "");
                                    }
                                    textView_remark.setText(incomeBean.getRemark());
                                }
                            }
                        } catch (Exception error) {
                            // A parse failure partway through is only logged, and any views
                            // already set keep their new text.
                            LogUtils.e(error.getMessage());
                        }
                    }
                });
    }

    /**
     * The only Message.what value the handler acts on.
     */
    public static final int DETAIL = 0;
}
