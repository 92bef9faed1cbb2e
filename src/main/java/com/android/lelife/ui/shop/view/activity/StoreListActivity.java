/*
 * Lists stores one per row, pages in more as the user scrolls, and opens a store's products when a
 * row is tapped. initData, which pull-to-refresh also runs, clears the list and asks
 * StorePresenter for page 1. The scroll listener asks for the next page at the bottom and allows
 * pull-to-refresh only while the first visible row is not above the list top. Answers come through
 * StoreContract.View: addDataList appends rows or stops paging on an empty page, and the other
 * callbacks clear isLoadingMore.
 */
package com.android.lelife.ui.shop.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.contract.StoreContract;
import com.android.lelife.ui.shop.model.bean.MallStore;
import com.android.lelife.ui.shop.presenter.StorePresenter;
import com.android.lelife.ui.shop.view.adapter.StoreAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;

public class StoreListActivity extends BaseActivity implements StoreContract.View {

    @BindView(R.id.progress)
    ProgressActivity progress;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    StoreAdapter adapter;
    StorePresenter presenter;

    /**
     * Page numbering starts at 1. initData resets to 1, and each bottom-reach while isGoEnd is
     * false and no next page is loading adds one; a next page that fails takes it back.
     */
    private int pageIndex = 1;//页码
    /**
     * True from a next-page request until its answer, cancel or error arrives; blocks further
     * scroll requests meanwhile.
     */
    private boolean isLoadingMore = false;
    private int pageSize = 10; //页大小
    /**
     * Set by a null or empty page and cleared only by a non-empty one; a refresh calls loadData
     * without checking it.
     */
    private boolean isGoEnd = false; //滚动到底部

    // 查看店铺
    public static final int VIEW_MYSTORE = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_shop_recyclerview;
    }

    @Override
    public void initView() {
        textView_title.setText("商家店铺");
        presenter = new StorePresenter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The handler goes to the adapter so row taps reach handleMessage below.
        adapter = new StoreAdapter(R.layout.item_shop_brand, handler);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: a first visible row with top -40 disables the swipe layout, while top 0
                // or an empty list enables it, so pulling down mid-list scrolls instead of
                // refreshing.
                int top = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0
                        : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(top >= 0);

                //如果滚动到底部
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoadingMore) {
                        isLoadingMore = true;
                        pageIndex++;
                        presenter.loadData(pageIndex, pageSize);
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        if (adapter != null) {
            // Clearing first makes page 1 replace the old rows, since addDataList only appends.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        presenter.loadData(pageIndex, pageSize);
    }


    @Override
    public void showLoading(String msg) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoadingMore && pageIndex > 1) {
            pageIndex--;
        }
        isLoadingMore = false;
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        // Clears the flag and the spinner without touching pageIndex and shows no message.
        isLoadingMore = false;
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void addDataList(List<MallStore> list) {
        isLoadingMore = false;
        // Null and empty pages alike stop paging, switch off the adapter's load-more mode and
        // leave the progress view as it was.
        if (list == null) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        if (list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.addData(list);
        // Turns the adapter's load-more mode back on with pageSize, and isGoEnd is cleared so
        // scrolling may page again.
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;

        progress.showContent();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIEW_MYSTORE) {
                // msg.obj must be the tapped MallStore; its id goes to StoreProductsActivity under
                // storeId.
                MallStore storeInfo = (MallStore) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("storeId", storeInfo.getStoreId());
                startActivity(StoreProductsActivity.class, bundle);
            }
        }
    };

}
