/*
 * Shows the products of one category as a two-column grid that pages in more items as the user
 * scrolls. initView reads categoryName and categoryId from the Intent and builds the presenter and
 * adapter. initData, which pull-to-refresh also runs, clears the grid and asks for page 1, and the
 * scroll listener asks for the next page at the bottom. The presenter answers through the
 * CategoryContract.View callbacks, which share isLoading and isGoEnd with the listener so it stops
 * asking while a page loads or after an empty page.
 */
package com.android.lelife.ui.shop.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.shop.contract.CategoryContract;
import com.android.lelife.ui.shop.model.bean.MallCategory;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.presenter.ShopCategoryPresenter;
import com.android.lelife.ui.shop.view.adapter.MallProductAdapter;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;

/**
 * 分类商品列表
 */
public class ShopProductListActivity extends BaseActivity implements CategoryContract.View {

    @BindView(R.id.progress)
    ProgressActivity progress;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.textView_title)
    TextView textView_title;

    //数据
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    MallProductAdapter adapter;
    ShopCategoryPresenter presenter;

    private String categoryName;
    /**
     * Starts at -1, but when extras exist without a categoryId key, Bundle.getLong gives 0 and
     * that is what the presenter receives.
     */
    private long categoryId = -1L;
    private int pageIndex = 1;//起始页
    private int pageSize = 10; //页大小
    /**
     * Set by a null or empty page and cleared only by a non-empty one; a refresh requests page 1
     * without checking it.
     */
    private boolean isGoEnd = false; //滚动到底部
    private boolean isLoading = false; //分页请求中


    @Override
    public int getContentView() {
        return R.layout.activity_mall_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            categoryName = bundle.getString("categoryName");
            categoryId = bundle.getLong("categoryId");

        }
        presenter = new ShopCategoryPresenter(this);

        textView_title.setText(categoryName);
        recyclerView_data.setLayoutManager(new GridLayoutManager(this, 2));
        progress = (ProgressActivity) findViewById(R.id.progress);
        // Starts with no rows, and the handler is passed in so item taps reach handleMessage
        // below.
        adapter = new MallProductAdapter(R.layout.item_leshop_large, null, handler);
        recyclerView_data.setAdapter(adapter);
    }


    @Override
    public void initListener() {

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //加载
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        //滚动加载
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //如果滚动到底部
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        presenter.loadGoodsList(categoryId, pageIndex, pageSize);
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // Clearing first makes page 1 replace the old rows, since showGoodsList only appends.
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        presenter.loadGoodsList(categoryId, pageIndex, pageSize);
    }

    @Override
    public void showCategoryList(List<MallCategory> list) {

    }

    @Override
    public void showSubCategoryList(List<MallCategory> list) {

    }


    @Override
    public void showGoodsList(List<MallProduct> list) {
        // Cleared before anything else so every answer, empty or not, lets the next scroll ask
        // again.
        isLoading = false;
        // Null and empty pages are handled alike: paging stops, the adapter's load-more mode is
        // switched off and the progress view is left as it was.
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
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;

        progress.showContent();
    }

    @Override
    public void addAdList(List<BannerBean> list) {
        isLoading = false;
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Works only while the request is still marked in flight, e.g. a failed page 3 puts
            // pageIndex back to 2; if showGoodsList already cleared isLoading, the number stays.
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        isLoading = false;
        swipeLayout.setRefreshing(false);
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void showNodata(String errorMsg) {
        // Like showLogin and addAdList, only clears the in-flight flag so a later scroll may ask
        // again.
        isLoading = false;

    }

    @Override
    public void showLogin(String errorMsg) {
        isLoading = false;

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only this what value is handled; msg.obj must be the tapped MallProduct, whose id
            // goes to GoodsDetailActivity under productId.
            if (msg.what == 32) {
                MallProduct product = (MallProduct) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("productId", product.getProductId());
                ShopProductListActivity.this.startActivityForResult(GoodsDetailActivity.class, bundle, 10086);


            }
        }
    };

}
