/*
 * Shows one store's products in a two-column grid, pages them in from MyStorePresenter, and lets
 * the user sort and search them. initView reads storeId from the intent and builds the presenter
 * and adapter, and initListener wires the sort rows, the search box, the bottom-of-list scroll and
 * the store-info link. initData clears the grid and restarts at page 1, while scrolling to the
 * bottom asks for the next page. The presenter answers through the MyStoreContract.View methods,
 * and pageIndex, isLoading and isGoEnd are shared by these paths to keep one request in flight and
 * to stop paging after an empty page. Each request carries the current mSort and mKeyWord.
 */
package com.android.lelife.ui.shop.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.contract.MyStoreContract;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.model.bean.MallStore;
import com.android.lelife.ui.shop.presenter.MyStorePresenter;
import com.android.lelife.ui.shop.view.adapter.MallProductAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.widget.AppBarStateChangeListener;

import java.util.List;

public class StoreProductsActivity extends BaseActivity implements MyStoreContract.View, View.OnClickListener {


    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    @BindView(R.id.textView_storeName)
    TextView textView_storeName;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.linearLayout_multiple)
    LinearLayout linearLayout_multiple;
    @BindView(R.id.view_multiple)
    View view_multiple;
    @BindView(R.id.linearLayout_price)
    LinearLayout linearLayout_price;
    @BindView(R.id.view_price)
    View view_price;
    @BindView(R.id.imageView_price)
    ImageView imageView_price;
    @BindView(R.id.linearlayout_sales)
    LinearLayout linearlayout_sales;
    @BindView(R.id.view_sales)
    View view_sales;
    @BindView(R.id.imageView_sales)
    ImageView imageView_sales;

    @BindView(R.id.editText_query)
    EditText editText_query;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.collapsing_tool_bar)
    CollapsingToolbarLayout collapsing_tool_bar;

    MyStorePresenter presenter;
    MallProductAdapter adapter;

    /**
     * Read from the "storeId" extra in initView and passed to every load and to the store-info
     * screen.
     */
    long storeId;

    /**
     * Last page requested: it starts at 1, initData resets it to 1, the scroll listener advances
     * it and cancelLoading steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty and cleared when a non-empty one arrives; while it is true
     * the scroll listener requests nothing. initData does not reset it.
     */
    private boolean isGoEnd = false;
    /**
     * True from a request until addDataList, cancelLoading or showError, so a second request is
     * not sent while one is pending.
     */
    private boolean isLoading = false;

    /**
     * Sort key sent with each load: empty until a sort row is clicked, then one of "multiple",
     * "price_asc", "price_desc", "sale_asc" or "sale_desc".
     */
    String mSort="";
    /**
     * Search text from the query box; it is null until the first search and is kept for all later
     * loads and sorts.
     */
    String mKeyWord;
    /**
     * A message with what 32 carries a MallProduct in obj and opens GoodsDetailActivity for its
     * productId with request code 10086; other codes are ignored. The adapter is given this
     * handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 32) {
                MallProduct mallProduct = (MallProduct) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("productId", mallProduct.getProductId());
                startActivityForResult(GoodsDetailActivity.class, bundle, 10086);
            }
        }
    };
    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);
        Bundle bundle = getIntent().getExtras();
        // Without extras, storeId keeps its default of 0.
        if (bundle != null) storeId = bundle.getLong("storeId");
        presenter = new MyStorePresenter(this);
        recyclerView_data.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter starts with a null list, and rows arrive only through addDataList.
        adapter = new MallProductAdapter(R.layout.item_leshop_large, null, handler);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        linearLayout_multiple.setOnClickListener(this);
        linearLayout_price.setOnClickListener(this);
        linearlayout_sales.setOnClickListener(this);

        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    AppUtil.getStatusBarHeight(StoreProductsActivity.this);
                }
            }
        });

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled: the keyboard is hidden, the box text becomes
                // mKeyWord and the list reloads from page 1. An empty box gives an empty keyword,
                // not null. Returning false leaves other actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    String key = editText_query.getText().toString();
                    mKeyWord=key;
                    initData();
                    return true;
                }
                return false;
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True when the visible extent plus the scroll offset reaches the total range,
                // that is, the list is at its bottom. onScrolled can fire many times there, and
                // a call while isGoEnd is false and no page is loading advances pageIndex and
                // requests another page.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    //数据未全部加载时才去加载下一页
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex = pageIndex + 1;
                        presenter.loadData(pageIndex, pageSize, storeId,mSort,mKeyWord);
                    }
                }
            }
        });

        // This row is looked up directly rather than bound, and it opens StoreInfoActivity with
        // the same storeId.
        findViewById(R.id.linearLayout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("storeId",storeId);
                startActivity(StoreInfoActivity.class,bundle);
            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_shop_mystore;
    }

    @Override
    public void initData() {
        // Old rows are dropped and the list is redrawn before page 1 is requested.
        if(adapter!=null){adapter.getData().clear();adapter.notifyDataSetChanged();}
        pageIndex = 1;
        // Setting isLoading keeps the scroll listener from asking for page 2 before page 1 has
        // come back.
        isLoading = true;
        presenter.loadData(pageIndex, pageSize, storeId,mSort,mKeyWord);
    }

    /**
     * Left empty: this screen shows no loading indicator.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // For example, a failed request for page 3 leaves pageIndex at 2, so the next bottom
            // scroll asks for 3 again. Page 1 is never stepped below.
            pageIndex--;
        }
        isLoading = false;
    }

    @Override
    public void showError(String msg) {
        // Unlike cancelLoading, this leaves pageIndex as it is.
        isLoading = false;
    }

    @Override
    public void initBrandInfo(MallStore mallStore) {
        // The store name fills both the header text and the title text.
        textView_storeName.setText(mallStore.getStoreName());
        textView_title.setText(mallStore.getStoreName());
    }

    @Override
    public void addDataList(List<MallProduct> list) {
        isLoading = false;
        // A null or empty page marks the end: load-more is switched off and no rows are added.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        // Rows are appended, so page 1 after initData's clear starts a fresh list. Load-more is
        // then turned back on with pageSize.
        adapter.addData(list);
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void onClick(View v) {
        // The clicked row's tag must be non-null, since toString is called on it. The tag names
        // the direction the next click applies.
        String type = v.getTag().toString();
        switch (v.getId()) {
            case R.id.linearLayout_multiple:
                // For this row the tag is flipped, but mSort is always "multiple", so the
                // direction does not reach the request.
                if (type.equals("desc")) {
                    v.setTag("asc");
                } else {
                    v.setTag("desc");
                }
                // The selected row gets the light gray background and its underline view is shown;
                // the other two go white and their underlines are hidden.
                linearLayout_multiple.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGray));
                linearLayout_price.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                linearlayout_sales.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));

                mSort="multiple";
                view_multiple.setVisibility(View.VISIBLE);
                view_price.setVisibility(View.GONE);
                view_sales.setVisibility(View.GONE);
                scrollToTop();
                break;
            case R.id.linearLayout_price:
                // A tag of "desc" gives price_desc with the descending icon now and leaves "asc"
                // for the next click. Any other tag gives price_asc and leaves "desc", so the
                // clicks alternate.
                if (type.equals("desc")) {
                    v.setTag("asc");
                    imageView_price.setImageResource(R.mipmap.sort_desc);
                    mSort="price_desc";
                } else {
                    mSort="price_asc";
                    imageView_price.setImageResource(R.mipmap.sort_asc);
                    v.setTag("desc");
                }
                view_multiple.setVisibility(View.GONE);
                view_price.setVisibility(View.VISIBLE);
                view_sales.setVisibility(View.GONE);

                linearLayout_multiple.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                linearLayout_price.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGray));
                linearlayout_sales.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                scrollToTop();
                break;
            case R.id.linearlayout_sales:
                // Same alternation as the price row, producing sale_desc or sale_asc.
                if (type.equals("desc")) {
                    v.setTag("asc");
                    imageView_sales.setImageResource(R.mipmap.sort_desc);
                    mSort="sale_desc";
                } else {
                    mSort="sale_asc";
                    imageView_sales.setImageResource(R.mipmap.sort_asc);
                    v.setTag("desc");
                }
                view_multiple.setVisibility(View.GONE);
                view_price.setVisibility(View.GONE);
                view_sales.setVisibility(View.VISIBLE);

                linearLayout_multiple.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                linearLayout_price.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                linearlayout_sales.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGray));
                scrollToTop();
                break;
        }
    }
    /**
     * Runs after every sort change: it jumps the grid to its first row and reloads page 1 with the
     * new mSort.
     */
    private void scrollToTop() {
        recyclerView_data.scrollToPosition(0);
        initData();
    }
}
