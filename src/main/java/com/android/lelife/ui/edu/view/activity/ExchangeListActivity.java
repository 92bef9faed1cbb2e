/*
 * Paged list of exchange orders that acts as the ShopOrderContract.View for a ShopOrderPresenter,
 * which reports back through addDataList, cancelLoading, showError and toLogin. initData clears
 * the list and asks for page 1. Scrolling to the bottom asks for the next page, and pageIndex,
 * isLoading and isGoEnd together prevent duplicate or useless requests. The MallOrderAdapter posts
 * item actions to the handler, which either opens other screens or shows a confirm dialog that
 * calls the presenter. Screens started with request code 10086 cause a reload from page 1 when
 * they return RESULT_OK.
 */
package com.android.lelife.ui.edu.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.contract.ShopOrderContract;
import com.android.lelife.ui.shop.model.bean.MallOmsOrder;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.presenter.ShopOrderPresenter;
import com.android.lelife.ui.shop.view.activity.CommentChooseActivity;
import com.android.lelife.ui.shop.view.activity.ExchangeOrderDetailActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.OrderDetailActivity;
import com.android.lelife.ui.shop.view.activity.ProductCommentActivity;
import com.android.lelife.ui.shop.view.activity.StoreProductsActivity;
import com.android.lelife.ui.shop.view.adapter.MallOrderAdapter;
import com.android.lelife.ui.shop.view.fragment.ShopOrderSubFragment;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ExchangeListActivity extends BaseActivity implements ShopOrderContract.View {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    ProgressActivity progress;

    /**
     * Created in initView; initData checks for null, so calling it earlier only clears the
     * adapter.
     */
    ShopOrderPresenter presenter;
    private MallOrderAdapter adapter;
    /**
     * Pages are 1-based; initData resets this to 1 and each bottom scroll raises it by one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty, which stops scroll loading until a later non-empty page
     * clears it.
     */
    private boolean isGoEnd = false; //是否已到底部
    /**
     * True from a scroll-triggered request until addDataList or cancelLoading clears it, so
     * repeated scroll events send only one request.
     */
    private boolean isLoading = false;
    /**
     * Sent unchanged, together with the constant 2, on every loadData call.
     */
    private Integer orderStatus = 99;

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    /**
     * Dispatches on msg.what; each branch casts msg.obj to the type it expects, so a mismatched
     * object throws ClassCastException.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ORDER_DETAIL) { //订单详情
                MallOmsOrder order = (MallOmsOrder) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", order.getId());
                // Request code 10086 is what onActivityResult checks to decide whether to reload.
                startActivityForResult(ExchangeOrderDetailActivity.class, bundle, 10086);
            }

            if (msg.what == VIEW_STORE) { //店铺详情
                MallOmsOrder order = (MallOmsOrder) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("storeId", order.getBrandId());
                startActivity(StoreProductsActivity.class, bundle);
            }

            if (msg.what == DELETE_ORDER) { //删除订单
                final MallOmsOrder order = (MallOmsOrder) msg.obj;
                // The dialog acts on dismissal: the presenter is called only if isConfirmed is
                // true, so dismissing it any other way does nothing.
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(ExchangeListActivity.this, "确认删除此订单？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            presenter.deleteOrder(order.getId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }

            if (msg.what == CANCEL_ORDER) { //取消订单
                final MallOmsOrder order = (MallOmsOrder) msg.obj;
                CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(ExchangeListActivity.this, "确认取消此订单？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            presenter.cancelOrder(order.getId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }

            if (msg.what == EVALUATION) { //评价
                MallOmsOrder order = (MallOmsOrder) msg.obj;
                final List<MallOmsOrderItem> items = order.getOrderItems();
                // An order without items does nothing; an empty item list matches neither branch
                // below and also does nothing.
                if (items == null) {
                    return;
                }
                // A single item goes straight to the comment screen whatever its commentFlag; with
                // several items only those with commentFlag 0 are passed on. For example, flags 1,
                // 0, 0 pass two items, and if every item is flagged an empty list is still sent.
                if (items.size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("objKey", items.get(0));
                    startActivityForResult(ProductCommentActivity.class, bundle, 10086);
                }
                if (items.size() > 1) {
                    List<MallOmsOrderItem> itemList = new ArrayList<>();
                    for (MallOmsOrderItem item : items) {
                        if (item.getCommentFlag() == 0) { //没评价的
                            itemList.add(item);
                        }
                    }
                    Bundle bundle = new Bundle();
                    // The cast holds because itemList was created as an ArrayList, which a Bundle
                    // can store as Serializable.
                    bundle.putSerializable("items", (ArrayList<MallOmsOrderItem>) itemList);
                    startActivityForResult(CommentChooseActivity.class, bundle, 10086);
                }
            }

            if (msg.what == CONFIRM_RECEIVE) { //确认收货
                final MallOmsOrder order = (MallOmsOrder) msg.obj;
                CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(ExchangeListActivity.this, "确认是否已收到货？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            presenter.orderReceipt(order.getId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }

            if (msg.what == ORDER_RE_PAY) { //再次支付
                MallOmsOrder order = (MallOmsOrder) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", order.getId());
                startActivityForResult(OrderDetailActivity.class, bundle, 10086);
            }


            if (msg.what == PRODUCT_DETAIL) { //商品详情
                MallOmsOrderItem orderItem = (MallOmsOrderItem) msg.obj;
                // Unboxed to long here, so a null product id throws NullPointerException.
                long productId = orderItem.getProductId();
                Bundle bundle = new Bundle();
                bundle.putLong("productId", productId);
                startActivityForResult(GoodsDetailActivity.class, bundle, 10086);
            }

        }
    };

    @Override
    public void initView() {
        textView_title.setText("兑换记录");
        presenter = new ShopOrderPresenter(this, this);
        // The adapter receives the handler, through which item actions reach handleMessage.
        adapter = new MallOrderAdapter(R.layout.item_shop_order, handler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 through initData.
                swipeLayout.setRefreshing(true);
                initData();
            }
        });
        //滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first child's top is 0 or more only when the list is scrolled fully up, and
                // an empty list also counts as 0, so pull-to-refresh is enabled only at the top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

                // extent + offset >= range means the bottom is reached. Each such scroll event
                // with isGoEnd false and no page pending increments pageIndex and requests that page.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        presenter.loadData(pageIndex, pageSize, orderStatus, 2);
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // Clearing first makes page 1 replace the old rows instead of being appended; isGoEnd is
        // not reset here but is cleared once a non-empty page arrives.
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        if (presenter != null) {
            presenter.loadData(pageIndex, pageSize, orderStatus, 2);
        }
    }

    @Override
    public void showLoading(String msg) {
        // Only starts the swipe spinner; the message text is not shown.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        // addDataList clears isLoading before this runs on success, so a page that did load is not
        // rolled back; only a failed request leaves isLoading true and steps back, for example
        // from page 3 to page 2.
        isLoading = false;
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String error) {
        // Leaves isLoading and pageIndex as they are; only cancelLoading resets them.
        swipeLayout.setRefreshing(false);
        progress.showContent();
        showAlert(error);
    }

    @Override
    public void addDataList(List<MallOmsOrder> list) {
        isLoading = false;
        progress.showContent();
        // An empty page marks the end and turns load-more off; the empty view appears only for
        // page 1, so an empty page 3 keeps pages 1–2 on screen.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            if (pageIndex == 1) {
                showEmpty();
            }
            return;
        } else {
            // Appends after the rows already present, so pages accumulate until initData clears
            // them.
            adapter.addData(list);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void reloadData() {
        // Reloading is the same as a fresh start from page 1.
        initData();
    }

    @Override
    public void toLogin(String msg) {
        // Replaces the content with a login prompt whose button calls the inherited no-argument
        // toLogin, not this overload.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "登录提示", "您还未登录", "去登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    private void showEmpty() {
        progress.showEmpty(ContextCompat.getDrawable(this, R.mipmap.no_order), "", "还没有订单哦");
    }

    @Override
    public void finishOrderDetail() {
        // Only dismisses the progress dialog; the list is left unchanged.
        cancelProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果成功
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a ShopOrderSubFragment with its "status" argument set; it does not create this
     * activity.
     */
    public static ShopOrderSubFragment newInstance(int status) {
        ShopOrderSubFragment shopOrderSubFragment = new ShopOrderSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        shopOrderSubFragment.setArguments(bundle);
        return shopOrderSubFragment;
    }

    /**
     * Message.what values posted to the handler; each constant that the handler compares against
     * selects one branch of handleMessage.
     */
    public static final int ORDER_DETAIL = 1;
    public static final int VIEW_STORE = 2;
    public static final int DELETE_ORDER = 3; //删除订单
    public static final int CANCEL_ORDER = 4; //取消订单
    public static final int EVALUATION = 5; //评价
    public static final int CONFIRM_RECEIVE = 6; //确认收货
    public static final int ORDER_RE_PAY = 7; //再次支付
    public static final int ORDER_BUY_AGAIN = 8; //再次购买
    public static final int PRODUCT_DETAIL = 9; //商品详情
}
