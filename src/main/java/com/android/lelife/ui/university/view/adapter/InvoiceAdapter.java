/*
 * Renders a user's invoice requests as list rows showing creation time, header, content, detail,
 * fee and a status label. The status decides which actions a row offers. Each action posts a
 * Message to the handler given at construction, so the invoice screen carries out the cancel,
 * delete or edit. The adapter makes no request itself and only reports taps.
 */
package com.android.lelife.ui.university.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.bean.InvoiceBean;
import com.android.lelife.ui.university.view.activity.InvoiceActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.widget.FontIconView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class InvoiceAdapter extends BaseQuickAdapter<InvoiceBean> {

    private  Handler handler;

    public InvoiceAdapter(int layoutResId, List<InvoiceBean> data, Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder holder, final InvoiceBean bean) {
        TextView textView_createTime = (TextView) holder.getView(R.id.textView_createTime);
        TextView textView_status = (TextView) holder.getView(R.id.textView_status);
        TextView textView_invoiceType = (TextView) holder.getView(R.id.textView_invoiceType);
        TextView textView_invoiceContent = (TextView) holder.getView(R.id.textView_invoiceContent);
        TextView textView_invoiceDetail = (TextView) holder.getView(R.id.textView_invoiceDetail);
        TextView textView_header = (TextView) holder.getView(R.id.textView_header);
        TextView textView_fee = (TextView) holder.getView(R.id.textView_fee);
        final TextView textView_edit  = (TextView) holder.getView(R.id.textView_edit);
        final TextView textView_cancel = (TextView) holder.getView(R.id.textView_cancel);
        final FontIconView fontIconView_delete = (FontIconView) holder.getView(R.id.fontIconView_delete);
        if (bean.getInvoiceType() == 0) {
            textView_invoiceType.setText("增值税普通发票");
        }
        // A null creation time leaves the time text unset instead of formatting it.
        if (bean.getCreateTime() != null) {
            textView_createTime.setText(DateUtil.date2yyyyMMddHHmmss(bean.getCreateTime()));
        }
        textView_header.setText(bean.getHeader());
        textView_invoiceContent.setText(bean.getInvoiceContent());
        textView_invoiceDetail.setText(bean.getInvoiceDetail());
        // The stored fee is in cents and shown in yuan, so 2550 shows as 25.50.
        textView_fee.setText(NumberUtil.getPrice(bean.getInvoiceFee()));
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Handler codes: CANCEL carries the invoice id, DELETE carries the whole bean,
                // and EDIT carries the invoice id.
                Message mm = new Message();
                mm.what = InvoiceActivity.CANCEL;
                mm.obj = bean.getInvoiceId();
                handler.sendMessage(mm);
            }
        });

        fontIconView_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message mm = new Message();
                mm.what = InvoiceActivity.DELETE;
                mm.obj = bean;
                handler.sendMessage(mm);
            }
        });

        textView_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message mm = new Message();
                mm.what = InvoiceActivity.EDIT;
                mm.obj = bean.getInvoiceId();
                handler.sendMessage(mm);
            }
        });

        // Tapping the row body sends the same EDIT code as the edit button.
        holder.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message mm = new Message();
                mm.what = InvoiceActivity.EDIT;
                mm.obj = bean.getInvoiceId();
                handler.sendMessage(mm);
            }
        });

        // 0：处理中 1：已开 -1：已撤销

        switch (bean.getStatus()) {

            case 0:
                textView_edit.setVisibility(View.VISIBLE);
                textView_cancel.setVisibility(View.VISIBLE);
                fontIconView_delete.setVisibility(View.GONE);
                textView_status.setText("申请中");
                break;

            case 1:
                textView_edit.setVisibility(View.GONE);
                textView_cancel.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.VISIBLE);
                textView_status.setText("已开票");
                break;

            case -1:
                textView_edit.setVisibility(View.GONE);
                textView_cancel.setVisibility(View.GONE);
                fontIconView_delete.setVisibility(View.VISIBLE);
                textView_status.setText("已取消");
                break;

        }

    }
}
