/*
 * Lists the items of an order, passed in as the "items" extra, so the user can pick one to review
 * or to view. The adapter gets the handler, and the handler opens the comment page or the product
 * detail page for the chosen item, depending on the message code. No data is fetched: initData is
 * empty and pull-to-refresh is turned off.
 */
package com.android.lelife.ui.shop.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.view.adapter.CommentChooseAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 *    评价晒单
 */
public class CommentChooseActivity extends BaseActivity {
    /**
     * Values of Message.what handled below: 1 opens the comment page and 2 opens the product
     * detail page.
     */
    public static final int COMMENT=1;           //评价
    public static final int PRODUT_DETAIL=2;           //商品详情
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    CommentChooseAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        textView_title.setText("评价晒单");

        Bundle bundle = getIntent().getExtras();
        // Starts empty so a missing bundle leaves nothing to show; the extra itself may still
        // yield null, which the check below guards.
        List<MallOmsOrderItem> list=new ArrayList<>();
        if (bundle!=null)
            list= (List<MallOmsOrderItem>) bundle.getSerializable("items");

        adapter = new CommentChooseAdapter(R.layout.item_shop_comment_choose, handler);
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        swipeLayout.setEnabled(false);

        // Only a non-empty list is handed to the adapter; otherwise its data stays untouched.
        if (list!=null&&list.size()>0){
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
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

    }

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is read as the tapped order item for both codes; any other code falls
            // through the switch and does nothing.
            MallOmsOrderItem goods= (MallOmsOrderItem) msg.obj;
            super.handleMessage(msg);
            switch (msg.what){
                case COMMENT:
                    Bundle bundle=new Bundle();
                    // The comment page gets the whole item under "objKey", while the detail page
                    // only gets its product id.
                    bundle.putSerializable("objKey",goods);
                    startActivity(ProductCommentActivity.class,bundle);
                    break;
                case PRODUT_DETAIL:                           //商品详情
                    Bundle bundle1=new Bundle();
                    bundle1.putLong("productId",goods.getProductId());
                    startActivity(GoodsDetailActivity.class,bundle1);
                    break;
            }
        }
    };
}
