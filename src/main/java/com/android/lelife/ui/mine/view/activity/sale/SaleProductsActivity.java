/*
 * Lists marketing products page by page. initData resets to page 1 and asks ShopCategoryPresenter
 * for one fixed category id, and showGoodsList appends each returned page to the adapter. A scroll
 * listener asks for the next page at the bottom of the list, and pageIndex, isLoading and isGoEnd,
 * shared with the presenter callbacks, keep requests from overlapping and stop them after an empty
 * page. The poster URL comes from the intent extra "poster" and is used both in the header and as
 * the WeChat share thumbnail.
 */
package com.android.lelife.ui.mine.view.activity.sale;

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

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.mine.view.adapter.SaleProductAdapter;
import com.android.lelife.ui.shop.contract.CategoryContract;
import com.android.lelife.ui.shop.model.bean.MallCategory;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.presenter.ShopCategoryPresenter;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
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

/**
 * 营销商品
 */
public class SaleProductsActivity extends BaseActivity implements CategoryContract.View {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.relativeLayout_back)
    RelativeLayout relativeLayout_back;
    @BindView(R.id.imageView_poster)
    ImageView imageView_poster;
    @BindView(R.id.linearLayout_yellowTitle)
    LinearLayout linearLayout_yellowTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.recyclerView_vertical)
    RecyclerView recyclerView_vertical;

    /**
     * Page numbers start at 1; the scroll listener raises this before each request, initData
     * resets it to 1, and cancelLoading lowers it again when no page arrived.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty, which blocks further scroll requests; a later non-empty
     * page clears it.
     */
    private boolean isGoEnd = false;
    /**
     * True from a scroll-triggered request until showGoodsList or cancelLoading runs, so repeated
     * onScrolled calls at the bottom send only one request.
     */
    private boolean isLoading = false;
    /**
     * Kept as a field because Picasso holds targets only weakly while they load.
     */
    private Target shareTarget;
    private String poster;

    ShopCategoryPresenter presenter;
    SaleProductAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_sale_products;
    }

    @Override
    public void initView() {
        initState();
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this, R.color.transparent), AppUtil.getStatusBarHeight(this));
        // Without extras poster stays null, and the header image is left as it is.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            poster = bundle.getString("poster");
        }
        if (!StringUtils.isEmpty(poster)) {
            ImageUtils.loadImgByPicasso(this, poster, imageView_poster);
        }

        // The presenter reports back through the CategoryContract.View methods of this class.
        presenter = new ShopCategoryPresenter(this);

        recyclerView_vertical.setLayoutManager(new LinearLayoutManager(this));
        // The handler lets the adapter post product taps back to this activity.
        adapter = new SaleProductAdapter(handler);
        recyclerView_vertical.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        relativeLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaleProductsActivity.this.finish();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing reruns initData, which empties the list and starts again from page 1.
                initData();
            }
        });

        //监听滑动到底部事件
        recyclerView_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView shop_view, int dx, int dy) {
                super.onScrolled(shop_view, dx, dy);
                //第一个Item的顶部位于顶端时才允许下拉刷新
                int top = shop_view == null || shop_view.getChildCount() == 0 ?
                        0 : shop_view.getChildAt(0).getTop();

                // Pull-to-refresh is enabled only while the first row's top is not above the
                // list's top edge.
                swipeLayout.setEnabled(top >= 0);

                // The bottom is reached when the visible extent plus the scroll offset reaches the
                // total range; for example a range of 3000, an extent of 1200 and an offset of
                // 1800 gives 3000 and requests the next page.
                if (shop_view.computeVerticalScrollExtent() + shop_view.computeVerticalScrollOffset()
                        >= shop_view.computeVerticalScrollRange() && !isGoEnd && !isLoading) {
                    pageIndex++;
                    isLoading = true;
                    // Uses the same category id and page size as initData, so the next page
                    // continues the same list.
                    presenter.loadGoodsList(1437981931940868097L, pageIndex, pageSize);
                }
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset equals minus the total scroll range only when the app bar is fully
                // collapsed; with a range of 400, an offset of -400 shows the yellow title and
                // -399 hides it.
                if (Math.abs(verticalOffset) == appbar.getTotalScrollRange()) {
                    linearLayout_yellowTitle.setVisibility(View.VISIBLE);
                } else {
                    linearLayout_yellowTitle.setVisibility(View.GONE);
                }

                // The offset is 0 only when the app bar is fully open, so refresh is allowed only
                // then; the scroll listener also sets this flag and the last call wins.
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });

        findViewById(R.id.relativeLayout_yellowTitleback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaleProductsActivity.this.finish();
            }
        });

        // Both share buttons run the same shareWeChat.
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
    }

    @Override
    public void initData() {
        // The adapter is null if this runs before initView; clearing its data first keeps a
        // refresh from adding page 1 on top of the old rows.
        if (adapter != null) {
            adapter.getData().clear();
        }
        pageIndex = 1;
        presenter.loadGoodsList(1437981931940868097L, pageIndex, pageSize);
    }

    /**
     * The contract callbacks this screen does not use are left empty.
     */
    @Override
    public void showNodata(String message) {

    }

    @Override
    public void showError(String error) {
        swipeLayout.setRefreshing(false);
        ToastUtils.showShort(error);
    }

    @Override
    public void showCategoryList(List<MallCategory> mallCategories) {

    }

    @Override
    public void addAdList(List<BannerBean> bannerBeans) {

    }

    @Override
    public void showSubCategoryList(List<MallCategory> mallCategories) {

    }

    @Override
    public void showGoodsList(List<MallProduct> mallProducts) {
        isLoading = false;
        // A null or empty page marks the end of the list and turns off the adapter's load-more.
        if (mallProducts == null || mallProducts.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }

        // Each page is appended to the rows already shown, not swapped in for them.
        adapter.addData(mallProducts);
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        swipeLayout.setRefreshing(false);
        // Still loading here means no page came back, so the same page is asked again next time.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
    }

    @Override
    public void showLogin(String message) {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tap opens the product detail for the tapped MallProduct's id, with CODE_REQ_DETAIL
            // as the request code; obj must be a MallProduct or the cast throws.
            if (msg.what == GOODS_DETAIL) {
                MallProduct obj = (MallProduct) msg.obj;
                Bundle extras = new Bundle();
                extras.putLong("productId", obj.getProductId());
                startActivityForResult(GoodsDetailActivity.class, extras, CODE_REQ_DETAIL);
            }
        }
    };

    protected static final int GOODS_DETAIL = 0x20;
    // 跳商品的详情
    private final static int CODE_REQ_DETAIL = 10086;

    /**
     * Builds a mini-program card for the products page and sends it only after the poster
     * thumbnail loads; when WeChat is missing or the thumbnail fails, a toast is shown instead.
     */
    private void shareWeChat() {
        final IWXAPI msgApi = SecApplication.getInstance().getWeChatApi();
        boolean isWXAppInstalled = msgApi.isWXAppInstalled();
        if (!isWXAppInstalled) {
            ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
            return;
        }
        final WXMiniProgramObject miniObj = new WXMiniProgramObject();
        miniObj.webpageUrl = "www.sample-shop.example";
        miniObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;
        miniObj.userName = "YOUR_MINI_PROGRAM_USERNAME";
        miniObj.path = "/pages2/sale/products";

        final WXMediaMessage msg = new WXMediaMessage(miniObj);
        msg.title = "营销商品";
        msg.description = "营销商品";

        // Scaling and cropping to 200 by 200 keeps the thumbData bytes small, and storing the
        // target in shareTarget keeps it alive until a callback fires.
        Picasso.with(this)
                .load(StringUtils.isEmpty(poster) ? null : poster)
                .resize(200, 200)
                .centerCrop()
                .into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "WeChatShare";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        msgApi.sendReq(req);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        ToastUtils.showShort("分享失败，请稍后重试");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
    }
}
