/*
 * Fills an order row with the department logo and name, the course image and title, the paid
 * amount and a fixed item count. It then wires four tap targets that each send the order to the
 * handler synchronously. The order status picks the status label and which bottom buttons appear.
 * Listeners are replaced on every bind and capture the current EduOrder, so a reused row always
 * reports the order it currently shows.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduOrder;
import com.android.lelife.ui.edu.view.activity.EduOrderListActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.widget.FontIconView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * Binds order rows. A tap on the row or pay, cancel or delete sends the order to the handler with
 * DETAIL, CANCEL or DELETE from EduOrderListActivity.
 */
public class EduOrderListAdapter extends BaseQuickAdapter<EduOrder> {
    Handler handler;

    public EduOrderListAdapter(Handler handler) {
        super(R.layout.item_edu_order, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EduOrder item) {
        ImageView imageView_deptLogo = helper.getView(R.id.imageView_deptLogo);
        TextView textView_deptName = helper.getView(R.id.textView_deptName);
        TextView textView_orderStatus = helper.getView(R.id.textView_orderStatus);
        ImageView imageView_course = helper.getView(R.id.imageView_course);
        TextView textView_courseTitle = helper.getView(R.id.textView_courseTitle);
        TextView textView_goodsCount = helper.getView(R.id.textView_goodsCount);
        TextView textView_totalPrice = helper.getView(R.id.textView_totalPrice);
        // The department icon is loaded with view_icon_data_emtry passed as the fallback image.
        ImageUtils.loadImgByPicassoPerson(mContext,item.getIconUrl(), R.mipmap.view_icon_data_emtry, imageView_deptLogo);
        textView_deptName.setText(item.getDeptName());
        ImageUtils.loadImgByPicasso(mContext, item.getThumb(), imageView_course);
        textView_courseTitle.setText(item.getTitle());
        // The shown amount comes from payAmount, formatted by NumberUtil.getPrice.
        textView_totalPrice.setText(NumberUtil.getPrice(item.getPayAmount()));
        // The goods count is a fixed string for one item, since each row stands for one course.
        textView_goodsCount.setText("共1件商品");
        FontIconView buttonDelete = (FontIconView) helper.getView(R.id.fontIconView_delete);
        TextView textView_cancelOrder = helper.getView(R.id.textView_cancelOrder);
        TextView textView_payMoney = (TextView) helper.getView(R.id.textView_payMoney);
        // A tap anywhere on the content area opens the order as DETAIL.
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj = item;
                msg.what = EduOrderListActivity.DETAIL;
                // dispatchMessage runs the handler before onClick returns. The same holds for the
                // pay, cancel and delete taps below.
                handler.dispatchMessage(msg);
            }
        });
        // The pay button also sends DETAIL, so paying goes through the same detail screen as a row
        // tap.
        textView_payMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj = item;
                msg.what = EduOrderListActivity.DETAIL;
                handler.dispatchMessage(msg);
            }
        });
        textView_cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj = item;
                msg.what = EduOrderListActivity.CANCEL;
                handler.dispatchMessage(msg);
            }
        });
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj = item;
                msg.what = EduOrderListActivity.DELETE;
                handler.dispatchMessage(msg);
            }
        });
        // Status picks the label and buttons. 0 (awaiting payment) shows pay and cancel. 1 (paid)
        // hides the bottom bar. -1 (cancelled) and -3 (refunded) show only delete. -2 (refunding)
        // shows the bar with no buttons.
        switch (item.getStatus()) {
            // Delete is hidden while payment is pending, so the only actions are pay or cancel.
            case 0:
                textView_orderStatus.setText("待付款");
                helper.getView(R.id.linearLayout_bottom).setVisibility(View.VISIBLE);
                buttonDelete.setVisibility(View.GONE);
                textView_payMoney.setVisibility(View.VISIBLE);
                textView_cancelOrder.setVisibility(View.VISIBLE);
                break;
            case 1:
                helper.getView(R.id.linearLayout_bottom).setVisibility(View.GONE);
                buttonDelete.setVisibility(View.GONE);
                textView_orderStatus.setText("已付款");
                textView_cancelOrder.setVisibility(View.GONE);
                break;
            // Cancelled and refunded orders are final, so only delete is offered.
            case -1:
                textView_orderStatus.setText("已取消");
                helper.getView(R.id.linearLayout_bottom).setVisibility(View.VISIBLE);
                buttonDelete.setVisibility(View.VISIBLE);
                textView_payMoney.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                break;
            // Refunding keeps the bottom bar visible but hides all three buttons.
            case -2:
                textView_orderStatus.setText("退款中");
                helper.getView(R.id.linearLayout_bottom).setVisibility(View.VISIBLE);
                buttonDelete.setVisibility(View.GONE);
                textView_payMoney.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                break;
            case -3:
                textView_orderStatus.setText("已退款");
                helper.getView(R.id.linearLayout_bottom).setVisibility(View.VISIBLE);
                buttonDelete.setVisibility(View.VISIBLE);
                textView_payMoney.setVisibility(View.GONE);
                textView_cancelOrder.setVisibility(View.GONE);
                break;
        }
    }
}
