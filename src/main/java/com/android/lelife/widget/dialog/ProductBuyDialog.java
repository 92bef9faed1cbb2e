/*
 * Bottom-docked dialog for choosing a purchase quantity and confirming payment. onCreate inflates
 * the layout and wires the views through initViews. It then places the window full-width at the
 * bottom with a slide animation. The plus and minus controls share one onClick, which keeps num at
 * 1 or more and copies it into the amount text. Callers read getNum, getConfirmPay and getPayPrice
 * after the dialog closes.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.utils.AppUtil;

/**
 * 商品购买对话框
 */

public class ProductBuyDialog extends Dialog implements View.OnClickListener {

    // 加入购物车
    public static final int ADD_CART = 0;
    // 立即购买
    public static final int BUY_NOW = 1;

    private Context context;
    private ImageView imageView_close;
    private ImageView iv_product;
    private TextView product_name;
    private TextView tv_productprice;
    private TextView amount;
    private TextView product_add;
    private TextView product_less;

    //当前数量
    private int num = 1;

    //是否点击了立即缴费
    private boolean isConfirmPay;
    //先付款金额
    private TextView textView_prePayMoney;
    /**
     * Stores the constructor's cartType, matching ADD_CART or BUY_NOW.
     */
    private int cartType = -1; //(0 添加购物车  1 立即购买)

    /**
     * @param context
     * @param product 商品
     */
    public ProductBuyDialog(Context context, Object product, int cartType) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.cartType = cartType;
    }

    public int getNum() {
        return num;
    }

    /**
     * True only after the pay button was tapped; closing with the close icon, back or an outside
     * touch leaves it false.
     */
    public boolean getConfirmPay() {
        return isConfirmPay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_productbuy);

        // initViews runs after setContentView because findViewById searches the inflated layout,
        // and the close listener below needs imageView_close already bound.
        initViews();
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        //x,y表示相对于原始位置的偏移.
        wl.x = 0;
        // The second element of getScreenWidthHeight is used as a downward y offset, so with
        // MATCH_PARENT width and WRAP_CONTENT height the window sits at the bottom edge.
        wl.y = AppUtil.getScreenWidthHeight(context)[1];
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(wl);
        //设置动画
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        imageView_close = (ImageView) findViewById(R.id.imageView_close);
        iv_product = (ImageView) findViewById(R.id.iv_product);
        product_name = (TextView) findViewById(R.id.product_name);
        tv_productprice = (TextView) findViewById(R.id.tv_productprice);
        textView_prePayMoney = (TextView) findViewById(R.id.textView_prePayMoney);
        amount = (TextView) findViewById(R.id.product_amount);
        product_add = (TextView) findViewById(R.id.product_add);
        product_less = (TextView) findViewById(R.id.product_less);

        findViewById(R.id.button_payNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss so that a dismiss listener calling getConfirmPay
                // already sees true.
                isConfirmPay = true;
                dismiss();
            }
        });

        product_add.setOnClickListener(this);
        product_less.setOnClickListener(this);
    }

    /**
     * 获得预付金额
     *
     * @return
     */
    public double getPayPrice() {
        try {
            // Strips the ¥ sign and parses the rest, e.g. "¥12.50" gives 12.5. Empty or
            // non-numeric text throws and yields 0, and so does a call made before onCreate has
            // bound the view.
            return Double.parseDouble(textView_prePayMoney.getText().toString().replace("¥", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        // Shared handler for the plus and minus controls registered in initViews, told apart by
        // view id.
        int id = view.getId();
        if (id == R.id.product_add) {
            num++;
            amount.setText(String.valueOf(num));
        } else if (id == R.id.product_less) {
            // With this floor, minus at num 1 does nothing, so num never drops below its starting
            // value of 1.
            if (num > 1) {
                num--;
                amount.setText(String.valueOf(num));
            }
        }
    }
}
