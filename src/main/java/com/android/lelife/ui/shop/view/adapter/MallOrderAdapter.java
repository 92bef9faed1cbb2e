/*
 * Binds each order to a card with its brand, item count, paid amount, status label, action buttons
 * and a nested list of its items. convert works in three steps: initOrderStatus sets the label and
 * button visibility from the status code, initItemView installs a new MallOrderItemAdapter over
 * the items, and initListener wires every clickable part. Each user action becomes a Message that
 * carries the order as obj and goes out through the shared Handler with sendMessage. The what code
 * tells the actions apart.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallOmsOrder;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.FontIconView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MallOrderAdapter extends BaseQuickAdapter<MallOmsOrder> {
    /**
     * Holds only the adapter made for the most recently bound card, because each bind replaces it.
     */
    MallOrderItemAdapter itemAdapter;


    public MallOrderAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    /**
     * Receives all order actions and is passed to each nested item adapter.
     */
    private Handler handler;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MallOmsOrder item) {
        TextView textView_storeName = baseViewHolder.getView(R.id.textView_storeName);
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView_items);
        TextView textView_goodsCount = baseViewHolder.getView(R.id.textView_goodsCount);
        TextView textView_totalPrice = baseViewHolder.getView(R.id.textView_totalPrice);
        // Shows the total quantity as "共N件商品" (N items in total) and the paid amount formatted by
        // NumberUtil.
        textView_goodsCount.setText("共" + item.getProductQuantity() + "件商品");
        textView_totalPrice.setText(NumberUtil.getPrice(item.getPayAmount()) + "");
        // With no brand name the store bar is INVISIBLE rather than GONE, so it still takes up its
        // space in the card.
        if (StringUtils.isEmpty(item.getBrandName())) {
            baseViewHolder.getView(R.id.linearLayout_store).setVisibility(View.INVISIBLE);
        } else {
            baseViewHolder.getView(R.id.linearLayout_store).setVisibility(View.VISIBLE);
            textView_storeName.setText(item.getBrandName());
        }

        initOrderStatus(baseViewHolder, item);
        initItemView(recyclerView, item.getOrderItems());
        initListener(baseViewHolder, item);

    }

    private void initItemView(RecyclerView recyclerView, List<MallOmsOrderItem> orderItems) {
        // A new item adapter is made per bind, so a recycled card never shows another order's
        // items. A null item list is replaced by an empty one before setNewData.
        itemAdapter = new MallOrderItemAdapter(R.layout.recycler_my_order_goods_item, handler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(itemAdapter);
        if (orderItems == null) {
            orderItems = new ArrayList<>();
        }
        itemAdapter.setNewData(orderItems);
    }

    private void initOrderStatus(BaseViewHolder baseViewHolder, MallOmsOrder item) {
        int status = item.getStatus();
        FontIconView fontIconView_delete = baseViewHolder.getView(R.id.fontIconView_delete);

        TextView textView_evaluation = baseViewHolder.getView(R.id.textView_evaluation);
        TextView textView_cancelOrder = baseViewHolder.getView(R.id.textView_cancelOrder);
        TextView textView_confirmReceive = baseViewHolder.getView(R.id.textView_confirmReceive);
        TextView textView_buyAgain = baseViewHolder.getView(R.id.textView_buyAgain);
        TextView textView_payMoney = baseViewHolder.getView(R.id.textView_payMoney);
        TextView textView_orderStatus = baseViewHolder.getView(R.id.textView_orderStatus);
        // Each listed case sets all six views, because holders are recycled and would otherwise
        // keep the previous order's buttons. An unlisted status changes nothing, so label and
        // buttons stay as the last bind left them. Codes: -1 cancelled, 0 awaiting payment, 1
        // leaving the warehouse, 2 awaiting receipt, 3 completed, -2 refunding, -3 refunded.
        switch (status) {
            case -1:
                textView_orderStatus.setText("已取消");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.VISIBLE);
                break;
            case 0:
                textView_orderStatus.setText("待付款");
                textView_payMoney.setVisibility(View.VISIBLE);
                textView_buyAgain.setVisibility(View.GONE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.VISIBLE);
                textView_evaluation.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.GONE);
                break;
            case 1:
                textView_orderStatus.setText("正在出库");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.GONE);
                break;
            case 2:
                textView_orderStatus.setText("待收货");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.VISIBLE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.GONE);
                break;
            case 3:
                textView_orderStatus.setText("已完成");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.VISIBLE);
                fontIconView_delete.setVisibility(View.VISIBLE);
                // For a completed order, commentFlag 1 hides the review button and relabels the
                // order as reviewed; 0 or any other value keeps the button shown.
                if (item.getCommentFlag() == 0) {
                    textView_evaluation.setVisibility(View.VISIBLE);
                }
                if (item.getCommentFlag() == 1) {
                    textView_evaluation.setVisibility(View.GONE);
                    textView_orderStatus.setText("已评价");
                }
                break;
            case -2:
                textView_orderStatus.setText("退款中");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.GONE);
                break;
            case -3:
                textView_orderStatus.setText("已退款");
                textView_payMoney.setVisibility(View.GONE);
                textView_buyAgain.setVisibility(View.VISIBLE);
                textView_confirmReceive.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                textView_evaluation.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Checked after the switch so it wins: an order type other than 0 never shows buy again,
        // whatever its status.
        if (item.getOrderType() != 0) {
            textView_buyAgain.setVisibility(View.GONE);
        }
    }

    /**
     * Codes sent with the order: 1 details, 2 store, 3 delete, 4 cancel, 5 review, 6 confirm
     * receipt, 7 pay, 8 buy again.
     */
    private void initListener(BaseViewHolder baseViewHolder, final MallOmsOrder item) {

        //查看订单详情
        baseViewHolder.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1;
                message.obj = item;
                // sendMessage queues the message on the handler's looper, so it is handled after
                // this click returns. The other adapters' dispatchMessage calls run the handler at
                // once.
                handler.sendMessage(message);

            }
        });

        //查看品牌店铺

        if (!StringUtils.isEmpty(item.getBrandName())) {
            // The store bar gets a click listener only when a brand name exists, the same case in
            // which convert shows it.
            baseViewHolder.getView(R.id.linearLayout_store).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = item;
                    handler.sendMessage(message);

                }
            });
        }

        // A touch on the item list also opens details (code 1) on finger up. Returning false
        // leaves the event to the RecyclerView, so it still scrolls, and a scroll that ends on the
        // list also sends code 1.
        baseViewHolder.getView(R.id.recyclerView_items).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = item;
                    handler.sendMessage(message);
                }
                return false;
            }
        });
        //删除单个订单
        baseViewHolder.getView(R.id.fontIconView_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 3;
                message.obj = item;
                handler.sendMessage(message);

            }
        });
        //取消订单
        baseViewHolder.getView(R.id.textView_cancelOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 4;
                message.obj = item;
                handler.sendMessage(message);

            }
        });
        //确认收货
        baseViewHolder.getView(R.id.textView_confirmReceive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 6;
                message.obj = item;
                handler.sendMessage(message);

            }
        });
        //付款
        baseViewHolder.getView(R.id.textView_payMoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 7;
                message.obj = item;
                handler.sendMessage(message);

            }
        });
        //评价
        baseViewHolder.getView(R.id.textView_evaluation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 5;
                message.obj = item;
                handler.sendMessage(message);

            }
        });
        //再次购买
        baseViewHolder.getView(R.id.textView_buyAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 8;
                message.obj = item;
                handler.sendMessage(message);

            }
        });
    }
}
