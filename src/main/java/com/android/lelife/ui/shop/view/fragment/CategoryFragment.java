/*
 * Runs the shop's category screen: a left list of top-level categories and a right list whose
 * adapter and layout change with the chosen category. initView must run before initData, because
 * it creates the presenter and every adapter that the loaders and callbacks use. Rows report taps
 * to the handler field, which either switches the right list and restarts paging at page 1, or
 * opens a detail, list or exchange screen. The paging state (pageIndex, isLoading, isGoEnd) is
 * shared between the scroll listener, which asks for the next page, and the presenter callbacks,
 * which record the outcome.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.circle.view.adapter.WelfareAdapter;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.view.adapter.ExchangeAdapter;
import com.android.lelife.ui.edu.view.fragment.PointsExchangeFragment;
import com.android.lelife.ui.shop.contract.CategoryContract;
import com.android.lelife.ui.shop.model.bean.MallCategory;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.presenter.ShopCategoryPresenter;
import com.android.lelife.ui.shop.view.activity.BannerProductsActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.GoodsExchagneActivity;
import com.android.lelife.ui.shop.view.activity.ProductQueryResultActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.ui.shop.view.activity.ShopProductListActivity;
import com.android.lelife.ui.shop.view.adapter.CategoryAdapter;
import com.android.lelife.ui.shop.view.adapter.CategorySubAdapter;
import com.android.lelife.ui.shop.view.adapter.MallProductAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

public class CategoryFragment extends BaseFragment implements CategoryContract.View {

    /**
     * handleMessage treats the obj of a message with this code as a MallCategory.
     */
    public static final int CATEGORY_SELECTED = 0;

    /*跳转子类产品列表*/
    public static final int CATEGORY_TO_SUB = 10;

    /*活动*/
    public static final int CATEGORY_TO_AD = 20;

    /**
     * Built in initView; any presenter call made before then hits a null reference.
     */
    ShopCategoryPresenter presenter;

    @BindView(R.id.recyclerView_category)
    RecyclerView recyclerView_category;

    @BindView(R.id.recyclerView_goods)
    RecyclerView recyclerView_goods;

    CategoryAdapter categoryAdapter;

    /**
     * welfareAdapter and exchangeAdapter are shown only after their category is chosen;
     * goodsAdapter is the default content of recyclerView_goods.
     */
    WelfareAdapter welfareAdapter;

    ExchangeAdapter exchangeAdapter;

    MallProductAdapter goodsAdapter;

    CategorySubAdapter subAdapter;

    @BindView(R.id.view_titleBar)
    View view_titleBar;

    @BindView(R.id.progress)
    ProgressActivity progress;

    @BindView(R.id.editText_query)
    EditText editText_query;


    /**
     * pageIndex counts from 1; pageSize 6 is sent with each request and is also given to
     * openLoadMore.
     */
    private int pageIndex = 1, pageSize = 6;

    /**
     * Set when a page comes back empty and cleared by the next non-empty one; while it is set,
     * scrolling requests nothing.
     */
    private boolean isGoEnd = false;
    /**
     * True from a scroll-triggered request until showGoodsList, addAdList or cancelLoading reports
     * back, which stops repeated scroll events from asking for the same page twice.
     */
    private boolean isLoading = false;

    /**
     * Stays -1 until a category is tapped, so the first goods request in initData is made with -1.
     * It is also the id compared in showGoodsList to pick the adapter.
     */
    long categoryId = -1;

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_category;
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(view_titleBar,
                ContextCompat.getColor(getActivity(), R.color.transparent),
                AppUtil.getStatusBarHeight(getActivity()));
        view_titleBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorMainTitleRed));
        presenter = new ShopCategoryPresenter(this);
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        recyclerView_category.setLayoutManager(mManager);
        // Every adapter gets the same handler, so each row tap ends up in handleMessage below.
        categoryAdapter = new CategoryAdapter(R.layout.item_shop_category, handler);
        subAdapter = new CategorySubAdapter(handler);//子类
        recyclerView_category.setAdapter(categoryAdapter);

        welfareAdapter = new WelfareAdapter(handler);

        exchangeAdapter = new ExchangeAdapter(handler);

        recyclerView_goods.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorWhite));
        // The default right list is a two-column product grid.
        recyclerView_goods.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        goodsAdapter = new MallProductAdapter(R.layout.item_leshop_category_product,
                null, handler);
        recyclerView_goods.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {

        recyclerView_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom is reached when the visible height plus the scrolled distance covers
                // the whole content. For example, range 2000, extent 800 and offset 1200 give 2000
                // >= 2000 and trigger the next page.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange() && !isGoEnd && !isLoading) {
                    // isLoading is set and pageIndex raised before the request. Further scroll
                    // events do nothing while the request is pending, and the request asks for the
                    // next page, for example page 2 after page 1.
                    isLoading = true;
                    pageIndex++;
                    presenter.loadGoodsList(categoryId, pageIndex, pageSize);
                }
            }
        });
        editText_query.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled. Other actions return false and keep their
            // default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard is hidden for both an empty and a non-empty query.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); //强制隐藏键盘
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                String keyword = editText_query.getText().toString();
                if(!StringUtils.isEmpty(keyword)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("keyword", keyword);
                    startActivity(ProductQueryResultActivity.class, mBundle);

                    // Clearing the field after launching the search leaves an empty box when the
                    // user comes back.
                    editText_query.setText("");
                    editText_query.clearFocus();
                }else{
                    ToastUtils.showShort("请输入搜索条件");
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void initData() {
        // Categories and the first goods page are requested together; neither request waits for
        // the other here.
        presenter.loadCategoryData();
        presenter.loadGoodsList(categoryId, pageIndex, pageSize);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // For example, a scroll raised pageIndex from 2 to 3 and that request failed: the
            // index drops back to 2, so the next bottom scroll asks for page 3 again. Page 1 is
            // never lowered to 0.
            pageIndex--;
        }
        isLoading = false;
    }

    @Override
    public void showNodata(String msg) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLogin(String message) {

    }

    @Override
    public void showCategoryList(List<MallCategory> list) {
        // A null or empty list leaves the old categories in place. The first category is marked
        // selected so the new list starts with one highlighted row, but no goods are requested for
        // it here.
        if(list!=null && !list.isEmpty()){
            list.get(0).setSelected(true);
            categoryAdapter.setNewData(list);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSubCategoryList(List<MallCategory> list) {
        // An empty list still replaces the old subcategories; only null is ignored.
        if(list!=null){
            subAdapter.setNewData(list);
            subAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGoodsList(List<MallProduct> goods) {
        // Any result clears isLoading. The page goes to exchangeAdapter only for the category id
        // compared here; every other id, including -1, is appended to goodsAdapter.
        isLoading = false;
        if(categoryId == 1437982254352719873L){//积分兑换
            // An empty page ends paging: load-more is switched off and the method returns before
            // showContent.
            if (goods == null || goods.size() == 0) {
                isGoEnd = true;
                exchangeAdapter.openLoadMore(false);
                exchangeAdapter.notifyDataSetChanged();
                return;
            }
            exchangeAdapter.addData(goods);
            // A non-empty page is appended to the rows already shown, load-more is reopened with
            // pageSize, and isGoEnd is cleared.
            exchangeAdapter.openLoadMore(pageSize, true);
            exchangeAdapter.notifyDataSetChanged();
            isGoEnd = false;
            progress.showContent();
        }else {
            if (goods == null || goods.size() == 0) {
                isGoEnd = true;
                goodsAdapter.openLoadMore(false);
                goodsAdapter.notifyDataSetChanged();
                return;
            }
            goodsAdapter.addData(goods);
            goodsAdapter.openLoadMore(pageSize, true);
            goodsAdapter.notifyDataSetChanged();
            isGoEnd = false;
            progress.showContent();
        }
    }

    @Override
    public void addAdList(List<BannerBean> list) {
        // Same paging bookkeeping as showGoodsList, applied to welfareAdapter.
        isLoading = false;
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            welfareAdapter.openLoadMore(false);
            welfareAdapter.notifyDataSetChanged();
            return;
        }
        welfareAdapter.addData(list);
        welfareAdapter.openLoadMore(pageSize, true);
        welfareAdapter.notifyDataSetChanged();
        isGoEnd = false;
        progress.showContent();
    }


    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment. Callers using dispatchMessage run this method at once, inside their click; callers
     * using sendMessage are queued.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //点击一级目录
            if(msg.what==CategoryFragment.CATEGORY_SELECTED){
                MallCategory mallCategory = (MallCategory)msg.obj;

                // This category id swaps in subAdapter on a three-column grid and asks for its
                // subcategories. categoryId and pageIndex are left unchanged, so no goods page is
                // requested.
                if(mallCategory.getId() == 1437981931940868097L) {//多列
                    recyclerView_goods.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    recyclerView_goods.setAdapter(subAdapter);
                    presenter.loadCategoryData(mallCategory.getId());
                }else {
                    if(mallCategory.getId() == 1437982827840008194L) {//惠生活
                        // Old rows are cleared before the adapter is shown, so page 1 of the new
                        // category is not appended to the previous category's list.
                        if (welfareAdapter != null && welfareAdapter.getData() != null){
                            welfareAdapter.getData().clear();
                            welfareAdapter.notifyDataSetChanged();
                        }
                        recyclerView_goods.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView_goods.setAdapter(welfareAdapter);
                    }else if(mallCategory.getId() == 1437982254352719873L){//积分兑换
                        if (exchangeAdapter != null && exchangeAdapter.getData() != null){
                            exchangeAdapter.getData().clear();
                            exchangeAdapter.notifyDataSetChanged();
                        }
                        recyclerView_goods.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        recyclerView_goods.setAdapter(exchangeAdapter);
                    }else {
                        recyclerView_goods.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        recyclerView_goods.setAdapter(goodsAdapter);
                        // goodsAdapter is emptied for the same reason; its refresh comes with the
                        // first page in showGoodsList.
                        goodsAdapter.getData().clear();
                    }

                    categoryId = mallCategory.getId();
                    // Every category except the subcategory one restarts at page 1 under the new
                    // id. For example, after paging to page 4 in one category, choosing another
                    // requests page 1 of the new one.
                    pageIndex = 1;
                    presenter.loadGoodsList(categoryId, pageIndex, pageSize);
                }
            }
            // Code 32 carries a MallProduct. Its getProductId opens the detail screen under
            // request code 10086, so returning from it refreshes the cart count.
            if (msg.what == 32){
                MallProduct mall = (MallProduct) msg.obj;
                Bundle mBundle = new Bundle();
                mBundle.putLong("productId",mall.getProductId());
                startActivityForResult(GoodsDetailActivity.class,mBundle,10086);
            }
            if(msg.what == CategoryFragment.CATEGORY_TO_SUB){//二级目录的item
                MallCategory mallCategory = (MallCategory)msg.obj;
                Bundle mBundle = new Bundle();
                mBundle.putString("categoryName",mallCategory.getName());
                mBundle.putLong("categoryId",mallCategory.getId());
                // Request code 10086 is used here too, so coming back from the product list also
                // refreshes the cart count.
                startActivityForResult(ShopProductListActivity.class,mBundle,10086);
            }
            if(msg.what == CategoryFragment.CATEGORY_TO_AD){//点击活动
                BannerBean ad = (BannerBean)msg.obj;
                if(ad!=null){
                    // productIds is a comma-separated list. "12,34" gives two entries and opens
                    // the banner's product list; "12" gives one entry and opens that product; a
                    // null field opens nothing.
                    String product[] = ad.getProductIds() == null ? null : ad.getProductIds().split(",");
                    if(product!=null&&product.length>1){//多个商品
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("banner",ad);
                        startActivity(BannerProductsActivity.class,mBundle);
                    }
                    if(product!=null&&product.length==1&&!StringUtils.isEmpty(product[0])){//一件商品
                        Bundle mBundle = new Bundle();
                        // A single entry must be a decimal number, or Long.valueOf throws
                        // NumberFormatException; an empty id string opens nothing.
                        mBundle.putLong("productId",Long.valueOf(product[0]));
                        startActivityForResult(GoodsDetailActivity.class,mBundle,10086);
                    }
                }
            }

            // The exchange screen gets item.getId(), not getProductId as code 32 uses.
            if (msg.what == PointsExchangeFragment.EXCHANGE) {
                MallProduct item = (MallProduct) msg.obj;
                Bundle mBundle = new Bundle();
                mBundle.putLong("productId", item.getId());
                startActivity(GoodsExchagneActivity.class, mBundle);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for 10086 refreshes the cart count, whatever the resultCode. The cast
        // requires the fragment to be hosted by ShopHomeActivity; any other host throws
        // ClassCastException here.
        if(requestCode == 10086){
            ((ShopHomeActivity)getActivity()).updateCartCount();
        }
    }
}
