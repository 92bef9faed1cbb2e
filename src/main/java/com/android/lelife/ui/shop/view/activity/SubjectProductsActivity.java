/*
 * Shows the products of one subject as a two-column grid that loads page by page and can be
 * re-sorted by three filter tabs. initView reads the subject id from the intent and builds the
 * presenter and an adapter that is handed the handler field. initData clears the grid and asks the
 * presenter for page 1 with the current sort key. The scroll listener asks for the next page
 * whenever the list reaches its end, while addDataList and cancelLoading settle the isLoading,
 * isGoEnd and pageIndex state that the listener reads. Each tab tap sets the sort key before
 * reloading, so that key goes out with every later page.
 */
package com.android.lelife.ui.shop.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.contract.SubjectProductsContract;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.model.bean.MallSubject;
import com.android.lelife.ui.shop.presenter.SubjectProductsPresenter;
import com.android.lelife.ui.shop.view.adapter.MallProductAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.widget.AppBarStateChangeListener;
import com.android.lelife.widget.dropdown.FilterTab;

import java.util.List;

public class SubjectProductsActivity extends BaseActivity implements SubjectProductsContract.View, View.OnClickListener {
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.imageView_ad)
    ImageView imageView_ad;
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.filter_tab0)
    FilterTab filter_tab0;
    @BindView(R.id.filter_tab1)
    FilterTab filter_tab1;
    @BindView(R.id.filter_tab2)
    FilterTab filter_tab2;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.imageView_back_nobg)
    ImageView imageView_back_nobg;
    @BindView(R.id.imageView_toNext)
    ImageView imageView_toNext;
    SubjectProductsPresenter presenter;
    /**
     * Starts at 1. initData resets it to 1, and the scroll listener raises it by one for each
     * further page; a further page that fails takes it back.
     */
    private int pageIndex = 1;
    private int pageSize = 6;//推荐商品每页展示6条
    /**
     * Blocks further page requests once addDataList gets an empty page; addDataList clears it at
     * the start of every call, so a reload that returns products turns paging back on.
     */
    private boolean isGoEnd = false;
    /**
     * True from the moment the scroll listener asks for a next page until addDataList or
     * cancelLoading runs, so repeated scroll callbacks at the end send no more page requests while
     * one is pending.
     */
    private boolean isLoading = false;
    /**
     * Stays 0 when the intent carries no extras or no "subjectId" key, since Bundle.getLong
     * defaults to 0.
     */
    long subjectId;
    MallProductAdapter adapter;
    /**
     * Sort key sent with every request; it keeps its initial value until a filter tab is tapped.
     */
    String mSort = "";

    @Override
    public int getContentView() {
        return R.layout.activity_shop_mystore;
    }

    @Override
    public void initView() {
        initState();
        presenter = new SubjectProductsPresenter(this);
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            subjectId = arguments.getLong("subjectId");
        }

        imageView_toNext.setVisibility(View.GONE);

        //不显示向下箭头
        filter_tab0.showArrow(false);

        int statusBarHeight = AppUtil.getStatusBarHeight(this);
        //设置沉浸式状态栏
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this, R.color.transparent), statusBarHeight);

        //布局管理器
        recyclerView_data.setLayoutManager(new GridLayoutManager(this, 2));
        //设置适配器
        adapter = new MallProductAdapter(R.layout.item_leshop_large, null, handler);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        filter_tab0.setOnClickListener(this);
        filter_tab1.setOnClickListener(this);
        filter_tab2.setOnClickListener(this);

        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    AppUtil.getStatusBarHeight(SubjectProductsActivity.this);
                }
            }
        });

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView_back_nobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True once the list is scrolled to its end, e.g. extent 800 + offset 1200 >=
                // range 2000. It can stay true across several scroll callbacks; one that passes the
                // isGoEnd check while no page is loading requests another page.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        presenter.loadData(pageIndex, pageSize, subjectId, mSort);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        if (adapter != null) {
            // Clearing the old rows first means the page 1 reply is appended by addDataList to an
            // empty grid, not after the products of the previous sort.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // Page numbering restarts here, so the next scroll to the end asks for page 2.
        pageIndex = 1;
        presenter.loadData(pageIndex, pageSize, subjectId, mSort);
    }

    @Override
    public void initSubjectInfo(MallSubject data) {

    }

    @Override
    public void addDataList(List<MallProduct> data) {
        // Any reply ends the pending load. An empty or null page, e.g. page 4 of a subject whose
        // 18 products fill pages 1 to 3 at 6 per page, marks the end and turns load-more off; a
        // non-empty page is appended after the rows already shown.
        isLoading = false;
        isGoEnd = false;
        if (data == null || data.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(data);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading(String show) {

    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_tab0:
                // The flag is flipped on each tap, but mSort is "multiple" whichever way it
                // points.
                boolean sort0 = !filter_tab0.getSort();
                mSort = "multiple";

                // Only the tapped tab is marked selected; the other two are cleared below.
                filter_tab0.setFilterTabSelected(true);
                filter_tab0.setSort(sort0);

                filter_tab1.setFilterTabSelected(false);

                filter_tab2.setFilterTabSelected(false);

                // scrollToTop reloads page 1 with the new mSort, so mSort must be set before this
                // call.
                scrollToTop();
                break;
            case R.id.filter_tab1:
                // Alternates on each tap: while getSort is false the tap asks for price_asc and
                // sets the flag true; the next tap asks for price_desc and sets it false.
                boolean sort1 = false;
                if (filter_tab1.getSort()) {
                    mSort = "price_desc";
                    sort1 = false;
                } else {
                    mSort = "price_asc";
                    sort1 = true;
                }

                filter_tab1.setFilterTabSelected(true);
                filter_tab1.setSort(sort1);

                filter_tab0.setFilterTabSelected(false);

                filter_tab2.setFilterTabSelected(false);
                scrollToTop();
                break;
            case R.id.filter_tab2:
                // Same alternation as the price tab, with sale_asc and sale_desc.
                boolean sort2 = false;
                if (filter_tab2.getSort()) {
                    mSort = "sale_desc";
                    sort2 = false;
                } else {
                    mSort = "sale_asc";
                    sort2 = true;
                }

                filter_tab2.setFilterTabSelected(true);
                filter_tab2.setSort(sort2);

                filter_tab1.setFilterTabSelected(false);

                filter_tab0.setFilterTabSelected(false);
                scrollToTop();
                break;
            default:
                break;
        }
    }

    /**
     * 滚动到置顶并刷新数据
     */
    private void scrollToTop() {
        // initData runs first, so the grid is emptied and the request for page 1 carries the
        // current sort key.
        initData();
        recyclerView_data.scrollToPosition(1);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message with what 32 must carry a MallProduct in obj. Its product id goes to
            // GoodsDetailActivity under "productId", which is started for a result with request
            // code 10086; other message codes are ignored.
            super.handleMessage(msg);
            switch (msg.what) {
                case 32:
                    MallProduct product = (MallProduct) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putLong("productId", product.getProductId());
                    startActivityForResult(GoodsDetailActivity.class, bundle, 10086);
                    break;
            }
        }
    };

}
