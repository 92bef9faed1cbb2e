/*
 * Shows one product that is bought with points plus cash, and starts the exchange order for it.
 * initView builds a fixed four-row RecyclerView: banner, info card, a "商品详情" label and a WebView.
 * initData then fetches the product detail once and fills those rows, selecting the first SKU and
 * showing the first comment. The title bar fades in as the list scrolls. The chosen SKU, the
 * product and any address picked from the address list are kept in fields and packed into the
 * bundle for ExchangeOrderBlankActivity when the exchange button is tapped.
 */
package com.android.lelife.ui.shop.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BannerImageStrLoader;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.view.activity.ImageLookActivity;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.mine.model.bean.AddressBean;
import com.android.lelife.ui.mine.view.activity.AddressListActivity;
import com.android.lelife.ui.shop.model.ShopProductModel;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.model.bean.MallReciverAddress;
import com.android.lelife.ui.shop.model.bean.OrderItem;
import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.ui.shop.model.bean.PmsCommentCondition;
import com.android.lelife.ui.shop.view.adapter.PmsCommentPicAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ApplyUtils;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.sku.bean.Sku;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 兑换商品
 */
public class GoodsExchagneActivity extends BaseActivity {

    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.imageView_back_nobg)
    ImageView imageView_back_nobg;
    @BindView(R.id.imageView_share)
    ImageView imageView_share;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.relativeLayout_shop_detail_menu_goods)
    RelativeLayout relativeLayout_goods;
    @BindView(R.id.textView_shop_detail_menu_goods)
    TextView textView_goods;
    @BindView(R.id.view_shop_detail_menu_goods)
    View view_goods;
    @BindView(R.id.relativeLayout_shop_detail_menu_goodsDetail)
    RelativeLayout relativeLayout_goodsDetail;
    @BindView(R.id.textView_shop_detail_menu_goodsDetail)
    TextView textView_goodsDetail;
    @BindView(R.id.view_shop_detail_menu_goodsDetail)
    View view_goodsDetail;
    @BindView(R.id.linearLayout_title)
    LinearLayout linearLayout_title;
    @BindView(R.id.linearLayout_title_nobg)
    LinearLayout linearLayout_title_nobg;
    @BindView(R.id.relativeLayout_share_nobg)
    RelativeLayout relativeLayout_share_nobg;
    @BindView(R.id.relativeLayout_share)
    RelativeLayout relativeLayout_share;
    @BindView(R.id.relativeLayout_exchagne)
    RelativeLayout relativeLayout_exchagne;
    @BindView(R.id.relativeLayout_content)
    RelativeLayout relativeLayout_content;

    /**
     * 商品详情页View
     */
    private View viewAdBanner, viewInfo;
    /**
     * Created in code rather than inflated; it is the fourth row of the list and shows the HTML
     * detail page for the product.
     */
    private WebView webView;
    private TextView textView_subTitle, textView_commentTotalCount, textView_oldPrice, textView_exchangePrice, textView_stockCount, textView_goodsName,
            textView_consumerPercent, textView_sales, textView_postage, textView_sku, textView_address;
    private Banner banner;
    private LinearLayout linearLayout_sku, linearLayout_reciver;
    /**
     * Row views in display order; MenuAdapter is built from this list and datalist together.
     */
    private List<View> viewList;
    /**
     * One index string per row ("0", "1", "2", "3"), filled in step with viewList in initView.
     */
    List<String> datalist;
    MenuAdapter adapter;
    Timer popTimer;
    String mMoblie = "";
    /**
     * SKU shown on the info card; null until loadGoodsDetail finds at least one SKU, and it then
     * overrides product price and picture in the order item.
     */
    Sku currSku;
    /**
     * Stays null until the detail request returns a non-null info object, so the exchange click
     * must cope with it being null.
     */
    MallProduct product;
    List<Sku> skuList;
    /**
     * Only set when the user picks an address in AddressListActivity; the server-sent receive
     * address is displayed but never stored here.
     */
    AddressBean defaultAddress;
    private JSONArray phoneArray;
    /**
     * Read from the launching Intent; Bundle.getLong returns 0 when the key is absent.
     */
    private long productId;
    /**
     * Picture URLs of the one comment shown; the handler reads it to open the image viewer at a
     * tapped position.
     */
    List<String> commentImgs;//用户评论图片集合
    @Override
    public int getContentView() {
        return R.layout.activity_goods_exchange;
    }


    public static final int VIEW_LARGER_IMG = 0;//查看大图
    /**
     * Runs on the main thread; the only message handled carries the tapped picture index as an
     * Integer in msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIEW_LARGER_IMG:
                    // Drops the message when no comment pictures have been loaded, so the viewer
                    // is never opened with an empty list.
                    if(commentImgs == null || commentImgs.size() == 0)
                        return ;
                    Integer pos = (Integer) msg.obj;
                    Bundle bundle2 = new Bundle();
                    // The list is passed as Serializable, which works because initComment stores
                    // an ArrayList here.
                    bundle2.putSerializable("images",(Serializable)commentImgs);
                    bundle2.putInt("pos",pos);
                    startActivity(ImageLookActivity.class,bundle2);
                    break;
            }
        }
    };


    /**
     * Maps scroll distance to the opacity of the red title bar: fully transparent at the top, then
     * fading in until a quarter of the screen height has been scrolled.
     */
    private void setTitleGradient() {

        // Index 1 of the returned pair is used as the screen height.
        final int screenHeight = ApplyUtils.getScreenWidthHeight(this)[1];
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动的距离
                float y = getScrollYDistance() * 1.0f;

                //滑动到屏幕高度的四分之一时，透明度为1
                float maxY = screenHeight / 4 * 1f;
                // screenHeight / 4 is integer division before the float cast, e.g. 1920 gives maxY
                // 480; scrolling 240 px gives bili 0.5, and anything past 480 px is clamped to 1.
                float bili = y / maxY;
                if (bili >= 1) bili = 1f;
                // Only an exact zero ratio (list at the very top) shows the background-less title
                // with its own back and share buttons; any scroll at all swaps to the red bar.
                if (bili == 0) {
                    view_titleBar.setBackgroundColor(ContextCompat.getColor(GoodsExchagneActivity.this, R.color.transparent));
                    linearLayout_title_nobg.setVisibility(View.VISIBLE);
                    linearLayout_title.setVisibility(View.GONE);
                } else {
                    linearLayout_title_nobg.setVisibility(View.GONE);
                    linearLayout_title.setVisibility(View.VISIBLE);
                    view_titleBar.setBackgroundColor(ContextCompat.getColor(GoodsExchagneActivity.this, R.color.colorMainTitleRed));
                    linearLayout_title.setAlpha(bili);
                    linearLayout_title.setBackgroundColor(ContextCompat.getColor(GoodsExchagneActivity.this, R.color.colorMainTitleRed));

                }

            }

            /**
             *
             * @return 滑动的距离
             */
            public int getScrollYDistance() {
                // The cast assumes the LinearLayoutManager that initView installs.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView
                        .getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleChildView = layoutManager.findViewByPosition(position);
                int itemHeight = firstVisibleChildView.getHeight();
                // Treats every row above as having the first visible row's height, e.g. position
                // 1, height 600 and top -100 give 1 * 600 + 100 = 700 px scrolled.
                return (position) * itemHeight - firstVisibleChildView.getTop();
            }
        });
    }

    @Override
    public void initView() {
        // Without extras productId stays 0, and the detail request is still sent with that value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            productId = bundle.getLong("productId");
        initState();
        int statusBarHeight = AppUtil.getStatusBarHeight(this);
        // The title bar starts transparent and padded by the status bar height so it can sit over
        // the banner.
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this, R.color.transparent), statusBarHeight);
        LayoutInflater inflater = LayoutInflater.from(this);
        viewList = new ArrayList<>();
        datalist = new ArrayList<>();
        relativeLayout_share.setVisibility(View.VISIBLE);
        relativeLayout_share_nobg.setVisibility(View.VISIBLE);

        viewAdBanner = inflater.inflate(R.layout.view_banner_large, relativeLayout_content, false);

        viewInfo = inflater.inflate(R.layout.view_goods_info, relativeLayout_content, false);

        //webView
        webView = new WebView(mRecyclerView.getContext());
        // Row order matters: the "商品详情" tab scrolls to position 3, which must be the WebView.
        viewList.add(viewAdBanner);
        viewList.add(viewInfo);
        viewList.add(getLabelView(inflater, "商品详情"));
        viewList.add(webView);

        for (int i = 0; i < viewList.size(); i++) {
            datalist.add(i + "");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created before the row contents are filled; the views are filled in place
        // later, so no rebind is needed when data arrives.
        adapter = new MenuAdapter(this, datalist, viewList);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // These run after the rows are inflated because they look up child views inside
        // viewAdBanner and viewInfo.
        initAdBannerView();
        initProInfo();

        //webview
        initWebView();

        // Installed last so the scroll listener sees the layout manager and adapter already
        // attached.
        setTitleGradient();
    }

    /**
     * Builds a section header row with the vertical marker shown and the "more" link hidden.
     */
    private View getLabelView(LayoutInflater inflater, String str) {
        View view = inflater.inflate(R.layout.view_label, null);
        view.findViewById(R.id.view_v).setVisibility(View.VISIBLE);
        view.findViewById(R.id.linearLayout_more).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.textView_title)).setText(str);
        return view;
    }

    private void initAdBannerView() {
        banner = viewAdBanner.findViewById(R.id.banner);
        // Banner style and indicator gravity are passed as raw ints to the banner library.
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageStrLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(10 * 1000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
    }

    /**
     * Caches the info card's child views in fields so loadGoodsDetail and changeSelectedSku can
     * fill them; textView_commentTotalCount is the card's textView_title, which later shows the
     * review count.
     */
    private void initProInfo() {
        // Reveals the exchange-price block of the shared goods-info layout.
        viewInfo.findViewById(R.id.linearLayout_exhange).setVisibility(View.VISIBLE);
        //初始化商品详情控件
        textView_commentTotalCount = viewInfo.findViewById(R.id.textView_title);
        textView_oldPrice = viewInfo.findViewById(R.id.textView_oldPrice);
        textView_exchangePrice = viewInfo.findViewById(R.id.textView_exchangePrice);
        textView_stockCount = viewInfo.findViewById(R.id.textView_stockCount);
        textView_goodsName = viewInfo.findViewById(R.id.textView_goodsName);
        textView_subTitle = viewInfo.findViewById(R.id.textView_subTitle);
        linearLayout_sku = viewInfo.findViewById(R.id.linearLayout_sku);
        textView_sku = viewInfo.findViewById(R.id.textView_sku);
        linearLayout_reciver = viewInfo.findViewById(R.id.linearLayout_reciver);
        textView_address = viewInfo.findViewById(R.id.textView_address);
        textView_consumerPercent = viewInfo.findViewById(R.id.textView_consumerPercent);
        textView_postage = viewInfo.findViewById(R.id.textView_postage);
        textView_sales = viewInfo.findViewById(R.id.textView_sale);

    }


    /**
     * Several settings are applied more than once; the later call wins, so images are not blocked,
     * JavaScript is on and the layout algorithm ends as SINGLE_COLUMN.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置webview的排版方式，这个类放在新的版本中（NARROW_COLUMNS）
         /* 设置自适应屏幕，两者合用 */
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //自适应手机屏幕
        settings.setUseWideViewPort(true); //广泛viewPort
        // Connectivity is checked once here; the cache mode is not updated if the network changes
        // later.
        if (NetworkUtils.isConnected()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT); //默认缓存策略
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY); //没网，只读取缓存
        }
        settings.setJavaScriptEnabled(true); //加载JS
        settings.setBlockNetworkImage(false); //加载网络图片
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true); //将加载页面宽度设置为手机可接受宽度
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        // Mixed content mode exists only from API 21. COMPATIBILITY_MODE lets an HTTPS page load
        // passive HTTP resources such as images, but no HTTP scripts.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Both clients must be set before loadGoodsDetail calls loadUrl so in-page links stay
        // inside this WebView.
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // The view is moved onto a hardware layer only when it is already hardware accelerated.
        if (webView.isHardwareAccelerated()) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        viewList.add(webView);
    }


    @Override
    public void initListener() {
        // The "more" link on the info card opens the full comment list for the same productId.
        viewInfo.findViewById(R.id.linearLayout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("productId", productId);
                startActivity(ProductCommentListActivity.class, bundle);
            }
        });
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imageView_back_nobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The two tab buttons swap highlight colour and underline, then jump the list to the
        // banner (row 0) or the web detail (row 3).
        relativeLayout_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView_goods.setTextColor(ContextCompat.getColor(GoodsExchagneActivity.this, R.color.colorShopYellow));
                view_goods.setVisibility(View.VISIBLE);
                textView_goodsDetail.setTextColor(ContextCompat.getColor(GoodsExchagneActivity.this, R.color.colorWhite));
                view_goodsDetail.setVisibility(View.GONE);
                mRecyclerView.scrollToPosition(0);
            }
        });
        relativeLayout_goodsDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView_goods.setTextColor(ContextCompat.getColor(GoodsExchagneActivity.this, R.color.colorWhite));
                view_goods.setVisibility(View.GONE);
                textView_goodsDetail.setTextColor(ContextCompat.getColor(GoodsExchagneActivity.this, R.color.colorShopYellow));
                view_goodsDetail.setVisibility(View.VISIBLE);
                mRecyclerView.scrollToPosition(3);
            }
        });

        // Opens the address list in picking mode; the result comes back to onActivityResult under
        // request code 10087.
        linearLayout_reciver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("chooseAble", true);
                startActivityForResult(AddressListActivity.class, bundle, 10087);
            }
        });
        relativeLayout_exchagne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Product fields go in first and SKU fields overwrite them, so with a SKU the
                // price and picture come from the SKU; the amount is always 1.
                OrderItem orderItem = new OrderItem();
                if (product != null) {
                    orderItem.setProductId(product.getProductId());
                    orderItem.setProductName(product.getName());
                    orderItem.setPic(product.getPic());
                    orderItem.setPrice(product.getPrice());
                    orderItem.setPostage(product.getPostage());
                    orderItem.setAmount(1);
                }
                if (currSku != null) {
                    // The SKU id is held as a string and parsed here; a non-numeric id throws
                    // NumberFormatException inside the click handler.
                    orderItem.setSkuId(Long.parseLong(currSku.getId()));
                    orderItem.setPrice(currSku.getSellingPrice());
                    orderItem.setPic(currSku.getMainImage());
                    orderItem.setSkuName(currSku.getSkuName());
                }
                List<OrderItem> items = new ArrayList<>();
                // The full SKU list travels with the item whether or not a SKU is selected.
                orderItem.setSkuList(skuList);
                items.add(orderItem);
                Bundle bundle = new Bundle();
                // The single-item list is sent as a JSON string under "objKey", with the chosen
                // address (possibly null) as a Serializable.
                bundle.putString("objKey", JSON.toJSONString(items));
                bundle.putSerializable("address",defaultAddress);
                startActivity(ExchangeOrderBlankActivity.class, bundle);

            }
        });
    }

    @Override
    public void initData() {
        // Called again from onActivityResult for request code 10086, which reloads every field
        // from the server.
        loadGoodsDetail();

    }

    /**
     * 加载商品详情
     */
    private void loadGoodsDetail() {
        // Work is subscribed on a new thread and results are delivered on the main thread, where
        // all the view updates in onNext run.
        ShopProductModel.getInstance().productDetail(ApiUtils.getAuthorization(), productId).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network failures are only logged; the page keeps its empty layout.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject json) {
                try {
                    // Any code other than 0 leaves the page unfilled; if "code" is missing the
                    // Integer unboxing throws and the catch below logs it.
                    if (json.getInteger("code") == 0) {
                        JSONObject data = json.getJSONObject("data");

                        //轮播图
                        List<String> banners = JSONObject.parseArray(data.getString("banners"), String.class);
                        //商品详情信息
                        MallProduct mallProduct = JSONObject.parseObject(data.getString("info"), MallProduct.class);
                        //商品评论
                        PmsComment comment = JSONObject.parseObject(data.getString("comment"), PmsComment.class);
                        // Each section of "data" is parsed separately from its own string field; a
                        // missing field yields null, and each null is handled by the checks
                        // further down.
                        phoneArray = JSONObject.parseArray(data.getString("phoneList"));
                        data.getString("mobile");
                        //商品评论参数统计
                        PmsCommentCondition count = JSONObject.parseObject(data.getString("commentCount"), PmsCommentCondition.class);
                        // The banner starts auto-play only when at least one image URL came back.
                        if (banners != null && banners.size() > 0) {
                            banner.setImages(banners);
                            banner.start();
                        }


                        //获取sku
                        skuList = JSONObject.parseArray(data.getString("skuList"), Sku.class);
                        // Product prices are written first; changeSelectedSku below overwrites
                        // textView_oldPrice with the first SKU's selling price when SKUs exist.
                        if (mallProduct != null) {
                            product = mallProduct;
                            textView_oldPrice.setText(NumberUtil.getPrice(mallProduct.getPrice()) + "");
                            // Exchange price is shown as the cash part plus the points limit,
                            // formatted as "<price> + <points>积分".
                            textView_exchangePrice.setText(NumberUtil.getPrice(mallProduct.getPromotionPrice()) + " + " + mallProduct.getUsePointLimit() + "积分");
                            textView_goodsName.setText(mallProduct.getName());
                            textView_subTitle.setText(mallProduct.getSubTitle());
                        }
                        // With no SKUs the selector row is hidden and currSku stays null, so the
                        // order item keeps product-level price and picture.
                        if (skuList == null || skuList.size() == 0) {
                            linearLayout_sku.setVisibility(View.GONE);
                        } else {
                            linearLayout_sku.setVisibility(View.VISIBLE);
                            changeSelectedSku(skuList.get(0));
                        }

                        //收货地址
                        MallReciverAddress receive = JSONObject.parseObject(data.getString("receive"), MallReciverAddress.class);
                        // The server's receive address only fills the text; picking another
                        // address in the list replaces it.
                        if (receive == null) {
                            linearLayout_reciver.setVisibility(View.GONE);
                        } else {
                            linearLayout_reciver.setVisibility(View.VISIBLE);
                            // The four address parts are joined with no separator.
                            textView_address.setText(receive.getProvince() + receive.getCity() + receive.getRegion() + receive.getDetailAddress());
                        }




                        // Comments are filled before the product null check, so they still show
                        // when the info object is missing.
                        initComment(comment, count);
                        // Without product info the postage, sales and web detail steps are
                        // skipped; otherwise the WebView loads Constant.url_root plus
                        // "api/mall/product/info/" and the product id.
                        if (mallProduct == null) {
                            return;
                        }
                        //初始化页面
                        if (mallProduct.getPostage() > 0) {
                            // A positive postage is shown per item; zero or less shows "免运费".
                            textView_postage.setText(NumberUtil.getPrice(mallProduct.getPostage()) + "元/每件");
                        } else {
                            textView_postage.setText("免运费");
                        }
                        // Sales appear only above 10, e.g. 11 shows "11人购买"; at 10 or below the
                        // view keeps its layout visibility.
                        if (mallProduct.getSale() != null && mallProduct.getSale() > 10) {
                            textView_sales.setVisibility(View.VISIBLE);
                            textView_sales.setText(mallProduct.getSale() + "人购买");
                        }

                        //加载图片详情
                        webView.loadUrl(Constant.url_root + "api/mall/product/info/" + mallProduct.getId());

                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }

            }
        });
    }

    /**
     * sku选中响应事件
     *
     * @param sku
     */
    private void changeSelectedSku(Sku sku) {
        // A null SKU leaves the current selection and card text unchanged.
        if (sku == null) {
            return;
        }
        this.currSku = sku;
        textView_sku.setText(sku.getSkuName());
        // The SKU selling price replaces the product price in the same text view, and the stock
        // count comes from the SKU.
        textView_oldPrice.setText(NumberUtil.getPrice(sku.getSellingPrice()) + "");
        textView_stockCount.setText(sku.getStockQuantity() + "");
    }




    /**
     * 初始化商品评论
     *
     * @param comment
     */
    private void initComment(PmsComment comment, PmsCommentCondition count) {

        /**
         * 初始化商品评论信息
         */
        if (comment == null || comment.getId() <= 0) {
            //无评论
            viewInfo.findViewById(R.id.linearLayout_comment).setVisibility(View.GONE);

        } else {
            // Hides the whole comment block when there is no comment or its id is not positive;
            // otherwise it fills the rating summary and one comment.
            if (count != null) {
                //好评率
                if (count.getGoodPercent() > 0)
                    textView_consumerPercent.setText(count.getGoodPercent() + "%");
                else
                    textView_consumerPercent.setText("0%");
                //商品评论数
                if (count.getTotalComment() > 0)
                    textView_commentTotalCount.setText("用户评价(" + count.getTotalComment() + ")");
            }
            viewInfo.findViewById(R.id.linearLayout_comment).setVisibility(View.VISIBLE);
            ImageView imageView_avatar = viewInfo.findViewById(R.id.imageView_avatar);
            TextView textView_userName = viewInfo.findViewById(R.id.textView_userName);
            RatingBar ratingBar = viewInfo.findViewById(R.id.comment_ratingbar);
            TextView textView_time = viewInfo.findViewById(R.id.textView_time);
            TextView textView_comment = viewInfo.findViewById(R.id.textView_content);
            TextView textView_commentSku = viewInfo.findViewById(R.id.textView_commentSku);
            View view_vertical = viewInfo.findViewById(R.id.view_vertical);
            // The vertical divider of the shared comment layout is always hidden on this page.
            view_vertical.setVisibility(View.GONE);
            // Tapping the comment body opens that comment's detail page by id.
            viewInfo.findViewById(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("commentId", comment.getId());
                    startActivity(PmsCommentDetailActivity.class, bundle);
                }
            });
            ImageUtils.loadImgByPicassoPerson(this, comment.getMemberIcon(), R.mipmap.teacher, imageView_avatar);
            textView_time.setText(DateUtil.getTimestampString(comment.getCreateTime()));
            RecyclerView recyclerView_imgs = viewInfo.findViewById(R.id.recyclerView_imgs);
            // Touches on the picture grid are forwarded to the comment body, so the body's click
            // handling can also be triggered from the grid.
            recyclerView_imgs.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewInfo.findViewById(R.id.linearLayout_content).onTouchEvent(event);
                }
            });
            textView_userName.setText(comment.getMemberNickName());
            // The comment's star value sets how many stars the bar draws.
            ratingBar.setNumStars(comment.getStar());
            textView_comment.setText(comment.getContent());
            if (StringUtils.isEmpty(comment.getProductAttribute())) {
                textView_commentSku.setVisibility(View.GONE);
            } else {
                textView_commentSku.setVisibility(View.VISIBLE);
                textView_commentSku.setText(comment.getProductAttribute());
            }
            String pics = comment.getPics();

            if (!StringUtils.isEmpty(pics)) {
                // Picture URLs are comma-separated, e.g. "a.jpg,b.jpg" gives two cells in the
                // three-column grid.
                String[] pic = pics.split(",");
                List<String> list = new ArrayList<>();
                for (String p : pic) {
                    list.add(p);
                }
                // The adapter is given this activity's handler, whose VIEW_LARGER_IMG case opens
                // the viewer using commentImgs.
                PmsCommentPicAdapter adapter = new PmsCommentPicAdapter(R.layout.item_shop_detail_img,handler);
                recyclerView_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerView_imgs.setAdapter(adapter);

                adapter.setNewData(list);
                // Stored so the handler can pass the same list to ImageLookActivity.
                commentImgs = list;
                adapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Every navigation is loaded in the same WebView, and returning true stops the system from
     * handing the URL to another app.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Both callbacks only defer to the base class.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code triggers a full reload of the product detail.
        if (requestCode == 10086) {
            initData();
        }
        // Matches the request sent by the address row; a cancelled pick leaves the current address
        // untouched.
        if (requestCode == 10087 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            AddressBean addressBean = null;
            if (bundle != null) {
                addressBean = (AddressBean) bundle.getSerializable("address");
            }
            if (addressBean != null) {
                // Stored so the next exchange tap sends this address to the order page.
                defaultAddress = addressBean;
                textView_address.setText(addressBean.getProvince()+addressBean.getCity()+addressBean.getRegion()+addressBean.getDetailAddress());
            }

        }
    }
}
