/*
 * Binds editable order lines (product, SKU, unit price, quantity) on the order-confirmation screen
 * and reports quantity or SKU changes to the host through a Handler. convert fills one row and
 * installs three controls: a SKU picker dialog, a minus button and a plus button. The picker's
 * result goes through updateSku, which rewrites every matching item and sends UPDATE_AMOUNT. The
 * buttons change the item's amount, refresh the adapter and call updateQuantityOperator with
 * notification on. Free-purchase rows also send UPDATE_TIMES messages, which adjust the remaining
 * count the host passes back through setmFreePurchaseCount. Handler.dispatchMessage runs the
 * host's handling synchronously on the calling thread rather than queuing it.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.OrderItem;
import com.android.lelife.ui.shop.view.activity.OrderBlankActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.GoodsSkuDialog;
import com.android.lelife.widget.sku.bean.Sku;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class OrderItemAdapter extends BaseQuickAdapter<OrderItem> {

    /**
     * Host handler that receives UPDATE_AMOUNT and UPDATE_TIMES messages; every dispatch below
     * runs synchronously through it.
     */
    Handler handler;
    /**
     * These view fields are overwritten on every convert call, so after binding they hold the most
     * recently bound row's views, not a particular row's.
     */
    ImageView imageView_product;
    TextView textView_goodsName;
    TextView textView_sku;
    TextView textView_count;
    TextView textView_unitPrice1;

    /**
     * Shared by all rows: it is set from whichever row's SKU dialog was dismissed last, and
     * updateQuantityOperator uses its stock for every row's plus button.
     */
    private Sku selectedSku;


    /**
     * Remaining free-purchase count supplied by the host; when it is 0 the plus button on a
     * free-purchase row shows an alert and stops.
     */
    Integer mFreePurchaseCount = 0;

    /**
     * Updates the count the plus button checks. The adapter never changes it itself.
     */
    public void setmFreePurchaseCount(Integer freePurchaseCount) {
        mFreePurchaseCount = freePurchaseCount;
    }

    public OrderItemAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }


    @Override
    protected void convert(BaseViewHolder holder, OrderItem orderItem) {
        imageView_product = holder.getView(R.id.imageView_product);
        textView_goodsName = holder.getView(R.id.textView_goodsName);
        textView_sku = holder.getView(R.id.textView_sku);
        textView_count = holder.getView(R.id.textView_count);
        textView_unitPrice1 = holder.getView(R.id.textView_unitPrice1);
        LinearLayout linearLayout_rPrice = holder.getView(R.id.linearLayout_rPrice);
        LinearLayout linearLayout_freePurchase = holder.getView(R.id.linearLayout_freePurchase);
        TextView textView_rPrice = holder.getView(R.id.textView_rPrice);
        //积分抵扣标记
        LinearLayout linearLayout_deductionPoints = holder.getView(R.id.linearLayout_deductionPoints);
        // getPointsAble returns a value that is unboxed, so it must not be null here.
        if (orderItem.getPointsAble()) {
            linearLayout_deductionPoints.setVisibility(View.VISIBLE);
        } else {
            linearLayout_deductionPoints.setVisibility(View.GONE);
        }

        // The reduced price shows only for a discount strictly between 0 and 1. For example, 0.8
        // shows getRePrice, while 1, 0 or null hides the row.
        if (orderItem.getDiscount() != null && orderItem.getDiscount() > 0 && orderItem.getDiscount() < 1) {
            linearLayout_rPrice.setVisibility(View.VISIBLE);
            textView_rPrice.setText(NumberUtil.getPrice(orderItem.getRePrice()));
        } else {
            linearLayout_rPrice.setVisibility(View.GONE);
        }
        // The row is hidden first so a recycled view never keeps the badge. A null getFreePurchase
        // counts as not free.
        linearLayout_freePurchase.setVisibility(View.GONE);
        if (orderItem.getFreePurchase() != null && orderItem.getFreePurchase())
            linearLayout_freePurchase.setVisibility(View.VISIBLE);


        TextView btn_sku_quantity_minus = holder.getView(R.id.btn_sku_quantity_minus);
        EditText et_sku_quantity_input = holder.getView(R.id.et_sku_quantity_input);
        TextView btn_sku_quantity_plus = holder.getView(R.id.btn_sku_quantity_plus);
        LinearLayout linearLayout_skuChange = holder.getView(R.id.linearLayout_skuChange);
        // Raw list handed unchanged to GridSkuDialog as its options.
        List skuList = orderItem.getSkuList();
        et_sku_quantity_input.setText(orderItem.getAmount() + "");
        // flag false keeps a plain bind from sending UPDATE_AMOUNT; only user actions notify the
        // host.
        updateQuantityOperator(orderItem.getAmount(), btn_sku_quantity_minus, btn_sku_quantity_plus, false);

        String goodsName = orderItem.getProductName();
        // The SKU name is appended with no separator and with '+' turned into spaces. For example,
        // "Tea" and "Red+L" give "TeaRed L".
        if (!StringUtils.isEmpty(orderItem.getSkuName()))
            goodsName += orderItem.getSkuName().replace("+", " ");
        textView_goodsName.setText(goodsName);
        textView_count.setText("x" + orderItem.getAmount());
        textView_unitPrice1.setText("" + NumberUtil.getPrice(orderItem.getPrice()));
        textView_sku.setText(orderItem.getSkuName());
        String imgUrl = orderItem.getPic();
        ImageUtils.loadImgByPicasso(mContext, imgUrl, imageView_product);

        // The dialog opens at the item's current amount. Any dismissal then copies the dialog's
        // SKU and amount back into the item and the shared selectedSku before updateSku runs.
        linearLayout_skuChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GoodsSkuDialog dialog = new GoodsSkuDialog(mContext, skuList, orderItem.getAmount());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                        selectedSku = dialog.getSelectedSku();
                        orderItem.setAmount(dialog.getAmount());
                        updateSku(orderItem, selectedSku);
                    }
                });


                dialog.show();
            }
        });

        //减少数量
        btn_sku_quantity_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获得输入框的amout
                //更新adapter list里的item
                // Empty or non-numeric text falls back to the item's amount.
                int amout;
                try {
                    // Reads the typed text rather than the stored amount, so an edited value is
                    // the base. Text "3" gives 2.
                    amout = Integer.parseInt(et_sku_quantity_input.getText().toString()) -1;
                } catch (NumberFormatException e) {
                    // Empty or non-numeric text falls back to the stored amount minus one.
                    amout = orderItem.getAmount() -1;
                }
                // Clamps to a minimum of 1. Text "1" gives 0, which becomes 1.
                if (amout < 1) {
                    amout = 1;
                }
                orderItem.setAmount(amout);
                // Refreshes the buttons and, because flag is true, sends UPDATE_AMOUNT before the
                // text field and the list are redrawn.
                updateQuantityOperator(orderItem.getAmount(),btn_sku_quantity_minus,btn_sku_quantity_plus,true);
                et_sku_quantity_input.setText(amout + "");
                notifyDataSetChanged();

                // On a free-purchase row, each press sends UPDATE_TIMES with obj 1 so the host can
                // add one to the remaining count.
                if (orderItem.getFreePurchase() != null && orderItem.getFreePurchase()) {
                    Message freeMsg = new Message();
                    freeMsg.obj = 1;
                    freeMsg.what = OrderBlankActivity.UPDATE_TIMES;
                    handler.dispatchMessage(freeMsg);
                }

            }
        });


        //增加数量
        //增加下单数量时需检测库存
        btn_sku_quantity_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (orderItem.getFreePurchase() != null && orderItem.getFreePurchase()) {
                    // A count of 0 blocks any increase on a free-purchase row. A null count lets
                    // it through.
                    if (mFreePurchaseCount != null && mFreePurchaseCount == 0) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("温馨提示")
                                .setMessage("今日0元购次数已用完")
                                .setNegativeButton("确定", null)
                                .create().show();
                        return;
                    }
                    // Sends UPDATE_TIMES with obj -1 before the amount is read and the stock is
                    // checked.
                    Message freeMsg = new Message();
                    freeMsg.obj = -1;
                    freeMsg.what = OrderBlankActivity.UPDATE_TIMES;
                    handler.dispatchMessage(freeMsg);
                }

                int amount;
                try {
                    amount = Integer.parseInt(et_sku_quantity_input.getText().toString());
                } catch (NumberFormatException e) {
                    amount = orderItem.getAmount();
                }
                int stockQuantity = orderItem.getSkuStockQuantity();
                //更新adapter list里的item
                LogUtils.e("购买数量amount："+amount);
                LogUtils.e("库存stockQuantity:" + stockQuantity);
                // An increase is allowed only while the amount is below the item's stock. With
                // stock 5, an amount of 5 shows the alert, while an amount of 4 becomes 5.
                if (amount > stockQuantity || amount == stockQuantity) {

                    new AlertDialog.Builder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("库存不足")
                            .setNegativeButton("确定",null)
                            .create().show();
                    return;
                }

                // The new amount is derived from the parsed text plus one, not from the stored
                // value.
                orderItem.setAmount(amount + 1);


                Integer amout = orderItem.getAmount();
                updateQuantityOperator(amout,btn_sku_quantity_minus,btn_sku_quantity_plus,true);

                //适配器刷新
                notifyDataSetChanged();

                //更新UI数据
                et_sku_quantity_input.setText(amout + "");


            }
        });

    }

    /**
     * 更新规格
     * @param orderItem
     * @param sku
     */
    private void updateSku(OrderItem orderItem, Sku sku) {
        // Every item whose skuId equals the edited item's skuId gets the new SKU's price, image,
        // name and id. The id string must parse as a long, or Long.parseLong throws.
        for (OrderItem item : getData()) {
            if (item.getSkuId() == orderItem.getSkuId()) {
                item.setPrice(sku.getSellingPrice());
                item.setPic(sku.getMainImage());
                item.setSkuName(sku.getSkuName());
                item.setSkuId(Long.parseLong(sku.getId()));
                int amount = item.getAmount();
                // The amount is capped at the item's skuStockQuantity as returned after the fields
                // above change. An amount of 8 with stock 5 becomes 5.
                int stockQuantity = item.getSkuStockQuantity();
                if(amount > stockQuantity){
                    item.setAmount(stockQuantity);
                }
            }
        }
        // Redraws the list, then tells the host to recompute with UPDATE_AMOUNT.
        notifyDataSetChanged();
        Message message = new Message();
        message.what = OrderBlankActivity.UPDATE_AMOUNT;
        handler.dispatchMessage(message);
    }

    /**
     * 更新加减号状态，小于等于1时，减号不能被点击，大于等于库存（未选规格时为100）时，加号不能被点击
     * @param amout
     * @param btn_sku_quantity_minus
     * @param btn_sku_quantity_plus
     * @param flag true时通知handler
     */

    private void updateQuantityOperator(int amout, TextView btn_sku_quantity_minus, TextView btn_sku_quantity_plus,boolean flag) {

        // Before any SKU is chosen, the plus button's limit is 100. Afterwards it is the shared
        // selectedSku's stock. An amount of 1 or less always disables minus and enables plus.
        if (selectedSku == null) {
            if (amout <= 1) {
                btn_sku_quantity_minus.setEnabled(false);
                btn_sku_quantity_plus.setEnabled(true);
            } else if (amout >= 100) {
                btn_sku_quantity_minus.setEnabled(true);
                btn_sku_quantity_plus.setEnabled(false);
            } else {
                btn_sku_quantity_minus.setEnabled(true);
                btn_sku_quantity_plus.setEnabled(true);
            }
        } else {
            if (amout <= 1) {
                btn_sku_quantity_minus.setEnabled(false);
                btn_sku_quantity_plus.setEnabled(true);
            } else if (amout >= selectedSku.getStockQuantity()) {
                btn_sku_quantity_minus.setEnabled(true);
                btn_sku_quantity_plus.setEnabled(false);
            } else {
                btn_sku_quantity_minus.setEnabled(true);
                btn_sku_quantity_plus.setEnabled(true);
            }
        }
        //通知handler数量已变更
        if (flag){
            Message message = new Message();
            message.what = OrderBlankActivity.UPDATE_AMOUNT;
            handler.dispatchMessage(message);
        }


    }
}
