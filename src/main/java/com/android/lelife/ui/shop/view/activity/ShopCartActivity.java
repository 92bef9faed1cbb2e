/*
 * Shows the signed-in user's shopping cart as a list, keeps a running total of the selected lines,
 * and lets the user change quantities or a line's spec, delete chosen lines, clear the cart, or
 * send the selection to checkout. The activity is the CartContract view for CartPresenter:
 * initData checks for a user and asks the presenter to load, and the presenter reports back
 * through showLoading, cancelLoading, addDataList, showError and toLogin. CartAdapter is handed
 * the handler, and handleMessage picks its branch from the message's what code. The title-bar text
 * doubles as the edit-mode flag, switching the footer between the price-and-buy bar and the delete
 * bar.
 */
package com.android.lelife.ui.shop.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.shop.contract.CartContract;
import com.android.lelife.ui.shop.model.bean.MallCartItem;
import com.android.lelife.ui.shop.model.bean.OrderItem;
import com.android.lelife.ui.shop.presenter.CartPresenter;
import com.android.lelife.ui.shop.view.adapter.CartAdapter;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.GoodsSkuDialog;
import com.android.lelife.widget.sku.bean.Sku;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopCartActivity extends BaseActivity implements CartContract.View {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.checkbox_all)
    CheckBox checkbox_all;
    @BindView(R.id.linearLayout_checkAll)
    LinearLayout linearLayout_checkAll;
    @BindView(R.id.textView_totalPrice)
    TextView textView_totalPrice;
    @BindView(R.id.textView_clearCart)
    TextView textView_clearCart;
    @BindView(R.id.textView_deleteCart)
    TextView textView_deleteCart;
    @BindView(R.id.shopbag_buy)
    TextView shopbag_buy;
    @BindView(R.id.linearLayout_deleteCart)
    LinearLayout linearLayout_deleteCart;
    @BindView(R.id.linearLayout_price)
    LinearLayout linearLayout_price;
    /**
     * Both are created in initView; the presenter gets this activity as its view, and the adapter
     * shares the handler below.
     */
    CartPresenter presenter;
    CartAdapter adapter;
    /**
     * The what codes that handleMessage switches on; the handler is passed into CartAdapter, so
     * these are the values it can post back here.
     */
    public static final int DELETE_CART = 0;
    public static final int CLEAR_CART = 1;
    public static final int UPDATE_CART = 2;
    public static final int DELETE_SELECTED = 3;
    public static final int GET_TOTALAMOUNT = 4;
    public static final int CHANGE_SKU = 5;
    private UserInfo userInfo;

    /**
     * Built with no Looper argument, so it uses the looper of the thread that constructs the
     * activity, which is the main thread; dialogs and presenter calls below therefore run on the
     * UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast runs before the switch, so every message sent here must carry a
            // MallCartItem or null as obj, even for codes like GET_TOTALAMOUNT that ignore it.
            MallCartItem goodsCart = (MallCartItem) msg.obj;
            switch (msg.what) {
                case DELETE_CART:
                    break;
                case DELETE_SELECTED:
                    final CenterConfirmDialog removeSelectedDialog = new CenterConfirmDialog(ShopCartActivity.this, "是否确定要将商品'" + goodsCart.getProductName() + "'移除购物车");
                    removeSelectedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (removeSelectedDialog.isConfirmed()) {
                            }
                        }
                    });
                    removeSelectedDialog.show();
                    break;
                case CLEAR_CART:
                    final CenterConfirmDialog clearDialog = new CenterConfirmDialog(ShopCartActivity.this, "是否要清空您的购物车");
                    clearDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (clearDialog.isConfirmed()) {
                            }
                        }
                    });
                    clearDialog.show();
                    break;
                case UPDATE_CART:
                    // Sends the line's id, quantity and current SKU id exactly as they stand on
                    // the MallCartItem.
                    presenter.editCart(goodsCart.getId(), goodsCart.getQuantity(), goodsCart.getProductSkuId());
                    break;
                case GET_TOTALAMOUNT:
                    // Recomputes the footer total over the adapter's selected lines only, so
                    // unticked lines drop out of the price.
                    getTotalPrice(adapter.getSelectedProducts());
                    break;
                case CHANGE_SKU:
                    // The SKU dialog opens preset with the line's spec list, quantity and current
                    // SKU.
                    List<Sku> skus = goodsCart.getSkuList();
                    int amount = goodsCart.getQuantity();
                    final GoodsSkuDialog skuDialog = new GoodsSkuDialog(ShopCartActivity.this, skus, amount);
                    skuDialog.setSelectedSku(goodsCart.getSelectedSku());
                    skuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (skuDialog.isConfirm()) {
                                Sku skuItem = skuDialog.getSelectedSku();//选择的规格
                                // Only sp1 takes the new SKU name and sp2/sp3 are blanked, so the
                                // spec text built at checkout becomes just that name.
                                goodsCart.setSp1(skuItem.getSkuName());
                                goodsCart.setSp2("");
                                goodsCart.setSp3("");

                                //数量超出库存时按库存修改
                                int buyAmount = goodsCart.getQuantity();//购物车数量
                                //库存数量
                                int stock = skuItem.getStockQuantity();
                                // Clamps the quantity to the chosen SKU's stock, e.g. 5 in the
                                // cart with stock 3 is saved as 3; a quantity at or below stock is
                                // kept.
                                if (buyAmount > stock) {
                                    goodsCart.setQuantity(stock);
                                }

                                // Uses the newly chosen SKU's id, parsed from its string form,
                                // rather than the line's old productSkuId.
                                presenter.editCart(goodsCart.getId(), goodsCart.getQuantity(), Long.parseLong(skuItem.getId()));
                            }
                        }
                    });
                    skuDialog.show();
                    break;
                // Opens the product's detail page; request code 10086 makes onActivityResult
                // reload the cart when the user comes back.
                case 6:
                    Bundle bundle1 = new Bundle();
                    bundle1.putLong("productId", goodsCart.getProductId());
                    startActivityForResult(GoodsDetailActivity.class, bundle1, 10086);
                    break;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    public void initView() {
        // The adapter starts with an empty list and is only attached to the RecyclerView in
        // addDataList. The select-all box starts checked to match the all-selected default.
        setStatusBar(R.color.colorMainTitleRed);
        presenter = new CartPresenter(this);
        imageView_back.setVisibility(View.VISIBLE);
        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CartAdapter(R.layout.item_shop_cart, new ArrayList<MallCartItem>(), handler);
        checkbox_all.setChecked(true);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's own label is the mode flag: "编辑" means normal mode, anything else
                // means edit mode.
                if (textView_right.getText().toString().equals("编辑")) {
                    textView_right.setText("完成");
                    // Entering edit mode deselects every line so deletion starts from nothing
                    // chosen; leaving it reselects all lines and restores the price and buy bar.
                    checkbox_all.setChecked(false);
                    linearLayout_price.setVisibility(View.GONE);
                    shopbag_buy.setVisibility(View.GONE);
                    linearLayout_deleteCart.setVisibility(View.VISIBLE);
                    adapter.setAllChecked(false);
                } else {
                    textView_right.setText("编辑");
                    checkbox_all.setChecked(true);
                    linearLayout_price.setVisibility(View.VISIBLE);
                    shopbag_buy.setVisibility(View.VISIBLE);
                    linearLayout_deleteCart.setVisibility(View.GONE);
                    adapter.setAllChecked(true);
                }
            }
        });
        //全选
        linearLayout_checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click lands on the surrounding row, so the checkbox is flipped by hand and
                // the adapter's selection is made to follow it.
                if (checkbox_all.isChecked()) {
                    checkbox_all.setChecked(false);
                    adapter.setAllChecked(false);
                } else {
                    checkbox_all.setChecked(true);
                    adapter.setAllChecked(true);
                }
            }
        });
        //清空购物车
        textView_clearCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(ShopCartActivity.this, "是否确定要清空购物车?");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            // The cart is cleared only if the dialog was confirmed; closing it any
                            // other way does nothing.
                            presenter.clearCart();
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
        //删除选择的商品
        textView_deleteCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(ShopCartActivity.this, "是否确定要删除所选商品?");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            // The id list is built at confirm time, from whatever is selected when
                            // the dialog closes.
                            presenter.deleteCart(getSelectedDeleteIds());
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
        shopbag_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checkout copies each selected cart line into an OrderItem, carrying both the SKU
                // id and the cart line id.
                List<OrderItem> dataList = new ArrayList<>();
                List<MallCartItem> data = adapter.getSelectedProducts();
                for (MallCartItem goodsCart : data) {
                    OrderItem goodsOrder = new OrderItem();

                    List<Sku> skuList = goodsCart.getSkuList();
                    goodsOrder.setSkuList(skuList);
                    goodsOrder.setAmount(goodsCart.getQuantity());

                    //规格
                    String strSpecify = "";
                    if (!StringUtils.isEmpty(goodsCart.getSp1())) {
                        strSpecify += goodsCart.getSp1();
                    }
                    if (!StringUtils.isEmpty(goodsCart.getSp2())) {
                        strSpecify += (strSpecify.isEmpty() ? "" : "+") + goodsCart.getSp2();
                    }
                    if (!StringUtils.isEmpty(goodsCart.getSp3())) {
                        strSpecify += (strSpecify.isEmpty() ? "" : "+") + goodsCart.getSp3();
                    }
                    goodsOrder.setSkuName(strSpecify);

                    goodsOrder.setProductId(goodsCart.getProductId());
                    goodsOrder.setProductName(goodsCart.getProductName());
                    goodsOrder.setPic(goodsCart.getProductPic());
                    goodsOrder.setPrice(goodsCart.getPrice());

                    goodsOrder.setSkuId(goodsCart.getProductSkuId());
                    goodsOrder.setCartId(goodsCart.getId());

                    goodsOrder.setPostage(goodsCart.getPostage());

                    dataList.add(goodsOrder);
                }
                Bundle bundle1 = new Bundle();
                // The order screen receives the list as one JSON string under "objKey", not as
                // objects.
                bundle1.putSerializable("objKey", JSON.toJSONString(dataList));
                startActivityForResult(OrderBlankActivity.class, bundle1, 10086);
            }
        });
    }

    @Override
    public void initData() {
        // Assigns userInfo as a side effect; with no user an alert is shown and dismissing it goes
        // to login, and nothing is loaded.
        if ((userInfo = getUserInfo()) == null) {
            showAlert(Constant.LOGIN_ERROR, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    toLogin();
                }
            });
        } else {
            presenter.loadData();
        }
    }

    @Override
    public void showLoading(String message) {
        // An empty message means a silent reload shown by the pull-to-refresh spinner; any other
        // text opens a progress dialog. cancelLoading clears both because either may be showing.
        if (StringUtils.isEmpty(message)) {
            swipeLayout.setRefreshing(true);
        } else {
            showProgress(message);
        }
    }

    @Override
    public void cancelLoading() {
        swipeLayout.setRefreshing(false);
        cancelProgress();
    }

    @Override
    public void showError(String message) {
        showAlert(message);
    }

    @Override
    public void addDataList(List<MallCartItem> list) {
        progress.showContent();
        // The total is taken over the whole new list, which matches the all-selected state set a
        // few lines below.
        getTotalPrice(list);
        adapter.setNewData(list);
        // The adapter is attached again on every load.
        recyclerView_data.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Each load resets the screen to normal mode with every line selected, dropping any edit
        // mode that was in progress.
        textView_right.setText("编辑");
        checkbox_all.setChecked(true);
        linearLayout_price.setVisibility(View.VISIBLE);
        shopbag_buy.setVisibility(View.VISIBLE);
        linearLayout_deleteCart.setVisibility(View.GONE);
        adapter.setAllChecked(true);
        // An empty or null list swaps the content for an empty-cart view whose button closes the
        // activity.
        if (list == null || list.size() == 0) {
            progress.showError(ContextCompat.getDrawable(this, R.mipmap.empty_cart),
                    "",
                    "您的购物车是空的",
                    "去逛逛",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    @Override
    public void reloadData() {
        initData();
    }

    @Override
    public void toLogin(String message) {
        showAlert(message, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toLogin();
            }
        });
    }

    /**
     * Joins the selected lines' ids with commas, e.g. ids 12, 15 and 20 give "12,15,20"; no
     * selection gives "".
     */
    public String getSelectedDeleteIds() {
        List<MallCartItem> data = adapter.getSelectedProducts();
        if (data == null) return "";
        String ids = "";
        for (MallCartItem mallCartItem : data) {
            if (!StringUtils.isEmpty(ids)) {
                ids += ",";
            }
            ids += mallCartItem.getId();
        }
        return ids;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getTotalPrice(List<MallCartItem> data) {
        // Sums price times quantity per line in a long, e.g. 1990×2 plus 500×1 gives 4480, and
        // NumberUtil.getPrice formats that sum for display.
        long totalAmount = 0;
        long salePrice = 0;
        for (MallCartItem goodsCart : data) {
            salePrice = goodsCart.getPrice();
            totalAmount += salePrice * goodsCart.getQuantity();
        }
        textView_totalPrice.setText("" + NumberUtil.getPrice(totalAmount));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the detail screen and the order screen are started with 10086, so returning from
        // either reloads the cart whatever the result code.
        if (requestCode == 10086) {
            initData();
        }
    }
}
