/*
 * Shows one page-by-page list of shop orders, optionally limited to the status given through
 * newInstance. It asks ShopOrderPresenter for page 1 on refresh and for the next page when the
 * list is scrolled to the bottom. The presenter reports back through addDataList, cancelLoading,
 * showError and toLogin. The MallOrderAdapter posts row actions to the handler, which opens
 * detail, store, comment or product screens, confirms delete, cancel or receipt in a dialog, or
 * sends a buy-again request. pageIndex, isLoading and isGoEnd are shared between the scroll
 * listener and these callbacks so that one next-page request runs at a time.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.shop.contract.ShopOrderContract;
import com.android.lelife.ui.shop.model.ShopOrderModel;
import com.android.lelife.ui.shop.model.bean.MallOmsOrder;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.presenter.ShopOrderPresenter;
import com.android.lelife.ui.shop.view.activity.CommentChooseActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.OrderDetailActivity;
import com.android.lelife.ui.shop.view.activity.ProductCommentActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.ui.shop.view.activity.StoreProductsActivity;
import com.android.lelife.ui.shop.view.adapter.MallOrderAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单列表Fragment
 */
@SuppressLint("ValidFragment")
public class ShopOrderSubFragment extends BaseFragment implements ShopOrderContract.View{
    /**
     * Filled by ShopOrderSubFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data) RecyclerView recyclerView;
    @BindView(R.id.imageView_otherFunction) ImageView imageView_otherFunction;
    @BindView(R.id.progress) ProgressActivity progress;

    ShopOrderPresenter presenter;
    private MallOrderAdapter adapter;
    /**
     * 1-based page number last asked for; reset to 1 by initData and raised by one per
     * scroll-triggered load.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True once a page came back empty, which stops further scroll-triggered loads until a
     * non-empty page arrives.
     */
    private boolean isGoEnd = false;
    /**
     * Set while a next-page request is in flight so repeated scroll events do not ask for the same
     * page twice.
     */
    private boolean isLoading = false;
    /**
     * Stays null when the fragment has no arguments, and is passed as is to every presenter load.
     */
    private Integer orderStatus = null;

    /**
     * Message codes the adapter puts in Message.what; msg.obj holds the MallOmsOrder, except for
     * PRODUCT_DETAIL, where it holds a MallOmsOrderItem.
     */
    public final static int ORDER_DETAIL = 0x001;
    public final static int VIEW_STORE = 0x002;
    public final static int DELETE_ORDER = 0x003;
    public final static int CANCEL_ORDER = 0x004;
    public final static int EVALUATION = 0x005;
    public final static int CONFIRM_RECEIVE = 0x006;
    public final static int ORDER_RE_PAY = 0x007;
    public final static int ORDER_BUY_AGAIN = 0x008;

    public final static int PRODUCT_DETAIL = 0x009;

    /**
     * 当前Fragment渲染视图View是否已经初始化完成
     */
    protected boolean isCreated = false;

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    @Override
    public void initView() {

        // The presenter and adapter are created here, so initData does nothing until initView has
        // run.
        presenter = new ShopOrderPresenter(this, getActivity());
        adapter = new MallOrderAdapter(R.layout.item_shop_order, handler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        imageView_otherFunction.setVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        if(bundle != null){
            // Arguments exist only when the fragment was built through newInstance, so a
            // status-filtered list hides the shop-home shortcut; for example, newInstance(2) gives
            // orderStatus 2 and the icon is GONE.
            orderStatus = bundle.getInt("status");
        }

        if(orderStatus != null){
            imageView_otherFunction.setVisibility(View.GONE);
        }

        isCreated = true;
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeLayout.setRefreshing(true);
                initData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the first laid-out child's top edge is at
                // or below the list's top, so an upward scroll inside the list is not taken as a
                // refresh.
                int firstChildTop = recyclerView != null && recyclerView.getChildCount() != 0 ?
                        recyclerView.getChildAt(0).getTop(): 0;
                swipeLayout.setEnabled(firstChildTop >= 0);

                // Visible height plus scrolled offset reaching the total content height means the
                // bottom is reached; with extent 800, offset 1200 and range 2000, 2000 >= 2000
                // starts loading page pageIndex + 1.
                if(recyclerView.computeVerticalScrollExtent()+ recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()){
                    if(!isGoEnd && !isLoading){
                        isLoading = true;
                        pageIndex++;
                        presenter.loadData(pageIndex, pageSize, orderStatus);
                    }
                }
            }
        });

        imageView_otherFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ShopHomeActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        // The visible rows are dropped before page 1 is asked for, so the new result replaces the
        // list instead of adding to it.
        if(adapter != null && adapter.getData() !=null){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        if(presenter !=null){
            presenter.loadData(pageIndex, pageSize, orderStatus);
        }
    }

    @Override
    public void showLoading(String message) {
        // The message text is ignored; only the refresh spinner is shown.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if(isLoading && pageIndex > 1){
            pageIndex--;
        }
        isLoading = false;
        if(swipeLayout != null){
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        // The content view is restored so the error appears as an alert over the list rather than
        // replacing it.
        progress.showContent();
        showAlert(msg);
    }

    @Override
    public void addDataList(List<MallOmsOrder> list) {
        // An empty or null page ends paging and turns off the adapter's load-more; on page 1 it
        // means there are no orders, so the empty view is shown.
        isLoading = false;
        progress.showContent();
        if(list == null || list.size() == 0){
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            if(pageIndex == 1){
                showEmpty();
            }
            return;
        }
        // A non-empty page is appended and clears isGoEnd, so scrolling can ask for the page after
        // it.
        adapter.addData(list);
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void reloadData() {
        initData();
    }

    @Override
    public void toLogin(String message) {
        // The message argument is not used; the error view shows a fixed login prompt whose button
        // calls the no-argument toLogin.
        progress.showError(ContextCompat.getDrawable(getActivity(),
                R.mipmap.view_icon_data_emtry), "登录提示", "您还未登录", "去登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogin();
            }
        });
    }

    /**
     * 显示无数据View
     */
    private void showEmpty(){
        progress.showEmpty(ContextCompat.getDrawable(getActivity(),
                R.mipmap.no_order), "", "还没有订单哦");
    }

    @Override
    public void finishOrderDetail() {
        cancelProgress();
    }

    /**
     * Each msg.what is checked by its own if, and the codes are distinct, so one message triggers
     * one action. Screens opened with request code 10086 refresh the list through
     * onActivityResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == ORDER_DETAIL){//查看详情
                MallOmsOrder order = (MallOmsOrder) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", order.getId());
                startActivityForResult(OrderDetailActivity.class, bundle, 10086);
            }
            if(msg.what == VIEW_STORE){//查看店铺

                MallOmsOrder order = (MallOmsOrder) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("storeId", order.getBrandId());
                startActivity(StoreProductsActivity.class, bundle);
            }
            if(msg.what == DELETE_ORDER){//删除
                final MallOmsOrder order = (MallOmsOrder) msg.obj;
                // The dialog reports its choice only when it is dismissed, so the presenter call
                // runs in the dismiss listener and only if the user confirmed.
                final CenterConfirmDialog confirmDialog =
                        new CenterConfirmDialog(getActivity(), "确认删除此订单？");
                confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(confirmDialog.isConfirmed()){
                            presenter.deleteOrder(order.getId());
                        }
                    }
                });
                confirmDialog.show();
            }
            if(msg.what == CANCEL_ORDER){//取消订单
                final MallOmsOrder order = (MallOmsOrder) msg.obj;
                final CenterConfirmDialog confirmDialog =
                        new CenterConfirmDialog(getActivity(), "确认取消此订单？");
                confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(confirmDialog.isConfirmed()){
                            presenter.cancelOrder(order.getId());
                        }
                    }
                });
                confirmDialog.show();
            }
            if(msg.what == EVALUATION){//评价
                MallOmsOrder order = (MallOmsOrder) msg.obj;
                List<MallOmsOrderItem> items = order.getOrderItems();
                // An order with a single item opens the comment screen for that item directly.
                // With several items, only those whose commentFlag is 0 go to the chooser; for
                // example, flags 0, 1, 0 send two items. An empty item list does nothing.
                if(items == null){
                    return;
                }
                if(items.size() == 1){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("objKey", items.get(0));
                    startActivityForResult(ProductCommentActivity.class, bundle, 10086);
                }
                if(items.size() > 1){
                    List<MallOmsOrderItem> itemsNew = new ArrayList<>();
                    for (MallOmsOrderItem item: items) {
                        if(item.getCommentFlag() == 0){//0未评
                            itemsNew.add(item);
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("items", (ArrayList) itemsNew);
                    startActivityForResult(CommentChooseActivity.class, bundle, 10086);
                }

            }
            if(msg.what == CONFIRM_RECEIVE){//确认收货
                final MallOmsOrder order = (MallOmsOrder) msg.obj;
                final CenterConfirmDialog confirmDialog =
                        new CenterConfirmDialog(getActivity(), "确认是否已收到货？");
                confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(confirmDialog.isConfirmed()){
                            presenter.orderReceipt(order.getId());
                        }
                    }
                });
                confirmDialog.show();
            }
            if(msg.what == ORDER_RE_PAY){//详情再付款
                MallOmsOrder order = (MallOmsOrder) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", order.getId());
                startActivityForResult(OrderDetailActivity.class, bundle, 10086);
            }
            if(msg.what == ORDER_BUY_AGAIN){//再购
                MallOmsOrder order = (MallOmsOrder) msg.obj;
                List<MallOmsOrderItem> items = order.getOrderItems();
                // Each ordered item becomes one product entry with quantity fixed at 1, whatever
                // quantity was ordered.
                JSONArray products = new JSONArray();
                for (MallOmsOrderItem item: items) {
                    JSONObject product = new JSONObject();
                    product.put("productId", item.getProductId());
                    product.put("productSkuId", item.getProductSkuId());
                    product.put("quantity", 1);
                    products.add(product);
                }
                repurchase(products);
            }
            if(msg.what == PRODUCT_DETAIL){//查看商品详情
                MallOmsOrderItem item = (MallOmsOrderItem) msg.obj;
                long productId = item.getProductId();
                Bundle bundle = new Bundle();
                bundle.putLong("productId", productId);
                startActivityForResult(GoodsDetailActivity.class, bundle, 10086);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from a 10086 screen also refreshes the host: cart count and fragment
        // in ShopHomeActivity, or the order fragment in MainActivity. The list below reloads from
        // page 1 for any result.
        if(requestCode==10086&&resultCode==Activity.RESULT_OK){
            if(getActivity() instanceof ShopHomeActivity){
                ((ShopHomeActivity)getActivity()).updateCartCount();
                ((ShopHomeActivity)getActivity()).refreshFragment();
            }

            if(getActivity() instanceof MainActivity){
                ((MainActivity)getActivity()).refreshOrderFragment();
            }
        }
       initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores status in the arguments that initView later reads as orderStatus.
     */
    public static ShopOrderSubFragment newInstance(int status) {
        ShopOrderSubFragment fragment = new ShopOrderSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 订单再次购买
     * @param products
     */
    private void repurchase(JSONArray products){
        // Sends {"items": products} with the user's authorization header; results are delivered on
        // the Android main thread so the alerts can touch the UI.
        final JSONObject object = new JSONObject();
        object.put("items", products);
        ShopOrderModel.getInstance().orderRepurchase(ApiUtils.getAuthorization(),
                ApiUtils.getRequestBody(object))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        showAlert("再次购买失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try{
                            // A code of 0 shows the server message and, once that alert closes,
                            // updates the cart badge when the host is ShopHomeActivity. A code of
                            // 401 sends the user to login, and any other code just shows the
                            // message. A response without a code fails on unboxing and is only
                            // logged.
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            if(code == 0){
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if(getActivity() instanceof ShopHomeActivity){
                                            ((ShopHomeActivity)getActivity()).updateCartCount();
                                        }
                                    }
                                });
                            }else if(code == 401){
                                toLogin();
                            }else{
                                showAlert(msg);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
