/*
 * Binds points-mall orders: store name, total, a status label and a nested list of the order's
 * goods. Each bind sets a new inner MallOrderItemAdapter on the row's RecyclerView and gives it
 * this adapter's handler, so the goods rows report to the same screen. Taps on the content area
 * and touches released on the goods list both queue ORDER_DETAIL with the order. The store header
 * queues VIEW_STORE when a brand name exists. All messages use sendMessage, so they are handled
 * after the current touch event finishes.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.view.activity.PointsDeductionActivity;
import com.android.lelife.ui.shop.model.bean.MallOmsOrder;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.view.adapter.MallOrderItemAdapter;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分订单
 *
 */
public class PointsOderAdapter extends BaseQuickAdapter<MallOmsOrder> {

    private Handler handler;
    /**
     * Holds only the inner adapter made by the latest initItemView call. Earlier rows keep their
     * own adapter through their RecyclerView.
     */
    MallOrderItemAdapter itemAdapter;

    public PointsOderAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MallOmsOrder item) {
        TextView storeName = holder.getView(R.id.textView_storeName);
        RecyclerView itemView = holder.getView(R.id.recyclerView_items);
        final TextView totalPrice = holder.getView(R.id.textView_totalPrice);
        // The total is formatted by NumberUtil.getPrice with no currency sign.
        totalPrice.setText(NumberUtil.getPrice(item.getTotalAmount()) + "");

        // An empty brand name hides the store header with INVISIBLE, which keeps its space in the
        // layout.
        if (StringUtils.isEmpty(item.getBrandName()))
            holder.getView(R.id.linearLayout_store).setVisibility(View.INVISIBLE);
        else {
            holder.getView(R.id.linearLayout_store).setVisibility(View.VISIBLE);
            storeName.setText(item.getBrandName());
        }

        // The status label and the inner goods list are set up independently; neither step reads
        // the other's result.
        initOrderStatus(holder, item);
        initItemView(itemView, item.getOrderItems());

        holder.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = PointsDeductionActivity.ORDER_DETAIL;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        // Every ACTION_UP on the inner list, including the end of a scroll, posts ORDER_DETAIL,
        // the same as tapping the row. Returning false lets the inner list still handle the touch.
        holder.getView(R.id.recyclerView_items).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Message message = new Message();
                    message.what = PointsDeductionActivity.ORDER_DETAIL;
                    message.obj = item;
                    handler.sendMessage(message);
                }
                return false;
            }
        });


        // The store listener is attached only when a brand name exists, matching the case where
        // the header is visible.
        if (!StringUtils.isEmpty(item.getBrandName()))
            holder.getView(R.id.linearLayout_store).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = PointsDeductionActivity.VIEW_STORE;
                    message.obj = item;
                    handler.sendMessage(message);
                }
            });
    }

    /*
     *
     * 初始化item
     *
     */
    private void initItemView(RecyclerView recyclerView, List<MallOmsOrderItem> orderItems) {

        // A new adapter and layout manager are created on every bind, so an inner list shows only
        // the goods of the order just bound.
        itemAdapter = new MallOrderItemAdapter(R.layout.recycler_my_order_goods_item, handler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(itemAdapter);

        // A null goods list is replaced by an empty one, so setNewData clears the inner list.
        if (orderItems == null)
            orderItems = new ArrayList<>();

        itemAdapter.setNewData(orderItems);
    }

    /*
     *订单状态显示
     *
     */
    private void initOrderStatus(BaseViewHolder helper, MallOmsOrder item) {
        // getStatus() is unboxed to int. Codes 0 to 3 are progress states: awaiting payment,
        // leaving the warehouse, awaiting receipt, completed. Codes -1 to -3 are cancelled,
        // refunding and refunded.
        int status = item.getStatus();
        TextView style = helper.getView(R.id.textView_orderStatus);

        switch (status) {
            case 0:
                style.setText("待付款");
                break;
            case 1:
                style.setText("正在出库");
                break;
            case 2:
                style.setText("待收货");
                break;
            case 3:
                style.setText("已完成");
                // Status 3 with commentFlag 1 shows the reviewed label instead of completed.
                if(item.getCommentFlag() == 1)
                    style.setText("已评价");
                break;
            case -1:
                style.setText("已取消");
                break;
            case -2:
                style.setText("退款中");
                break;
            case -3:
                style.setText("已退款");
                break;
        }
    }
}
