/*
 * Shows one category page of the shop home as a vertical RecyclerView whose rows are pre-inflated
 * views handed to MenuAdapter: a banner, a category label and a two-column product grid, plus a
 * big subject image, a new-products grid, a subject list and a store grid when categoryId is -1.
 * initView builds the rows and child adapters, initListener wires pull-to-refresh and
 * bottom-of-list paging, and initData asks ShopHomePresenter for page 1. The presenter answers
 * through initData(JSONObject), cancelLoading and showError. Child adapters post Messages to the
 * shared handler, which opens detail screens with request 10086. Every return refreshes the host's
 * cart count.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BannerImageStrLoader;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.shop.contract.ShopHomeContract;
import com.android.lelife.ui.shop.model.bean.MallBanner;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.model.bean.MallStore;
import com.android.lelife.ui.shop.model.bean.MallSubject;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotionProductRelation;
import com.android.lelife.ui.shop.presenter.ShopHomePresenter;
import com.android.lelife.ui.shop.view.activity.FlashProductActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.ui.shop.view.activity.ShopProductListActivity;
import com.android.lelife.ui.shop.view.activity.StoreListActivity;
import com.android.lelife.ui.shop.view.activity.StoreProductsActivity;
import com.android.lelife.ui.shop.view.activity.SubjectListActivity;
import com.android.lelife.ui.shop.view.activity.SubjectProductsActivity;
import com.android.lelife.ui.shop.view.adapter.MallProductAdapter;
import com.android.lelife.ui.shop.view.adapter.StoreAdapter;
import com.android.lelife.ui.shop.view.adapter.SubjectAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeSubFragment extends BaseFragment implements ShopHomeContract.View{

    /**
     * Read from the arguments, and left at 0 when there are none. -1 selects the recommended
     * layout with its extra sections and no paging; any other value pages through one category's
     * products.
     */
    long categoryId;

    /**
     * Values of msg.what that the child adapters post to handler; handler maps each code to the
     * screen it opens, and store clicks use code 0.
     */
    public static final int VIEW_SUBJECT=0x0001;
    public static final int VIEW_PRODUCT=0x0020;
    public static final int VIEW_FLASH=0x0021;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;

    //添加推荐页面
    View viewAdBanner;      //广告banner
    View viewProList;       //推荐产品列表
    View viewNewList;       //新品列表

    View bigImg;            //推荐专题大图
    ImageView imageView_bigImg;     //大图

    View viewSubjectList;   //专题列表
    View viewStoreList;     //品牌列表

    View labelNewProducts;  //新品列表标签栏
    View labelSubject;      //专题列表标签栏
    View labelStore;        //商家店铺列表标签栏
    SubjectAdapter subjectAdapter;  //专题列表Adapter
    StoreAdapter brandAdapter;          //品牌列表Adapter

    private Banner banner;
    /**
     * Holds one placeholder string per entry of viewList ("0", "1", ...), so MenuAdapter sees the
     * same item count as there are row views.
     */
    List<String> datalist;
    /**
     * The order of this list is the order of the rows on screen.
     */
    private List<View> viewList;

    ShopHomePresenter presenter;
    /**
     * Page numbers start at 1; initData() puts it back to 1 and each scroll to the bottom moves it
     * on by one while isGoEnd is false and no page is loading; a failed next page moves it back.
     */
    private int pageIndex=1;
    private int pageSize=10;
    /**
     * Set when a category page comes back empty and cleared when a page has items; while it is
     * true, scrolling to the bottom asks for nothing.
     */
    private boolean isGoEnd=false;
    /**
     * Set by the scroll listener just before a next-page request and cleared by
     * initData(JSONObject) and cancelLoading, so repeated onScrolled calls at the bottom send only
     * one request.
     */
    private boolean isLoading=false;

    MallProductAdapter adapter;//商品列表
    MallProductAdapter newAdapter;//推荐新品Adapter
    RecyclerView recyclerView_proList;//商品推荐列表
    RecyclerView recyclerView_newList;//新品推荐列表
    RecyclerView recyclerView_brandList;//品牌推荐列表

    /**
     * Last parsed banner list; only each banner's pic is used, as the image list of the carousel.
     */
    List<MallBanner> banners;

    /**
     * Taken from the first entry of the subject list in the recommended reply. It stays 0 until a
     * non-empty subject list arrives, and the big image's click handler sends it.
     */
    long recommandSubjectId;//推荐大图的专题ID

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    @Override
    public void initView() {
        // With no arguments, categoryId stays 0 and the label shows an empty name.
        Bundle bundle=getArguments();
        String categoryName="";
        if(bundle !=null){
            categoryId=bundle.getLong("categoryId");
            categoryName=bundle.getString("categoryName");
        }
        presenter=new ShopHomePresenter(this);

        // Rows are inflated with no parent because MenuAdapter places them later as items of
        // mRecyclerView.
        LayoutInflater inflater= LayoutInflater.from(getActivity());
        //获取广告视图和推荐产品列表视图
        viewAdBanner=inflater.inflate(R.layout.view_banner,null);
        viewProList=inflater.inflate(R.layout.view_recyclerview,null);
        viewNewList=inflater.inflate(R.layout.view_recyclerview,null);
        bigImg=inflater.inflate(R.layout.item_shop_bigimg,null);
        viewStoreList=inflater.inflate(R.layout.view_recyclerview,null);
        // Looked up for every category, even when bigImg is never added as a row, because
        // initListener sets its click listener without checking the category.
        imageView_bigImg=bigImg.findViewById(R.id.imageView_ad);

        viewSubjectList=inflater.inflate(R.layout.view_recyclerview,null);

        viewList=new ArrayList<>();
        datalist=new ArrayList<>();

        viewList.add(viewAdBanner);
        viewList.add(getLabelView(inflater,categoryName));

        // For -1 the rows are banner, label, big image, products, new label, new grid, subject
        // label, subject list, store label, store grid, which makes 10 rows; any other category
        // gets only the first, second and fourth, which makes 3.
        if(categoryId==-1){
            viewList.add(bigImg);
        }
        viewList.add(viewProList);
        if(categoryId==-1){
            labelNewProducts= getLabelView(inflater,"新品上架", R.color.colorDeDaoYellow,View.VISIBLE, "更多新品", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle1=new Bundle();
                    bundle1.putString("categoryName","新品");
                    // -2 is the category id passed so the product list screen shows the
                    // new-products listing under the name given here.
                    bundle1.putLong("categoryId",-2L);

                    startActivityForResult(ShopProductListActivity.class,bundle1,10086);

                }
            },-1);
            viewList.add(labelNewProducts);
            viewList.add(viewNewList);

            labelSubject= getLabelView(inflater,"精选专题", R.color.colorDeDaoYellow,View.VISIBLE, "更多专题", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(SubjectListActivity.class,10086);
                }
            },-1);
            viewList.add(labelSubject);
            viewList.add(viewSubjectList);

            labelStore=getLabelView(inflater,"商家店铺", R.color.colorDeDaoYellow,View.VISIBLE , "更多", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(StoreListActivity.class,10086);
                }
            },-1);
            viewList.add(labelStore);
            viewList.add(viewStoreList);

            // Built only for -1. In other categories newAdapter, subjectAdapter, brandAdapter and
            // the three label views stay null, and initData(JSONObject) touches them only in its
            // -1 branch.
            initViewBrandList();
            initViewNewList();
            initViewSubjectList();
        }


        // Filled after every row is added, so the count matches viewList exactly.
        for (int i = 0; i <viewList.size() ; i++) {
            datalist.add(""+i);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        MenuAdapter adapter = new MenuAdapter(getActivity(), datalist, viewList);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Runs for every category after the outer adapter is set; the banner and product grid
        // exist in both layouts.
        initAdBannerView();
        initViewProList();
    }

    /**
     * Only configures the carousel; images are supplied and start() is called in
     * initData(JSONObject) each time data arrives.
     */
    private void initAdBannerView() {
        banner=viewAdBanner.findViewById(R.id.banner);
        //设置banner样式（圆形指示器）
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageStrLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1000 * 10);
        //设置指示器位置（靠右）
        banner.setIndicatorGravity(7);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    /**
     * The product grid is shared by both layouts: the recommended reply replaces its data, while
     * category pages are appended to it. It starts with null data and routes item clicks to
     * handler.
     */
    private void initViewProList() {
        recyclerView_proList=viewProList.findViewById(R.id.recyclerView_data);
        recyclerView_proList.setBackgroundColor(
                ContextCompat.getColor(getActivity(), R.color.colorWhite));
        recyclerView_proList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        adapter=new MallProductAdapter(R.layout.item_leshop_large,null,handler);
        recyclerView_proList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
    /**
     * Same two-column grid setup as the product list, but fed only from the newList key of the
     * recommended reply.
     */
    private void initViewNewList() {
        recyclerView_newList=viewNewList.findViewById(R.id.recyclerView_data);
        recyclerView_newList.setBackgroundColor(
                ContextCompat.getColor(getActivity(), R.color.colorWhite));
        recyclerView_newList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        newAdapter=new MallProductAdapter(R.layout.item_leshop_large,null,handler);
        recyclerView_newList.setAdapter(newAdapter);
        newAdapter.notifyDataSetChanged();
    }

    /**
     * Two-column grid built inside viewStoreList and filled from the storeList key, not the
     * brandList key.
     */
    private void initViewBrandList() {
        recyclerView_brandList=viewStoreList.findViewById(R.id.recyclerView_data);
        recyclerView_brandList.setBackgroundColor(
                ContextCompat.getColor(getActivity(), R.color.colorWhite));
        recyclerView_brandList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        brandAdapter=new StoreAdapter(R.layout.item_shop_brand,handler);
        recyclerView_brandList.setAdapter(brandAdapter);
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * Single-column list; its items post VIEW_SUBJECT messages with a MallSubject to handler.
     */
    private void initViewSubjectList() {
        RecyclerView recyclerView_subjectList=viewSubjectList.findViewById(R.id.recyclerView_data);
        recyclerView_subjectList.setBackgroundColor(
                ContextCompat.getColor(getActivity(), R.color.colorWhite));
        recyclerView_subjectList.setLayoutManager(new LinearLayoutManager(getActivity()));
        subjectAdapter=new SubjectAdapter(R.layout.item_shop_subject,handler);
        recyclerView_subjectList.setAdapter(subjectAdapter);
        subjectAdapter.notifyDataSetChanged();
    }


    /**
     * Plain section header that shows only the category name, with no "more" action.
     */
    private View getLabelView(LayoutInflater inflater, String cateGoryName){
        View view=inflater.inflate(R.layout.view_shop_label,null);
        TextView textView=view.findViewById(R.id.textView_title);
        textView.setText(cateGoryName);
        return view;
    }
    /**
     * A value of -1 for id keeps the layout's own icon, and an empty text keeps the layout's own
     * handler label. The listener is attached only when it is non-null, and visible is a View
     * visibility constant applied to the "more" area.
     */
    private View getLabelView(LayoutInflater inflater,String title, int bgColorId, int visible, String text, View.OnClickListener listener ,int id){
        View view=inflater.inflate(R.layout.view_label,null);
        View view_v=view.findViewById(R.id.view_v);
        view_v.setBackgroundColor(ContextCompat.getColor(getActivity(),bgColorId));

        LinearLayout linearLayout_more=view.findViewById(R.id.linearLayout_more);
        TextView textView_title=view.findViewById(R.id.textView_title);
        TextView textView_handlerName=view.findViewById(R.id.textView_handlerName);
        ImageView imageView_handler=view.findViewById(R.id.imageView_handler);
        if(!StringUtils.isEmpty(text)){
            textView_handlerName.setText(text);
        }
        if(id !=-1){
            imageView_handler.setImageResource(id);
        }
        textView_title.setText(title);
        linearLayout_more.setVisibility(visible);
        if(listener !=null){
            linearLayout_more.setOnClickListener(listener);
        }
        return view;
    }

    @Override
    public void initListener() {
        // A pull restarts from page 1 through initData, which also clears the product grid first.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top of the first visible child, with 0 used when there are no children. Refresh
                // is enabled only while it is >= 0, so pulling down mid-list scrolls the list
                // instead of refreshing it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
                // Extent plus offset reaching the range means the bottom is reached, e.g. 800 +
                // 1200 >= 2000. The recommended layout (-1) replaces its rows and does not page.
                if (recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    // Example: on page 1 with nothing loading, reaching the bottom sets isLoading,
                    // moves pageIndex to 2 and requests page 2. Further onScrolled calls are
                    // ignored until the reply clears isLoading.
                    if(!isGoEnd && !isLoading && categoryId != -1){
                        isLoading=true;
                        pageIndex=pageIndex+1;
                        presenter.loadHomeData(categoryId,pageIndex,pageSize);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Opens the products of the subject shown in the big image, using the id saved from the
        // last recommended reply.
        imageView_bigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putLong("subjectId",recommandSubjectId);
                startActivityForResult(SubjectProductsActivity.class,bundle,10086);
            }
        });

    }

    @Override
    public void initData() {
        // Empties the grid before page 1 so appended category pages start fresh; the recommended
        // reply would replace the data anyway.
        if(adapter !=null && adapter.getData() !=null){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex=1;
        // The reply comes back through initData(JSONObject) on success; cancelLoading and
        // showError cover the other outcomes.
        presenter.loadHomeData(categoryId,pageIndex,pageSize);

    }

    @Override
    public void initData(JSONObject jsonObject) {
        // Any reply ends the in-flight request, whichever branch handles it.
        isLoading=false;
        if(categoryId ==-1){
            String bannerStr=jsonObject.getString("bannerList");
            String recommendStr=jsonObject.getString("recommendList");
            String newProductStr=jsonObject.getString("newList");
            String brandStr=jsonObject.getString("brandList");
            String storeStr=jsonObject.getString("storeList");
            String subjectStr=jsonObject.getString("subjectList");

            List<MallProduct> productList=new ArrayList<>();
            List<MallProduct> newProductList=new ArrayList<>();
            List<MallStore> storeList=new ArrayList<>();
            List<MallSubject> subjectList=new ArrayList<>();

            // The banner list is parsed the same way in both branches; an absent or empty list
            // hides the carousel.
            banners=JSONObject.parseArray(bannerStr,MallBanner.class);

            List<String> listBanners=new ArrayList<>();
            if(banners !=null && banners.size() >0){
                banner.setVisibility(View.VISIBLE);
                for (MallBanner b: banners) {
                    listBanners.add(b.getPic());
                }

                banner.setImages(listBanners);
                //banner设置方法全部调用完毕时最后调用
                banner.start();
            }else{
                banner.setVisibility(View.GONE);
            }



            // The recommended products replace the grid's data instead of being appended, since
            // this layout never pages.
            if(!StringUtils.isEmpty(recommendStr)){
                productList=JSONObject.parseArray(recommendStr,MallProduct.class);
                adapter.setNewData(productList);
                adapter.notifyDataSetChanged();
            }

            // Each section is hidden along with its label when its string is empty or parses to no
            // items. The subject section hides the big image too.
            if(!StringUtils.isEmpty(newProductStr)){
                newProductList=JSONObject.parseArray(newProductStr,MallProduct.class);
                if(newProductList ==null || newProductList.size() ==0){
                    viewNewList.setVisibility(View.GONE);
                    labelNewProducts.setVisibility(View.GONE);
                }else{
                    newAdapter.setNewData(newProductList);
                    newAdapter.notifyDataSetChanged();
                    labelNewProducts.setVisibility(View.VISIBLE);
                    viewNewList.setVisibility(View.VISIBLE);
                }

            }else{
                labelNewProducts.setVisibility(View.GONE);
                viewNewList.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(subjectStr)){
                subjectList=JSONObject.parseArray(subjectStr,MallSubject.class);
                if(subjectList ==null || subjectList.size()==0){
                    imageView_bigImg.setVisibility(View.GONE);
                    labelSubject.setVisibility(View.GONE);
                    viewSubjectList.setVisibility(View.GONE);
                }else{
                    // The first subject feeds both the big image and its click target, and it also
                    // stays in the subject list below.
                    recommandSubjectId=subjectList.get(0).getSubjectId();
                    ImageUtils.loadImgByPicasso(getActivity(),subjectList.get(0).getPic(),imageView_bigImg);
                    subjectAdapter.setNewData(subjectList);
                    subjectAdapter.notifyDataSetChanged();
                    imageView_bigImg.setVisibility(View.VISIBLE);
                    labelSubject.setVisibility(View.VISIBLE);
                    viewSubjectList.setVisibility(View.VISIBLE);
                }

            }else{
                imageView_bigImg.setVisibility(View.GONE);
                labelSubject.setVisibility(View.GONE);
                viewSubjectList.setVisibility(View.GONE);
            }
            if(!StringUtils.isEmpty(storeStr)){
                storeList=JSONObject.parseArray(storeStr,MallStore.class);
                if(storeList ==null ||storeList.size()==0){
                    labelStore.setVisibility(View.GONE);
                    viewStoreList.setVisibility(View.GONE);
                }else{
                    labelStore.setVisibility(View.VISIBLE);
                    viewStoreList.setVisibility(View.VISIBLE);
                    brandAdapter.setNewData(storeList);
                    brandAdapter.notifyDataSetChanged();
                }
            }else{
                labelStore.setVisibility(View.GONE);
                viewStoreList.setVisibility(View.GONE);
            }

        }else{
            // Category mode reads only the banners and one page of products under productList.
            String bannerStr=jsonObject.getString("bannerList");
            String productStr=jsonObject.getString("productList");
            banners=JSONObject.parseArray(bannerStr,MallBanner.class);

            if(banners !=null && banners.size() >0){
                banner.setVisibility(View.VISIBLE);
                List<String> listBanners=new ArrayList<>();
                for (MallBanner b: banners) {
                    listBanners.add(b.getPic());
                }

                banner.setImages(listBanners);
                //banner设置方法全部调用完毕时最后调用
                banner.start();
            }else{

                banner.setVisibility(View.GONE);
            }

            // The spinner is stopped here only when productList is present; otherwise it is left
            // to cancelLoading or showError.
            if(!StringUtils.isEmpty(productStr)){
                List<MallProduct> productList;
                productList=JSONObject.parseArray(productStr,MallProduct.class);
                swipeLayout.setRefreshing(false);
                // A non-empty page is appended and clears isGoEnd. An empty page sets it, so after
                // page 3 comes back empty no page 4 is requested until a refresh loads a non-empty
                // page 1.
                if(productList !=null &&productList.size() !=0){
                    adapter.addData(productList);
                    adapter.openLoadMore(pageSize,true);
                    adapter.notifyDataSetChanged();
                    isGoEnd=false;
                }
                else{
                    isGoEnd=true;
                    adapter.openLoadMore(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }


    }



    @Override
    public void showLoading() {
        // Called by the presenter when a request begins.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if(isLoading && pageIndex>1){
            pageIndex--;
        }
        isLoading=false;
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        // Stops only the spinner; isLoading and pageIndex are left as they are here.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showNodata(String nodata) {

    }

    @Override
    public void showLogin(String msg) {

    }
    /**
     * The argument keys must match the ones initView reads; categoryId -1 gives the recommended
     * layout.
     */
    public static ShopHomeSubFragment newInstance(long categoryId, String categoryName) {
        ShopHomeSubFragment fragment = new ShopHomeSubFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("categoryId",categoryId);
        bundle.putString("categoryName",categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Runs for every request code and result. It casts the host to ShopHomeActivity, so this
     * fragment has to be shown inside that activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((ShopHomeActivity)getActivity()).updateCartCount();
    }
    /**
     * Shared by all child adapters. msg.obj must be the bean type that matches msg.what, or the
     * cast fails.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case VIEW_FLASH:
                    SmsFlashPromotionProductRelation item1=(SmsFlashPromotionProductRelation)msg.obj;
                    Bundle bundle=new Bundle();
                    bundle.putLong("id",item1.getId());
                    startActivityForResult(FlashProductActivity.class,bundle,10086);

                    break;
                case VIEW_PRODUCT:
                    MallProduct item= (MallProduct) msg.obj;
                    Bundle bundle1=new Bundle();
                    bundle1.putLong("productId",item.getProductId());
                    startActivityForResult(GoodsDetailActivity.class,bundle1,10086);
                    break;
                case VIEW_SUBJECT:
                    MallSubject subject= (MallSubject) msg.obj;
                    Bundle bundle2=new Bundle();
                    bundle2.putLong("subjectId",subject.getSubjectId());
                    startActivityForResult(SubjectProductsActivity.class,bundle2,10086);
                    break;
                // Store items use 0 rather than a named constant and open that store's product
                // list by storeId.
                case 0:
                    //商家店铺
                    MallStore store= (MallStore) msg.obj;
                    Bundle bundle3=new Bundle();
                    bundle3.putLong("storeId",store.getStoreId());
                    startActivityForResult(StoreProductsActivity.class,bundle3,10086);
                    break;
            }
        }
    };
}
