/*
 * Shows one shop product and lets the user buy it, add it to the cart, share it or pick a delivery
 * address. initView reads productId from the launching intent and builds a RecyclerView whose rows
 * are ready-made views: an image banner, an info panel, a section label and a WebView for the
 * detail page. initData then fetches the product detail and fills those rows; the listeners and
 * the fetch need initView to have run first, because they use viewInfo, banner and webView, which
 * it creates. The chosen SKU lives in currSku and is shared by the buy and add-to-cart SKU
 * dialogs: buying passes a JSON list of order items to the order screen, while adding to the cart
 * posts to the cart API and then reloads the detail. A Timer posts to a main-thread Handler to
 * rotate a strip of recent-order entries, and the same Handler opens comment pictures in an image
 * viewer.
 */
package com.android.lelife.ui.shop.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.common.model.bean.PosterProductBean;
import com.android.lelife.ui.common.view.activity.ImageLookActivity;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.mine.model.bean.AddressBean;
import com.android.lelife.ui.mine.view.activity.AddressListActivity;
import com.android.lelife.ui.shop.model.ShopCartModel;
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
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.GoodsSkuDialog;
import com.android.lelife.widget.dialog.ShareMiniDialog;
import com.android.lelife.widget.sku.bean.Sku;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen state is split in two: views bound by ButterKnife in the title and bottom bars, and views
 * looked up inside viewInfo. The second group is null until initProInfo runs.
 */
public class GoodsDetailActivity extends BaseActivity {
    /**
     * Back and share come in pairs because the title bar has two variants. The _nobg one is shown
     * while the list sits at the top, the red one once it has scrolled, and setTitleGradient
     * switches between them.
     */
    @BindView(R.id.imageView_splash)
    ImageView imageView_back;

    @BindView(R.id.imageView_splash_nobg)
    ImageView imageView_back_nobg;

    @BindView(R.id.relativeLayout_share)
    RelativeLayout relativeLayout_share;

    @BindView(R.id.imageView_share)
    ImageView imageView_share;


    @BindView(R.id.relativeLayout_mycart)
    RelativeLayout relativeLayout_mycart;

    @BindView(R.id.linearLayout_store)
    LinearLayout linearLayout_store;

    @BindView(R.id.relativeLayout_share_nobg)
    RelativeLayout relativeLayout_share_nobg;

    @BindView(R.id.linearLayout_title)
    LinearLayout linearLayout_title;

    @BindView(R.id.linearLayout_title_nobg)
    LinearLayout linearLayout_title_nobg;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.textView_goods)
    TextView textView_goods;

    @BindView(R.id.relativeLayout_goods)
    RelativeLayout relativeLayout_goods;

    @BindView(R.id.view_goods)
    View view_goods;

    @BindView(R.id.textView_goodsDetail)
    TextView textView_goodsDetail;

    @BindView(R.id.view_goodsDetail)
    View view_goodsDetail;

    @BindView(R.id.relativeLayout_goodsDetail)
    RelativeLayout relativeLayout_goodsDetail;

    @BindView(R.id.view_titleBar)
    View view_titleBar;

    @BindView(R.id.textView_cart)
    TextView textView_cart;

    @BindView(R.id.relativeLayout_content)
    RelativeLayout relativeLayout_content;

    @BindView(R.id.textView_buy)
    TextView textView_buy;

    /**
     * Strip that slides in and out with recent-order entries, driven by RANDOM_PHONE messages to
     * the handler.
     */
    @BindView(R.id.linearLayout_ad)
    LinearLayout linearLayout_ad;

    @BindView(R.id.textView_ad)
    TextView textView_ad;

    /**
     * Badge over the cart icon. It is hidden when the count is 0 or missing and capped at "99+".
     */
    @BindView(R.id.textView_cartCount)
    TextView textView_cartCount;

    private TextView textView_marketPrice;
    private TextView textView_goodsName;
    private TextView textView_goodsPrice;
    private TextView textView_priceTag;
    private TextView textView_sales;
    private TextView textView_commentTotalCount;
    private TextView textView_consumerPercent;
    private TextView textView_address;
    private TextView textView_postage;
    private TextView textView_sku;

    private LinearLayout linearLayout_sku;
    private LinearLayout linearLayout_reciver;


    /**
     * Rows handed to MenuAdapter in display order: banner, info panel, label, WebView. datalist
     * holds one placeholder string per row so the adapter has a matching item count, and the
     * detail tab scrolls to position 3, the WebView.
     */
    private List<View> viewList;

    View viewAdBanner;
    View viewInfo;


    MenuAdapter adapter;


    WebView webView;
    List<String> commentImgs;
    /**
     * Message codes for handler. The handler is passed to PmsCommentPicAdapter, and a
     * VIEW_LARGER_IMG message must carry the tapped image position as an Integer in obj;
     * RANDOM_PHONE is posted by popTimer.
     */
    public static final int VIEW_LARGER_IMG = 0;
    public static final int RANDOM_PHONE = 1;

    /**
     * Set only when the detail response contains info. Share, store, cart and buy actions check it
     * for null and skip product-dependent steps until the fetch has succeeded.
     */
    MallProduct product;  //主商品
    List<Sku> skuList; //商品的sku
    /**
     * Last SKU chosen. It is set to the first SKU on each load, updated when a dialog closes, and
     * passed back into the next dialog as its preselection.
     */
    Sku currSku;
    /**
     * Entries shown in the ad strip. _phoneIndex walks through them and wraps to 0 after the last
     * one.
     */
    private JSONArray phoneArray;

    private long productId; //商品ID
    /**
     * Set only when the user picks an address in AddressListActivity. It is passed to the order
     * screen as is, so it may be null there.
     */
    AddressBean defaultAddress; //默认地址
    List<String> datalist;

    /**
     * Created at most once by startTimer and cancelled in onDestroy.
     */
    Timer popTimer;//弹框延时加载
    private int _phoneIndex = 0;

    /**
     * Copied from the response as a Boolean, so it can be null, and handed to the SKU dialog.
     */
    private Boolean freePurchase;

    private final String backgroundPic = "https://img.shop.example/FlUupKxOieBTBaVDN5KuAt568L5j.png";
    private ImageView imageView_background;

    String mMoblie = "";


    private Banner banner;
    private PermissionApplyUtil permissionApplyUtil;

    /**
     * Fades in the red title bar as the list scrolls. The alpha is the scroll distance divided by
     * a quarter of the screen height, capped at 1. For example, a 2000 px screen gives a 500 px
     * span, so 250 px of scroll gives alpha 0.5 and 700 px gives 1.0.
     */
    private void setTitleGradient() {
        int[] wh = ApplyUtils.getScreenWidthHeight(this);
        final int screenHeight = wh[1];
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // screenHeight / 4 is integer division before the float multiply, so heights of
                // 2000 and 2003 both give a 500 px span.
                float ratio = getScrollYDistance() * 1.0f / (screenHeight / 4);
                if (ratio >= 1) {
                    ratio = 1.0f;
                }
                // Only an exact zero shows the transparent variant. Any scroll, even 1 px,
                // switches to the red bar, starting at a very low alpha.
                if (ratio == 0.0f) {
                    view_titleBar.setBackgroundColor(ContextCompat.getColor(GoodsDetailActivity.this,
                            R.color.transparent));
                    linearLayout_title_nobg.setVisibility(View.VISIBLE);
                    linearLayout_title.setVisibility(View.GONE);
                } else {
                    linearLayout_title_nobg.setVisibility(View.GONE);
                    linearLayout_title.setVisibility(View.VISIBLE);
                    view_titleBar.setBackgroundColor(ContextCompat.getColor(GoodsDetailActivity.this,
                            R.color.colorMainTitleRed));
                    linearLayout_title.setAlpha(ratio);
                    linearLayout_title.setBackgroundColor(ContextCompat.getColor(GoodsDetailActivity.this,
                            R.color.colorMainTitleRed));
                }
            }

            //通过以下方式定位到当前第一个显示的item
            public int getScrollYDistance() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                int itemHeight = firstVisiableChildView.getHeight();
                return position * itemHeight - firstVisiableChildView.getTop();
            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_goods_detail;
    }

    /**
     * Builds the row list and adapter, then sets up each row and the scroll effect. The steps run
     * in order because each later setup reads views made earlier here.
     */
    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras productId stays 0, and the detail fetch is made with id 0.
        if (bundle != null) {
            productId = bundle.getLong("productId");
        }

        //Notice: 透明状态栏,@color/transparent
        initState();

        // The title bar takes the status bar height so its content starts below the transparent
        // status bar.
        int statusBarHeight = AppUtil.getStatusBarHeight(this);
        setImmersiveStatusBar(view_titleBar,
                ContextCompat.getColor(this, R.color.transparent), statusBarHeight);


        LayoutInflater inflater = LayoutInflater.from(this);
        viewList = new ArrayList<>();
        datalist = new ArrayList<>();
        relativeLayout_share.setVisibility(View.VISIBLE);
        relativeLayout_share_nobg.setVisibility(View.VISIBLE);

        //顶部轮播控件
        viewAdBanner = inflater.inflate(R.layout.view_banner_large, relativeLayout_content, false);

        //产品info,这里需要点击事件,先获取
        viewInfo = inflater.inflate(R.layout.view_goods_info, relativeLayout_content, false);
        // The WebView is created in code with the RecyclerView's context rather than inflated, and
        // it becomes row 3.
        webView = new WebView(mRecyclerView.getContext());

        viewList.add(viewAdBanner);
        viewList.add(viewInfo);
        viewList.add(getLabelView(inflater, "商品详情"));
        viewList.add(webView);
        // One placeholder per row, giving "0" to "3" for the four rows added above.
        for (int i = 0; i < viewList.size(); i++) {
            datalist.add("" + i);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // MenuAdapter receives the prepared views together with the placeholder list.
        adapter = new MenuAdapter(this, datalist, viewList);
        mRecyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // The banner, panel lookups and WebView settings need viewAdBanner, viewInfo and webView
        // to exist. setTitleGradient casts the layout manager to LinearLayoutManager, so it must
        // come after the manager is set.
        initAdBannerView();
        initProInfo();
        initWebView();
        setTitleGradient();
    }

    /**
     * Configures the banner only. Images are set and playback started when the detail response
     * arrives, and slides advance every 10 seconds.
     */
    private void initAdBannerView() {
        banner = viewAdBanner.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageStrLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(10000);
        banner.setIndicatorGravity(7);
    }


    /**
     * Looks up the info panel's views once so loadGoodsDetail, initComment and the listeners can
     * fill them. The comment-count text goes into the panel's textView_title.
     */
    private void initProInfo() {
        textView_priceTag = viewInfo.findViewById(R.id.textView_priceTag);
        textView_commentTotalCount = viewInfo.findViewById(R.id.textView_title);
        textView_goodsPrice = viewInfo.findViewById(R.id.textView_price);
        textView_marketPrice = viewInfo.findViewById(R.id.textView_orginalPrice);
        textView_goodsName = viewInfo.findViewById(R.id.textView_goodsName);

        linearLayout_sku = viewInfo.findViewById(R.id.linearLayout_sku);

        textView_sku = viewInfo.findViewById(R.id.textView_sku);
        linearLayout_reciver = viewInfo.findViewById(R.id.linearLayout_reciver);
        textView_address = viewInfo.findViewById(R.id.textView_address);
        textView_consumerPercent = viewInfo.findViewById(R.id.textView_consumerPercent);
        textView_postage = viewInfo.findViewById(R.id.textView_postage);
        textView_sales = viewInfo.findViewById(R.id.textView_sale);

        imageView_background = viewInfo.findViewById(R.id.imageView_background);
        // The decorative background image is loaded by Picasso from the fixed backgroundPic
        // address.
        ImageUtils.loadImgByPicasso(GoodsDetailActivity.this, backgroundPic, imageView_background);
    }

    /**
     * Prepares the WebView for the product detail page. JavaScript and DOM storage are on, the
     * page is fitted to the screen width, and zoom is supported.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setBlockNetworkImage(true);
        webSettings.setAppCacheEnabled(true);
        //开启DOM
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        // Connectivity is checked once, here. Online it uses the default network-then-cache mode,
        // offline it reads only from cache, and it does not switch if connectivity changes later.
        if (NetworkUtils.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        webSettings.setJavaScriptEnabled(true);
        // Lifts the image blocking set at the start, so network images in the page load.
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Each setLayoutAlgorithm call replaces the previous one, so SINGLE_COLUMN is the mode in
        // effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持缩放
        webSettings.setSupportZoom(true);

        // Mixed content mode exists from API 21. Compatibility mode lets an https page load some
        // http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.
                    MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // If the view is hardware accelerated, it is rendered through a hardware layer.
        if (webView.isHardwareAccelerated()) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        viewList.add(webView);
    }

    /**
     * Inflates a section header with the vertical marker shown, the "more" link hidden and the
     * given title. It is inflated with a null parent, so it has no layout params until the adapter
     * attaches it.
     */
    private View getLabelView(LayoutInflater inflater, String title) {
        View v = inflater.inflate(R.layout.view_label, null);
        View viewv = v.findViewById(R.id.view_v);
        viewv.setVisibility(View.VISIBLE);

        View viewMore = v.findViewById(R.id.linearLayout_more);
        viewMore.setVisibility(View.GONE);
        TextView textView_title = v.findViewById(R.id.textView_title);
        textView_title.setText(title);
        return v;
    }


    /**
     * Keeps link taps inside this WebView: it loads the URL itself and returns true, so the link
     * is not handed to another app.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Both callbacks only defer to the default WebChromeClient behaviour.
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

    /**
     * Wires every click on the screen. Views inside viewInfo exist only after initView.
     */
    @Override
    public void initListener() {
        // The "more" link in the comment block opens the full comment list for this productId.
        viewInfo.findViewById(R.id.linearLayout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("productId", productId);
                startActivity(ProductCommentListActivity.class, bundle);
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

        relativeLayout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs product details, so taps before the fetch succeeds do nothing.
                if (product == null) {
                    return;
                }
                shareWeChat();
            }
        });

        relativeLayout_share_nobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product == null) {
                    return;
                }
                shareWeChat();
            }
        });

        // Add-to-cart path. It uses the same SKU dialog as selectSku, but on confirm it posts to
        // the cart instead of opening the order screen.
        textView_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert says the product has no SKU configured and cannot be bought.
                if (skuList == null || skuList.size() == 0) {
                    showAlert("该商品未配置SKU(库存量单元),无法进行购买");
                    return;
                }
                // The dialog gets category 0 until the product has loaded.
                Long categoryId = 0L;
                if (product != null) {
                    categoryId = product.getProductCategoryId();
                }
                GoodsSkuDialog skuDialog = new GoodsSkuDialog(GoodsDetailActivity.this, skuList, categoryId);
                if (currSku != null) {
                    skuDialog.setSelectedSku(currSku);
                }
                if (product != null) {
                    skuDialog.setFreePurchase(freePurchase);
                }
                skuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // changeSelectedSku ignores null, so closing the dialog without a choice
                        // keeps currSku.
                        Sku clickSku = skuDialog.getSelectedSku();
                        changeSelectedSku(clickSku);
                        if (skuDialog.isConfirm()) {
                            //incart
                            if (product == null) return;
                            // A null SKU is sent as id 0. Long.parseLong throws
                            // NumberFormatException if the SKU id is not a numeric string.
                            addCart(product.getProductId(),
                                    clickSku == null ? 0 : Long.parseLong(clickSku.getId()),
                                    skuDialog.getAmount());
                        }
                    }
                });
                skuDialog.show();
            }
        });

        relativeLayout_mycart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10086 is matched in onActivityResult, which reloads the detail to
                // refresh the cart badge.
                startActivityForResult(ShopCartActivity.class, 10086);
            }
        });

        //商品所属店铺
        linearLayout_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without navigating while the product is not loaded or has no brand id;
                // otherwise opens the store by storeId.
                if (product == null) return;
                if (product.getBrandId() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("storeId", product.getStoreId());
                startActivity(StoreProductsActivity.class, bundle);
            }
        });

        textView_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSku();
            }
        });


        //选择SKU
        linearLayout_sku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSku();
            }
        });

        // The two tabs only recolour their text, move the underline and jump the list: "goods"
        // goes to row 0 and "detail" to row 3, the WebView. Manual scrolling does not update the
        // highlighted tab.
        relativeLayout_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_goods.setTextColor(ContextCompat.getColor(GoodsDetailActivity.this, R.color.colorShopYellow));
                view_goods.setVisibility(View.VISIBLE);

                textView_goodsDetail.setTextColor(ContextCompat.getColor(GoodsDetailActivity.this, R.color.colorWhite));
                view_goodsDetail.setVisibility(View.GONE);
                mRecyclerView.scrollToPosition(0);
            }
        });

        relativeLayout_goodsDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_goods.setTextColor(ContextCompat.getColor(GoodsDetailActivity.this, R.color.colorWhite));
                view_goods.setVisibility(View.GONE);

                textView_goodsDetail.setTextColor(ContextCompat.getColor(GoodsDetailActivity.this, R.color.colorShopYellow));
                view_goodsDetail.setVisibility(View.VISIBLE);
                mRecyclerView.scrollToPosition(3);
            }
        });

        // Opens the address list in choose mode. The picked address returns under request code
        // 10087.
        linearLayout_reciver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("chooseAble", true);
                startActivityForResult(AddressListActivity.class, bundle, 10087);
            }
        });
    }

    /**
     * Requires a logged-in user with an id, otherwise it goes to login. It builds a poster bean
     * from the user's avatar and name plus the product picture, name and ¥-prefixed price, and a
     * mini-program path carrying the product id and source=1, then shows the share dialog. Callers
     * must ensure product is non-null.
     */
    private void shareWeChat() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || userInfo.getUserId() == null) {
            toLogin();
            return;
        }

        String price = "¥" + NumberUtil.getPrice(product.getPrice());
        PosterProductBean posterProductBean = new PosterProductBean(userInfo.getAvatar(), userInfo.getUsername(), productId,
                product.getPic(),
                product.getName(),
                price);

        //分享小程序
        String miniPath = "/pages/product/detail?id=" + product.getId() + "&source=1";
        ShareMiniDialog shareMiniDialog = new ShareMiniDialog(GoodsDetailActivity.this,
                miniPath, product.getName(), product.getSubTitle(),
                product.getPic(),
                posterProductBean);
        shareMiniDialog.show();
    }


    /**
     * Buy-now path. It opens the SKU dialog preselected with currSku. On confirm it builds a
     * single OrderItem and starts OrderBlankActivity with the item list serialized as JSON under
     * "objKey", plus defaultAddress under "address".
     */
    private void selectSku() {
        if (skuList == null || skuList.size() == 0) {
            showAlert("该商品未配置SKU(库存量单元),无法进行购买");
            return;
        }
        Long categoryId = 0L;
        if (product != null) {
            categoryId = product.getProductCategoryId();
        }
        GoodsSkuDialog skuDialog = new GoodsSkuDialog(GoodsDetailActivity.this, skuList, categoryId);
        if (currSku != null) {
            skuDialog.setSelectedSku(currSku);
        }
        if (product != null) {
            skuDialog.setFreePurchase(freePurchase);
        }

        skuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Sku clickSku = skuDialog.getSelectedSku();
                // Closing without a choice leaves currSku and the SKU label unchanged.
                if (clickSku != null) {
                    changeSelectedSku(clickSku);
                }

                if (skuDialog.isConfirm()) {
                    //补足字段:
                    OrderItem orderItem = new OrderItem();
                    // Product fields fill the item first; the amount is also set only here, so it
                    // is missing while product is null.
                    if (product != null) {
                        orderItem.setProductId(product.getProductId());
                        orderItem.setProductName(product.getName());
                        orderItem.setPic(product.getPic());
                        orderItem.setPrice(product.getPrice());
                        orderItem.setPostage(product.getPostage());
                        orderItem.setAmount(skuDialog.getAmount());
                    }

                    // SKU fields are applied after the product's, so a chosen SKU replaces the
                    // product price with its selling price and the product picture with its main
                    // image.
                    if (clickSku != null) {
                        orderItem.setSkuId(Long.parseLong(clickSku.getId()));
                        orderItem.setPrice(clickSku.getSellingPrice());
                        orderItem.setPic(clickSku.getMainImage());
                        orderItem.setSkuName(clickSku.getSkuName());
                    }

                    List<OrderItem> orderItems = new ArrayList<>();
                    // The full SKU list travels with the item, so the order screen receives every
                    // SKU, not only the chosen one.
                    orderItem.setSkuList(skuList);
                    orderItems.add(orderItem);

                    Bundle bundle = new Bundle();
                    bundle.putString("objKey", JSON.toJSONString(orderItems));
                    bundle.putSerializable("address", defaultAddress); //默认地址
                    startActivity(OrderBlankActivity.class, bundle);
                }
            }
        });
        skuDialog.show();
    }

    /**
     * Also called after a successful cart add and on return from the cart. Each call re-fetches
     * and re-renders the whole detail.
     */
    @Override
    public void initData() {
        loadGoodsDetail();
    }

    /**
     * The timer is created only once, so repeated loads do not stack timers. It fires after 1 s
     * and then every 3 s on the Timer's own thread, and it only posts to handler, which changes
     * views on the main thread. Ticks alternate between hide and show, so each entry is visible
     * for 3 s and then hidden for 3 s.
     */
    private void startTimer() {
        if (popTimer == null) {
            popTimer = new Timer();
            popTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(RANDOM_PHONE);
                }
            }, 1000, 3000);
        }
    }


    /**
     * Fetches the product detail with the auth header and fills every section from "data":
     * banners, SKUs, price and name, receive address, the featured comment, cart badge, postage
     * and sales. It then loads the detail page into the WebView. Only code 0 is rendered; other
     * codes and errors are just logged.
     */
    private void loadGoodsDetail() {
        // Work is subscribed on a new thread. The last observeOn decides delivery, so onNext runs
        // on the main thread, where view updates are allowed.
        ShopProductModel.getInstance().productDetail(ApiUtils.getAuthorization(), productId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {

                        // Any exception during parsing or view updates stops rendering at that
                        // point and is only logged, so later sections keep their previous content.
                        try {
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                freePurchase = data.getBoolean("freePurchase");
                                List<String> banners = JSONObject.parseArray(data.getString("banners"), String.class);
                                MallProduct info = JSONObject.parseObject(data.getString("info"), MallProduct.class);
                                PmsComment comment = JSONObject.parseObject(data.getString("comment"), PmsComment.class);
                                // The timer starts only when the list is non-empty, because the
                                // handler indexes phoneArray on each tick.
                                phoneArray = JSONObject.parseArray(data.getString("phoneList"));
                                if (phoneArray != null && phoneArray.size() > 0) {
                                    startTimer();
                                }
                                data.getString("mobile");
                                PmsCommentCondition pmsCommentCondition = JSONObject.parseObject(data.getString("commentCount"),
                                        PmsCommentCondition.class);

                                // Without banners the banner stays unstarted and empty.
                                if (banners != null && banners.size() > 0) {
                                    banner.setImages(banners);
                                    banner.start();
                                }

                                //sku
                                skuList = JSONObject.parseArray(data.getString("skuList"), Sku.class);
                                if (skuList == null || skuList.size() == 0) {
                                    //隐藏SKU
                                    linearLayout_sku.setVisibility(View.GONE);
                                }else {
                                    linearLayout_sku.setVisibility(View.VISIBLE);
                                    Sku sku = skuList.get(0);
                                    changeSelectedSku(sku);
                                }

                                if (info != null) {
                                    product = info;
                                    textView_goodsPrice.setText("¥" + NumberUtil.getPrice(info.getPrice()));
                                    textView_goodsName.setText(info.getName());
                                    //原价小于销售价时不显示
                                    textView_priceTag.setVisibility(View.GONE);

                                    //市场价,若是0就隐藏,否则显示
                                    if (info.getOriginalPrice() > 0 && info.getOriginalPrice() > info.getPrice()) {
                                        // The struck-through market price shows only when it is
                                        // positive and above the selling price. For example, 199
                                        // against 99 is shown, while 99 against 99 is not.
                                        textView_marketPrice.setText("¥" + NumberUtil.getPrice(info.getOriginalPrice()));
                                        // setFlags replaces all paint flags, leaving only
                                        // strike-through and anti-aliasing.
                                        textView_marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                        textView_priceTag.setVisibility(View.VISIBLE);
                                    }

                                    //商品为免费商品
                                    if (info.getPrice() == 0) {
                                        //隐藏加入购物车
                                        textView_cart.setVisibility(View.GONE);
                                    }

                                    // For a points item the exchange row shows the market price
                                    // and the formatted price followed by the points. For example,
                                    // a limit of 500 appends " + 500积分".
                                    if (info.getUsePointLimit() > 0) {
                                        //积分商品.
                                        viewInfo.findViewById(R.id.linearLayout_exhange).setVisibility(View.VISIBLE);
                                        ((TextView) viewInfo.findViewById(R.id.textView_oldPrice)).setText("" + NumberUtil.getPrice(info.getOriginalPrice()));
                                        ((TextView) viewInfo.findViewById(R.id.textView_exchangePrice)).setText(NumberUtil.getPrice(info.getPrice())+" + "+info.getUsePointLimit()+"积分");

                                    }
                                }

                                //收货地址
                                MallReciverAddress reciverAddress = JSONObject.parseObject(data.getString("receive"), MallReciverAddress.class);
                                // The address row shows only when the server sends a receive
                                // address; its parts are joined with no separators.
                                if (reciverAddress == null) {
                                    linearLayout_reciver.setVisibility(View.GONE);
                                } else {
                                    linearLayout_reciver.setVisibility(View.VISIBLE);
                                    textView_address.setText(reciverAddress.getProvince() + reciverAddress.getCity() +
                                            reciverAddress.getRegion() + reciverAddress.getDetailAddress());
                                }

                                initComment(comment, pmsCommentCondition);

                                //获取购物车数量
                                Integer cartCount = data.getInteger("cartCount");
                                // A count of 0 or missing hides the badge, 5 shows "5" and 100
                                // shows "99+".
                                if (cartCount != null && cartCount > 0) {
                                    textView_cartCount.setVisibility(View.VISIBLE);
                                    if (cartCount > 99) {
                                        textView_cartCount.setText("99+");
                                    } else {
                                        textView_cartCount.setText("" + cartCount);
                                    }
                                } else {
                                    textView_cartCount.setVisibility(View.GONE);
                                }

                                // Postage above 0 is shown as a per-item price; 0 or less shows
                                // the free-shipping text.
                                if (info.getPostage() > 0) {
                                    textView_postage.setText(NumberUtil.getPrice(info.getPostage()) + "元/每件");
                                } else {
                                    textView_postage.setText("免运费");
                                }
                                // Sales show only when the server sends a value; otherwise the
                                // view keeps its layout visibility.
                                if (info.getVirtualSale() != null) {
                                    textView_sales.setVisibility(View.VISIBLE);
                                    textView_sales.setText(info.getVirtualSale() + "");
                                }
                                // The detail page URL is the API root plus the product id,
                                // reloaded on every fetch.
                                webView.loadUrl(Constant.url_root + "api/mall/product/info/" + info.getId());
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    /**
     * The one place that updates currSku and the SKU label together. A null SKU leaves both
     * unchanged.
     */
    private void changeSelectedSku(Sku clickSku) {
        if (clickSku == null) return;
        currSku = clickSku;
        textView_sku.setText(clickSku.getSkuName());
    }

    /**
     * Shows one featured comment in the info panel. The block is hidden when there is no comment
     * or its id is 0 or less. Otherwise it fills the statistics, author, stars, text, SKU
     * attributes and a three-column grid of pictures.
     */
    private void initComment(PmsComment comment, PmsCommentCondition condition) {
        if (comment == null || comment.getId() <= 0) {
            viewInfo.findViewById(R.id.linearLayout_comment).setVisibility(View.GONE);
            return;
        }

        //统计 好评等
        if (condition != null) {
            // A good-rate of 0 or less is shown as "0%".
            if (condition.getGoodPercent() > 0) {
                textView_consumerPercent.setText(condition.getGoodPercent() + "%");
            } else {
                textView_consumerPercent.setText("0%");
            }
            // The title gets the total count only when it is above 0; otherwise it keeps its
            // layout text.
            if (condition.getTotalComment() > 0) {
                textView_commentTotalCount.setText("用户评价(" + condition.getTotalComment() + ")");
            }
        }

        viewInfo.findViewById(R.id.linearLayout_comment).setVisibility(View.VISIBLE);
        ImageView imageView_avatar = viewInfo.findViewById(R.id.imageView_avatar);
        TextView textView_userName = viewInfo.findViewById(R.id.textView_userName);
        RatingBar ratingBar = viewInfo.findViewById(R.id.comment_ratingbar);
        TextView textView_time = viewInfo.findViewById(R.id.textView_time);
        TextView textView_content = viewInfo.findViewById(R.id.textView_content);
        TextView textView_commentSku = viewInfo.findViewById(R.id.textView_commentSku);
        View view_vertical = viewInfo.findViewById(R.id.view_vertical);
        view_vertical.setVisibility(View.GONE);

        // Tapping the comment body opens that comment's detail screen by id.
        viewInfo.findViewById(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("commentId", comment.getId());
                startActivity(PmsCommentDetailActivity.class, bundle);
            }
        });

        ImageUtils.loadImgByPicassoPerson(GoodsDetailActivity.this, comment.getMemberIcon(),
                R.mipmap.teacher, imageView_avatar);
        textView_time.setText(DateUtil.getTimestampString(comment.getCreateTime()));
        RecyclerView mYjRecylerView = viewInfo.findViewById(R.id.recyclerView_imgs);
        // Touches on the picture grid are passed to the comment body's own onTouchEvent, so
        // tapping the grid acts like tapping the comment. The returned value reports whether that
        // view consumed the event.
        mYjRecylerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewInfo.findViewById(R.id.linearLayout_content).onTouchEvent(event);
            }
        });

        textView_userName.setText(comment.getMemberNickName());
        ratingBar.setNumStars(comment.getStar());
        textView_content.setText(comment.getContent());
        if (StringUtils.isEmpty(comment.getProductAttribute())) {
            textView_commentSku.setVisibility(View.GONE);
        } else {
            textView_commentSku.setVisibility(View.VISIBLE);
            textView_commentSku.setText(comment.getProductAttribute());
        }
        String imgs = comment.getPics();
        // Without pictures the grid gets no adapter, and commentImgs keeps whatever it held
        // before.
        if (StringUtils.isEmpty(imgs)) return;
        // Splits the comma-separated list, so "a.jpg,b.jpg" gives two entries. Empty middle
        // segments such as "a,,b" are kept as "", while trailing empty ones are dropped.
        String[] imgArr = imgs.split(",");
        List<String> pics = new ArrayList<>();
        for (String url : imgArr) {
            pics.add(url);
        }

        PmsCommentPicAdapter adapter = new PmsCommentPicAdapter(R.layout.item_shop_detail_img, handler);
        mYjRecylerView.setLayoutManager(new GridLayoutManager(GoodsDetailActivity.this, 3));
        mYjRecylerView.setAdapter(adapter);
        adapter.setNewData(pics);
        // Kept for the handler, which passes this list to the image viewer when a picture is
        // tapped.
        commentImgs = pics;
        adapter.notifyDataSetChanged();
    }


    /**
     * Posts productId, productSkuId and quantity as a JSON body. Code 0 shows the server message
     * and, once the alert closes, reloads the detail so the cart badge updates. 401 goes to login,
     * and any other code shows the message.
     */
    private void addCart(Long productId, Long skuId, int amount) {
        JSONObject data = new JSONObject();
        data.put("productId", productId);
        data.put("productSkuId", skuId);
        data.put("quantity", amount);

        ShopCartModel.getInstance().addCart(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(data))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                //获取购物车数量
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        initData();
                                    }
                                });
                            } else if (code == 401) {
                                toLogin();
                            } else {
                                showAlert(msg);
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }


    /**
     * Built with the no-argument constructor while the activity is constructed, so it uses the
     * main looper; both image taps and timer ticks are handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIEW_LARGER_IMG) {
                //查看大图
                if (commentImgs == null || commentImgs.size() == 0) {
                    return;
                }

                // The cast assumes obj is an Integer position into commentImgs.
                Integer pos = (Integer) msg.obj;
                Bundle bundle = new Bundle();
                // commentImgs comes from an ArrayList built in initComment, which is Serializable.
                bundle.putSerializable("images", (Serializable) commentImgs);
                bundle.putInt("pos", pos);
                startActivity(ImageLookActivity.class,bundle);
            }
            if (msg.what == RANDOM_PHONE) {
                //弹框
                if (linearLayout_ad.getVisibility() == View.VISIBLE) {
                    //隐藏
                    Animation mHiddenAction = AnimationUtils.loadAnimation(GoodsDetailActivity.this, R.anim.bottom_dialog_out);
                    // Hide step: slide out, hide, then advance _phoneIndex and wrap. With three
                    // entries the order is 0, 1, 2 and then 0 again.
                    mHiddenAction.setDuration(400);
                    linearLayout_ad.startAnimation(mHiddenAction);
                    linearLayout_ad.setVisibility(View.GONE);
                    LogUtils.e("::::::::::::::::::::::::::>>>>>>","隐藏控件动画：" + phoneArray.get(_phoneIndex));
                    _phoneIndex++;
                    if (_phoneIndex > phoneArray.size() - 1) {
                        _phoneIndex = 0;
                    }
                    return;
                }
                // Show step: fills the strip with the current entry and slides it in. The index
                // only advances on the next hide step.
                if (linearLayout_ad.getVisibility() == View.GONE) {
                    textView_ad.setText("最新订单来自" + phoneArray.get(_phoneIndex));
                    Animation mShowAction = AnimationUtils.loadAnimation(GoodsDetailActivity.this, R.anim.bottom_dialog_in);
                    mShowAction.setDuration(400);
                    linearLayout_ad.startAnimation(mShowAction);
                    linearLayout_ad.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Permission results are forwarded to permissionApplyUtil only when it is non-null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 10086, the cart screen, reloads regardless of result code. 10087, the address picker, acts
     * only on RESULT_OK with an address in the extras, replacing defaultAddress and the shown
     * text; otherwise the server-sent address stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086) {
            //刷新购物车数量
            initData();
        }
        if (requestCode == 10087 && resultCode == RESULT_OK) {
            //收货地址切换回来
            Bundle bundle = data.getExtras();
            AddressBean addressBean = null;
            if (bundle != null) {
                addressBean = (AddressBean) bundle.getSerializable("address");
            }
            if (addressBean != null) {
                defaultAddress = addressBean;
                textView_address.setText(addressBean.getProvince() + addressBean.getCity() +
                        addressBean.getRegion() + addressBean.getDetailAddress());
            }

        }
    }


    /**
     * Cancelling the timer stops new RANDOM_PHONE ticks once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (popTimer != null) {
            popTimer.cancel();
        }
        super.onDestroy();
    }
}
