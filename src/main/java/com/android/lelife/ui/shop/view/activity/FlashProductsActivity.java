/*
 * Shows the products of one flash promotion in a paged list, a live countdown to the promotion's
 * end, and a button that shares the promotion as a WeChat mini program card. initView reads
 * promotionId and gives the adapter the shared handler. initData resets to page 1 and asks the
 * presenter, and results come back through the contract methods, which keep pageIndex, isLoading
 * and isGoEnd in step. The promotion header arrives through initData(SmsFlashPromotion), which
 * routes it into the handler to store it for sharing and to start the one-second countdown timer.
 */
package com.android.lelife.ui.shop.view.activity;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.shop.contract.ShopFlashProductsContract;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotion;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotionProductRelation;
import com.android.lelife.ui.shop.presenter.FlashProductsPresenter;
import com.android.lelife.ui.shop.view.adapter.FlashProductAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FlashProductsActivity extends BaseActivity implements ShopFlashProductsContract.View {

    /**
     * Message code for an item tap; the handler casts msg.obj to SmsFlashPromotionProductRelation
     * and opens that product's detail page.
     */
    public static final int VIEW_FLASH = 0x21;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.relativeLayout_back)
    RelativeLayout relativeLayout_back;

    @BindView(R.id.imageView_poster)
    ImageView imageView_poster;

    @BindView(R.id.linearLayout_showTimer)
    LinearLayout linearLayout_showTimer;

    @BindView(R.id.recyclerView_vertical)
    RecyclerView recyclerView_vertical;

    @BindView(R.id.linearLayout_yellowTitle)
    LinearLayout linearLayout_yellowTitle;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.view_titleBar)
    View view_titleBar;

    private Long promotionId;

    /**
     * 1-based page number sent as pageNo; advanced before each scroll-triggered load and reset to
     * 1 by initData().
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty, which stops scroll loading; only a later non-empty page
     * clears it, since initData() does not reset it.
     */
    private boolean isGoEnd = false;
    /**
     * True while a page request is in flight, so further scroll callbacks do not ask again.
     */
    private boolean isLoading = false;

    /**
     * Held strongly so the share thumbnail target is not collected before it loads.
     */
    private Target shareTarget;

    /**
     * Given the handler in initView; VIEW_FLASH messages carrying a product relation are handled
     * there.
     */
    FlashProductAdapter adapter;

    /**
     * Built only by the first FLASH_TIMER_START message, ticks every second, and is cancelled in
     * onDestroy.
     */
    private Timer flashTimer; //秒杀计时器

    FlashProductsPresenter presenter;

    @BindView(R.id.textView_day)
    TextView textView_day;
    @BindView(R.id.textView_hours)
    TextView textView_hours;
    @BindView(R.id.textView_min)
    TextView textView_min;
    @BindView(R.id.textView_sec)
    TextView textView_sec;

    /**
     * Message code that stores msg.obj as the current SmsFlashPromotion and starts the countdown
     * timer.
     */
    public final int FLASH_TIMER_START = 0x07;

    /**
     * Null until a promotion arrives; shareWeChat does nothing while it is null.
     */
    private SmsFlashPromotion flashPromotion;

    @Override
    public int getContentView() {
        return R.layout.activity_flash_products;
    }

    @Override
    public void initView() {
        presenter = new FlashProductsPresenter(this);

        initState();

        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this, R.color.transparent), AppUtil.getStatusBarHeight(this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong gives 0 when the key is absent; with no extras at all promotionId stays null
            // and is sent as null in every request.
            promotionId = bundle.getLong("promotionId");
        }

        recyclerView_vertical.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlashProductAdapter(handler);
        recyclerView_vertical.setAdapter(adapter);

        linearLayout_showTimer.setVisibility(View.VISIBLE); //显示时间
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
        findViewById(R.id.relativeLayout_share_nobg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Top of the first visible row, or 0 for an empty list so refreshing stays
                // possible; a negative value means the list is scrolled and the pull gesture must
                // not start.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

                // Bottom is reached when visible extent plus offset covers the whole range, e.g.
                // extent 1200 + offset 1800 >= range 3000.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >=
                        recyclerView.computeVerticalScrollRange()) {  //到底
                    if (!isGoEnd && !isLoading) { //如果不到底才继续加载数据
                        // The page number is advanced before the request; cancelLoading may step
                        // it back if the request ends without data.
                        pageIndex = pageIndex + 1;
                        loadData();
                    }
                }
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully collapsed when the offset magnitude equals the scroll range, e.g. offset
                // -400 with range 400.
                if (Math.abs(verticalOffset) == appbar.getTotalScrollRange()) {
                    //顶部工具栏全部隐藏
                    linearLayout_yellowTitle.setVisibility(View.VISIBLE);
                } else {
                    //顶部工具栏有显示，隐藏黄色标题栏
                    linearLayout_yellowTitle.setVisibility(View.GONE);
                }

                // Refresh is allowed only while the app bar is fully expanded (offset 0); this
                // listener and the list scroll listener both set the same enabled flag, so the
                // last callback wins.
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
                finish();
            }
        });
    }

    /**
     * Sends nothing until the promotion has loaded or when WeChat is not installed; the card opens
     * the mini program page for promotionId and uses the promotion title as its description.
     */
    private void shareWeChat() {
        if (flashPromotion == null) {
            return;
        }
        String path = "/pages2/flash/flash?promotionId=" + promotionId;
        final IWXAPI api = SecApplication.getInstance().getWeChatApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "www.mall.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "gh_000000000000";// 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "限时福利分享购";                    // 小程序消息title
        msg.description = flashPromotion.getTitle();               // 小程序消息desc

        // The thumbnail is the promotion image cut to 200x200; the request is sent from the load
        // callback, so a failed image load means no share, only a toast.
        Picasso.with(this)
                .load(flashPromotion.getImgUrl())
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
                        api.sendReq(req);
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

    @Override
    public void initData() {
        // Clears the shown items before page 1 so refreshed data is not appended to old rows.
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize);
        map.put("promotionId", promotionId);
        // Set before the call so scroll callbacks during the request do not ask again;
        // addDataList, showError or cancelLoading clear it.
        isLoading = true;
        presenter.loadData(map);
    }

    @Override
    public void showLoading(String title) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Only done while isLoading is still set, meaning neither addDataList nor showError
            // handled this request; e.g. a failed page 3 puts pageIndex back to 2, so the next
            // scroll asks for 3 again.
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        isLoading = false;
    }

    @Override
    public void showLogin(String errorMsg) {

    }

    @Override
    public void addDataList(List<SmsFlashPromotionProductRelation> dataList) {
        isLoading = false;
        // A non-empty page is appended and scroll loading stays open; a null or empty page marks
        // the end.
        if (dataList != null && dataList.size() != 0) {
            adapter.addData(dataList);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        } else {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(SmsFlashPromotion data) {
        // A null promotion is ignored, leaving the countdown unstarted and sharing disabled.
        if (data != null) {
            ImageUtils.loadImgByPicasso(this, data.getImgUrl(), imageView_poster);
            Message message = new Message();
            message.what = FLASH_TIMER_START;
            message.obj = data;
            // dispatchMessage runs handleMessage at once on this thread instead of queueing, so
            // the promotion is stored before this method returns.
            handler.dispatchMessage(message);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIEW_FLASH) {
                SmsFlashPromotionProductRelation bean = (SmsFlashPromotionProductRelation) msg.obj;
                //跳转至商品详情
                Bundle bundle = new Bundle();
                bundle.putLong("id", bean.getId());
                startActivityForResult(FlashProductActivity.class, bundle, 10086);
            }

            if (msg.what == FLASH_TIMER_START) { //秒杀倒计时
                final SmsFlashPromotion promotion = (SmsFlashPromotion) msg.obj;
                flashPromotion = promotion;
                // Only the first promotion starts a timer; the task keeps that promotion, so a
                // later message updates flashPromotion for sharing but not the countdown.
                if (flashTimer == null) {
                    flashTimer = new Timer();
                    // Runs at once and then every 1000 ms on the timer's own thread, so each tick
                    // posts the view updates to the UI thread.
                    flashTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            FlashProductsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (promotion != null && promotion.getEndDate() != null) {
                                        //计算时分秒等距离
                                        if (promotion != null) {
                                            Date endTime = promotion.getEndDate();
                                            // Milliseconds from the end date to now; after the
                                            // end it stays 0, so all fields show 00.
                                            long diff = new Date().getTime() - endTime.getTime();//这样得到的差值是毫秒级别
                                            if (diff > 0) {
                                                diff = 0;
                                            }
                                            // Before the end diff is negative and Java division
                                            // truncates toward zero, so each part is zero or
                                            // negative; e.g. 1 day 1 h 1 min 1 s left gives diff
                                            // -90061000, then days -1, hours -1, minutes -1,
                                            // seconds -1.
                                            long days = diff / (1000 * 60 * 60 * 24);
                                            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                                            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                                            long second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                                            // Absolute values turn the negative parts into
                                            // two-digit text, so the example shows 01 01 01 01;
                                            // day counts of 100 or more keep all their digits.
                                            String day = Math.abs(days) < 10 ? "0" + Math.abs(days) : Math.abs(days) + "";
                                            String hour = Math.abs(hours) < 10 ? "0" + Math.abs(hours) : Math.abs(hours) + "";
                                            String min = Math.abs(minutes) < 10 ? "0" + Math.abs(minutes) : Math.abs(minutes) + "";
                                            String sec = Math.abs(second) < 10 ? "0" + Math.abs(second) : Math.abs(second) + "";

                                            textView_day.setText(day);
                                            textView_hours.setText(hour);
                                            textView_min.setText(min);
                                            textView_sec.setText(sec);

                                        }
                                    } else {
                                        // A missing end date shows an all-zero countdown.
                                        textView_day.setText("00");
                                        textView_hours.setText("00");
                                        textView_min.setText("00");
                                        textView_sec.setText("00");
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks; without it the timer thread keeps posting updates to a destroyed
        // activity.
        if (flashTimer != null) {
            flashTimer.cancel();
        }
    }
}
