/*
 * Shows orders that can be picked for an invoice, each with a checkbox, and tracks which ones are
 * picked. isCheckMap holds checked rows by adapter position and drives both the restored checkbox
 * state and getSelectedItems. The public dataList keeps the picked InvoiceOrder beans without
 * duplicate orderIds. Each check or uncheck updates both, marks the bean, and posts ADD or DEL to
 * the handler with the selected count.
 */
package com.android.lelife.ui.university.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.bean.InvoiceOrder;
import com.android.lelife.ui.university.view.activity.InvoiceOrdersActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.NumberUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InvoiceOrderAdapter extends BaseQuickAdapter<InvoiceOrder> {

    /**
     * Keys are adapter positions, so entries follow rows rather than orders; only checked rows
     * have an entry.
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

    /**
     * Picked beans in the order they were checked. addItem fills it and removeItem empties it.
     */
    public List<InvoiceOrder> dataList = new ArrayList<InvoiceOrder>();

    private Handler handler;

    public InvoiceOrderAdapter(int layoutResId, List<InvoiceOrder> data, Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InvoiceOrder bean) {
        // Keeps this holder out of reuse, so the checkbox restored below and the listener set on
        // it stay tied to this row.
        helper.setIsRecyclable(false);
        final TextView textView_className = (TextView) helper.getView(R.id.textView_className);
        TextView textView_enrolltime = (TextView) helper.getView(R.id.textView_enrolltime);
        TextView lndx_enrollrecord_fee = (TextView) helper.getView(R.id.lndx_enrollrecord_fee);
        final CheckBox checkbox_item = (CheckBox) helper.getView(R.id.checkbox_item);

        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.linearLayout_vertical).setVisibility(View.GONE);
        }
        textView_className.setText(bean.getOrderContent());
        textView_enrolltime.setText(DateUtil.date2yyyyMMddHHmmss(bean.getOrderTime()));
        lndx_enrollrecord_fee.setText("¥" + NumberUtil.getPrice(bean.getAmount()));
        //初始化数据
        if(isCheckMap != null && isCheckMap.containsKey(helper.getAdapterPosition())) {
            checkbox_item.setChecked(isCheckMap.get(helper.getAdapterPosition()));
        } else  {
            checkbox_item.setChecked(false);
        }
        checkbox_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The position goes into the map before addItem runs, so the ADD count already
                // includes this row; with two rows checked, checking a third posts 3.
                if (isChecked) {
                    isCheckMap.put(helper.getAdapterPosition(), isChecked);
                    addItem(bean);
                } else {
                    removeItem(bean);
                    isCheckMap.remove(helper.getAdapterPosition());
                }
                bean.setCheckStatus(isChecked);
            }
        });
        // Tapping the row flips the checkbox, which runs the listener above just as a direct tap
        // does.
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkbox_item.isChecked()) {
                    checkbox_item.setChecked(true);
                } else {
                    checkbox_item.setChecked(false);
                }
            }
        });
    }

    /**
     * 添加单项
     * @param item
     */
    private void addItem(InvoiceOrder item) {

        // The bean is appended only when no entry has the same orderId, so checking one order
        // twice keeps a single entry; an empty list always takes it.
        int flag = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getOrderId() == item.getOrderId()) {
                flag = i;
                break;
            }
        }
        if (dataList.size() == 0) {
            dataList.add(item);
        } else if (flag == -1) {
            dataList.add(item);
        }
        // ADD follows an add and carries the selected count taken from isCheckMap.
        Message mm = new Message();
        mm.what = InvoiceOrdersActivity.ADD;
        mm.obj = getSelectedItems().size();
        handler.sendMessage(mm);
    }

    /**
     * 移除单项
     * @param item
     */
    private void removeItem(InvoiceOrder item) {
        // Removes the first entry with a matching orderId and does nothing if there is none. DEL
        // is sent either way.
        int flag = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getOrderId() == item.getOrderId()) {
                flag = i;
                break;
            }
        }
        if (flag != -1) {
            dataList.remove(flag);
        }
        Message mm = new Message();
        mm.what = InvoiceOrdersActivity.DEL;
        mm.obj = getSelectedItems().size();
        handler.sendMessage(mm);
    }

    /**
     * 获取选中项
     * @return
     */
    public List<InvoiceOrder> getSelectedItems() {
        // Built from isCheckMap by looking up each checked position in mData. Positions come out
        // in HashMap order rather than row order, so keys 0 and 2 return the items at those rows
        // in either order.
        List<InvoiceOrder> selectItems = new ArrayList<InvoiceOrder>();
        Iterator<Integer> iterator = isCheckMap.keySet().iterator();
        while (iterator.hasNext()) {
            int key = iterator.next();
            selectItems.add(mData.get(key));
        }
        return selectItems;
    }
}
