/*
 * Shows a pull-to-refresh list of sales promotions. SalesAdapter receives the handler. A
 * SALES_DETAIL message carrying a Topic either shows an alert that the promotion has ended or
 * opens ShopAdActivity. Pulling to refresh calls initData.
 */
package com.android.lelife.ui.shop.view.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.model.bean.Topic;
import com.android.lelife.ui.shop.view.adapter.SalesAdapter;

import butterknife.BindView;

public class SalesListActivity extends BaseActivity {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    SalesAdapter adapter;
    /**
     * Message code 0, which the handler treats as a tap on a promotion; msg.obj must then be a
     * Topic.
     */
    public static int SALES_DETAIL = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SALES_DETAIL) {
                // msg.obj must be a non-null Topic here. isOver decides between the ended alert
                // and opening the ad screen, which is started without any topic data.
                Topic topic = (Topic) msg.obj;
                if(topic.isOver()){
                    showAlert("活动已结束");
                }else {
                    startActivity(ShopAdActivity.class);
                }
            }
        }
    };


    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        textView_title.setText("促销活动");
        // Rows use the item_shop_sales layout; passing the handler is how SALES_DETAIL messages
        // reach this activity.
        adapter = new SalesAdapter(R.layout.item_shop_sales, handler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    public void initData() {

    }
}
