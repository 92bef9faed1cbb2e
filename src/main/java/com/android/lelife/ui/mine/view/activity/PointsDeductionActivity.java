/*
 * Loads one points record by its incomeId and shows its bill type, points, derived amount, order
 * number, creation time and related orders. initView reads incomeId from the intent extras and
 * sets up a list adapter that is given the handler. initData fetches the record through MineModel
 * and fills the views from a main-thread callback. The handler turns ORDER_DETAIL and VIEW_STORE
 * messages, each carrying a MallOmsOrder, into navigation to the order detail or store page, and
 * onDestroy cancels a request still running.
 */
package com.android.lelife.ui.mine.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.view.adapter.PointsOderAdapter;
import com.android.lelife.ui.shop.model.bean.MallOmsOrder;
import com.android.lelife.ui.shop.view.activity.OrderDetailActivity;
import com.android.lelife.ui.shop.view.activity.StoreProductsActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;

import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 积分抵扣明细
 */
public class PointsDeductionActivity extends BaseActivity {
    /**
     * Stays 0 when no extras arrive; getLong also returns 0 when the key is missing.
     */
    Long incomeId = 0L;
    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    Subscription subscription;

    @BindView(R.id.textView_title)
    TextView textView_title;            // 标题

    @BindView(R.id.imageView_back)
    ImageView imageView_back;           // 返回

    @BindView(R.id.textView_billTitle)
    TextView textView_billTitle;        // 账单标题

    @BindView(R.id.textView_amount)
    TextView textView_amount;           // 积分

    @BindView(R.id.textView_orderNo)
    TextView textView_orderNo;          // 订单号

    @BindView(R.id.textView_deductionAmount)
    TextView textView_deductionAmount;  // 抵扣金额

    @BindView(R.id.textView_createTime)
    TextView textView_createTime;       // 创建时间

    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView;          // 订单列表

    private PointsOderAdapter adapter;

    /**
     * Public message codes. msg.obj must be a MallOmsOrder, since both branches cast it without a
     * check.
     */
    public static final int ORDER_DETAIL = 1;// 订单详情
    public static final int VIEW_STORE = 2;// 查看店铺
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ORDER_DETAIL) {
                MallOmsOrder item = (MallOmsOrder) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", item.getId());
                // The order id goes under the key orderId, and the detail page is started for a
                // result.
                startActivityForResult(OrderDetailActivity.class, bundle, 10086);
            }
            if (msg.what == VIEW_STORE) {
                MallOmsOrder item = (MallOmsOrder) msg.obj;
                Bundle bundle = new Bundle();
                // The store page receives the order's brand id under the key storeId.
                bundle.putLong("storeId", item.getBrandId());
                startActivity(StoreProductsActivity.class, bundle);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_points_deduction;
    }

    @Override
    public void initView() {
        textView_title.setText("积分抵扣明细");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            incomeId = bundle.getLong("incomeId");
        }

        adapter = new PointsOderAdapter(R.layout.item_points_order, handler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showProgress("正在加载数据，请稍后...");
        // subscribeOn(newThread) moves the request off the main thread. Of the two observeOn calls
        // the last one applies, so every callback below runs on the main thread and may touch
        // views.
        subscription = MineModel.getInstance()
                .pointsDetail(ApiUtils.getAuthorization(), incomeId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Progress is closed on both completion and error, so a failed request
                        // does not leave the dialog open.
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            // Only code 0 fills the screen; any other code leaves the views as
                            // laid out. A missing code unboxes to a NullPointerException, which
                            // the catch only logs.
                            int code = result.getInteger("code");
                            if (code == 0) {
                                JSONObject jsonObject = result.getJSONObject("data");

                                List<MallOmsOrder> orderList = JSONObject.parseArray(jsonObject.getString("orders"), MallOmsOrder.class);
                                String orderNo = jsonObject.getString("orderNo");
                                // These are boxed values; if sourceType is absent, the first
                                // comparison below throws, and the catch skips the title and the
                                // order list.
                                Integer sourceType = jsonObject.getInteger("sourceType");
                                Long points = jsonObject.getLong("points");
                                Date createTime = jsonObject.getDate("createTime");

                                textView_orderNo.setText(orderNo);
                                textView_amount.setText("" + points);
                                // textView_amount shows the raw points; this view shows the same
                                // value passed through NumberUtil.getPrice, with 元 appended.
                                textView_deductionAmount.setText(NumberUtil.getPrice(points) + "元");
                                textView_createTime.setText(DateUtil.date2yyyyMMddHHmmss(createTime));

                                // 0-系统派发 1-销售佣金 2-积分抵扣
                                if (sourceType == 0)
                                    textView_billTitle.setText("系统派发(积分)");
                                // The checks are separate ifs, and only 0, 1 and 2 set a title;
                                // any other value leaves the title as laid out.
                                if (sourceType == 1)
                                    textView_billTitle.setText("销售佣金(积分)");
                                if (sourceType == 2)
                                    textView_billTitle.setText("积分抵扣");

                                // An empty or absent orders array leaves the adapter's current
                                // data as it is.
                                if (orderList != null && orderList.size() > 0) {
                                    adapter.setNewData(orderList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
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
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy, so no late callback sets text on a destroyed
        // screen.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
