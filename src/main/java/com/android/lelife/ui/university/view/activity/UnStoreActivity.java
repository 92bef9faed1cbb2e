/*
 * Lists a university store's products in a two-column grid that the user can search, sort and page
 * through. deptId comes from school info saved in SPUtils or from the university selector.
 * initData clears the list and asks MyStorePresenter for page 1 with the current deptId, sort and
 * keyword; the search action, the sort buttons and a returned selection all reload through it. The
 * presenter answers through addDataList, cancelLoading and initBrandInfo, and scrolling to the
 * bottom requests the next page, with pageIndex, isLoading and isGoEnd shared between these paths.
 * Product taps arrive as Handler messages and open the detail page.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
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

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.SchoolInfo;
import com.android.lelife.ui.shop.contract.MyStoreContract;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.model.bean.MallStore;
import com.android.lelife.ui.shop.presenter.MyStorePresenter;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.StoreInfoActivity;
import com.android.lelife.ui.shop.view.adapter.MallProductAdapter;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.AppBarStateChangeListener;

import java.util.List;

public class UnStoreActivity extends BaseActivity implements MyStoreContract.View, View.OnClickListener {
    ImageView imageView_back;
    TextView textView_title;
    CollapsingToolbarLayout collapsing_tool_bar;
    ImageView imageView_sales;
    ImageView imageView_price;
    TextView textView_storeName;
    EditText editText_query;
    AppBarLayout appbar;
    LinearLayout linearLayout_multiple;
    LinearLayout linearLayout_price;
    LinearLayout linearlayout_sales;
    View view_multiple;
    View view_price;
    View view_sales;


    RecyclerView recyclerView_data;

    MallProductAdapter adapter;
    /**
     * Created in initView; initData calls it directly, so initView must run before initData.
     */
    MyStorePresenter presenter;

    /**
     * pageIndex is 1-based. A fresh query resets it to 1, and each scroll to the bottom adds one,
     * taken back by cancelLoading when that page does not arrive.
     * isGoEnd becomes true once a page comes back empty and stops further paging.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size with every request and also passed to the adapter's load-more setup in
     * addDataList.
     */
    private int pageSize = 10;
    private boolean isGoEnd = false;
    /**
     * True from the moment a request is sent until addDataList or cancelLoading runs; while it is
     * true, scrolling sends no further request.
     */
    private boolean isLoading = false;

    long storeId;
    /**
     * Search text from the query field; null until the first search, and sent unchanged with every
     * page request.
     */
    String mKeyWord;
    /**
     * The empty string means no sort has been chosen; the sort buttons replace it with multiple,
     * price_asc, price_desc, sale_asc or sale_desc.
     */
    String mSort = "";
    /**
     * Boxed so that a missing value can be held; null or 0 means no university has been chosen
     * yet.
     */
    Long deptId;

    @Override
    public int getContentView() {
        return R.layout.activity_shop_mystore;
    }


    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);

        // School info is stored as JSON under the key schoolInfo; if that key is missing or empty,
        // deptId stays null and initData asks the user to pick a university.
        String schoolInfoJson = SPUtils.getInstance().getString("schoolInfo");
        if (!StringUtils.isEmpty(schoolInfoJson)) {
            SchoolInfo schooInfo = JSONObject.parseObject(schoolInfoJson, SchoolInfo.class);
            if (schooInfo != null) {
                deptId = schooInfo.getDeptId();
            }
        }

        presenter = new MyStorePresenter(this);

        // Two columns; the adapter starts with no items and receives the handler, so taps on
        // products come back as messages.
        recyclerView_data.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MallProductAdapter(R.layout.item_leshop_large, null, handler);
        recyclerView_data.setAdapter(adapter);

    }

    @Override
    public void initData() {
        // The alert does not stop the request below: the list loads with the current deptId and
        // loads again when a selection comes back in onActivityResult.
        if (deptId == null || deptId == 0) {
            showAlert("请先选择老年大学", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    startActivityForResult(UniversitySelectorActivity.class, 10086);
                }
            });
        }

        if (adapter != null) {
            // Clearing before the request keeps the results of a new search or sort from mixing
            // with earlier pages.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        // Resets to the first page and marks a request in flight, so the scroll listener does not
        // also ask for page 2 while page 1 is pending.
        pageIndex = 1;
        isLoading = true;
        presenter.loadUnData(pageIndex, pageSize, deptId, mSort, mKeyWord);

    }


    @Override
    public void initListener() {
        linearLayout_multiple.setOnClickListener(this);
        linearLayout_price.setOnClickListener(this);
        linearlayout_sales.setOnClickListener(this);
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {

                } else if (state == State.COLLAPSED) {
                    //折叠状态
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
                boolean flag = false;
                // Only the keyboard's search action starts a query; other actions return false so
                // the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    // An empty field gives an empty keyword, which is passed to the presenter
                    // unchanged.
                    mKeyWord = editText_query.getText().toString();

                    initData();

                    flag = true;
                }
                return flag;
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //是否滚动到最底部
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >=
                        recyclerView.computeVerticalScrollRange()) {
                    // The check above is true once the visible extent plus the scrolled offset
                    // reaches the total range; for example, range 2000, extent 800 and offset 1200
                    // give 2000 >= 2000. onScrolled keeps firing at the bottom, so isLoading
                    // limits this to one request per page and isGoEnd stops requests after an
                    // empty page.
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        // Incremented before the request is sent; cancelLoading takes the step
                        // back if the page does not arrive.
                        pageIndex++;
                        presenter.loadUnData(pageIndex, pageSize, deptId, mSort, mKeyWord);
                    }

                }
            }
        });

        // linearLayout_more is looked up directly rather than through a field, so
        // activity_shop_mystore must contain that id.
        findViewById(R.id.linearLayout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("storeId", storeId);
                startActivity(StoreInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void showLoading(String tip) {

    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        // Clearing the flag is what lets the scroll listener send the next request.
        isLoading = false;
    }

    @Override
    public void showError(String msg) {
    }

    /**
     * storeId is set only here. Until the presenter reports a store, it stays 0 for the store info
     * page.
     */
    @Override
    public void initBrandInfo(MallStore store) {
        if (store != null) {
            storeId = store.getStoreId();

            textView_storeName.setText(store.getStoreName());
            textView_title.setText(store.getStoreName());
        }
    }


    @Override
    public void addDataList(List<MallProduct> data) {
        isLoading = false;
        // A null or empty page marks the end of the list; pageIndex keeps the number of that empty
        // page.
        if (data == null || data.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            // Appends, so earlier pages stay on screen; only initData clears the list.
            adapter.addData(data);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            // Only a page that brings products clears isGoEnd; initData does not touch it.
            isGoEnd = false;
        }
    }

    /**
     * Built as a field initializer, so it already exists when initView passes it to the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Messages with what 32 carry the tapped MallProduct in obj; its id goes to
                // GoodsDetailActivity under productId.
                case 32: {
                    MallProduct product = (MallProduct) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putLong("productId", product.getProductId());
                    startActivityForResult(GoodsDetailActivity.class, bundle, 10086);
                }
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each sort button needs a tag set in the layout, or toString fails here; the tag holds
        // the direction that the next tap will apply.
        String tag = v.getTag().toString();
        switch (v.getId()) {
            // The tag is toggled, but this button does not read it: mSort is always set to
            // multiple.
            case R.id.linearLayout_multiple: {
                if (tag.equals("desc")) {
                    v.setTag("asc");
                } else {
                    v.setTag("desc");
                }
                linearLayout_multiple.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGray));
                linearLayout_price.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                linearlayout_sales.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
                mSort = "multiple";
                view_multiple.setVisibility(View.VISIBLE);
                view_price.setVisibility(View.GONE);
                view_sales.setVisibility(View.GONE);

                scrollToTop();
            }
            break;
            case R.id.linearLayout_price: {
                // Tag desc means this tap sorts descending and flips the tag to asc. The first tap
                // gives price_desc, the second price_asc and the third price_desc again.
                if (tag.equals("desc")) {
                    v.setTag("asc");
                    imageView_price.setImageResource(R.mipmap.sort_desc);
                    mSort = "price_desc";
                } else {
                    mSort = "price_asc";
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
            }
            break;
            case R.id.linearlayout_sales: {
                // Follows the same cycle as the price button, using the sale_ prefix and
                // imageView_sales.
                if (tag.equals("desc")) {
                    v.setTag("asc");
                    imageView_sales.setImageResource(R.mipmap.sort_desc);
                    mSort = "sale_desc";
                } else {
                    mSort = "sale_asc";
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
            }
            break;
        }
    }

    /**
     * Moves to the first row and reloads from page 1 with the new mSort.
     */
    private void scrollToTop() {
        recyclerView_data.scrollToPosition(0);
        initData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);
        // The selector returns a SchoolInfo under objkey; its deptId replaces the current one and
        // the list loads again from page 1.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            SchoolInfo schoolInfo = (SchoolInfo) data.getSerializableExtra("objkey");
            deptId = schoolInfo.getDeptId();
            initData();
        }
    }
}
