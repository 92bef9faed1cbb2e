/*
 * Binds AddressBean rows showing consignee, phone, the joined address and a default tag, in one of
 * two modes fixed at construction, so every row shares the same mode. In choose mode the check
 * area shows, and a tap on the row or on the check area ticks the box and selects the address. In
 * manage mode the edit area shows instead and the row gets no tap listener here. Edit and
 * long-press delete are wired in both modes.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.AddressBean;
import com.android.lelife.ui.mine.view.activity.AddressListActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends EDIT to edit, DELETE on long press and SELECTED to choose, all with the AddressBean in
 * obj. sendMessage queues them on the handler's looper.
 */
public class AddressAdapter extends BaseQuickAdapter<AddressBean> {
    Handler handler;
    //true 表示选择地址，false表示地址管理器
    boolean chooseAble;
    /**
     * Checkbox state by adapter position, read on each bind; a position with no entry shows
     * unchecked.
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<>();

    public AddressAdapter(int layoutResId, Handler handler, boolean chooseAble) {
        super(layoutResId, null);
        this.handler = handler;
        this.chooseAble = chooseAble;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        LinearLayout linearLayout_content = (LinearLayout) helper.getView(R.id.linearLayout_content);
        CheckBox checkboxItem = helper.getView(R.id.checkbox_item);
        LinearLayout linearLayout_editAddress = helper.getView(R.id.linearLayout_editAddress);
        LinearLayout linearLayout_check = helper.getView(R.id.linearLayout_check);
        TextView tv_consignee = helper.getView(R.id.tv_consignee);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        TextView tv_address = helper.getView(R.id.tv_address);
        TextView textView_defaultAddress = helper.getView(R.id.textView_defaultAddress);

        // defaultStatus 1 marks the default address; any other value hides the tag.
        if (item.getDefaultStatus() == 1) {
            textView_defaultAddress.setVisibility(View.VISIBLE);
        } else {
            textView_defaultAddress.setVisibility(View.GONE);
        }
        tv_consignee.setText(item.getName());
        tv_phone.setText(item.getPhoneNumber());
        // The four parts are joined with no separator, and Java string concatenation writes a null
        // part as the text null.
        tv_address.setText(item.getProvince() + item.getCity() + item.getRegion() + item.getDetailAddress());
        // This tick stands only until the isCheckMap step below sets the box again from the entry
        // for this position, or to false without one.
        if (item.getDefaultStatus() == 1) {
            checkboxItem.setChecked(true);
        } else {
            checkboxItem.setChecked(false);
        }
        //选择地址模式
        if (chooseAble) {
            linearLayout_editAddress.setVisibility(View.GONE);
            linearLayout_check.setVisibility(View.VISIBLE);
            // The row tap ticks the box at once and then queues SELECTED, so the handler runs
            // after onClick returns.
            linearLayout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkboxItem.setChecked(true);
                    Message message = new Message();
                    message.what = AddressListActivity.SELECTED;
                    message.obj = item;
                    handler.sendMessage(message);
                }
            });
        } else {
            linearLayout_editAddress.setVisibility(View.VISIBLE);
            linearLayout_check.setVisibility(View.GONE);
        }
        //修改地址
        linearLayout_editAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = AddressListActivity.EDIT;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        // Long press asks the handler for DELETE in either mode; returning false leaves the long
        // press unconsumed.
        linearLayout_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Message message = new Message();
                message.what = AddressListActivity.DELETE;
                message.obj = item;
                handler.sendMessage(message);
                return false;
            }
        });
        // Runs after the default-status tick, so the map entry, or false, decides the state
        // finally shown.
        if (null != isCheckMap && isCheckMap.containsKey(helper.getAdapterPosition())) {
            checkboxItem.setChecked(isCheckMap.get(helper.getAdapterPosition()));
        } else {
            checkboxItem.setChecked(false);
        }
        // Same selection as a row tap in choose mode; in manage mode this area is hidden.
        linearLayout_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkboxItem.setChecked(true);
                Message message = new Message();
                message.what = AddressListActivity.SELECTED;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
    }
}
