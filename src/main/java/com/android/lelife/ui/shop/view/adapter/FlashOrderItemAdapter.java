/*
 * Binds flash-sale items on the order confirmation screen with a quantity stepper and hides the
 * SKU-change area. Minus and plus taps parse the current input text and then clamp it at 1 or
 * check it against the per-person limit. They write the new quantity into the item and dispatch
 * PromotionOrderConfirmActivity.UPDATE_AMOUNT with no obj. Each row's listeners capture that row's
 * own views as locals, so a tap always acts on the views of its own row.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.FlashOrderItem;
import com.android.lelife.ui.shop.view.activity.PromotionOrderConfirmActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class FlashOrderItemAdapter extends BaseQuickAdapter<FlashOrderItem> {
    Handler handler;

    public FlashOrderItemAdapter(Handler handler) {
        super(R.layout.item_confirm_orderitem, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashOrderItem item) {
        ImageView imageView_product = (ImageView) helper.getView(R.id.imageView_product);
        TextView textView_goodsName = (TextView) helper.getView(R.id.textView_goodsName);
        // Hides the SKU-change area, so this row offers only quantity changes.
        helper.setVisible(R.id.linearLayout_skuChange, false);
        TextView textView_unitPrice1 = (TextView) helper.getView(R.id.textView_unitPrice1);
        TextView textView_count = (TextView) helper.getView(R.id.textView_count);
        TextView btn_sku_quantity_minus = (TextView) helper.getView(R.id.btn_sku_quantity_minus);
        EditText et_sku_quantity_input = (EditText) helper.getView(R.id.et_sku_quantity_input);
        TextView btn_sku_quantity_plus = (TextView) helper.getView(R.id.btn_sku_quantity_plus);
        ImageUtils.loadImgByPicasso(mContext, item.getMainImage(), imageView_product);
        textView_goodsName.setText(item.getName());
        // The unit price shown is the flash promotion price.
        textView_unitPrice1.setText("" + NumberUtil.getPrice(item.getFlashPromotionPrice()));
        // Both the count and the input start from the item's quantity.
        textView_count.setText(item.getQuantity() + "");
        et_sku_quantity_input.setText(item.getQuantity() + "");
        //减少数量
        btn_sku_quantity_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity is read from the input text. Empty or non-numeric text falls back to
                // the item's quantity.
                int quantity;
                try {
                    quantity = Integer.parseInt(et_sku_quantity_input.getText().toString());
                } catch (NumberFormatException e) {
                    quantity = item.getQuantity();
                }
                // Examples: text "3" gives 2 with minus enabled, "2" gives 1 with minus disabled,
                // and "0" or "-4" are clamped to 1.
                quantity--;
                if (quantity < 1) {
                    quantity = 1;
                }
                item.setQuantity(quantity);
                if (quantity > 1) {
                    btn_sku_quantity_minus.setEnabled(true);
                } else {
                    btn_sku_quantity_minus.setEnabled(false);
                }
                // The handler runs synchronously here and sees the item's new quantity while the
                // input still shows the old text.
                Message msg = new Message();
                msg.what = PromotionOrderConfirmActivity.UPDATE_AMOUNT;
                handler.dispatchMessage(msg);
                et_sku_quantity_input.setText("" + quantity);
                // The redraw binds rows again, and convert resets the input and count from the
                // item's quantity.
                notifyDataSetChanged();
            }
        });
        //增加数量
        btn_sku_quantity_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity;
                try {
                    quantity = Integer.parseInt(et_sku_quantity_input.getText().toString());
                } catch (NumberFormatException e) {
                    quantity = item.getQuantity();
                }
                //获取商品的限购数量
                int flashPromotionLimit = item.getFlashPromotionLimit();
                // The condition is the same as quantity < limit: with limit 3, a quantity of 2
                // becomes 3, and a quantity of 3 shows the dialog. With limit 0 and quantity 1 the
                // dialog appears.
                if (quantity <= flashPromotionLimit && quantity != flashPromotionLimit) {
                    quantity++;
                    // After the increment, minus is enabled once the quantity is above 1; from 0
                    // it becomes 1 and minus stays disabled.
                    if (quantity > 1) {
                        btn_sku_quantity_minus.setEnabled(true);
                    } else {
                        btn_sku_quantity_minus.setEnabled(false);
                    }
                    item.setQuantity(quantity);
                    Message msg = new Message();
                    msg.what = PromotionOrderConfirmActivity.UPDATE_AMOUNT;
                    handler.dispatchMessage(msg);
                    notifyDataSetChanged();
                    et_sku_quantity_input.setText("" + quantity);
                } else {
                    // The dialog title carries the limit number; the quantity is unchanged and no
                    // message is sent.
                    AlertDialog alert = new AlertDialog.Builder(mContext)
                            .setTitle("每人每次限购" + flashPromotionLimit + "件").setMessage("限购提醒").setNegativeButton("确定", null).create();
                    alert.show();
                }
            }
        });
    }
}
