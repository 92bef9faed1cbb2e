/*
 * Shows the products of one promotional banner, passed in the launch extras, which supplies the
 * poster image, the product ids to fetch and the content of a WeChat mini-program share. initView
 * reads the banner and wires the list adapter. initListener hooks up the back, refresh and share
 * controls plus the scroll and collapse watchers. initData loads the products and replaces the
 * adapter's data, and pull-to-refresh reruns it. The adapter reports taps through the shared
 * handler, which opens the product detail page.
 */
package com.android.lelife.ui.shop.view.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.shop.model.ShopHomeModel;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.view.adapter.PromotionProductAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BannerProductsActivity extends BaseActivity {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.relativeLayout_back)
    RelativeLayout relativeLayout_back;
    @BindView(R.id.imageView_poster)
    ImageView imageView_poster;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_vertical;
    @BindView(R.id.linearLayout_yellowTitle)
    LinearLayout linearLayout_yellowTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    /**
     * Created in initView with the handler, so product taps flow back into handleMessage; each
     * successful load in initData swaps its whole data set.
     */
    PromotionProductAdapter adapter;
    /**
     * Read once from the "banner" extra; when it is null, both sharing and loading return without
     * doing anything.
     */
    BannerBean proBanner;
    // Picasso keeps only a weak reference to its Target, so the share thumbnail target is held here.
    private Target shareTarget;

    @Override
    public int getContentView() {
        return R.layout.activity_common_banner_many;
    }

    @Override
    public void initView() {
        initState();
        // Gives the title bar the status bar's height and a transparent color.
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this, R.color.transparent), AppUtil.getStatusBarHeight(this));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            proBanner = (BannerBean) bundle.getSerializable("banner");
            if (proBanner != null)
                ImageUtils.loadImgByPicasso(this, proBanner.getImgUrl(), imageView_poster);
        }
        recyclerView_vertical.setLayoutManager(new LinearLayoutManager(this));
        // The handler already exists here because it is a field initialised at construction,
        // before initView runs.
        adapter = new PromotionProductAdapter(handler);
        recyclerView_vertical.setAdapter(adapter);
    }

    /**
     * Builds a WeChat mini-program card for the banner and sends it to a chat only after the
     * thumbnail has loaded. The page path carries the whole banner as JSON, e.g.
     * "/pages/product/banner_products?banner={...}".
     */
    private void shareWeChat() {
        if (proBanner == null) return;
        String path = "/pages/product/banner_products?banner=" + JSON.toJSONString(proBanner);
        final IWXAPI weChatApi = SecApplication.getInstance().getWeChatApi();
        // Checked before any image work, so nothing is downloaded when WeChat is absent.
        if (!weChatApi.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "www.shop.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = proBanner.getTitle();                    // 小程序消息title
        msg.description = proBanner.getTitle();               // 小程序消息desc
        // The poster is fetched again at 200×200, center-cropped, for the thumbnail. The request
        // is only sent from onBitmapLoaded, so a failed load shows a toast and nothing is shared.
        Picasso.with(this).load(proBanner.getImgUrl()).resize(200, 200).centerCrop().into(shareTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false); // 小程序消息封面图片，小于128k
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "WeChatShare";
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                weChatApi.sendReq(req);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                ToastUtils.showShort("分享失败，请稍后重试");
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }
        });
    }

    @Override
    public void initListener() {
        relativeLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // Both this share button and the one on the collapsed yellow title bar start the same
        // share.
        findViewById(R.id.relativeLayout_share_nobg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWeChat();
            }
        });
        findViewById(R.id.relativeLayout_yellowTitle_nobg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWeChat();
            }
        });
        recyclerView_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is the top of the first visible child, which goes negative once the list
                // has scrolled; e.g. -40 disables the refresh gesture, while an empty list counts
                // as 0 and keeps it enabled.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // This listener and the AppBar listener both set the same enabled flag, so
                // whichever fired last decides.
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means scrolled by the full range: with a total scroll range of 300, an
                // offset of -300 shows the yellow title and -299 hides it.
                if (Math.abs(verticalOffset) == appbar.getTotalScrollRange()) {
                    linearLayout_yellowTitle.setVisibility(View.VISIBLE);  //折叠状态
                } else {
                    linearLayout_yellowTitle.setVisibility(View.GONE);       //展开状态
                }
                // Refresh is allowed only while the app bar is fully expanded at offset 0; any
                // upward offset turns it off.
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);        //可以下来刷新了
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
        findViewById(R.id.relativeLayout_yellowTitleback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Without a banner there are no product ids to ask for, so nothing is loaded.
        if (proBanner == null) return;
        showProgress("正在加载数据，请稍后...");
        // The request is built from the banner's product ids. The last observeOn makes every
        // callback run on the main thread, where the views are touched.
        ShopHomeModel.getInstance().
                bannerProducts(proBanner.getProductIds()).
                subscribeOn(Schedulers.newThread()).
                observeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<JSONObject>() {
                    // Both the completion and the error path hide the progress dialog and stop the
                    // refresh spinner, so neither stays on after the request ends.
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A missing "code" makes the unboxing throw; the catch below logs it
                            // and leaves the list unchanged.
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            // Code 0 means success: data.records is parsed into products that
                            // replace the adapter's contents. Any other code shows the server's
                            // msg in an alert.
                            if (code == 0) {
                                JSONObject result = jsonObject.getJSONObject("data");
                                List<MallProduct> mlist = JSONObject.parseArray(result.getString("records"), MallProduct.class);
                                adapter.setNewData(mlist);
                            } else {
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Handles messages from the adapter. What 32 carries the tapped MallProduct in obj, and its
     * productId goes to the detail page, which is started for a result with request code 10086.
     * Other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 32) {
                MallProduct product = (MallProduct) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("productId", product.getProductId());
                startActivityForResult(GoodsDetailActivity.class, bundle, 10086);     //进入商品详情
            }
        }
    };

}
