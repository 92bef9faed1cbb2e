/*
 * Builds a shop home screen as one vertical RecyclerView whose rows are prebuilt views: an ad
 * banner, a four-column category grid, a flash-promotion list, a section label and a two-column
 * recommended-product grid. initView inflates these sections and attaches their adapters, initData
 * then fetches one index JSON object and fills the banner and adapters from it, and
 * swipe-to-refresh repeats that fetch. Child adapters report taps through the shared handler,
 * which opens detail screens with request code 10086. When such a screen returns, onActivityResult
 * asks the host activity to refresh its cart count.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.android.lelife.R;
import com.android.lelife.base.BannerImageStrLoader;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.shop.model.ShopHomeModel;
import com.android.lelife.ui.shop.model.bean.MallCategory;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.model.bean.MallStore;
import com.android.lelife.ui.shop.model.bean.MallSubject;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotion;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotionProductRelation;
import com.android.lelife.ui.shop.view.activity.BannerProductsActivity;
import com.android.lelife.ui.shop.view.activity.FlashProductActivity;
import com.android.lelife.ui.shop.view.activity.FlashProductsActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.ProductQueryResultActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.ui.shop.view.activity.ShopProductListActivity;
import com.android.lelife.ui.shop.view.activity.StoreProductsActivity;
import com.android.lelife.ui.shop.view.activity.SubjectProductsActivity;
import com.android.lelife.ui.shop.view.adapter.CategoryHomeAdapter;
import com.android.lelife.ui.shop.view.adapter.FlashPromotionAdapter;
import com.android.lelife.ui.shop.view.adapter.MallProductAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopHomeFragment extends BaseFragment {
    /**
     * Message codes read by the handler's switch; products (32) and stores (0) use bare literals
     * there instead of constants.
     */
    public final static int VIEW_SUBJECT = 1;
    public final static int VIEW_FLASH = 33;
    public final static int VIEW_FLASH_PRODUCTS = 34;
    public final static int CATEGORY_SELECTED = 3;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.relativeLayout_query)
    RelativeLayout relativeLayout_query;
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    /**
     * Parallel to datalist: row i of the outer RecyclerView shows viewList.get(i), so the order of
     * adds in initView is the on-screen order.
     */
    private List<View> viewList;
    List<String> datalist;
    View viewProList;
    View view_background;
    View viewAdBanner;
    View viewFlashList;
    View viewNewList;
    View viewCategory;
    RecyclerView recyclerView_flashList;
    CategoryHomeAdapter categoryHomeAdapter;
    RecyclerView recyclerView_proList;
    RecyclerView recyclerView_categoryList;
    MallProductAdapter adapter;
    FlashPromotionAdapter promotionAdapter;
    /**
     * Kept from the last successful index response so the banner click listener can map a slide
     * position back to its bean.
     */
    List<BannerBean> banners;
    private Banner banner;
    /**
     * Held so onDestroy can unsubscribe the latest index request.
     */
    private Subscription indexSubscription;

    /**
     * Dispatches taps reported by the child adapters. The type of msg.obj must match msg.what, or
     * the cast throws ClassCastException. Every launch uses request code 10086, and
     * onActivityResult then refreshes the cart badge.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Unknown codes fall through and are ignored.
            switch (msg.what) {
                // product clicked
                case 32:
                    MallProduct product = (MallProduct) msg.obj;
                    Bundle bundle_product = new Bundle();
                    bundle_product.putLong("productId", product.getProductId());
                    startActivityForResult(GoodsDetailActivity.class,bundle_product,10086);
                    break;
                // store selected
                case 0:
                    MallStore store = (MallStore) msg.obj;
                    Bundle bundle_store = new Bundle();
                    bundle_store.putLong("storeId", store.getStoreId());
                    startActivityForResult(StoreProductsActivity.class,bundle_store,10086);
                    break;
                case VIEW_SUBJECT:
                    MallSubject subject = (MallSubject) msg.obj;
                    Bundle bundle_subject = new Bundle();
                    bundle_subject.putLong("subjectId", subject.getSubjectId());
                    startActivityForResult(SubjectProductsActivity.class,bundle_subject,10086);
                    break;
                case CATEGORY_SELECTED:
                    MallCategory category = (MallCategory) msg.obj;
                    Bundle bundle_2 = new Bundle();
                    bundle_2.putString("categoryName", category.getName());
                    bundle_2.putLong("categoryId",category.getId());
                    startActivityForResult(ShopProductListActivity.class, bundle_2,10086);
                    break;
                case VIEW_FLASH:
                    SmsFlashPromotionProductRelation flash = (SmsFlashPromotionProductRelation) msg.obj;
                    Bundle bundle_flash = new Bundle();
                    bundle_flash.putLong("id", flash.getId());
                    startActivityForResult(FlashProductActivity.class, bundle_flash,10086);
                    break;
                case VIEW_FLASH_PRODUCTS:
                    SmsFlashPromotion promotion = (SmsFlashPromotion) msg.obj;
                    Bundle flashBundle = new Bundle();
                    flashBundle.putLong("promotionId", promotion.getId());
                    startActivityForResult(FlashProductsActivity.class, flashBundle,10086);
                    break;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_home;
    }

    @Override
    public void initView() {
        // Sections are inflated with a null parent because MenuAdapter, not this method, places
        // them in the list.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(getActivity(), R.color.transparent), AppUtil.getStatusBarHeight(getActivity()));
        viewAdBanner = inflater.inflate(R.layout.view_banner_nomargin,null);
        view_background = viewAdBanner.findViewById(R.id.view_background);
        view_background.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorMainTitleRed));
        viewCategory = inflater.inflate(R.layout.view_recyclerview, null);
        viewFlashList = inflater.inflate(R.layout.view_recyclerview, null);
        viewProList = inflater.inflate(R.layout.view_recyclerview, null);
        viewProList.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        viewNewList = inflater.inflate(R.layout.view_recyclerview, null);
        // Five rows are added in order: banner, category grid, flash list, recommended label,
        // product grid.
        viewList = new ArrayList<>();
        datalist = new ArrayList<>();
        viewList.add(viewAdBanner);
        viewList.add(viewCategory);
        viewList.add(viewFlashList);
        // The label's "more" tap opens the product list with categoryId -1 and the same title as
        // its category name.
        viewList.add(getLabelView(inflater, "推荐商品", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("categoryName", "推荐商品");
                bundle.putLong("categoryId",-1L);
                startActivityForResult(ShopProductListActivity.class, bundle,10086);
            }
        }));
        viewList.add(viewProList);

        // One placeholder string per section, e.g. five views give "0" to "4", so MenuAdapter's
        // item count matches viewList.
        for (int i = 0; i < viewList.size(); i++) {
            datalist.add("" + i);
        }
        // 垂直布局
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        MenuAdapter adapter = new MenuAdapter(getActivity(), datalist, viewList);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // These must run before initData delivers data, since onNext uses banner, promotionAdapter
        // and adapter without null checks.
        initAdBannerView();
        initFlashView();
        initViewProList();

        // The category adapter gets the same handler, so category taps arrive as CATEGORY_SELECTED
        // messages.
        categoryHomeAdapter = new CategoryHomeAdapter(handler);
        recyclerView_categoryList = (RecyclerView) viewCategory.findViewById(R.id.recyclerView_data);
        viewCategory.findViewById(R.id.linearLayout_content).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        // Four columns, so for example ten categories fill two full rows and a third with two
        // cells.
        GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 4);
        recyclerView_categoryList.setLayoutManager(manager1);
        recyclerView_categoryList.setAdapter(categoryHomeAdapter);
    }

    private void initAdBannerView(){
        banner = (Banner) viewAdBanner.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageStrLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(10000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                if (banners != null && banners.size() > 0){
                    // The click position is shifted down by one and clamped at zero, so position 3
                    // opens banners[2] and positions 0 and 1 both open banners[0].
                    int index = position - 1;
                    if (index < 0){
                        index = 0;
                    }
                    // Any failure here, such as null productIds, an index past the list end or a
                    // non-numeric id in Long.valueOf, is caught and the tap does nothing.
                    try {
                        BannerBean bean = banners.get(index);
                        if(bean!=null){
                            // Comma-separated ids choose the target: "12,15" gives two entries and
                            // opens the multi-product screen with the whole bean, while "12" gives
                            // one entry and opens the detail for product 12.
                            String[] ss = bean.getProductIds().split(",");
                            if (ss != null && ss.length > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("banner",bean);
                                // Started without a request code, so returning from this screen
                                // does not trigger the cart count update.
                                startActivity(BannerProductsActivity.class,bundle);
                            }

                            if(ss!=null&&ss.length==1){
                                Bundle bundle_product = new Bundle();
                                bundle_product.putLong("productId",Long.valueOf(ss[0]));
                                startActivityForResult(GoodsDetailActivity.class, bundle_product,10086);
                            }
                        }
                    }catch (Exception e){

                    }
                }
            }
        });
    }

    private void initFlashView() {
        recyclerView_flashList = (RecyclerView) viewFlashList.findViewById(R.id.recyclerView_data);
        // Vertical layout: each promotion gets its own row within the flash section.
        recyclerView_flashList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        promotionAdapter = new FlashPromotionAdapter(handler);
        recyclerView_flashList.setAdapter(promotionAdapter);
    }

    private void initViewProList() {
        viewProList.findViewById(R.id.linearLayout_content).setBackgroundResource(R.drawable.flash_bg_green);
        recyclerView_proList = (RecyclerView) viewProList.findViewById(R.id.recyclerView_data);
        recyclerView_proList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Starts with no data; initData supplies the recommended products later through
        // setNewData.
        adapter = new MallProductAdapter(R.layout.item_leshop_large,null, handler);
        recyclerView_proList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty promotions string hides the whole flash section; otherwise the section is shown and
     * the adapter's list is replaced.
     */
    private void initFlashPromotion(String flashpromotions) {
        if (StringUtil.isEmpty(flashpromotions)) {
            viewFlashList.findViewById(R.id.linearLayout_content).setVisibility(View.GONE);
        } else {
            viewFlashList.findViewById(R.id.linearLayout_content).setVisibility(View.VISIBLE);
            List<SmsFlashPromotion> promotions = JSONObject.parseArray(flashpromotions, SmsFlashPromotion.class);
            promotionAdapter.setNewData(promotions);
            promotionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        relativeLayout_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword","");
                startActivity(ProductQueryResultActivity.class, bundle);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is allowed only when the first visible row's top is at or below
                // the list top, e.g. a top of -40 after scrolling disables it and 0 re-enables it.
                boolean enable = false;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    // 移动距离大于等于0的时候，启用刷新
                    int scrollDistance = recyclerView.getChildAt(0).getTop();
                    enable = scrollDistance >= 0;
                } else {
                    // An empty list counts as being at the top, so refresh stays possible.
                    enable = true;
                }
                swipeLayout.setEnabled(enable);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The search bar inside the banner layout opens the same empty-keyword search as the title
        // bar's search box.
        viewAdBanner.findViewById(R.id.relativeLayout_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword","");
                startActivity(ProductQueryResultActivity.class, bundle);
            }
        });
        // A refresh simply repeats the index request; the spinner is cleared in onCompleted or
        // onError.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }


    /**
     * Builds a section header whose "more" area gets the listener only when one is given; two
     * titles get their own fixed background colours.
     */
    private View getLabelView(LayoutInflater inflater,String title,View.OnClickListener listener){
        View view = inflater.inflate(R.layout.view_shop_label, null,true);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.linearLayout_more);
        TextView textView_title = (TextView) view.findViewById(R.id.textView_title);
        textView_title.setText(title);
        if(listener != null)layout.setOnClickListener(listener);
        if(title.equals("上架新品")){
            view.findViewById(R.id.relativeLayout_content).setBackgroundColor(Color.parseColor("#FFF3D8"));
        }
        if(title.equals("推荐商品")){
            view.findViewById(R.id.relativeLayout_content).setBackgroundColor(Color.parseColor("#E1F3D8"));
        }
        return view;
    }

    @Override
    public void initData() {
        // The last observeOn sets the thread for the Subscriber, so all view and adapter updates
        // below run on the main thread.
        indexSubscription = ShopHomeModel.getInstance().index()
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(JSONObject jsonObj) {
                        try {
                            // A missing code unboxes null and throws, which the catch below logs;
                            // any non-zero code leaves every section unchanged.
                            int code = jsonObj.getInteger("code");
                            if (code == 0) {
                                JSONObject jsonObject = jsonObj.getJSONObject("data");
                                String adList = jsonObject.getString("bannerList");
                                String categoryList = jsonObject.getString("categoryList");

                                String recommendList = jsonObject.getString("recommendList");
                                String newList = jsonObject.getString("newList");

                                String flashpromotions = jsonObject.getString("promotions");
                                // Flash promotions are applied first, so they are already updated
                                // even if a later step in this block throws.
                                initFlashPromotion(flashpromotions);

                                List<String> bannerUrls = new ArrayList<>();
                                List<String> newUrls = new ArrayList<>();
                                List<String> subjectUrls = new ArrayList<>();

                                // Replaces the field read by the banner click listener; an empty
                                // or absent list hides the banner area instead of starting it.
                                banners = JSONObject.parseArray(adList, BannerBean.class);
                                if(banners!=null && banners.size()>0){
                                    viewAdBanner.findViewById(R.id.relativeLayout_banner).setVisibility(View.VISIBLE);
                                    for(BannerBean bean: banners){
                                        bannerUrls.add(bean.getImgUrl());
                                    }
                                    banner.setImages(bannerUrls);
                                    //开始轮播
                                    banner.start();
                                }else{
                                    viewAdBanner.findViewById(R.id.relativeLayout_banner).setVisibility(View.GONE);
                                }

                                // Recommended products and categories are only replaced when their
                                // strings are non-empty, so otherwise the previous data stays on
                                // screen.
                                if (!StringUtils.isEmpty(recommendList)) {
                                    List<MallProduct> products = JSONObject.parseArray(recommendList, MallProduct.class);
                                    adapter.setNewData(products);
                                    adapter.notifyDataSetChanged();
                                }

                                if (!StringUtils.isEmpty(categoryList)) {
                                    List<MallCategory> categories = JSONObject.parseArray(categoryList, MallCategory.class);
                                    categoryHomeAdapter.setNewData(categories);
                                    categoryHomeAdapter.notifyDataSetChanged();
                                }

                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the flash adapter's timer and the pending index request so neither keeps running
        // after the fragment is gone.
        if (promotionAdapter != null && promotionAdapter.flashTimer != null) promotionAdapter.flashTimer.cancel();
        if (indexSubscription != null && !indexSubscription.isUnsubscribed()) indexSubscription.unsubscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes the host is ShopHomeActivity; any other host would make this cast throw for
        // request 10086.
        if (requestCode == 10086) ((ShopHomeActivity) getActivity()).updateCartCount();
    }
}
