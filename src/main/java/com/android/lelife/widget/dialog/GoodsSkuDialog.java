/*
 * Bottom dialog that lets the user pick one SKU from a list, choose a quantity and confirm, then
 * reports the choice through flags and getters that the caller reads after dismissal. The
 * constructors store the list and call initSku, which preselects the first SKU and loads format
 * strings. onCreate then finds the views, wires the SkuSelectScrollView callbacks and the buttons,
 * and fills the header from the selected SKU in initDefaultSku. selectedSku is shared by every
 * handler and is replaced or cleared by the scroll view's callbacks, while updateQuantityOperator
 * keeps the minus, plus and input enabled states in step with it. setShowAddCart and
 * setSelectedSku only take effect if called before show(), because onCreate reads them once.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.sku.bean.Sku;
import com.android.lelife.widget.sku.bean.SkuAttribute;
import com.android.lelife.widget.sku.view.OnSkuListener;
import com.android.lelife.widget.sku.view.SkuSelectScrollView;

import java.util.ArrayList;
import java.util.List;

public class GoodsSkuDialog extends Dialog {
    private ImageButton imageButton_skuClose;
    private TextView textView_skuInfo, textView_skuQuantity,
            textView_skuSellingPrice;
    private TextView btn_sku_quantity_minus, btn_sku_quantity_plus,
            textView_skuSellingPriceUnit, textView_addCart, textView_buyNow;
    private EditText et_sku_quantity_input;
    private SkuSelectScrollView scroll_sku_list;
    private Button btn_submit;
    private ImageView imageView_skuLogo;
    private String skuImgUrl, measurementUnit, priceFormat, stockQuantityFormat;
    /**
     * defaultQuantity stays 0 unless the three-argument constructor sets it, and onCreate writes
     * it into the input only when it is positive. stockQuantity and saleQuantity are not assigned
     * anywhere in this class, so stockQuantity is 0 wherever it is read.
     */
    private int stockQuantity, saleQuantity, defaultQuantity = 0;
    private LinearLayout linearLayout_showAddCart;
    private Context context;
    private Sku selectedSku;
    private List<Sku> skuList;
    // 加入购物车
    private boolean isAddCart = false;
    // 立即购买
    private boolean isBuyNow = false;
    /**
     * Chooses between the two-button row (add to cart / buy now) and the single submit button;
     * initView reads it once, so it must be set before the dialog is shown.
     */
    private boolean isShowAddCart = false;
    // 是否确认 true：购买 false：取消
    private boolean isConfirm = false;
    // 0元购 标识
    private Boolean freePurchase;
    /**
     * Set only by the categoryId constructor, which turns null into 0; in this class the value is
     * only written to the log by the plus button.
     */
    private Long mCategoryId;

    /**
     * This constructor does not call initSku, so skuList, selectedSku and the format strings stay
     * unset.
     */
    public GoodsSkuDialog(Context context) {
        super(context, R.style.normalDialogStyle);// 设置主题样式
        this.context = context;
    }

    /**
     * context must be assigned before initSku runs, because initSku reads string resources through
     * it.
     */
    public GoodsSkuDialog(Context context, List<Sku> skuList) {
        super(context, R.style.normalDialogStyle);// 设置主题样式
        this.context = context;
        this.skuList = skuList;
        initSku(skuList);
    }

    public GoodsSkuDialog(Context context, List<Sku> skuList, int defaultQuantity) {
        super(context, R.style.normalDialogStyle);// 设置主题样式
        this.context = context;
        this.skuList = skuList;
        this.defaultQuantity = defaultQuantity;
        initSku(skuList);
    }

    public GoodsSkuDialog(Context context, List<Sku> skuList, Long categoryId) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.skuList = skuList;
        this.mCategoryId = categoryId;
        if (mCategoryId == null) {
            mCategoryId = 0l;
        }
        initSku(skuList);
    }

    /**
     * An unset flag is stored and returned as false, so the plus button's 10-item limit applies
     * only after setFreePurchase(true).
     */
    private Boolean getFreePurchase() {
        if (freePurchase == null) {
            freePurchase = false;
        }
        LogUtils.e("：：：：：：：》freePurchase:" + freePurchase);
        return freePurchase;
    }

    public void setFreePurchase(Boolean freePurchase) {
        this.freePurchase = freePurchase;
    }

    /**
     * isAddCart and isBuyNow are set to true only by the two row buttons; the caller reads them
     * after the dialog is dismissed.
     */
    public boolean isAddCart() {
        return isAddCart;
    }

    public void setAddCart(boolean isAddCart) {
        this.isAddCart = isAddCart;
    }

    public boolean isBuyNow() {
        return isBuyNow;
    }

    public void setBuyNow(boolean isBuyNow) {
        this.isBuyNow = isBuyNow;
    }

    public boolean isShowAddCart() {
        return isShowAddCart;
    }

    public void setShowAddCart(boolean isShowAddCart) {
        this.isShowAddCart = isShowAddCart;
    }

    public Sku getSelectedSku() {
        return selectedSku;
    }

    public void setSelectedSku(Sku selectedSku) {
        this.selectedSku = selectedSku;
    }

    /**
     * True once any of the three confirm buttons is pressed; closing through the close button,
     * back or an outside touch leaves it false.
     */
    public boolean isConfirm() {
        return isConfirm;
    }

    /**
     * Integer.parseInt throws NumberFormatException if the field is empty or not a number, and the
     * input view exists only after onCreate.
     */
    public int getAmount() {
        return Integer.parseInt(et_sku_quantity_input.getText().toString());
    }

    /**
     * Caps the amount at the selected SKU's stock, e.g. 8 with a stock of 3 shows 3; with no SKU
     * selected the value is written as given. The input is created in onCreate, so this needs the
     * dialog to have been shown.
     */
    public void setAmount(Integer amount) {
        if (selectedSku != null) {
            if (amount > selectedSku.getStockQuantity()) {
                amount = selectedSku.getStockQuantity();
            }
        }
        et_sku_quantity_input.setText(amount + "");
    }

    /**
     * Must run inside onCreate after setContentView, because a dialog's findViewById searches its
     * content view.
     */
    private void initView() {
        imageButton_skuClose = (ImageButton) findViewById(R.id.imageButton_skuClose);
        textView_skuInfo = (TextView) findViewById(R.id.textView_skuInfo);
        textView_skuQuantity = (TextView) findViewById(R.id.textView_skuQuantity);
        textView_skuSellingPrice = (TextView) findViewById(R.id.textView_skuSellingPrice);
        scroll_sku_list = (SkuSelectScrollView) findViewById(R.id.scroll_sku_list);
        btn_sku_quantity_minus = (TextView) findViewById(R.id.btn_sku_quantity_minus);
        et_sku_quantity_input = (EditText) findViewById(R.id.et_sku_quantity_input);
        btn_sku_quantity_plus = (TextView) findViewById(R.id.btn_sku_quantity_plus);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        imageView_skuLogo = (ImageView) findViewById(R.id.imageView_skuLogo);
        textView_skuSellingPriceUnit = (TextView) findViewById(R.id.textView_skuSellingPriceUnit);

        linearLayout_showAddCart = (LinearLayout) findViewById(R.id.linearLayout_showAddCart);
        textView_addCart = (TextView) findViewById(R.id.textView_addCart);
        textView_buyNow = (TextView) findViewById(R.id.textView_buyNow);
        if (isShowAddCart) {
            linearLayout_showAddCart.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.GONE);
        } else {
            linearLayout_showAddCart.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Preselects the first element and keeps its image URL as the fallback logo for when a
     * selection is later cleared. A null or empty list leaves selectedSku null unless the caller
     * sets one, and a null skuList is replaced by an empty list.
     */
    private void initSku(List<Sku> result) {
        if (result != null && result.size() > 0) {
            selectedSku = result.get(0);
            skuImgUrl = result.get(0).getMainImage();
        }
        if (skuList == null) {
            skuList = new ArrayList<>();
        }

        measurementUnit = "件";
        priceFormat = context.getString(R.string.comm_price_format);
        stockQuantityFormat = context.getString(R.string.product_detail_sku_stock);

    }

    /**
     * initView comes first because initListener and initDefaultSku attach handlers to the found
     * views. The SKU list is handed to the scroll view before initDefaultSku passes it the
     * selected SKU.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_product_sku);
        initView();
        initListener();
        scroll_sku_list.setSkuList(skuList);
        initDefaultSku();

        // 点击关闭按钮关闭弹窗
        imageButton_skuClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置窗口位置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;// 新位置X坐标
        // Produces a full-width, content-height window whose Y offset equals the screen height
        // reported by AppUtil, with the bottom animation style.
        lp.y = AppUtil.getScreenWidthHeight(context)[1];// 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        // 设置点击外围消失
        this.setCanceledOnTouchOutside(true);
        // This runs after initDefaultSku, so the button states computed there came from the empty
        // field (treated as 0), not from this quantity.
        if (defaultQuantity > 0) {
            // 自定义默认数量
            et_sku_quantity_input.setText("" + defaultQuantity);
        }
    }

    /**
     * With no selected SKU this returns at once, so the minus and plus buttons get no click
     * handlers.
     */
    private void initDefaultSku() {
        if (selectedSku == null) {
            return;
        }
        ImageUtils.loadImgByPicasso(context, selectedSku.getMainImage(), imageView_skuLogo);

        List<SkuAttribute> attributes = selectedSku.getAttributes();
        StringBuilder selectInfo = new StringBuilder();
        for (int i = 0; i < attributes.size(); i++) {
            if (i != 0) {
                selectInfo.append("　");
            }
            selectInfo.append("\"" + attributes.get(i).getValue() + "\"");
        }
        textView_skuInfo.setText("已选：" + selectInfo.toString());
        textView_skuSellingPrice.setText(""
                + NumberUtil.getPrice(selectedSku.getSellingPrice()));

        textView_skuQuantity.setText(String.format(stockQuantityFormat, selectedSku.getStockQuantity()));

        // On first show the field is empty, so updateQuantityOperator(0) leaves minus disabled.
        String quantityStr = et_sku_quantity_input.getText().toString();
        if (!StringUtils.isEmpty(quantityStr)) {
            updateQuantityOperator(Integer.valueOf(quantityStr));
        } else {
            updateQuantityOperator(0);
        }

        btn_sku_quantity_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The floor is 1, so minus never goes below one item. An empty field counts
                // as 1.
                String quantityStr = et_sku_quantity_input.getText().toString();
                int num = StringUtils.isEmpty(quantityStr) ? 1 : Integer.parseInt(quantityStr);
                num = num - 1;
                if (num < 1) {
                    num = 1;
                }
                updateQuantityOperator(num);
                et_sku_quantity_input.setText(num + "");
            }
        });
        btn_sku_quantity_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String quantityStr = et_sku_quantity_input.getText().toString();
                // An empty field counts as 0, so the first tap yields 1.
                int num = StringUtils.isEmpty(quantityStr) ? 0 : Integer.parseInt(quantityStr);
                LogUtils.e("::::::::::::::::>mCategoryId：" + String.valueOf(mCategoryId));
                LogUtils.e("::::::::::::::::>MallCategory.CATEGORY_ZERO：1437580319422308354");
                // Free-purchase limit: with the flag on and 10 in the field, a tap shows the alert
                // and keeps 10, while 9 still becomes 10.
                if (getFreePurchase()&&num >= 10) {
                    new android.support.v7.app.AlertDialog.
                            Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert).
                            setTitle("温馨提示").
                            setMessage("0元购商品每次限购10件").
                            setNegativeButton("确定", null).
                            create().
                            show();
                    return;
                }
                // Refuses once the field reaches the stock: with a stock of 5, a field of 5 shows
                // "库存不足", while 4 becomes 5 and updateQuantityOperator then disables plus.
                int stockQuantity = selectedSku.getStockQuantity();
                if (num > stockQuantity || num == stockQuantity) {
                    new android.support.v7.app.AlertDialog.
                            Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert).
                            setTitle("温馨提示").
                            setMessage("库存不足").
                            setNegativeButton("确定", null).
                            create().
                            show();
                    return;
                }
                num = num + 1;
                updateQuantityOperator(num);
                et_sku_quantity_input.setText(num + "");
            }
        });
        scroll_sku_list.setSelectedSku(selectedSku);
        // selectedSku is the first SKU from initSku, or the one the caller set before show().
        if (selectedSku.getStockQuantity()==0){
            //默认显示第一个库存，无库存不可加购物车
            btn_sku_quantity_plus.setEnabled(false);
            btn_submit.setEnabled(false);
        }else {
            btn_submit.setEnabled(true);
        }
    }


    /**
     * onSkuSelected makes the given SKU current, onUnselected clears it and disables submit, and
     * onSelect only refreshes the "请选择" prompt.
     */
    private void initListener() {
        scroll_sku_list.setListener(new OnSkuListener() {

            @Override
            public void onSkuSelected(Sku sku) {
                // selectedSku is replaced before the quantity is clamped, so setAmount and
                // updateQuantityOperator both use the new SKU's stock.
                selectedSku = sku;
                ImageUtils.loadImgByPicasso(context, sku.getMainImage(), imageView_skuLogo);
                List<SkuAttribute> attributes = selectedSku.getAttributes();
                StringBuilder selectInfo = new StringBuilder();
                for (int i = 0; i < attributes.size(); i++) {
                    if (i != 0) {
                        selectInfo.append("　");
                    }
                    selectInfo.append("\"" + attributes.get(i).getValue() + "\"");
                }
                textView_skuInfo.setText("已选：" + selectInfo.toString());
                textView_skuSellingPrice.setText(""
                        + NumberUtil.getPrice(sku.getSellingPrice()));
                textView_skuQuantity
                        .setText(String.format(stockQuantityFormat,
                                selectedSku.getStockQuantity()));
                // Enabled only when the new SKU has stock, like the default-SKU check in
                // initDefaultSku.
                btn_submit.setEnabled(sku.getStockQuantity() > 0);

                // Clamp example: a field of "8" with a new stock of 3 shows 3 and disables plus; a
                // stock of 0 writes 0 and disables minus.
                String quantityStr = et_sku_quantity_input.getText().toString();
                if (!StringUtils.isEmpty(quantityStr)) {
                    int quantity = Integer.valueOf(quantityStr);
                    if (quantity > sku.getStockQuantity()) {
                        quantity = sku.getStockQuantity();
                    }
                    setAmount(quantity);
                    updateQuantityOperator(quantity);
                } else {
                    updateQuantityOperator(0);
                }
            }

            @Override
            public void onUnselected(SkuAttribute skuAttribute) {
                // Clearing selectedSku makes updateQuantityOperator disable minus, plus and the
                // input, and the logo falls back to the first SKU's image.
                selectedSku = null;
                ImageUtils.loadImgByPicasso(context, skuImgUrl, imageView_skuLogo);
                // Uses the stockQuantity field, which holds 0 here because nothing in this class
                // assigns it.
                textView_skuQuantity.setText(String.format(stockQuantityFormat,
                        stockQuantity));

                String invalidAttributeName = scroll_sku_list
                        .getFirstUnelectedAttributeName();
                textView_skuInfo.setText("请选择：" + invalidAttributeName);
                btn_submit.setEnabled(false);

                String saleQuantityStr = et_sku_quantity_input.getText()
                        .toString();
                if (!StringUtils.isEmpty(saleQuantityStr)) {
                    updateQuantityOperator(Integer.valueOf(saleQuantityStr));
                } else {
                    updateQuantityOperator(0);
                }
            }

            @Override
            public void onSelect(SkuAttribute skuAttribute) {
                String invalidAttributeName = scroll_sku_list
                        .getFirstUnelectedAttributeName();
                textView_skuInfo.setText("请选择：" + invalidAttributeName);
            }
        });
        // Each confirm button sets isConfirm before dismiss so the flags are ready when the caller
        // checks them; the row buttons also set isAddCart or isBuyNow. Nothing here resets these
        // flags, so a reused dialog keeps them.
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isConfirm = true;
                dismiss();

            }
        });

        textView_addCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isConfirm = true;
                isAddCart = true;
                dismiss();
            }
        });

        textView_buyNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isConfirm = true;
                isBuyNow = true;
                dismiss();
            }
        });

    }

    // 数量+-操作更新
    private void updateQuantityOperator(int num) {
        if (selectedSku == null) {
            btn_sku_quantity_minus.setEnabled(false);
            btn_sku_quantity_plus.setEnabled(false);
            et_sku_quantity_input.setEnabled(false);
            return;
        }
        if (num <= 1) {
            btn_sku_quantity_minus.setEnabled(false);
            btn_sku_quantity_plus.setEnabled(true);
        } else if (num >= selectedSku.getStockQuantity()) {
            btn_sku_quantity_minus.setEnabled(true);
            btn_sku_quantity_plus.setEnabled(false);
        } else {
            btn_sku_quantity_minus.setEnabled(true);
            btn_sku_quantity_plus.setEnabled(true);
        }
        et_sku_quantity_input.setEnabled(true);
    }

}
