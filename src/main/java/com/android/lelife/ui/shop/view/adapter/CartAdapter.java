/*
 * Shows shopping-cart rows and tracks which rows are checked in a map keyed by adapter position;
 * getSelectedProducts turns that map back into items from getData(). convert binds one row and
 * stores that row's quantity views in shared fields. It also wires taps that change the item's
 * quantity, toggle its check state, open its image or ask for a SKU change. Each change goes to
 * the owning Handler as a Message whose what code and obj (usually the row's item) tell the
 * receiver what happened. Quantity taps rebind the shared fields to the tapped row first, so
 * button state changes land on that row.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallCartItem;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CartAdapter extends BaseQuickAdapter<MallCartItem> {
    /**
     * A missing key is shown as unchecked when a row is bound, and only entries mapped to true are
     * returned as selected. Keys are positions, not item ids, so they refer to whatever item sits
     * at that index in getData().
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<>();
    Handler handler;
    /**
     * These are overwritten with the current row's views in each convert and in bindQuantityViews,
     * so at any moment they point at a single row only.
     */
    EditText et_sku_quantity_input;
    TextView btn_sku_quantity_minus, btn_sku_quantity_plus;
    /**
     * Each convert call appends the bound item's id and a comma, e.g. ids 7 then 9 give "7,9,". A
     * row rebound after scrolling or notifyDataSetChanged appends its id again.
     */
    public String ids = "";

    /**
     * The list is not handed to super; it only sizes the initial check map, e.g. three products
     * give keys 0, 1 and 2, all true.
     */
    public CartAdapter(int layoutId, List<MallCartItem> products, Handler handler) {
        super(layoutId, null);
        this.handler = handler;
        for (int i = 0; i < products.size(); i++) {
            isCheckMap.put(i, true);
        }
    }

    public void setAllChecked(boolean flag) {
        // Clearing first drops keys for positions past the current data size, then every position
        // in getData() gets the same flag.
        isCheckMap.clear();
        for (int i = 0; i < getData().size(); i++) {
            isCheckMap.put(i, flag);
        }

        // Redraws so that each row's checkbox is read again from the map in convert.
        notifyDataSetChanged();

        // The row check toggle sends code 4 with its item; here obj is a new empty MallCartItem
        // instead. sendMessage queues the message, so the handler runs after this method returns.
        Message msg = new Message();
        msg.what = 4;
        msg.obj = new MallCartItem();
        handler.sendMessage(msg);
    }

    /**
     * Walks the map rather than the data, so the result follows the map's iteration order, not
     * necessarily row order.
     */
    public List<MallCartItem> getSelectedProducts() {
        List<MallCartItem> temp = new ArrayList<>();
        List<MallCartItem> products = getData();
        Iterator<Map.Entry<Integer, Boolean>> iterator = isCheckMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> next = iterator.next();
            if (next.getValue()) {
                int position = next.getKey();
                temp.add(getData().get(position));
            }
        }
        return temp;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallCartItem bean) {
        Long price = bean.getPrice();
        et_sku_quantity_input = (EditText) helper.getView(R.id.et_sku_quantity_input);
        CheckBox chkItem = (CheckBox) helper.getView(R.id.checkbox_item);
        RelativeLayout relativeLayout_skuChange = (RelativeLayout) helper.getView(R.id.relativeLayout_skuChange);
        TextView title = (TextView) helper.getView(R.id.shopbag_title);
        TextView priceText = (TextView) helper.getView(R.id.shopbag_price);
        TextView textView_sku = (TextView) helper.getView(R.id.textView_sku);
        btn_sku_quantity_minus = (TextView) helper.getView(R.id.btn_sku_quantity_minus);
        btn_sku_quantity_plus = (TextView) helper.getView(R.id.btn_sku_quantity_plus);
        int quantity = bean.getQuantity();
        // Called with null, so it only sets the enabled state of the buttons and sends no message.
        updateQuantityOperator(quantity, null);
        ImageView itemImage = (ImageView) helper.getView(R.id.shopbag_icon);

        String sp1 = bean.getSp1();
        String sp2 = bean.getSp2();
        String sp3 = bean.getSp3();
        String skuText = "";
        // Joins the non-empty sp1, sp2 and sp3 with "+". For example, "Red", empty and "XL" give
        // "Red+XL". The emptiness check on the running text keeps out a leading "+" when sp1 is
        // empty.
        if (!StringUtils.isEmpty(sp1)) {
            skuText += sp1;
        }
        if (!StringUtils.isEmpty(sp2)) {
            skuText = skuText + (skuText.isEmpty() ? "" : "+") + sp2;
        }
        if (!StringUtils.isEmpty(sp3)) {
            skuText = skuText + (skuText.isEmpty() ? "" : "+") + sp3;
        }
        textView_sku.setText(skuText);
        // Reads the holder's current adapter position, the same kind of key written by the tap
        // handler and by setAllChecked.
        if (isCheckMap != null && isCheckMap.containsKey(helper.getAdapterPosition())) {
            chkItem.setChecked(isCheckMap.get(helper.getAdapterPosition()));
        } else {
            chkItem.setChecked(false);
        }
        et_sku_quantity_input.setText("" + bean.getQuantity());
        if (bean != null) {
            title.setText(bean.getProductName());
            priceText.setText("" + NumberUtil.getPrice(price));
            ImageUtils.loadImgByPicasso(mContext, bean.getProductPic(), itemImage);
            ids += bean.getId() + ",";
        }
        // dispatchMessage runs the handler's handleMessage on the click thread before onClick
        // returns, instead of queueing; code 6 carries the item.
        itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 6;
                handler.dispatchMessage(msg);
            }
        });
        //减少数量
        btn_sku_quantity_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Points the shared fields at this row so that updateQuantityOperator toggles the
                // tapped row's buttons.
                bindQuantityViews(helper);
                int quantity = bean.getQuantity();
                // Clamps at 1: a quantity of 1 stays 1 but is still written back and reported.
                quantity--;
                if (quantity < 1) {
                    quantity = 1;
                }
                bean.setQuantity(quantity);
                // A non-null entity makes updateQuantityOperator dispatch code 2 with the changed
                // item.
                updateQuantityOperator(quantity, bean);
            }
        });
        //增加数量
        btn_sku_quantity_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindQuantityViews(helper);
                int quantity = bean.getQuantity();
                //获取库存
                int skuStockQuantity = bean.getSkuStockQuantity();
                // The condition is the same as quantity < stock. With stock 5, a quantity of 4
                // becomes 5, and a quantity of 5 shows the dialog. With stock 0 and quantity 1 the
                // dialog appears.
                if (quantity <= skuStockQuantity && quantity != skuStockQuantity) {
                    quantity++;
                    bean.setQuantity(quantity);
                    updateQuantityOperator(quantity, bean);
                } else {
                    // The quantity is left unchanged and no message is sent.
                    AlertDialog alert = new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示").setMessage("库存不足").setNegativeButton("确定", null).create();
                    alert.show();
                }

            }
        });
        //相应选中
        helper.getView(R.id.linearLayout_chooseCart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox shows the state last bound from the map. Tapping a checked row
                // removes its key, which is then read as unchecked; tapping an unchecked row
                // stores true. The item's own flag is set to match.
                boolean flag = chkItem.isChecked();

                if (flag) {
                    isCheckMap.remove(helper.getAdapterPosition());
                    bean.setFlag(false);
                    // Redraws first, then queues code 4 with the item, in both branches.
                    notifyDataSetChanged();
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                } else {
                    isCheckMap.put(helper.getAdapterPosition(), true);
                    bean.setFlag(true);
                    notifyDataSetChanged();
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                }
            }
        });
        //切换商品SKU
        relativeLayout_skuChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 5 with the item is queued through sendMessage rather than dispatched
                // inline.
                Message msg = new Message();
                msg.what = 5;
                msg.obj = bean;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Minus is disabled at 1 or less and plus at 100 or more. Acts on the button fields, which
     * hold the views of the row bound or tapped most recently.
     */
    private void updateQuantityOperator(int quantity, MallCartItem entity) {
        //判断是否让减少及增加按钮可点击
        if (quantity <= 1) {
            // Plus is disabled here only by the quantity cap; the plus tap checks stock
            // separately.
            btn_sku_quantity_minus.setEnabled(false);
            btn_sku_quantity_plus.setEnabled(true);
        } else if (quantity >= 100) {
            btn_sku_quantity_minus.setEnabled(true);
            btn_sku_quantity_plus.setEnabled(false);
        } else {
            btn_sku_quantity_minus.setEnabled(true);
            btn_sku_quantity_plus.setEnabled(true);
        }
        // The input stays enabled whatever the quantity.
        et_sku_quantity_input.setEnabled(true);
        // convert passes null and the taps pass the item, so binding a row never notifies the
        // handler; a tap dispatches code 2 synchronously.
        if (entity != null) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = entity;
            handler.dispatchMessage(msg);
        }
    }

    /**
     * Re-reads the quantity views from the holder captured by convert's listeners, so the fields
     * refer to the tapped row.
     */
    private void bindQuantityViews(BaseViewHolder helper) {
        et_sku_quantity_input = (EditText) helper.getView(R.id.et_sku_quantity_input);
        btn_sku_quantity_minus = (TextView) helper.getView(R.id.btn_sku_quantity_minus);
        btn_sku_quantity_plus = (TextView) helper.getView(R.id.btn_sku_quantity_plus);
    }
}
