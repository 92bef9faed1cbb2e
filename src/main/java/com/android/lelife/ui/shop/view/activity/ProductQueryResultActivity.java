/*
 * Searches products by keyword and shows the results in a two-column grid with paged loading. The
 * keyword comes from the "keyword" extra or from the search box. initData clears the grid and asks
 * the presenter for page 1, and the scroll listener asks for the next page when the bottom is
 * reached. The presenter answers through addData, showLoading, cancelLoading and showError, which
 * switch the ProgressActivity between its content, loading, empty and error states. isLoading and
 * isGoEnd keep the scroll listener from requesting while a page is pending or after an empty page.
 */
package com.android.lelife.ui.shop.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.contract.ProductSearchContract;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.presenter.ProductSearchPresenter;
import com.android.lelife.ui.shop.view.adapter.MallProductAdapter;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

/**
 * <pre>
 *     desc   : 商城首页搜索结果页面
 *
 * </pre>
 */
public class ProductQueryResultActivity extends BaseActivity implements ProductSearchContract.View{
    ImageView imageView_back;
    EditText editText_query;
    TextView textView_query;

    RecyclerView recyclerView_data;
    ProgressActivity progress;

    ProductSearchPresenter presenter;

    /**
     * Pages are 1-based. initData resets the page to 1, and reaching the bottom adds one; a next
     * page that fails takes it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    MallProductAdapter adapter;

    /**
     * Set by a null or empty page and cleared by a page with rows; while it is set, the scroll
     * listener requests nothing.
     */
    private boolean isGoEnd = false;

    /**
     * True while a page request is in flight. Bottom-of-list requests wait until it returns.
     */
    private boolean isLoading = false;

    /**
     * The current search term; it is replaced only by a non-empty entry from the search box.
     */
    String mKeyWord;

    /**
     * Code 32 carries a MallProduct and opens its detail page with startActivityForResult; other
     * codes are ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 点击商品，打开商品详情
            if(msg.what== 32){
                MallProduct mallProduct= (MallProduct) msg.obj;
                Bundle bundle=new Bundle();
                bundle.putLong("productId",mallProduct.getProductId());
                startActivityForResult(GoodsDetailActivity.class,bundle,10086);
            }
        }
    };

    @Override
    public void initView() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            mKeyWord=bundle.getString("keyword");
        }
        presenter=new ProductSearchPresenter(this);

        // An empty or missing keyword leaves the box blank, but the box still takes focus and the
        // soft keyboard is still asked to show.
        if(!StringUtils.isEmpty(mKeyWord)){
            editText_query.setText(mKeyWord);
        }
        editText_query.setFocusable(true);
        editText_query.setFocusableInTouchMode(true);
        editText_query.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Two columns; the adapter starts with null data and receives the handler.
        recyclerView_data.setLayoutManager(new GridLayoutManager(this,2));
        adapter=new MallProductAdapter(R.layout.item_leshop_large,null,handler);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initData() {
        if (adapter != null) {
            // Rows are removed and the list is redrawn before page 1 is requested.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex=1;
        // Set so that a bottom scroll during the page-1 request does not also ask for page 2; at
        // page 1, cancelLoading leaves pageIndex unchanged.
        isLoading = true;
        presenter.searhProduct(mKeyWord,pageIndex,pageSize);

        // Focus leaves the search box once a search starts.
        editText_query.clearFocus();
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The keyboard search action and the search text button follow the same steps: hide the
        // keyboard, read the typed text, and search only when the text is non-empty, otherwise
        // show a toast. Returning true marks the search action as handled, and other actions
        // return false for default handling.
        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    String keyword=editText_query.getText().toString();
                    if(!StringUtils.isEmpty(keyword)){
                        mKeyWord=keyword;
                        initData();
                    }else{
                        ToastUtils.showShort("请输入搜索条件");
                    }
                    return true;
                }
                return false;
            }
        });

        textView_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                String keyword=editText_query.getText().toString();
                if(!StringUtils.isEmpty(keyword)){
                    mKeyWord=keyword;
                    initData();
                }else{
                    ToastUtils.showShort("请输入搜索条件");
                }
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //滚动到底部时加载下一页的数据
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    // The bottom is reached when, for example, an extent of 900 plus an offset of
                    // 2100 equals a range of 3000. pageIndex is advanced before the call so that
                    // cancelLoading can step it back if that page fails.
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex=pageIndex+1;
                        presenter.searhProduct(mKeyWord,pageIndex,pageSize);
                    }
                }
            }
        });
    }

    @Override
    public void addData(List<MallProduct> mData) {
        // An empty result on page 1 means nothing matched and shows the empty view. An empty later
        // page only ends paging and keeps the rows already shown. Non-empty pages are appended.
        isLoading = false;
        progress.showContent();
        if (mData == null || mData.size() == 0) {
            isGoEnd = true;
            adapter .openLoadMore(false);
            adapter.notifyDataSetChanged();
            if(pageIndex==1){
                progress.showEmpty(ContextCompat.getDrawable(this,R.mipmap.search_none), "", "未找到符合条件的商品");
            }
            return;
        }
        adapter.addData(mData);
        adapter.openLoadMore(pageSize,true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void showLoading() {
        progress.showLoading();
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        progress.showContent();
    }

    @Override
    public void showError(String msg) {
        // The error view's retry button runs initData again, restarting at page 1 with the current
        // keyword.
        isLoading = false;
        progress.showError(ContextCompat.getDrawable(this,R.mipmap.view_icon_data_emtry),"出错了", msg, "网络不给力",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_product_query_result;
    }
}
