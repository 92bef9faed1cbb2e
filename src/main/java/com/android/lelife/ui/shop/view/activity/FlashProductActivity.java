/*
 * Shows one flash-sale product and lets the user buy it, share it, pick a delivery address and
 * open its comments. initView builds a vertical RecyclerView whose rows are ready-made views
 * (image banner, info panel, a "商品详情" label and a WebView) handed to MenuAdapter. initData then
 * fetches the product once through ShopFlashModel and fills those rows on the main thread. The
 * fetch also stores product, productId and mStoreId, and the address picker result stores
 * defaultAddress; the click listeners from initListener read all four. A java.util.Timer started
 * in initPromotion rewrites the countdown once a second until onDestroy cancels it. initListener
 * and the fetch use views that initView inflates and looks up, so both must run after it.
 */
package com.android.lelife.ui.shop.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BannerImageStrLoader;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.common.view.activity.ImageLookActivity;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.mine.model.bean.AddressBean;
import com.android.lelife.ui.mine.view.activity.AddressListActivity;
import com.android.lelife.ui.shop.model.ShopFlashModel;
import com.android.lelife.ui.shop.model.bean.FlashOrderItem;
import com.android.lelife.ui.shop.model.bean.MallReciverAddress;
import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.ui.shop.model.bean.PmsCommentCondition;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotion;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotionProductRelation;
import com.android.lelife.ui.shop.view.adapter.PmsCommentPicAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ApplyUtils;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.FlashProgressBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen for a single flash-sale item, identified by the "id" extra and filled from the server's
 * flash product response.
 */
public class FlashProductActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields from the layout returned by getContentView. The title bar has
     * two variants, linearLayout_title_nobg and linearLayout_title, which setTitleGradient swaps
     * as the list scrolls.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.view_goodsDetail)
    View view_goodsDetail;
    @BindView(R.id.view_goods)
    View view_goods;
    @BindView(R.id.relativeLayout_goodsDetail)
    RelativeLayout relativeLayout_goodsDetail;
    @BindView(R.id.relativeLayout_goods)
    RelativeLayout relativeLayout_goods;
    @BindView(R.id.linearLayout_title)
    LinearLayout linearLayout_title;
    @BindView(R.id.linearLayout_title_nobg)
    LinearLayout linearLayout_title_nobg;
    @BindView(R.id.relativeLayout_mycart)
    RelativeLayout relativeLayout_mycart;
    @BindView(R.id.textView_goodsDetail)
    TextView textView_goodsDetail;
    @BindView(R.id.textView_goods)
    TextView textView_goods;
    @BindView(R.id.linearLayout_share)
    LinearLayout linearLayout_share;
    @BindView(R.id.linearLayout_store)
    LinearLayout linearLayout_store;
    @BindView(R.id.relativeLayout_share)
    RelativeLayout relativeLayout_share;
    @BindView(R.id.textView_buyNow)
    TextView textView_buyNow;
    @BindView(R.id.relativeLayout_share_nobg)
    RelativeLayout relativeLayout_share_nobg;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.imageView_share)
    ImageView imageView_share;
    @BindView(R.id.imageView_back_nobg)
    ImageView imageView_back_nobg;
    @BindView(R.id.textView_cartCount)
    TextView textView_cartCount;
    @BindView(R.id.relativeLayout_content)
    RelativeLayout relativeLayout_content;

    /**
     * Rows of the RecyclerView in display order: banner (0), info panel (1), label (2), WebView
     * (3). relativeLayout_goodsDetail relies on the WebView sitting at index 3 when it scrolls
     * there.
     */
    private List<View> viewList;
    View viewAdBanner;
    View viewInfo;
    MenuAdapter adapter;
    WebView webView;
    /**
     * Holds one placeholder string per row, "0" to "3", built from viewList's size in initView and
     * given to MenuAdapter with viewList.
     */
    List<String> datalist;
    /**
     * These views live inside the hand-inflated rows, not the activity layout, so ButterKnife
     * cannot bind them; initProInfo looks them up inside viewInfo.
     */
    private FlashProgressBar flashbar;
    private TextView textView_endDate;
    private TextView textView_commentTotalCount;
    private TextView textView_consumerPercent;
    private TextView textView_price;
    private TextView textView_originalPrice;
    private TextView textView_sale;
    private TextView textView_postage;
    private TextView textView_goodsName;
    private ImageView imageView_background;
    private TextView textView_address;
    private LinearLayout linearLayout_reciver;
    private Banner banner;
    private PermissionApplyUtil permissionApplyUtil;
    /**
     * Set from the "id" extra and sent as the query key to ShopFlashModel. It stays null only when
     * the intent has no extras at all.
     */
    private Long flashId;
    /**
     * The catalogue product id, taken from the fetched relation. The "more comments" click does
     * nothing while it is null.
     */
    private Long productId;
    /**
     * Created in initView, given a repeating task in initPromotion and cancelled in onDestroy.
     * initPromotion schedules nothing if it is still null.
     */
    public Timer flashTimer;
    /**
     * Null until the user picks an address from AddressListActivity. It is passed as "address" to
     * the order confirm screen.
     */
    AddressBean defaultAddress;
    /**
     * Picture URLs of the displayed comment. The handler passes this list to the image viewer, so
     * indexes posted by the picture adapter refer to it.
     */
    List<String> commentImgs;
    /**
     * Store id from the response. The store click sends 0 while it is null.
     */
    Long mStoreId;
    String mMoblie = "";
    /**
     * Null until a successful fetch. The three share listeners return early while it is null.
     */
    SmsFlashPromotionProductRelation product;
    /**
     * Picasso holds Target objects only by weak reference, so the share target is kept in a field
     * to stay reachable until the thumbnail arrives.
     */
    private Target shareTarget;

    /**
     * Fixed background image for the info panel, loaded in initProInfo.
     */
    private final String backgroundPic = "https://img.shop.example/Fsn-wKcV7w06gEo9s-uvrnmPiHKj.png";//闪购背景

    /**
     * Handler message code. msg.obj is read as the Integer position of the tapped comment picture.
     */
    public static final int VIEW_LARGER_IMG = 0;

    /**
     * Handler message code whose msg.obj is read as a SmsFlashPromotion. Its branch renders the
     * same countdown text as initPromotion.
     */
    public final int FLASH_TIMER_START = 7;

    /**
     * Built as a field initializer, so it uses the Looper of the thread that creates the activity,
     * and the UI updates in handleMessage run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIEW_LARGER_IMG) {
                // Without loaded comment pictures there is nothing to show, so the viewer is not
                // opened.
                if (commentImgs == null || commentImgs.size() == 0)
                    return;
                Integer pos = (Integer) (msg.obj);
                // The viewer gets the whole list plus the tapped index, so it can open on that
                // picture and still page through the rest.
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", (Serializable) commentImgs);
                bundle.putInt("pos", pos);
                startActivity(ImageLookActivity.class, bundle);
            }

            if (msg.what == FLASH_TIMER_START) {
                SmsFlashPromotion sp = (SmsFlashPromotion) msg.obj;
                // With no promotion or no end date, the countdown shows all zeros.
                if (sp == null || sp.getEndDate() == null) {
                    textView_endDate.setText("00天" + "00:00:00");
                } else {
                    if (sp != null) {
                        Date now = new Date();
                        long l = now.getTime() - sp.getEndDate().getTime();//活动结束时间与现在时间的时间戳差
                        // Each unit is the truncated total minus the larger units already counted.
                        // For example, l = -3723000 gives day 0, hour -1, min -62 + 60 = -2 and s
                        // -3723 + 3600 + 120 = -3, shown as "00天01:02:03".
                        long day = l / (24 * 60 * 60 * 1000);
                        long hour = (l / (60 * 60 * 1000) - day * 24);
                        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                        String txtDay = "";
                        // Each part is padded to at least two digits. A day count of 100 or more
                        // prints all its digits.
                        if (Math.abs(day) < 10)
                            txtDay = "0" + Math.abs(day);
                        else
                            txtDay = "" + Math.abs(day);

                        String txtHour = "";
                        if (Math.abs(hour) < 10)
                            txtHour = "0" + Math.abs(hour);
                        else
                            txtHour = "" + Math.abs(hour);
                        String txtMin = "";
                        if (Math.abs(min) < 10)
                            txtMin = "0" + Math.abs(min);
                        else
                            txtMin = "" + Math.abs(min);

                        String txtS = "";
                        if (Math.abs(s) < 10)
                            txtS = "0" + Math.abs(s);
                        else
                            txtS = "" + Math.abs(s);
                        textView_endDate.setText(txtDay + "天" + txtHour + ":" + txtMin + ":" + txtS);
                    }

                }
            }

        }
    };

    /**
     * Fades the solid red title bar in over the first quarter of the screen height of scrolling.
     * The no-background title is shown only while the list sits exactly at the top.
     */
    private void setTitleGradient() {
        // Takes the second element of the pair from getScreenWidthHeight as the screen height.
        int screenHeight = ApplyUtils.getScreenWidthHeight(this)[1];
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // screenHeight / 4 is integer division before the float conversion, so 1921 gives
                // 480. A 240 px scroll then gives alpha 0.5.
                float max_y = screenHeight / 4;//设置滚动距离最大值
                // dy 是每次滚动距离
                float alpha = getScrollYDistance() * 1.0f / max_y;
                if (alpha >= 1) {
                    alpha = 1f;
                }
                // Only an offset of exactly 0 restores the transparent bar. Any positive offset
                // switches to the red bar at the computed alpha.
                if (alpha == 0) {
                    view_titleBar.setBackgroundColor(ContextCompat.getColor(FlashProductActivity.this, R.color.transparent));
                    linearLayout_title_nobg.setVisibility(View.VISIBLE);
                    linearLayout_title.setVisibility(View.GONE);

                } else {
                    linearLayout_title_nobg.setVisibility(View.GONE);
                    linearLayout_title.setVisibility(View.VISIBLE);

                    view_titleBar.setBackgroundColor(ContextCompat.getColor(FlashProductActivity.this, R.color.colorMainTitleRed));
                    linearLayout_title.setAlpha(alpha);
                    linearLayout_title.setBackgroundColor(ContextCompat.getColor(FlashProductActivity.this, R.color.colorMainTitleRed));
                }
            }

            public int getScrollYDistance() {
                // Estimates the scroll offset as if every row had the height of the first visible
                // one. For example, position 1 with a 600 px row whose top is at -50 gives 650.
                // Rows here differ in height, so past row 0 this is an approximation.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                int itemHeight = firstVisiableChildView.getHeight();
                return (position) * itemHeight - firstVisiableChildView.getTop();
            }
        });

    }

    @Override
    public void initView() {
        //获取传过来的参数
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong returns 0 when the key is missing from a present bundle.
            flashId = bundle.getLong("id");
        }
        initState();
        int statusBarHeight = AppUtil.getStatusBarHeight(this);
        // Lets the title bar draw under the status bar, using its height so the bar's content
        // clears it.
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this, R.color.transparent), statusBarHeight);

        LayoutInflater inflater = LayoutInflater.from(this);

        viewList = new ArrayList<>();
        datalist = new ArrayList<>();
        relativeLayout_share.setVisibility(View.VISIBLE);
        relativeLayout_share_nobg.setVisibility(View.VISIBLE);
        // Inflated with relativeLayout_content as parent only to resolve layout params;
        // attachToRoot false leaves them for the RecyclerView to attach.
        viewAdBanner = inflater.inflate(R.layout.view_banner_large, relativeLayout_content, false);
        viewInfo = inflater.inflate(R.layout.view_flash_product, relativeLayout_content, false);
        // Created in code with the RecyclerView's context rather than from XML, so it can be added
        // as a row.
        webView = new WebView(mRecyclerView.getContext());
        viewList.add(viewAdBanner);
        viewList.add(viewInfo);
        viewList.add(getLabelView(inflater, "商品详情"));
        viewList.add(webView);
        flashTimer = new Timer();
        // One placeholder per row that exists at this point, giving four entries.
        for (int i = 0; i < viewList.size(); i++) {
            datalist.add("" + i);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // MenuAdapter gets both lists. The rows it shows are the views built above, so their later
        // updates appear in the list.
        adapter = new MenuAdapter(this, datalist, viewList);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // initProInfo must run before initListener, because linearLayout_reciver and the other
        // info views are first assigned there.
        initAdBannerView();
        initProInfo();

        initWebView();
        setTitleGradient();
    }

    private void initAdBannerView() {
        // Only configures the banner. Images and start() come from loadFlashProductDetail, and
        // only when the response has a non-empty banners list.
        banner = viewAdBanner.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageStrLoader());

        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);

        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(10000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
    }

    private void initProInfo() {
        // textView_commentTotalCount is the panel's textView_title. initComment overwrites it only
        // when the total comment count is positive.
        textView_endDate = viewInfo.findViewById(R.id.textView_endDate);
        flashbar = viewInfo.findViewById(R.id.flashbar);
        textView_commentTotalCount = viewInfo.findViewById(R.id.textView_title);
        textView_price = viewInfo.findViewById(R.id.textView_price);
        textView_originalPrice = viewInfo.findViewById(R.id.textView_originalPrice);
        textView_goodsName = viewInfo.findViewById(R.id.textView_goodsName);
        linearLayout_reciver = viewInfo.findViewById(R.id.linearLayout_reciver);
        textView_address = viewInfo.findViewById(R.id.textView_address);
        textView_consumerPercent = viewInfo.findViewById(R.id.textView_consumerPercent);
        textView_postage = viewInfo.findViewById(R.id.textView_postage);
        textView_sale = viewInfo.findViewById(R.id.textView_sale);
        imageView_background = viewInfo.findViewById(R.id.imageView_background);
        ImageUtils.loadImgByPicasso(this, backgroundPic, imageView_background);
    }

    private void initWebView() {
        // Setters run in sequence and a later call replaces an earlier one. The layout algorithm
        // ends as SINGLE_COLUMN and network images end unblocked.
        WebSettings webSettings = webView.getSettings();
        webSettings.setBlockNetworkImage(true);
        webSettings.setAppCacheEnabled(true);//缓存
        webSettings.setDomStorageEnabled(true);  // 使用本地存储
        webSettings.setDatabaseEnabled(true);  //启用数据库存储
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        // The cache mode is fixed once, from connectivity at setup time. A page loaded offline can
        // only come from the WebView cache.
        if (NetworkUtils.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 根据cache－control获取数据。
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY); // 无网络时只从缓存读取
        }


        webSettings.setJavaScriptEnabled(true); //打开javaScript
        webSettings.setBlockNetworkImage(false); // 解决图片不显示
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);//支持变焦
        // Mixed-content mode only exists from API 21 on. It lets the page load passive http
        // resources such as images, but no http scripts, while served over https.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // Gives the WebView its own hardware layer only when the view is already hardware
        // accelerated.
        if (webView.isHardwareAccelerated()) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        viewList.add(webView);
    }

    /**
     * @return 标签视图
     * @descript 获取标签
     */
    private View getLabelView(LayoutInflater inflater, String title) {

        // Inflated with a null parent, so layout params from the XML root are dropped and the
        // RecyclerView supplies its own.
        View view = inflater.inflate(R.layout.view_label, null);
        view.findViewById(R.id.view_v).setVisibility(View.VISIBLE);
        view.findViewById(R.id.linearLayout_more).setVisibility(View.GONE);
        //获取标签
        TextView textView = view.findViewById(R.id.textView_title);
        textView.setText(title);
        return view;
    }

    @Override
    public void initListener() {
        // Opens the full comment list for the catalogue product. It does nothing until a fetch has
        // set productId.
        viewInfo.findViewById(R.id.linearLayout_more).setOnClickListener(v -> {
            if (productId == null)
                return;
            Bundle bundle = new Bundle();
            bundle.putLong("productId", productId);
            startActivity(ProductCommentListActivity.class, bundle);
        });

        imageView_back.setOnClickListener(v -> {
            finish();
        });

        imageView_back_nobg.setOnClickListener(v -> {
            finish();
        });
        // Packs the item as a one-element JSON array under "objKey" with quantity 1, plus the
        // chosen address. If product is still null, the list holds a FlashOrderItem with no fields
        // set.
        textView_buyNow.setOnClickListener(v -> {
            FlashOrderItem flashOrderItem = new FlashOrderItem();
            if (product != null) {
                flashOrderItem.setId(product.getId());
                flashOrderItem.setFlashPromotionId(product.getFlashPromotionId());
                flashOrderItem.setProductId(product.getProductId());
                flashOrderItem.setName(product.getName());
                flashOrderItem.setMainImage(product.getPic());
                flashOrderItem.setFlashPromotionPrice(product.getFlashPromotionPrice());
                flashOrderItem.setPostage(product.getPostage());
                flashOrderItem.setQuantity(1);
                flashOrderItem.setFlashPromotionLimit(product.getFlashPromotionLimit());
                flashOrderItem.setOriginalPrice(product.getOriginalPrice());
            }
            List<FlashOrderItem> list = new ArrayList<>();
            list.add(flashOrderItem);
            String json = JSON.toJSONString(list);
            Bundle bundle = new Bundle();
            bundle.putString("objKey", json);
            bundle.putSerializable("address", defaultAddress);
            startActivity(PromotionOrderConfirmActivity.class, bundle);
        });

        // Request code 10087 is matched in onActivityResult, which reads the picked AddressBean
        // from the result extras.
        linearLayout_reciver.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("chooseAble", true);
            startActivityForResult(AddressListActivity.class, bundle, 10087);
        });


        // "Goods" tab: highlights itself, clears the detail tab and jumps back to row 0, the
        // banner.
        relativeLayout_goods.setOnClickListener(view -> {
            textView_goods.setTextColor(ContextCompat.getColor(FlashProductActivity.this, R.color.colorShopYellow));
            view_goods.setVisibility(View.VISIBLE);
            textView_goodsDetail.setTextColor(ContextCompat.getColor(FlashProductActivity.this, R.color.colorWhite));
            view_goodsDetail.setVisibility(View.GONE);
            mRecyclerView.scrollToPosition(0);
        });
        // "Detail" tab: highlights itself and jumps to row 3, the WebView showing the product
        // description.
        relativeLayout_goodsDetail.setOnClickListener(view -> {
            textView_goods.setTextColor(ContextCompat.getColor(FlashProductActivity.this, R.color.colorWhite));
            view_goods.setVisibility(View.GONE);
            textView_goodsDetail.setTextColor(ContextCompat.getColor(FlashProductActivity.this, R.color.colorShopYellow));
            view_goodsDetail.setVisibility(View.VISIBLE);
            mRecyclerView.scrollToPosition(3);
        });

        // All three share buttons behave the same way and wait until the product has loaded.
        linearLayout_share.setOnClickListener(view -> {
            if (product == null)
                return;
            shareWeChat();
        });

        relativeLayout_share.setOnClickListener(view -> {
            if (product == null)
                return;
            shareWeChat();
        });

        relativeLayout_share_nobg.setOnClickListener(view -> {
            if (product == null)
                return;
            shareWeChat();
        });
        // Opens the store's product list, sending 0 when no store id came back.
        linearLayout_store.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong("storeId", mStoreId == null ? 0 : mStoreId);
            startActivity(StoreProductsActivity.class, bundle);
        });
    }

    /**
     * Builds a mini-program share message, then loads the product picture as a thumbnail; the
     * request is sent only after the picture loads. Callers must ensure product is non-null. If
     * WeChat is not installed it shows a toast and returns.
     */
    private void shareWeChat() {
        // The page path carries the relation id from product.getId(), not the catalogue productId.
        String url = "/pages2/flash/detail?flashId=" + product.getId();
        IWXAPI api = SecApplication.getInstance().getWeChatApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "www.shop.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // 小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        miniProgramObj.path = url;

        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "限时福利分享";                    // 小程序消息title
        msg.description = product.getName();               // 小程序消息desc

        // Picasso calls exactly one of onBitmapLoaded or onBitmapFailed. A failed picture load
        // ends with a toast and nothing is sent.
        shareTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);  // 小程序消息封面图片，小于128k
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "WeChatShare";
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                api.sendReq(req);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                ToastUtils.showShort("分享失败，请稍后重试");
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }
        };
        // The picture is scaled and center-cropped to a 200 by 200 square before being turned into
        // thumbnail bytes.
        Picasso.with(this).load(product.getPic()).resize(200, 200).centerCrop().into(shareTarget);
    }

    @Override
    public void initData() {
        loadFlashProductDetail();
    }

    /**
     * Fetches the flash product and fills every row from one response. The last observeOn puts the
     * callbacks on the Android main thread, which the view updates need. Errors are only logged,
     * leaving the screen as first built.
     */
    private void loadFlashProductDetail() {
        String authorization = ApiUtils.getAuthorization();

        ShopFlashModel.getInstance().flashProduct(authorization, flashId)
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
                    public void onNext(JSONObject responseBody) {
                        try {
                            // Only code 0 is handled. Any other code leaves the screen unchanged
                            // without a message.
                            if (responseBody.getInteger("code") == 0) {
                                JSONObject jsonObject = responseBody.getJSONObject("data");

                                List<String> banners = JSONObject.parseArray(jsonObject.getString("banners"), String.class);
                                SmsFlashPromotion sp = JSONObject.parseObject(jsonObject.getString("flashPromotion"), SmsFlashPromotion.class);

                                // The countdown starts only when the response has a promotion
                                // object.
                                if (sp != null)
                                    initPromotion(sp);

                                mStoreId = jsonObject.getLong("storeId");
                                SmsFlashPromotionProductRelation mProduct = JSONObject.parseObject(jsonObject.getString("product"), SmsFlashPromotionProductRelation.class);

                                PmsComment comment = JSONObject.parseObject(jsonObject.getString("comment"), PmsComment.class);
                                PmsCommentCondition conditon = JSONObject.parseObject(jsonObject.getString("commentCount"), PmsCommentCondition.class);
                                if (banners != null && banners.size() > 0) {
                                    banner.setImages(banners);
                                    banner.start();
                                }

                                if (mProduct != null) {
                                    product = mProduct;
                                    productId = mProduct.getProductId();
                                    // The sold share, virtualSale out of flashPromotionCount, is
                                    // set as the bar's text, with the same two numbers as its max
                                    // and progress.
                                    Integer rate = NumberUtil.getPercent(mProduct.getVirtualSale(), mProduct.getFlashPromotionCount());
                                    flashbar.setText(rate);
                                    flashbar.setMax(mProduct.getFlashPromotionCount());
                                    flashbar.setProgress(mProduct.getVirtualSale());
                                    textView_goodsName.setText(mProduct.getName());
                                    textView_price.setText("¥" + NumberUtil.getPrice(mProduct.getFlashPromotionPrice()));
                                    textView_originalPrice.setText("原价¥" + NumberUtil.getPrice(mProduct.getOriginalPrice()));
                                    // Replaces the paint flags with strike-through plus
                                    // anti-alias, so the original price appears crossed out.
                                    textView_originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                    textView_sale.setText(mProduct.getVirtualSale() + "");

                                }

                                // The server's receiving address fills the row. Its parts are
                                // joined without separators, and the row is hidden when the
                                // response has none.
                                MallReciverAddress mReceiver = JSONObject.parseObject(jsonObject.getString("receive"), MallReciverAddress.class);
                                if (mReceiver == null)
                                    linearLayout_reciver.setVisibility(View.GONE);
                                else {
                                    linearLayout_reciver.setVisibility(View.VISIBLE);

                                    StringBuilder blr = new StringBuilder();
                                    blr.append(mReceiver.getProvince());
                                    blr.append(mReceiver.getCity());
                                    blr.append(mReceiver.getRegion());
                                    blr.append(mReceiver.getDetailAddress());
                                    textView_address.setText(blr.toString());
                                }

                                initComment(comment, conditon);
                                Integer cartCount = jsonObject.getInteger("cartCount");
                                // A null or non-positive count hides the badge. Counts from 1 to
                                // 99 are printed as they are, and anything above 99 shows "99+".
                                if (cartCount != null && cartCount > 0) {
                                    textView_cartCount.setVisibility(View.VISIBLE);
                                    if (cartCount > 99) {
                                        textView_cartCount.setText("99+");
                                    } else
                                        textView_cartCount.setText("" + cartCount);
                                } else
                                    textView_cartCount.setVisibility(View.GONE);

                                if (mProduct != null && mProduct.getPostage() != null && mProduct.getPostage() > 0) {
                                    textView_postage.setText(NumberUtil.getPrice(mProduct.getPostage()) + " 元/每件");
                                } else
                                    textView_postage.setText("免运费");

                                // Loads the product's description page into the WebView row from
                                // the app's API root, using the catalogue product id.
                                webView.loadUrl(Constant.url_root + "api/mall/product/info/" + mProduct.getProductId());
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                })
        ;
    }

    /**
     * Refreshes the countdown text once a second, starting right away (delay 0, period 1000 ms).
     * Each tick runs on the Timer thread and posts the text update to the UI thread.
     */
    private void initPromotion(SmsFlashPromotion sp) {
        if (flashTimer != null)
            flashTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A promotion without an end date shows all zeros on every tick.
                            if (sp == null || sp.getEndDate() == null) {
                                textView_endDate.setText("00天" + "00:00:00");
                            } else {
                                if (sp != null) {
                                    Date now = new Date();
                                    // The difference is now minus end, so it is negative while the
                                    // sale is still running. Java division truncates toward zero,
                                    // so day, hour, min and s all share that sign, and Math.abs
                                    // below turns each into the remaining part. For example, with
                                    // the end 1 day 2 h 3 min 4 s away, l = -93784000 gives -1,
                                    // -2, -3 and -4, shown as "01天02:03:04". Once the end date has
                                    // passed, l is held at 0, so the text shows "00天00:00:00".
                                    long l = now.getTime() - sp.getEndDate().getTime();//活动结束时间与现在时间的时间戳差
                                    if (l > 0) {
                                        l = 0;
                                    }
                                    // Same split into units as in the handler, after the clamp, so
                                    // every part is zero or negative before Math.abs.
                                    long day = l / (24 * 60 * 60 * 1000);
                                    long hour = (l / (60 * 60 * 1000) - day * 24);
                                    long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                                    long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                                    String txtDay = "";
                                    // Pads each part to at least two digits. Days above 99 print
                                    // in full.
                                    if (Math.abs(day) < 10)
                                        txtDay = "0" + Math.abs(day);
                                    else
                                        txtDay = "" + Math.abs(day);

                                    String txtHour = "";
                                    if (Math.abs(hour) < 10)
                                        txtHour = "0" + Math.abs(hour);
                                    else
                                        txtHour = "" + Math.abs(hour);
                                    String txtMin = "";
                                    if (Math.abs(min) < 10)
                                        txtMin = "0" + Math.abs(min);
                                    else
                                        txtMin = "" + Math.abs(min);

                                    String txtS = "";
                                    if (Math.abs(s) < 10)
                                        txtS = "0" + Math.abs(s);
                                    else
                                        txtS = "" + Math.abs(s);
                                    textView_endDate.setText(txtDay + "天" + txtHour + ":" + txtMin + ":" + txtS);
                                }
                            }
                        }
                    });
                }
            }, 0, 1000);
    }

    /**
     * Shows one sample comment with the product's comment stats, or hides the whole comment block
     * when there is no comment or its id is not positive.
     */
    private void initComment(PmsComment pmsComment, PmsCommentCondition pmsCommentCondition) {
        if (pmsComment == null || pmsComment.getId() <= 0) {
            viewInfo.findViewById(R.id.linearLayout_comment).setVisibility(View.GONE);
        } else {
            if (pmsCommentCondition != null) {
                // A non-positive good-review percentage shows "0%".
                if (pmsCommentCondition.getGoodPercent() > 0) {
                    textView_consumerPercent.setText("" + pmsCommentCondition.getGoodPercent() + "%");
                } else {
                    textView_consumerPercent.setText("0%");
                }

                // A zero total leaves the title with the text it already has.
                if (pmsCommentCondition.getTotalComment() > 0) {
                    textView_commentTotalCount.setText("用户评价(" + pmsCommentCondition.getTotalComment() + ")");
                }

            }
            viewInfo.findViewById(R.id.linearLayout_comment).setVisibility(View.VISIBLE);
            ImageView imageView_avatar = viewInfo.findViewById(R.id.imageView_avatar);
            TextView textView_userName = viewInfo.findViewById(R.id.textView_userName);
            RatingBar comment_ratingbar = viewInfo.findViewById(R.id.comment_ratingbar);
            TextView textView_time = viewInfo.findViewById(R.id.textView_time);
            TextView textView_content = viewInfo.findViewById(R.id.textView_content);
            TextView textView_commentSku = viewInfo.findViewById(R.id.textView_commentSku);
            viewInfo.findViewById(R.id.view_vertical).setVisibility(View.GONE);

            // Tapping the comment body opens that comment's detail screen by its id.
            viewInfo.findViewById(R.id.linearLayout_content).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putLong("commentId", pmsComment.getId());
                startActivity(PmsCommentDetailActivity.class, bundle);
            });
            ImageUtils.loadImgByPicassoPerson(this, pmsComment.getMemberIcon(), R.mipmap.teacher, imageView_avatar);
            textView_time.setText(DateUtil.getTimestampString(pmsComment.getCreateTime()));
            RecyclerView recyclerView_imgs = viewInfo.findViewById(R.id.recyclerView_imgs);
            // Touches that reach this listener are handed to the content row's onTouchEvent, and
            // its result decides whether the touch is consumed.
            recyclerView_imgs.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewInfo.findViewById(R.id.linearLayout_content).onTouchEvent(event);
                }
            });
            textView_userName.setText(pmsComment.getMemberNickName());
            // The star value sets the number of stars the bar draws.
            comment_ratingbar.setNumStars(pmsComment.getStar());
            textView_content.setText(pmsComment.getContent());
            if (StringUtils.isEmpty(pmsComment.getProductAttribute())) {
                textView_commentSku.setVisibility(View.GONE);
            } else {
                textView_commentSku.setVisibility(View.VISIBLE);
                textView_commentSku.setText(pmsComment.getProductAttribute());
            }

            String pics = pmsComment.getPics();
            if (!StringUtils.isEmpty(pics)) {
                // Picture URLs are comma-separated. Every piece is kept in order, including empty
                // ones from adjacent commas.
                String[] imgs = pics.split(",");

                List<String> imgList = new ArrayList<>();
                for (String img : imgs) {
                    imgList.add(img);
                }

                // The adapter gets the activity handler, which is how VIEW_LARGER_IMG messages
                // reach this screen.
                PmsCommentPicAdapter pmsCommentPicAdapter = new PmsCommentPicAdapter(R.layout.item_shop_detail_img, handler);
                recyclerView_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerView_imgs.setAdapter(pmsCommentPicAdapter);
                pmsCommentPicAdapter.setNewData(imgList);
                // The handler indexes this same list, so it must match what the adapter shows.
                commentImgs = imgList;
                pmsCommentPicAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10086 reloads the whole product detail.
        if (requestCode == 10086) {
            initData();
        }

        if (requestCode == 10087) {
            // 选择收获地址
            if (resultCode == RESULT_OK) {
                // 选择有效，更新收货地址
                Bundle bundle = data.getExtras();
                AddressBean address = null;
                if (bundle != null) {
                    address = (AddressBean) bundle.getSerializable("address");
                }
                if (address != null) {
                    // Only replaces the shown address and the one sent with "buy now". The
                    // server's receiving address is not changed.
                    defaultAddress = address;

                    StringBuilder blr = new StringBuilder();
                    blr.append(address.getProvince());
                    blr.append(address.getCity());
                    blr.append(address.getRegion());
                    blr.append(address.getDetailAddress());
                    textView_address.setText(blr.toString());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown task so it no longer posts updates to a destroyed activity.
        if (flashTimer != null)
            flashTimer.cancel();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_flash_product;
    }

    /**
     * Every link inside the description page opens in the same WebView rather than in an outside
     * browser.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }
    }

    /**
     * Both callbacks only call super, so progress and page titles are not shown.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }
    }
}
