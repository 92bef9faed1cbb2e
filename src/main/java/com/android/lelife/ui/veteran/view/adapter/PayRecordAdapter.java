/*
 * Binds each PayRecordBean to an order row showing its creation time, activity name and image, fee
 * and insurance, and order status. Four click targets are wired on every bind, and the order
 * status then decides which of them are visible, so a row offers only the actions that fit its
 * state. The adapter acts on no tap itself; the owner of the handler decides what follows.
 */
package com.android.lelife.ui.veteran.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.veteran.model.bean.PayRecordBean;
import com.android.lelife.ui.veteran.view.activity.PayRecordsActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.widget.FontIconView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * Order records. Every action is forwarded to the handler as a Message with obj set to the
 * PayRecordBean: what PAY means re-pay, CANCEL cancel, DELETE delete and TO_DETAIL a tap on the
 * row, all as defined in PayRecordsActivity.
 */
public class PayRecordAdapter extends BaseQuickAdapter<PayRecordBean> {
    /**
     * Set in the constructor and used by every click. The what codes come from PayRecordsActivity,
     * so that class and the handler's receiver must agree on them.
     */
    private Handler handler;

    public PayRecordAdapter(int layoutResId, List<PayRecordBean> data, Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PayRecordBean item) {
        TextView textView_createTime = holder.getView(R.id.textView_createTime);
        ImageView imageView_activity = holder.getView(R.id.imageView_activity);
        TextView textView_activitName = holder.getView(R.id.textView_activitName);
        TextView textView_fee = holder.getView(R.id.textView_fee);
        TextView textView_insurance = holder.getView(R.id.textView_insurance);
        TextView button_cancelOrder = holder.getView(R.id.button_cancelOrder);
        TextView button_rePay = holder.getView(R.id.button_rePay);
        FontIconView fontIconView_delete = holder.getView(R.id.fontIconView_delete);
        TextView textView_orderStatus = holder.getView(R.id.textView_orderStatus);
        ImageUtils.loadImgByPicasso(mContext, item.getImgUrl(), R.mipmap.view_icon_data_emtry, imageView_activity);
        textView_createTime.setText(item.getCreateTime());
        textView_activitName.setText(item.getActivityName());
        // Fee and insurance get a "¥" prefix by plain concatenation, so each number appears in
        // whatever form its getter's value prints.
        textView_fee.setText("¥" + item.getFee());
        textView_insurance.setText("¥" + item.getInsurance());
        // All four listeners are set on every bind, before the status switch, so a recycled row
        // never keeps a listener that holds an earlier bean; visibility alone decides which of
        // them can be pressed.
        button_rePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Message message = new Message();
                message.what = PayRecordsActivity.PAY;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        button_cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Message message = new Message();
                message.what = PayRecordsActivity.CANCEL;
                message.obj = item;
                handler.sendMessage(message);
            }
        });


        // The whole row reports TO_DETAIL; taps on the buttons inside it are consumed by their own
        // listeners and do not reach this one.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Message message = new Message();
                message.what = PayRecordsActivity.TO_DETAIL;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        fontIconView_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = PayRecordsActivity.DELETE;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        // Status 0 (unpaid) shows cancel and re-pay and hides delete; 1 (paid) and 2 (cancelled)
        // hide both buttons and show delete. Example: a row rebound from status 0 to 1 switches to
        // the delete icon alone. Any other status sets neither text nor visibility, so the row
        // keeps what it last had.
        switch (item.getOrderStatus()) {
            case 0:
                textView_orderStatus.setText("未付款");
                button_cancelOrder.setVisibility(View.VISIBLE);
                button_rePay.setVisibility(View.VISIBLE);
                fontIconView_delete.setVisibility(View.GONE);
                break;
            case 1:
                textView_orderStatus.setText("已付款");
                button_cancelOrder.setVisibility(View.GONE);
                button_rePay.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.VISIBLE);
                break;
            case 2:
                textView_orderStatus.setText("已取消");
                button_cancelOrder.setVisibility(View.GONE);
                button_rePay.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.VISIBLE);
                break;
        }

    }
}
