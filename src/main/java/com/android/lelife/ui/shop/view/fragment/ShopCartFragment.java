/*
 * Shows the shopping cart as a list, lets the user edit quantities, change SKUs, delete items or
 * clear the cart, and sends the selected items to the order screen. Cart operations go through
 * CartPresenter, which calls back into the CartContract.View methods here. Row actions come in as
 * Handler messages whose obj is the MallCartItem concerned. The cart has two modes, checkout and
 * edit. The title's right-hand label text records which mode is on, and that mode decides whether
 * the price and buy bar or the delete bar is shown. Screens opened with request code 10086 cause a
 * full reload when they return.
 */
package com.android.lelife.ui.shop.view.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.shop.contract.CartContract;
import com.android.lelife.ui.shop.model.bean.MallCartItem;
import com.android.lelife.ui.shop.model.bean.OrderItem;
import com.android.lelife.ui.shop.presenter.CartPresenter;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.OrderBlankActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.ui.shop.view.adapter.CartAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.GoodsSkuDialog;
import com.android.lelife.widget.sku.bean.Sku;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ShopCartFragment extends BaseFragment implements CartContract.View {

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
     * Created in initView with an empty list, but only attached to the RecyclerView in
     * addDataList, once data has arrived.
     */
    CartAdapter         adapter;
    CartPresenter       presenter;

    /**
     * Message codes handled by handler, read from msg.what. DELETE_CART has no case there.
     */
    public static final  int               DELETE_CART        = 0;
    public static final int                CLEAR_CART        = 1;
    public static final  int               UPDATE_CART        = 2;
    public static final  int               DELETE_SELECTED   = 3;
    public static final  int               GET_TOTALAMOUNT        = 4;
    public static final  int               CHANGE_SKU        = 5;
    public static final  int               VIEW_PRODUCT        = 6;

    /**
     * Handed to CartAdapter in initView, so row events reach this switch on the main thread as
     * messages.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast runs for every code. For codes that carry no item, obj is null and the cast
            // still succeeds, since null casts to any type.
            final MallCartItem mallCartItem = (MallCartItem) msg.obj;
            switch (msg.what) {
                case CLEAR_CART:
                    final CenterConfirmDialog  clearDialog = new CenterConfirmDialog(getActivity(),"是否要清空您的购物车");
                    clearDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(clearDialog.isConfirmed()){
                                presenter.clearCart();
                            }
                        }
                    });
                    clearDialog.show();
                    break;
                case UPDATE_CART:
                    // Sends the item's current quantity and SKU id to the server unchanged, so the
                    // row is expected to have set the new quantity before posting.
                    presenter.editCart(mallCartItem.getId(), mallCartItem.getQuantity(), mallCartItem.getProductSkuId());
                    break;
                case DELETE_SELECTED:
                   final CenterConfirmDialog  deleteDialog = new CenterConfirmDialog(getActivity(),"是否确定要将商品'"+ mallCartItem.getProductName() +"'移除购物车");
                    deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(deleteDialog.isConfirmed()){
                                // The dialog names one product, and only that product's id is
                                // sent.
                                presenter.deleteCart("" + mallCartItem.getId());
                            }
                        }
                    });
                    deleteDialog.show();
                    break;
                case GET_TOTALAMOUNT:
                    // Totals only the selected rows, unlike addDataList, which totals every item
                    // it receives.
                    getTotalPrice(adapter.getSelectedProducts());
                    break;
                case CHANGE_SKU:
                    // Opens the SKU picker preset to the item's current SKU and quantity. Only a
                    // confirmed dismissal writes anything back.
                    List<Sku> skuList = mallCartItem.getSkuList();
                    final GoodsSkuDialog skuDialog = new GoodsSkuDialog(getActivity(), skuList,mallCartItem.getQuantity());
                    skuDialog.setSelectedSku(mallCartItem.getSelectedSku());
                    skuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(skuDialog.isConfirm()){
                                Sku selectedSku = skuDialog.getSelectedSku();
                                int amount = skuDialog.getAmount();
                                // The chosen SKU's name goes into sp1 and sp2 and sp3 are blanked,
                                // so the joined name built at checkout becomes just that SKU name.
                                mallCartItem.setSp1(selectedSku.getSkuName());
                                mallCartItem.setSp2("");
                                mallCartItem.setSp3("");
                                mallCartItem.setQuantity(amount);

                                // Caps the quantity at the chosen SKU's stock. For example,
                                // picking 5 when stock is 3 sends 3.
                                int curAmount = mallCartItem.getQuantity();
                                int maxAmount = selectedSku.getStockQuantity().intValue();
                                if(curAmount > maxAmount){
                                    mallCartItem.setQuantity(maxAmount);
                                }
                                // The new SKU id is parsed from its String id, so it must hold a
                                // valid long or parseLong throws.
                                presenter.editCart(mallCartItem.getId(), mallCartItem.getQuantity(), Long.parseLong(selectedSku.getId()));

                            }
                        }
                    });
                    skuDialog.show();
                    break;
                case VIEW_PRODUCT:
                    Bundle bundle = new Bundle();
                    bundle.putLong("productId",mallCartItem.getProductId());
                    // Uses the shared request code 10086, so coming back from the detail screen
                    // reloads the cart.
                    startActivityForResult(GoodsDetailActivity.class,bundle,10086);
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
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(getActivity(), R.color.transparent), AppUtil.getStatusBarHeight(getActivity()));
        view_titleBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorMainTitleRed));
        // The presenter must exist before initData runs, because initData skips the load while it
        // is null.
        presenter = new CartPresenter(this);

        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new CartAdapter(R.layout.item_shop_cart, new ArrayList<MallCartItem>(),handler);
        // Starts in checkout mode with all items checked, which matches the state addDataList
        // restores after each load.
        checkbox_all.setChecked(true);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh clears the list and reloads it from the presenter.
                initData();
            }
        });

        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the only record of the mode. Entering edit mode unchecks
                // everything, so a delete never starts with every item already chosen.
                if(textView_right.getText().toString().equals("编辑")){
                    textView_right.setText("完成");
                    checkbox_all.setChecked(false);
                    linearLayout_price.setVisibility(View.GONE);
                    shopbag_buy.setVisibility(View.GONE);
                    linearLayout_deleteCart.setVisibility(View.VISIBLE);
                    adapter.setAllChecked(false);
                }else{
                    textView_right.setText("编辑");
                    checkbox_all.setChecked(true);
                    linearLayout_price.setVisibility(View.VISIBLE);
                    shopbag_buy.setVisibility(View.VISIBLE);
                    linearLayout_deleteCart.setVisibility(View.GONE);
                    // Leaving edit mode checks every item again, so the total and the buy button
                    // cover the whole cart by default.
                    adapter.setAllChecked(true);
                }
            }
        });

        linearLayout_checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click lands on the surrounding layout, so the checkbox and the adapter's
                // check state are flipped together here to keep them in step.
                if(checkbox_all.isChecked()){
                    checkbox_all.setChecked(false);
                    adapter.setAllChecked(false);
                }else{
                    checkbox_all.setChecked(true);
                    adapter.setAllChecked(true);
                }
            }
        });
        textView_clearCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CenterConfirmDialog criticalConfirmDialog = new CenterConfirmDialog(getActivity(), "是否确定要清空购物车?");
                criticalConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (criticalConfirmDialog.isConfirmed()) {
                            presenter.clearCart();
                        }
                    }
                });
                criticalConfirmDialog.show();
            }
        });
        textView_deleteCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CenterConfirmDialog criticalConfirmDialog = new CenterConfirmDialog(getActivity(), "是否确定要删除所选商品?");
                criticalConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (criticalConfirmDialog.isConfirmed()) {
                            // Sends the comma-joined ids of the checked rows. If none are checked,
                            // this is an empty string.
                            presenter.deleteCart(getSelectedDeleteIds());
                        }
                    }
                });
                criticalConfirmDialog.show();
            }
        });

        shopbag_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one OrderItem for each selected cart row, copying price, SKU, cart id and
                // postage, so the order screen can show and submit them.
                List<OrderItem> orderList =new ArrayList<>();
                for(MallCartItem item: adapter.getSelectedProducts()){
                    OrderItem orderItem = new OrderItem();
                    orderItem.setSkuList(item.getSkuList());
                    orderItem.setAmount(item.getQuantity());
                    // Joins the non-empty sp1..sp3 values with "+". For example "Red","","L" gives
                    // "Red+L", and an empty sp1 with sp2 "L" gives "L".
                    String skuName = "";
                    if(!StringUtils.isEmpty(item.getSp1())) {
                        skuName+=item.getSp1() ;
                    }
                    if(!StringUtils.isEmpty(item.getSp2())) {
                        skuName+=(skuName.isEmpty() ? "" : "+") + item.getSp2();
                    }
                    if(!StringUtils.isEmpty(item.getSp3())) {
                        skuName+= (skuName.isEmpty() ? "" : "+") + item.getSp3();
                    }
                    orderItem.setSkuName(skuName);
                    orderItem.setProductId(item.getProductId());
                    orderItem.setProductName(item.getProductName());
                    orderItem.setPic(item.getProductPic());
                    orderItem.setPrice(item.getPrice());
                    orderItem.setSkuId(item.getProductSkuId());
                    orderItem.setCartId(item.getId());
                    orderItem.setPostage(item.getPostage());
                    orderList.add(orderItem);
                }
                Bundle bundle = new Bundle();
                // The list is passed as a JSON string under "objKey", not as a serialized list
                // object.
                bundle.putSerializable("objKey", JSON.toJSONString(orderList));
                // When this returns with 10086, onActivityResult reloads the cart, whatever the
                // result code.
                startActivityForResult(OrderBlankActivity.class,bundle,10086);
            }
        });
    }

    @Override
    public void initData() {
        // Empties the visible list at once, so stale rows are not shown while the new load is
        // running.
        if(adapter != null && adapter.getData() != null ){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void showLoading(String hint) {
        // An empty hint uses the pull-to-refresh spinner. Any other hint shows a progress dialog
        // with that text.
        if(StringUtils.isEmpty(hint)){
            swipeLayout.setRefreshing(true);
        }else{
            showProgress(hint);
        }
    }

    @Override
    public void cancelLoading() {
        // Clears both kinds of loading indicator, because the caller does not say which one was
        // shown.
        swipeLayout.setRefreshing(false);
        cancelProgress();
    }

    @Override
    public void showError(String msg) {
        showAlert(msg);
    }

    @Override
    public void addDataList(List<MallCartItem> ret) {
        ((ShopHomeActivity)getActivity()).updateCartCount(ret.size());
        // The host activity is cast to ShopHomeActivity to update the cart badge, so this fragment
        // must be hosted by that activity.
        progress.showContent();
        // The total covers every received item, which is right because the next lines check them
        // all.
        getTotalPrice(ret);
        adapter.setNewData(ret);
        recyclerView_data.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Every load returns the screen to checkout mode with all items checked, even if it was in
        // edit mode before.
        textView_right.setText("编辑");
        checkbox_all.setChecked(true);
        linearLayout_price.setVisibility(View.VISIBLE);
        shopbag_buy.setVisibility(View.VISIBLE);
        linearLayout_deleteCart.setVisibility(View.GONE);
        adapter.setAllChecked(true);
        // On an empty cart, the list content is replaced by the empty state, and its button goes
        // to the main page.
        if(ret == null || ret.size() == 0){
            progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.empty_cart), "您的购物车是空的", "", "去逛逛", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShopHomeActivity)getActivity()).toMainPage();
                }
            });
        }
    }


    @Override
    public void reloadData() {
        initData();
    }

    @Override
    public void toLogin(String msg) {
        // Shows the same empty-cart state as an empty load. The msg argument is not used.
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.empty_cart), "您的购物车是空的", "", "去逛逛", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopHomeActivity)getActivity()).toMainPage();
            }
        });
    }

    /**
     * Joins the ids of the selected items with commas. For example, ids 12 and 15 give "12,15",
     * and a null or empty selection gives "".
     */
    public String getSelectedDeleteIds(){
        List<MallCartItem> selectedList = adapter.getSelectedProducts();
        String selectedDeleteIds = "";
        if(selectedList == null){
            return selectedDeleteIds;
        }else{
            for(MallCartItem item: selectedList){
                if(!StringUtils.isEmpty(selectedDeleteIds)){
                    selectedDeleteIds+=",";
                }
                selectedDeleteIds+=item.getId();
            }
            return selectedDeleteIds;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getTotalPrice(List<MallCartItem> ret){
        // Sums price times quantity for each item. For example, price 1990 with quantity 2, plus
        // price 500 with quantity 1, gives 4480, which NumberUtil.getPrice then formats for
        // display.
        Long totalPrice = 0L;
        for(MallCartItem item: ret){
            Long itemPrice = item.getPrice();
            totalPrice += itemPrice*item.getQuantity();
        }
        textView_totalPrice.setText(""+ NumberUtil.getPrice(totalPrice));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the product detail screen and the order screen use 10086, so returning from either
        // one refreshes the cart.
        if(requestCode==10086){
            initData();
        }
    }
}
