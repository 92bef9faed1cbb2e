/*
 * Shows one course: an Aliyun video player on top, a banner strip, and three switchable tabs
 * (catalogue, details, comments) above a bottom bar for buying, collecting, sharing and claiming
 * points. Each onResume calls loadData, which fetches the course record and keeps its raw JSON
 * pieces, login flag and pay status in fields that the tabs, the price buttons, playVideo and
 * checkIsPaied read later. Playback starts when playVideo asks the server for a play URL after the
 * login and payment checks; an unpaid chapter with free seconds plays as a trial, and when the
 * trial ends the trailer panel is shown. Player events reach the activity through small listener
 * classes that hold it through a WeakReference, and onDestroy releases the player and then posts
 * the chapters played in this session as learning progress.
 */
package com.android.lelife.ui.edu.view.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.dlna.callback.OnDeviceItemClickListener;
import com.aliyun.player.alivcplayerexpand.view.dlna.domain.Config;
import com.aliyun.player.alivcplayerexpand.view.function.AdvPictureView;
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog;
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue;
import com.aliyun.player.alivcplayerexpand.view.more.ScreenCostView;
import com.aliyun.player.alivcplayerexpand.view.more.ShowMoreView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.ErrorInfo;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.FileUtils;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BannerCornerImageStrLoader;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.common.model.CommonModel;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduChapter;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.model.bean.EduPointsTask;
import com.android.lelife.ui.edu.model.bean.EduPopConfig;
import com.android.lelife.ui.edu.view.fragment.CourseCatalogueFragment;
import com.android.lelife.ui.edu.view.fragment.CourseCommentFragment;
import com.android.lelife.ui.edu.view.fragment.CourseDetailFragment;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.ui.shop.view.activity.BannerProductsActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.CommentDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xiaochao.lcrapiddeveloplibrary.utils.DensityUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is the click listener only for the three tab headers registered in initListener;
 * every other clickable view gets its own anonymous listener that calls a private helper.
 */
public class CourseActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout linearLayout_bottom;
    LinearLayout linearLayout_catelogue;
    TextView textView_toLearn;
    LinearLayout linearLayout_catalogue;
    LinearLayout linearlayout_commentTab;
    LinearLayout linearLayout_detail;
    TextView textView_catelogue;
    TextView textView_detail;
    TextView textView_commentLeft;
    TextView textView_commentCount;
    TextView textView_commentRight;
    LinearLayout linearLayout_comment;
    ImageView imageView_back;
    TextView textView_oldPrice;
    TextView textView_discount;
    LinearLayout linearLayout_collect;
    LinearLayout linearLayout_collected;
    LinearLayout linearLayout_take;
    LinearLayout linearLayout_share;
    LinearLayout linearLayout_points;
    LinearLayout linearLayout_trailer;
    ImageView imageView_thumb;
    TextView textView_points;
    TextView textView_pointsDesc;
    TextView tv_trailer_pay;
    View view_titleBar;
    /**
     * Top banner entries from the last successful loadData; OnBannerClick indexes into this list,
     * so it is filled before the banner has any images to click.
     */
    List<BannerBean> banners;
    Banner banner;
    private FragmentManager fragmentManager;
    /**
     * Set to true when the points panel slides in or a task is claimed, and never set back to
     * false in this class, so showPop shows the panel at most once for each activity instance.
     */
    boolean ismShowPop;
    /**
     * Created lazily by startTimer and cancelled by the POP_DISS message or onDestroy; it is not
     * reset to null after cancelling, so it is scheduled at most once.
     */
    Timer popTimer;
    /**
     * Released and set to null in onDestroy, which is why most callbacks and helpers check it for
     * null before use.
     */
    AliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * 播放错误类型， 由于外部会在ErrorView中对不同错误进行提示和重试，因此播放器外部此属性记录错误
     */
    private ErrorInfo currentError = ErrorInfo.Normal;
    private boolean mNeedOnlyFullScreen;
    private AlivcShowMoreDialog showMoreDialog;
    private AlivcShowMoreDialog screenShowMoreDialog;
    private ScreenCostView mScreenCostView;
    private BaseFragment currentFragment;
    private CourseDetailFragment courseDetailFragment;
    private CourseCommentFragment courseCommentFragment;
    private CourseCatalogueFragment courseCatalogueFragment;
    /**
     * Sections played in this session, one JSONObject per sectionId, built by addPlayedChapters
     * and sent as "children" by saveProgressRecord.
     */
    private JSONArray playedChapters;

    /**
     * Raw course JSON string stored by loadData; it is parsed into EduCourse again wherever a
     * price, title or id is needed, so it stays null until the first successful load.
     */
    String courseInfo;
    /**
     * Raw chapter list JSON from loadData, handed unchanged to the catalogue fragment through
     * passParams.
     */
    String chapterSections;
    /**
     * Chapter the server marks as default; the learn button and playDefaultVideo pass it to the
     * catalogue fragment to start playback.
     */
    private EduChapter mDefaultChapter;
    Long courseId;
    private Long currentSection;
    private String avatar;
    /**
     * Null until loadData succeeds; toPay, playDefaultVideo and playVideo unbox it directly, while
     * the learn button treats null as logged out.
     */
    private Boolean isLogin;
    /**
     * A value of 1 means paid (checkIsPaied and the price buttons) and 2 means ordered but not yet
     * paid (toPay); every other value is handled as unpaid.
     */
    private Integer payStatus;
    /**
     * Decides which of the two collect buttons loadData shows; null leaves both as they were.
     */
    private Boolean collected;
    private EduPopConfig popConfig;
    /**
     * Kept in a field because Picasso holds a Target only weakly; without this strong reference
     * the share callback could be garbage collected before the thumbnail arrives.
     */
    private Target shareTarget;
    List<BannerBean> mAdList;
    /**
     * The ad most recently put on the player by changeAd; jumpToAd reads its product ids when the
     * ad picture is tapped.
     */
    BannerBean mCurrentShowAd;
    /**
     * Task code from the latest checkTask call ("EDU_SIGN" or "EDU_SHARE"); the take button claims
     * the task under this code.
     */
    private String mDicCode;

    /**
     * Message code sent by the pop timer to slide the points panel out.
     */
    public static final int POP_DISS = 0;
    /**
     * 主要处理一些Timer提交的ui操作。
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case POP_DISS:
                    // Plays the 400 ms slide-out animation and then hides the panel; the animation
                    // still runs because it is started before the visibility change.
                    Animation outAnimation = AnimationUtils.loadAnimation(CourseActivity.this, R.anim.bottom_dialog_out);
                    outAnimation.setDuration(400);
                    linearLayout_points.startAnimation(outAnimation);
                    linearLayout_points.setVisibility(View.GONE);
                    // Cancelling stops the one-second repeats, so the slide-out runs only once.
                    if (popTimer != null) {
                        popTimer.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 启动定时器
     */
    private void startTimer() {
        // Schedules only while popTimer is null. The task first fires after 1000 * 10 = 10000 ms
        // and would repeat every 1000 ms, but the handler cancels the timer on the first message,
        // so the panel hides about ten seconds after showPop.
        if (popTimer == null) {
            popTimer = new Timer();
            popTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(POP_DISS);
                }
            }, 1000 * 10, 1000);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_edu_course;
    }

    @Override
    public void initView() {
        // Only builds the views and the player here; course data is requested later, in onResume,
        // through loadData.
        initState();
        // Cleared on every creation because this flag is a shared static; loadData sets it back to
        // true only when the course returns at least one ad.
        GlobalPlayerConfig.IS_PICTRUE = false;
        // Sizes the title-bar spacer to the status bar height so the content starts below it while
        // the bar itself stays transparent.
        int statusBarHeight = AppUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        view_titleBar.setLayoutParams(lp);
        view_titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule = true;
        // Bundle.getLong gives 0 when "id" is absent; with no extras at all courseId stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            courseId = bundle.getLong("id");
        }
        fragmentManager = getSupportFragmentManager();

        // All three tab fragments are created up front and reused by switchFragment; the catalogue
        // is the current one but is only attached when loadData first succeeds.
        courseCatalogueFragment = new CourseCatalogueFragment();
        courseDetailFragment = new CourseDetailFragment();
        courseCommentFragment = new CourseCommentFragment();
        currentFragment = courseCatalogueFragment;
        mNeedOnlyFullScreen = getIntent().getBooleanExtra("need_only_full_screen", false);
        // The intent extra read above is replaced by true, so initAliyunPlayerView always asks the
        // player view for full-screen-only play.
        mNeedOnlyFullScreen = true;
        // The player view is set up before initPlayerConfig, which reads and edits its
        // PlayerConfig, and before loadData can pass it a points pop time.
        initAliyunPlayerView();
        initPlayerConfig();
        initBanner();
    }

    /**
     * Registers each player callback through a wrapper class that reaches this activity through a
     * WeakReference; most wrappers skip the call once the activity is gone. Native logging and
     * network watching are switched on last.
     */
    private void initAliyunPlayerView() {
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(Theme.Blue);
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.needOnlyFullScreenPlay(mNeedOnlyFullScreen);
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener(this));
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        mAliyunVodPlayerView.setOnTrackChangedListener(new MyOnTrackChangedListener(this));
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        mAliyunVodPlayerView.setOrientationChangeListener(new MyOrientationChangeListener(this));
        mAliyunVodPlayerView.setOnShowMoreClickListener(new MyShowMoreClickLisener(this));
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));
        mAliyunVodPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekStartListener(this));
        mAliyunVodPlayerView.setOnScreenBrightness(new MyOnScreenBrightnessListener(this));

        mAliyunVodPlayerView.setOnErrorListener(new MyOnErrorListener(this));
        // Starts the player's brightness control from the window's current brightness so the
        // gesture dialog and the window agree.
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));
        mAliyunVodPlayerView.setOnTrackInfoClickListener(new MyOnTrackInfoClickListener(this));
        mAliyunVodPlayerView.setOnInfoListener(new MyOnInfoListener(this));

        mAliyunVodPlayerView.setOnTipClickListener(new MyOnTipClickListener(this));

        mAliyunVodPlayerView.setOnAdvPictureListener(new MyOnAdvPictureListener(this));
        mAliyunVodPlayerView.setOnPointsPopListener(new MyOnPointsPopListener(this));
        mAliyunVodPlayerView.setOnChangeAdListener(new MyOnChangeAdListener(this));
        mAliyunVodPlayerView.setOnTrailersOverListener(new MyOnTrailersOverListener(this));
        mAliyunVodPlayerView.enableNativeLog();
        mAliyunVodPlayerView.startNetWatch();
    }

    /**
     * Copies the shared GlobalPlayerConfig.PlayConfig values onto the object returned by
     * getPlayerConfig and writes it back with setPlayerConfig; cache settings follow. Nothing
     * happens when the player view is null.
     */
    private void initPlayerConfig() {

        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
            mAliyunVodPlayerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);
            mAliyunVodPlayerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);
            PlayerConfig playerConfig = mAliyunVodPlayerView.getPlayerConfig();
            playerConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
            playerConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
            playerConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
            playerConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
            playerConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
            playerConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
            playerConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
            playerConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
            playerConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
            playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
            playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
            mAliyunVodPlayerView.setPlayerConfig(playerConfig);

            // Runs before the log line so that PlayCacheConfig.mDir already holds the computed
            // cache path when it is printed.
            initCacheConfig();
            LogUtils.e("cache dir : " + GlobalPlayerConfig.PlayCacheConfig.mDir + " "
                    + "startBufferDuration = " + GlobalPlayerConfig.PlayConfig.mStartBufferDuration
                    + " highBufferDuration = " + GlobalPlayerConfig.PlayConfig.mHighBufferDuration
                    + " maxBufferDuration = " + GlobalPlayerConfig.PlayConfig.mMaxBufferDuration
                    + " maxDelayTime = " + GlobalPlayerConfig.PlayConfig.mMaxDelayTime
                    + " enableCache = " + GlobalPlayerConfig.PlayCacheConfig.mEnableCache + " "
                    + "--- mMaxDurationS = " + GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS
                    + " --- mMaxSizeMB = " + GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB);
        }
    }

    /**
     * Configures the banner widget once, with ten-second slides (10000 ms) and auto play; images
     * are supplied later by loadData, which also starts the banner.
     */
    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerCornerImageStrLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(10000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position is reduced by one before indexing banners, so position 1 maps
                // to the first entry.
                BannerBean bannerBean = banners.get(position - 1);
                // Banners without a module do nothing when clicked.
                if ((bannerBean.getModule() != null)) {
                    // Product ids arrive as one comma-separated string: "12,34" gives two ids and
                    // opens a list screen, "12" gives one id and opens a detail screen, and an
                    // empty value gives null so neither branch runs.
                    String[] ids = StringUtils.isEmpty(bannerBean.getProductIds()) ? null : bannerBean.getProductIds().split(",");
                    // Module 0 targets goods and 1 targets courses; 2 to 5 do nothing here, and
                    // any other value is treated as a web link.
                    switch (bannerBean.getModule()) {
                        case 0:// 跳转商品
                            if (ids != null && ids.length > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("banner", bannerBean);
                                startActivity(BannerProductsActivity.class, bundle);
                            }
                            if (ids != null && ids.length == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("productId", Long.valueOf(ids[0]));
                                // Goods detail is opened for a result with request code 10086, the
                                // same code toPay uses for the order list.
                                startActivityForResult(GoodsDetailActivity.class, bundle, 10086);
                            }
                            break;
                        case 1:// 跳转课程
                            if (ids != null && ids.length > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("banner", bannerBean);
                                startActivity(BannerCoursesActivity.class, bundle);
                            }
                            if (ids != null && ids.length == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", Long.valueOf(ids[0]));
                                // A single course id opens another CourseActivity on top of this
                                // one; jumpToAd instead finishes this class first.
                                startActivity(CourseActivity.class, bundle);
                            }
                            break;
                        case 2:

                            break;
                        case 3:

                            break;
                        case 4:

                            break;
                        case 5:

                            break;
                        default:
                            // Records the ad click first, then opens the banner href in the web
                            // view with an empty title.
                            hrefClicked(bannerBean.getAdId());
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "");
                            bundle.putString("url", bannerBean.getHref());
                            startActivity(UnWebViewActivity.class, bundle);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Reports an ad click for adId to the server; the response is ignored and failures are only
     * logged. A null adId sends nothing.
     */
    private void hrefClicked(Long adId) {
        if (adId == null) {
            return;
        }
        // subscribeOn runs the request on a new thread; of the two observeOn calls the last one
        // decides where the subscriber runs, so its callbacks arrive on the main thread. The other
        // requests in this class use the same chain.
        CommonModel.getInstance()
                .click(adId)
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

                    }
                });
    }

    /**
     * ======================缓存配置==============================
     */
    private void initCacheConfig() {

        // The cache path is the app directory from FileUtils.getDir plus CACHE_DIR_PATH; it is
        // written to the shared config first so the log line and the player use the same value.
        CacheConfig cacheConfig = new CacheConfig();
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(this)
                + GlobalPlayerConfig.CACHE_DIR_PATH;
        cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
        cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        mAliyunVodPlayerView.setCacheConfig(cacheConfig);
    }

    @Override
    public void initListener() {
        // Back arrow behaviour depends on orientation and player mode.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only in portrait with the player not in Full mode; otherwise the tap
                // returns the player to Small mode and shrinks the trailer panel instead of
                // closing the page.
                if ((CourseActivity.this.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT) && (mAliyunVodPlayerView != null && mAliyunVodPlayerView.getScreenMode() != AliyunScreenMode.Full)){
                    finish();
                }else if (mAliyunVodPlayerView != null){
                    mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                    changeSmallScreen();
                }
            }
        });
        linearLayout_catelogue.setOnClickListener(this);
        linearLayout_detail.setOnClickListener(this);
        linearlayout_commentTab.setOnClickListener(this);
        // Opens the comment composer; the request is made from the dialog's dismiss callback,
        // after the user has closed it.
        linearLayout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommentDialog commentDialog = new CommentDialog(CourseActivity.this);
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only a dialog closed through its confirm action posts anything; the
                        // comment is sent with the current courseId.
                        if (commentDialog.getConfirm()) {
                            String comment = commentDialog.getCommentContent();
                            JSONObject json = new JSONObject();
                            json.put("courseId", courseId);
                            json.put("content", comment);
                            EduHomeModel.getInstance()
                                    .addComment(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(json))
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
                                                // Code 0 shows the server message and reloads the
                                                // comments tab when the alert closes; 401 goes to
                                                // login; any other code shows the message.
                                                if (code == 0) {
                                                    showAlert(msg, new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialog) {
                                                            // Reloading after the alert is closed lets the new
                                                            // comment appear in the comment list.
                                                            courseCommentFragment.initData();
                                                        }
                                                    });
                                                } else if (code ==401){
                                                    toLogin();
                                                }else {
                                                    showAlert(msg);
                                                }
                                            } catch (Exception e) {
                                                LogUtils.e(e.getMessage());
                                            }
                                        }
                                    });
                        }
                    }
                });
                commentDialog.show();
            }
        });
        textView_toLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing login flag is treated as not logged in.
                if (!Boolean.TRUE.equals(isLogin)) {
                    showAlert("请先登录，后观看", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            toLogin();
                        }
                    });
                    return;
                }
                // Passes the default chapter from the last loadData to the catalogue fragment,
                // which handles the actual playback.
                if (courseCatalogueFragment != null) {
                    courseCatalogueFragment.playDefualtVideo(mDefaultChapter);
                }
            }
        });
        // Both price labels and the trailer pay button lead to toPay.
        textView_oldPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay();
            }
        });
        textView_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay();
            }
        });

        // The collect button sends cancel = 0 and the collected button sends cancel = 1;
        // postCourseCollect then reloads the page to swap which button is visible.
        linearLayout_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCourseCollect(0);
            }
        });
        linearLayout_collected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCourseCollect(1);
            }
        });
        // Claims the points task whose code was stored by the latest checkTask.
        linearLayout_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                excuteTask(mDicCode);
            }
        });
        linearLayout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing requires the WeChat app; without it only a toast is shown and no points
                // task is checked.
                final IWXAPI weChatApi = SecApplication.getInstance().getWeChatApi();
                if (!weChatApi.isWXAppInstalled()) {
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                }else {
                    // courseInfo is parsed fresh on each tap; when it yields no course the share
                    // stops with a network alert.
                    EduCourse eduCourse = JSONObject.parseObject(courseInfo, EduCourse.class);
                    if (eduCourse == null) {
                        CourseActivity.this.showAlert("网络异常，请稍后重试");
                        return;
                    }
                    WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
                    wxMiniProgramObject.webpageUrl = "www.course-share.example";
                    wxMiniProgramObject.miniprogramType = Constant.MINIPTOGRAM_TYPE;
                    wxMiniProgramObject.userName = "YOUR_MINIPROGRAM_ID";
                    // For a course with id 42 the mini program path becomes
                    // /pages/course/learn?id=42&source=1.
                    wxMiniProgramObject.path = "/pages/course/learn?id=" + eduCourse.getId()
                            + "&source=" + 1;
                    final WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
                    msg.title = eduCourse.getTitle();
                    msg.description = eduCourse.getSummary();
                    // The message is sent from the image callback because thumbData must hold the
                    // thumbnail bytes first; on image failure only a toast is shown and nothing is
                    // sent.
                    shareTarget = new Target() {

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "WeChatShare";
                                    req.message = msg;
                                    // WXSceneSession sends the card to a chat conversation.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    weChatApi.sendReq(req);
                                }

                                @Override
                                public void onBitmapFailed(Drawable arg0) {
                                    ToastUtils.showShort("分享失败，请稍后重试");
                                }

                                @Override
                                public void onPrepareLoad(Drawable arg0) {
                                }
                            };
                    // The course thumbnail is loaded as a 200 by 200 centre crop, which keeps the
                    // byte array placed in thumbData small.
                    Picasso.with(CourseActivity.this)
                            .load(eduCourse.getThumb())
                            .resize(200, 200)
                            .centerCrop()
                            .into(shareTarget);
                    // The share points task is checked right away, without waiting for the image
                    // load or the WeChat result.
                    checkTask("EDU_SHARE");
                }
            }
        });
        tv_trailer_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay();
            }
        });
    }

    /**
     * Entry point for buying the course. It expects loadData to have filled isLogin and payStatus,
     * because both are unboxed here.
     */
    private void toPay() {
        if (!isLogin) {
            toLogin();
            return;
        }
        // An order that exists but is unpaid (status 2) asks for confirmation and, if confirmed,
        // opens the order list with request code 10086; any other status opens a new order
        // confirmation for courseId.
        if (payStatus == 2) {
            final CenterConfirmDialog confirmDialog = new CenterConfirmDialog(this, "此课程您已下单，但未支付，是否前往付费?", "我再想想", "去付费");
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (confirmDialog.isConfirmed()) {
                        startActivityForResult(EduOrderListActivity.class, 10086);
                    }
                }
            });
            confirmDialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("courseId", courseId);
            startActivity(EduOrderConfirmActivity.class, bundle);
        }
    }

    /**
     * Sends the collect or cancel flag in the request body and courseId as a separate argument;
     * value is 0 to collect and 1 to cancel.
     */
    private void postCourseCollect(Integer value) {
        JSONObject json = new JSONObject();
        json.put("cancel",value);
        EduHomeModel.getInstance()
                .courseCollect(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(json), courseId)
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
                            // On success the alert's dismiss reloads all course data so the
                            // collect buttons match the server state.
                            if (code == 0) {
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        loadData();
                                    }
                                });
                            }else if (code ==401){
                                toLogin();
                            }else {
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Left empty; course data is fetched in onResume through loadData, so it also refreshes each
     * time the user returns from another screen.
     */
    @Override
    public void initData() {

    }

    /**
     * Each tab case recolours the three headers, swaps the fragment, and sets the bottom sections:
     * catalogue shows the catalogue bar and bottom bar, detail hides all three, and comments shows
     * the bottom bar with the comment input.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearLayout_catelogue:
                textView_catelogue.setTextColor(ContextCompat.getColor(this, R.color.colorMainTitleRed));
                textView_detail.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_commentLeft.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_commentCount.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_commentRight.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                switchFragment(courseCatalogueFragment);
                linearLayout_catalogue.setVisibility(View.VISIBLE);
                linearLayout_bottom.setVisibility(View.VISIBLE);
                linearLayout_comment.setVisibility(View.GONE);
                break;
            case R.id.linearLayout_detail:
                textView_catelogue.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_detail.setTextColor(ContextCompat.getColor(this, R.color.colorMainTitleRed));
                textView_commentLeft.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_commentCount.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_commentRight.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                switchFragment(courseDetailFragment);
                linearLayout_bottom.setVisibility(View.GONE);
                linearLayout_catalogue.setVisibility(View.GONE);
                linearLayout_comment.setVisibility(View.GONE);
                break;
            case R.id.linearlayout_commentTab:
                textView_catelogue.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_detail.setTextColor(ContextCompat.getColor(this, R.color.blackText1));
                textView_commentLeft.setTextColor(ContextCompat.getColor(this, R.color.colorMainTitleRed));
                textView_commentCount.setTextColor(ContextCompat.getColor(this, R.color.colorMainTitleRed));
                textView_commentRight.setTextColor(ContextCompat.getColor(this, R.color.colorMainTitleRed));
                switchFragment(courseCommentFragment);
                linearLayout_catalogue.setVisibility(View.GONE);
                linearLayout_bottom.setVisibility(View.VISIBLE);
                linearLayout_comment.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the chapter as current and records it in playedChapters once per sectionId, with the
     * player position and progress read at the moment of the first call.
     */
    private void addPlayedChapters(EduChapter eduChapter) {
        // currentSection is updated even when the chapter is already recorded, so
        // saveProgressRecord reports the last chapter started.
        currentSection = eduChapter.getId();
        if (playedChapters == null){
            playedChapters = new JSONArray();
        }
        // Null entries are skipped; a matching sectionId ends the method without adding a
        // duplicate, so replaying a chapter keeps its first recorded progress.
        for (Object chapter : playedChapters){
            if (chapter == null){
                continue;
            }
            if (((JSONObject)chapter).getLong("sectionId").equals(eduChapter.getId())){
                return;
            }
        }
        JSONObject chapter = new JSONObject();
        chapter.put("sectionId",eduChapter.getId());
        // Progress fields are added only while the player view exists; otherwise the entry holds
        // just the id and title.
        if (mAliyunVodPlayerView != null){
            chapter.put("secProgress",mAliyunVodPlayerView.getCurrentPosition());
            chapter.put("sectionProgress",mAliyunVodPlayerView.getProgress());
        }
        chapter.put("sectionName",eduChapter.getTitle());
        playedChapters.add(chapter);
    }

    /**
     * Returns true when the course may play without paying: when courseInfo yields no course, when
     * the price is zero or less, or when payStatus is 1. For example a price of 1990 with
     * payStatus 0 returns false.
     */
    private boolean checkIsPaied() {
        EduCourse eduCourse = JSONObject.parseObject(courseInfo, EduCourse.class);
        if (eduCourse == null){
            return true;
        }
        if (eduCourse.getPrice() <= 0){
            return true;
        }
        if (payStatus == 1) {
            return true;
        }
        return false;
    }

    /**
     * Starts the default chapter silently: not logged in or unpaid simply returns with no alert,
     * unlike playVideo.
     */
    public void playDefaultVideo() {
        if (!isLogin) {
            return;
        }
        if (!checkIsPaied()){
            return;
        }
        if (mDefaultChapter != null && courseCatalogueFragment != null) {
            courseCatalogueFragment.playDefualtVideo(mDefaultChapter);
        }
    }


    /**
     * Plays one chapter after the login and payment checks, then fetches its play URL and sets it
     * on the player. TRAILER is the trial length handed to the player view; it is reset to 0 first
     * so a previous trial does not carry over.
     */
    public void playVideo(EduChapter chapter) {
        mAliyunVodPlayerView.TRAILER = 0;
        if (!isLogin) {
            showAlert("请先登录，后观看");
            return;
        }
        // For an unpaid course a chapter with no free seconds is refused with an alert; a chapter
        // with 60 free seconds plays as a 60-second trial through TRAILER.
        if (!checkIsPaied()) {
            Integer freeSeconds = chapter.getFreeSeconds();
            if (freeSeconds <= 0) {
                showAlert("此课程是付费课程，需先付费后观看");
                return;
            }
            mAliyunVodPlayerView.TRAILER = chapter.getFreeSeconds();
        }
        // The chapter is recorded before the request, so it appears in the saved progress even if
        // fetching the play URL fails.
        addPlayedChapters(chapter);
        chapter.setSecProgress(mAliyunVodPlayerView.getCurrentPosition());
        LogUtils.e("::::playVideo:::播放默认章节:" + chapter.getTitle());
        // Asks the server for this chapter's play data; the callbacks run on the main thread and
        // update the player there.
        EduHomeModel.getInstance().getPlayInfo(chapter.getId()).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                                String videoPlayUrl = jsonObject.getJSONObject("data").getString("playURL");
                                Integer videoWidth = jsonObject.getJSONObject("data").getInteger("width");
                                Integer videoHeight = jsonObject.getJSONObject("data").getInteger("height");
                                // 竖屏视频与横屏视频使用不同的屏幕模式
                                if (videoHeight != null && videoWidth != null && videoHeight > videoWidth){
                                    // A 720 wide by 1280 high video picks mode 1; equal or missing
                                    // sizes fall back to mode 0.
                                    mAliyunVodPlayerView.setScreenMode(1);
                                }else {
                                    mAliyunVodPlayerView.setScreenMode(0);
                                }
                                // An empty URL leaves the cover image and the current source as
                                // they were.
                                if (!StringUtils.isEmpty(videoPlayUrl)) {
                                    imageView_thumb.setVisibility(View.GONE);
                                    UrlSource urlSource = new UrlSource();
                                    urlSource.setUri(videoPlayUrl);
                                    // Keeps the URL in the global DLNA config so screen casting
                                    // plays the same chapter.
                                    Config.DLNA_URL = videoPlayUrl;
                                    // Auto play was enabled in initAliyunPlayerView, so setting
                                    // the source is enough to start playback.
                                    mAliyunVodPlayerView.setLocalSource(urlSource);
                                }
                            } else if (code ==401){
                                toLogin();
                            }else {
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When background play is off, auto play is disabled before stopping so the player does
        // not restart on its own; onResume turns it back on.
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(false);
                mAliyunVodPlayerView.onStop();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Rotation and focus changes both call updatePlayerViewMode so the player size matches the
     * current orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    /**
     * 根据屏幕方向更新播放器
     */
    private void updatePlayerViewMode() {
        // Changes the player view's existing layout params in place: portrait uses a 200 dp high
        // strip with the system bars shown, and landscape fills the parent.
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 说明是竖屏
                CourseActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = DensityUtil.getDpValue(this, 200);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 说明是横屏
                if (!isStrangePhone()) {
                    // In landscape the window goes full screen and the immersive flags hide the
                    // status and navigation bars, except on devices listed in isStrangePhone,
                    // which keep their bars.
                    CourseActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mAliyunVodPlayerView.getLayoutParams();
                // FILL_PARENT has the same value as MATCH_PARENT, so the player takes the full
                // height.
                layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released first and the field set to null so late callbacks see no player;
        // the timer is cancelled before the progress upload.
        if (mAliyunVodPlayerView != null) {
            // 页面销毁时要释放播放器
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        if (popTimer != null) {
            popTimer.cancel();
        }
        // Progress is taken from the fields, not the player, so it can still be sent after the
        // player is released.
        saveProgressRecord();
        super.onDestroy();
    }

    /**
     * 保存进度记录
     */
    private void saveProgressRecord() {
        // Posts the course id, name, lecturer, current section, the catalogue's child count and
        // every played chapter as learning progress.
        JSONObject json = new JSONObject();
        json.put("courseId",courseId);
        // Name and lecturer are added only when courseInfo holds data, so progress can still be
        // posted when the course never loaded.
        if (!StringUtils.isEmpty(courseInfo)){
            EduCourse course = JSONObject.parseObject(courseInfo, EduCourse.class);
            json.put("courseName",course.getTitle());
            json.put("lecturerId",course.getLecturerId());
        }
        json.put("currentSection",currentSection);
        if (courseCatalogueFragment != null){
            json.put("childrenCount",courseCatalogueFragment.getChildCount());
        }
        json.put("children",playedChapters);
        EduHomeModel.getInstance().saveLearnProgress(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(json)).subscribeOn(Schedulers.newThread())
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
                            // A successful save shows nothing because the page is closing; 401
                            // still goes to login and other codes show the message.
                            final int code = jsonObject.getInteger("code");
                            final String msg = jsonObject.getString("msg");
                            // 进度已保存，页面已关闭，不再提示
                            if (code == 0) {
                            } else if (code ==401){
                                toLogin();
                            }else {
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player view's own onKeyDown returns false the event stops here and super is
        // skipped, so default key handling such as finishing on back does not run.
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    /**
     * Matches Build.DEVICE case-insensitively against a fixed list of devices, two of them only
     * together with a matching Build.MANUFACTURER.
     */
    protected boolean isStrangePhone() {
        LogUtils.e("isStrangePhone");
        return  ("mx5".equalsIgnoreCase(Build.DEVICE))
                || ("Redmi Note2".equalsIgnoreCase(Build.DEVICE))
                || ("Z00A_1".equalsIgnoreCase(Build.DEVICE))
                || ("hwH60-L02".equalsIgnoreCase(Build.DEVICE))
                || ("hermes".equalsIgnoreCase(Build.DEVICE))
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER))
                ;
    }

    /**
     * Fetches the whole course page state and fans it out to fields, the banner, the price and
     * collect buttons, the catalogue fragment and the player. It runs on every onResume and after
     * a successful collect.
     */
    private void loadData() {
        // The progress dialog is closed both in onCompleted and in onError, so it does not stay
        // open when the request fails.
        showProgress("正在初始化数据,请稍后...");
        EduHomeModel.getInstance()
                .eduCourseInfo(ApiUtils.getAuthorization(), courseId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                // The course is kept as a raw JSON string; the thumb is read from
                                // the same object for the cover image.
                                courseInfo = jsonObject.getJSONObject("data").getString("course");
                                String thumb = jsonObject.getJSONObject("data").getJSONObject("course").getString("thumb");
                                chapterSections = jsonObject.getJSONObject("data").getString("chapterSections");
                                avatar = jsonObject.getJSONObject("data").getJSONObject("lecturer").getString("avatar");
                                // The login flag is pushed into an already created catalogue
                                // fragment, because passParams only writes arguments before the
                                // fragment is added.
                                isLogin = jsonObject.getJSONObject("data").getBoolean("login");
                                if (courseCatalogueFragment != null) {
                                    courseCatalogueFragment.setLogin(isLogin);
                                }
                                payStatus = jsonObject.getJSONObject("data").getInteger("payStatus");
                                collected = jsonObject.getJSONObject("data").getBoolean("collected");
                                String defaultSection = jsonObject.getJSONObject("data").getString("defaultSection");
                                String pointsPop = jsonObject.getJSONObject("data").getString("popTime");
                                // Any returned ad turns on the shared picture flag for the player;
                                // changeAd later shows these ads one at a time.
                                mAdList = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("adList"), BannerBean.class);
                                if (mAdList!= null  && mAdList.size() > 0){
                                    GlobalPlayerConfig.IS_PICTRUE = true;
                                }
                                banners = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("banners"), BannerBean.class);
                                String commentCount = jsonObject.getJSONObject("data").getString("commentCount");
                                // A missing or empty comment count shows as "0".
                                if (StringUtils.isEmpty(commentCount)){
                                    commentCount = "0";
                                }
                                textView_commentCount.setText(commentCount);
                                // A null or empty banner list hides the banner; otherwise only the
                                // image URLs are passed to it and it is started.
                                if (banners != null) {
                                    if (banners.size() <= 0) {
                                        banner.setVisibility(View.GONE);
                                    } else {
                                        banner.setVisibility(View.VISIBLE);
                                        List<String> imgs = new ArrayList<>();
                                        for (BannerBean bannerBean : banners) {
                                            imgs.add(bannerBean.getImgUrl());
                                        }
                                        banner.setImages(imgs);
                                        banner.start();
                                    }
                                } else {
                                    banner.setVisibility(View.GONE);
                                }
                                if (!StringUtils.isEmpty(pointsPop)){
                                    // The popup config sets the playback time at which the player
                                    // should raise the points popup; an empty popTime leaves the
                                    // player unchanged.
                                    popConfig = JSONObject.parseObject(pointsPop,EduPopConfig.class);
                                    if(mAliyunVodPlayerView != null){
                                        mAliyunVodPlayerView.setPointsPopTime(popConfig.getPointsPopTime().longValue());
                                    }
                                }
                                mDefaultChapter = JSONObject.parseObject(defaultSection, EduChapter.class);
                                // The catalogue fragment is attached with replace only the first
                                // time, after passParams has given it the chapters, login flag,
                                // pay status and price; later loads only update it through
                                // setLogin.
                                if (!courseCatalogueFragment.isAdded()) {
                                    passParams(courseCatalogueFragment);
                                    fragmentManager.beginTransaction().replace(R.id.linearLayout_content, courseCatalogueFragment).commit();
                                }

                                // Shows the course cover over the player until playVideo hides it
                                // when a play URL arrives.
                                if (!StringUtils.isEmpty(thumb)){
                                    imageView_thumb.setVisibility(View.VISIBLE);
                                    ImageUtils.loadImgByPicasso(CourseActivity.this,thumb,imageView_thumb);
                                }
                                EduCourse eduCourse = JSONObject.parseObject(courseInfo,EduCourse.class);
                                if (eduCourse != null) {
                                    // For a priced, unpaid course the discount decides the button:
                                    // a discount of 0 shows the purchase label and a positive
                                    // discount shows the discount label, both with the discounted
                                    // price formatted by NumberUtil.getPrice; the learn button is
                                    // hidden.
                                    if (eduCourse.getPrice() > 0 && payStatus != 1) {//未支付，并且原价大于0
                                        int priceResult = eduCourse.getDiscount().compareTo(new BigDecimal(0));
                                        if (priceResult == 0) {// 原价
                                            textView_discount.setVisibility(View.GONE);
                                            textView_oldPrice.setVisibility(View.VISIBLE);
                                            textView_toLearn.setVisibility(View.GONE);
                                            textView_oldPrice.setText("购买课程¥" + NumberUtil.getPrice(Long.valueOf(eduCourse.getDiscountPrice().longValue())));
                                        }
                                        if (priceResult > 0) {// 优惠
                                            textView_discount.setVisibility(View.VISIBLE);
                                            textView_oldPrice.setVisibility(View.GONE);
                                            textView_toLearn.setVisibility(View.GONE);
                                            textView_discount.setText("优惠价¥" + NumberUtil.getPrice(Long.valueOf(eduCourse.getDiscountPrice().longValue())));
                                        }
                                    }
                                    // A free course or a paid one (payStatus 1) shows only the
                                    // learn button.
                                    if (eduCourse.getPrice() == 0 || payStatus == 1) {
                                        textView_discount.setVisibility(View.GONE);
                                        textView_oldPrice.setVisibility(View.GONE);
                                        textView_toLearn.setVisibility(View.VISIBLE);
                                    }
                                }

                                if (collected != null) {
                                    if (collected) {
                                        linearLayout_collected.setVisibility(View.VISIBLE);
                                        linearLayout_collect.setVisibility(View.GONE);
                                    } else {
                                        linearLayout_collected.setVisibility(View.GONE);
                                        linearLayout_collect.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // Any non-zero code only shows a toast; the page keeps its
                                // previous state.
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player resumes with auto play before the data reload, mirroring onStop.
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground && mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
        loadData();
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(BaseFragment targetFragment) {
        // Hides the current fragment and adds or shows the target, so tab fragments keep their
        // state instead of being recreated.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Picking the tab that is already current does nothing; the transaction started above is
        // never committed.
        if (currentFragment == targetFragment) {
            return;
        } else {
            // Arguments are set before the first add, while the fragment can still accept them.
            passParams(targetFragment);
            try {
                if (!targetFragment.isAdded()) {
                    transaction.hide(currentFragment).add(R.id.linearLayout_content, targetFragment).commit();
                } else {
                    // hide and show do not move a fragment through its lifecycle, so onResume is
                    // called by hand to let a returning tab refresh its content.
                    targetFragment.onResume();
                    transaction.hide(currentFragment).show(targetFragment).commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // currentFragment is updated even if the transaction threw, so the next switch hides
            // this target.
            currentFragment = targetFragment;
        }
    }

    /**
     * Fills the arguments of a fragment that is not yet added; fragments already added are skipped
     * because the support library rejects setArguments for an active fragment.
     */
    private void passParams(BaseFragment currentFragment) {
        if (currentFragment instanceof CourseDetailFragment && !currentFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("course", courseInfo);
            bundle.putString("avatar", avatar);
            currentFragment.setArguments(bundle);
        }
        if (currentFragment instanceof CourseCatalogueFragment && !currentFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("chapters", chapterSections);
            // The login flag and pay status are unboxed here, so the catalogue needs loadData to
            // have run; the price defaults to 0 and is replaced by the course price when
            // courseInfo parses.
            bundle.putBoolean("isLogin", isLogin);
            bundle.putInt("payStatus", payStatus);
            bundle.putLong("price",0);
            EduCourse eduCourse = JSONObject.parseObject(courseInfo,EduCourse.class);
            if (eduCourse != null) {
                bundle.putLong("price", eduCourse.getPrice().longValue());
            }
            currentFragment.setArguments(bundle);
        }
        if (currentFragment instanceof CourseCommentFragment && !currentFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putLong("courseId", courseId);
            currentFragment.setArguments(bundle);
        }
    }

    /**
     * 播放器的相关回调
     */
    private static class MyStoppedListener implements OnStoppedListener {
        /**
         * Holds the activity weakly so a stop event arriving after the activity is collected is
         * dropped; the other listener classes below follow the same pattern.
         */
        private WeakReference<CourseActivity> activityWeakReference;

        public MyStoppedListener(CourseActivity playActivity) {
            activityWeakReference = new WeakReference<CourseActivity>(playActivity);
        }

        @Override
        public void onStop() {
            CourseActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }

        }
    }

    /**
     * 播放结束监听器
     */
    private static class MyCompletionListener implements IPlayer.OnCompletionListener {
        /**
         * Forwards playback completion to onCompletion, which shows a toast and either reports the
         * lost network or offers replay.
         */
        private WeakReference<CourseActivity> activityWeakReference;

        public MyCompletionListener(CourseActivity playActivity) {
            activityWeakReference = new WeakReference<CourseActivity>(playActivity);
        }

        @Override
        public void onCompletion() {
            CourseActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }

        }
    }

    /**
     * 网络连接回调
     */
    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        /**
         * Forwards network changes to onReNetConnected and onNetUnConnected, which only update
         * currentError for onNext.
         */
        WeakReference<CourseActivity> weakReference;

        public MyNetConnectedListener(CourseActivity activity) {
            weakReference = new WeakReference<CourseActivity>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }
        }
    }

    /**
     * 屏幕旋转回调
     */
    private static class MyOrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {

        private final WeakReference<CourseActivity> weakReference;

        public MyOrientationChangeListener(CourseActivity playActivity) {
            weakReference = new WeakReference<CourseActivity>(playActivity);
        }

        @Override
        public void orientationChange(boolean from, AliyunScreenMode currentMode) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                // Full mode stretches the trailer panel and Small mode restores its 200 dp height;
                // other modes change nothing.
                if (currentMode == AliyunScreenMode.Full) {
                    activity.changeFullScreen();
                }
                if (currentMode == AliyunScreenMode.Small) {
                    activity.changeSmallScreen();
                }
            }

        }
    }

    /**
     * 切换清晰度/音质监听器
     */
    private static class MyOnTrackChangedListener implements IPlayer.OnTrackChangedListener {
        /**
         * Forwards quality or audio track switches to changeTrackSuccess and changeTrackFail.
         */
        private WeakReference<CourseActivity> weakReference;

        public MyOnTrackChangedListener(CourseActivity playActivity) {
            weakReference = new WeakReference<CourseActivity>(playActivity);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.changeTrackSuccess(trackInfo);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.changeTrackFail(trackInfo, errorInfo);
            }
        }
    }

    /**
     * 切换清晰度/音质失败
     *
     * @param trackInfo
     * @param errorInfo
     */
    private void changeTrackFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
        // Closes an open track picker, then shows the failure code and message in a toast.
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
        Toast.makeText(this, getString(R.string.alivc_player_track_change_error,
                errorInfo.getCode(), errorInfo.getMsg()), Toast.LENGTH_SHORT).show();
    }

    /**
     * 切换清晰度/音质成功
     *
     * @param trackInfo
     */
    private void changeTrackSuccess(TrackInfo trackInfo) {
        // A null track ends the method without closing the picker or showing a toast.
        if (trackInfo == null) {
            return;
        }
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
        // The toast depends on the track type: video tracks report the bitrate, VOD tracks report
        // the definition, and all others report the description.
        if (trackInfo.getType() == TrackInfo.Type.TYPE_VIDEO) {
            Toast.makeText(this, getString(R.string.alivc_player_track_bitrate_change_success,
                    trackInfo.getVideoBitrate() + ""), Toast.LENGTH_SHORT).show();
        } else if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
            Toast.makeText(this, getString(R.string.alivc_player_track_definition_change_success,
                    trackInfo.getVodDefinition()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this,
                    getString(R.string.alivc_player_track_change_success, trackInfo.getDescription()),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 全屏
     */
    public void changeFullScreen() {
        // Only the trailer panel's layout params are changed; the player's own size is handled by
        // updatePlayerViewMode.
        LogUtils.e("::::::::::::::>切换全屏....");
        ViewGroup.LayoutParams layoutParams = linearLayout_trailer.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * 切换小屏屏
     */
    public void changeSmallScreen() {
        // Restores the trailer panel to 200 dp, the same height updatePlayerViewMode gives the
        // player in portrait.
        LogUtils.e("::::::::::::::>切换小屏幕....");
        ViewGroup.LayoutParams layoutParams = linearLayout_trailer.getLayoutParams();
        layoutParams.height = DensityUtil.getDpValue(this, 200);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * 显示更多
     * @param playActivity
     */
    private void showMore(CourseActivity playActivity) {
        // Builds a fresh settings dialog seeded with the player's current speed, volume, scale
        // mode and loop flag, then wires each control straight to the player. It replaces
        // showMoreDialog, so hideAllDialog closes this one.
        showMoreDialog = new AlivcShowMoreDialog(playActivity);
        AliyunShowMoreValue playValue = new AliyunShowMoreValue();
        playValue.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
        playValue.setVolume((int)mAliyunVodPlayerView.getCurrentVolume());
        playValue.setScaleMode(mAliyunVodPlayerView.getScaleMode());
        playValue.setLoop(mAliyunVodPlayerView.isLoop());
        ShowMoreView showMoreView = new ShowMoreView(playActivity, playValue);
        showMoreDialog.setContentView(showMoreView);
        showMoreDialog.show();
        // The screen-cast button opens the device picker in a separate dialog.
        showMoreView.setOnScreenCastButtonClickListener(new ShowMoreView.OnScreenCastButtonClickListener() {
            @Override
            public void onScreenCastClick() {
                showScreenCastView();
            }
        });
        showMoreView.setOnBarrageButtonClickListener(new ShowMoreView.OnBarrageButtonClickListener() {
            @Override
            public void onBarrageClick() {
                if (showMoreDialog != null && showMoreDialog.isShowing()) {
                    showMoreDialog.dismiss();
                }
            }
        });

        // Each speed button maps to one SpeedValue; an id not listed leaves the speed unchanged.
        showMoreView.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                //变速
                if (checkedId == R.id.rb_speed_normal) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.One);
                } else if (checkedId == R.id.rb_speed_onequartern) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneQuartern);
                } else if (checkedId == R.id.rb_speed_onehalf) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneHalf);
                } else if (checkedId == R.id.rb_speed_twice) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.Twice);
                }
            }
        });
        showMoreView.setOnScaleModeCheckedChangedListener(new ShowMoreView.OnScaleModeCheckedChangedListener() {
            @Override
            public void onScaleModeChanged(RadioGroup group, int checkedId) {
                //缩放模式
                IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                // An unknown id falls back to aspect fit, the default set just above.
                if (checkedId == R.id.rb_scale_aspect_fit) {
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                } else if (checkedId == R.id.rb_scale_aspect_fill) {
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL;
                } else if (checkedId == R.id.rb_scale_to_fill) {
                    scaleMode = IPlayer.ScaleMode.SCALE_TO_FILL;
                }
                mAliyunVodPlayerView.setScaleMode(scaleMode);
            }
        });
        showMoreView.setOnLoopCheckedChangedListener(new ShowMoreView.OnLoopCheckedChangedListener() {
            @Override
            public void onLoopChanged(RadioGroup group, int checkedId) {
                //是否循环播放
                boolean loop = checkedId == R.id.rb_loop_open;
                // Loop is on only when the "open" button is checked; any other id turns it off.
                mAliyunVodPlayerView.setLoop(loop);
            }
        });
        // Seeds the brightness slider from the player's stored brightness.
        if(mAliyunVodPlayerView !=null) {
            showMoreView.setBrightness(mAliyunVodPlayerView.getScreenBrightness());
        }

        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider drives both the window brightness and the value the player keeps, so
                // both stay in step.
                setWindowBrightness(progress);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
        if(mAliyunVodPlayerView !=null) {
            showMoreView.setVoiceVolume(mAliyunVodPlayerView.getCurrentVolume());
        }
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider progress 0 to 100 becomes a player volume of 0 to 1; for example 50 sets
                // 0.5.
                mAliyunVodPlayerView.setCurrentVolume((float)progress / 100);
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
    }

    private void showScreenCastView() {
        // The cast dialog and device view are created once and reused on later opens.
        if (screenShowMoreDialog == null) {
            screenShowMoreDialog = new AlivcShowMoreDialog(this);
        }
        if (mScreenCostView == null) {
            mScreenCostView = new ScreenCostView(this);
        }
        screenShowMoreDialog.setContentView(mScreenCostView);
        screenShowMoreDialog.show();
        // Tapping any device starts casting on the player and closes the dialog; the position is
        // not used to pick a device here.
        mScreenCostView.setOnDeviceItemClickListener(new OnDeviceItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.screenCostPlay();
                }
                if (screenShowMoreDialog != null) {
                    screenShowMoreDialog.dismiss();
                }
            }
        });
    }

    /**
     * 设置亮度
     *
     * @param brightness
     */
    private void setWindowBrightness(int brightness) {
        // Maps a 0 to 100 brightness onto the window's 0 to 1 screenBrightness; for example 80
        // becomes 0.8.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float f = brightness / 100.0f;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    /**
     * seekTo完成事件
     */
    private static class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        /**
         * Forwards the end of a seek to onSeekComplete.
         */
        WeakReference<CourseActivity> weakReference;

        MySeekCompleteListener(CourseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekComplete() {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }
        }
    }

    /**
     * 屏幕亮度回调
     */
    private static class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {
        /**
         * A brightness gesture on the player updates the window and stores the value back on the
         * player, as the settings slider does.
         */
        private WeakReference<CourseActivity> weakReference;

        public MyOnScreenBrightnessListener(CourseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                // The window is changed first, then the player is told, so the gesture and the
                // slider read the same value.
                activity.setWindowBrightness(brightness);
                if (activity.mAliyunVodPlayerView != null) {
                    activity.mAliyunVodPlayerView.setScreenBrightness(brightness);
                }
            }
        }
    }

    /**
     * Forwards the start of a seek to onSeekStart with its position.
     */
    private static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {
        WeakReference<CourseActivity> weakReference;

        MySeekStartListener(CourseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekStart(int position) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekStart(position);
            }
        }
    }

    /**
     * 播放/暂停 按钮点击事件
     */
    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        /**
         * Forwards play and pause button taps with the player state.
         */
        WeakReference<CourseActivity> weakReference;

        MyPlayStateBtnClickListener(CourseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPlayBtnClick(int playerState) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.onPlayStateSwitch(playerState);
            }
        }
    }

    private static class MyShowMoreClickLisener implements ControlView.OnShowMoreClickListener {
        WeakReference<CourseActivity> weakReference;

        MyShowMoreClickLisener(CourseActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void showMore() {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                // FastClickUtil ignores rapid repeat taps so two settings dialogs do not open on
                // top of each other.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                activity.showMore(activity);
            }
        }
    }

    /**
     * ===============================回调==================================
     */

    /**
     * 播放出错
     */
    private static class MyOnErrorListener implements IPlayer.OnErrorListener {
        /**
         * Forwards player errors to onError.
         */
        private WeakReference<CourseActivity> weakReference;

        public MyOnErrorListener(CourseActivity activity) {
            weakReference = new WeakReference<CourseActivity>(activity);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.onError(errorInfo);
            }
        }
    }

    /**
     * 播放详细信息
     */
    private static class MyOnInfoListener implements IPlayer.OnInfoListener {
        /**
         * Forwards player info events to onInfo.
         */
        private WeakReference<CourseActivity> weakReference;

        public MyOnInfoListener(CourseActivity activity) {
            weakReference = new WeakReference<CourseActivity>(activity);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.onInfo(infoBean);
            }
        }
    }

    /**
     * 字幕/音轨/码率/清晰度点击监听
     */
    private static class MyOnTrackInfoClickListener implements ControlView.OnTrackInfoClickListener {
        /**
         * Routes each track-list button to its own picker method on the activity.
         */
        private WeakReference<CourseActivity> weakReference;

        public MyOnTrackInfoClickListener(CourseActivity activity) {
            weakReference = new WeakReference<CourseActivity>(activity);
        }

        @Override
        public void onSubtitleClick(List<com.aliyun.player.nativeclass.TrackInfo> subtitleList) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSubtitleClick(subtitleList);
            }
        }

        @Override
        public void onAudioClick(List<com.aliyun.player.nativeclass.TrackInfo> audioList) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.onAudioClick(audioList);
            }
        }

        @Override
        public void onBitrateClick(List<com.aliyun.player.nativeclass.TrackInfo> bitrateList) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.onBitrateClick(bitrateList);
            }
        }
        @Override
        public void onDefinitionClick(List<com.aliyun.player.nativeclass.TrackInfo> vodList) {
            CourseActivity activity = weakReference.get();
            if (activity != null) {
                activity.onDefinitionClick(vodList);
            }
        }
    }

    /**
     * Opens a definition picker marked with the current VOD track; a pick is applied with
     * selectTrack. It replaces showMoreDialog like the other pickers.
     */
    private void onDefinitionClick(List<com.aliyun.player.nativeclass.TrackInfo> vodList) {
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(vodList);
        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(com.aliyun.player.nativeclass.TrackInfo.Type.TYPE_VOD));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();
        trackInfoView.setOnDefinitionChangedListener(new TrackInfoView.OnDefinitionChangedListrener() {
            @Override
            public void onDefinitionChanged(com.aliyun.player.nativeclass.TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }
        });
    }

    private void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
        errorInfo.getCode().getValue();
        ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue();
    }

    private void onInfo(InfoBean infoBean) {

    }

    /**
     * Handles taps on the player's tip view.
     */
    private static class MyOnTipClickListener implements TipsView.OnTipClickListener {
        private WeakReference<CourseActivity> weakReference;

        public MyOnTipClickListener(CourseActivity activity){
            weakReference =new WeakReference<CourseActivity>(activity);
        }

        @Override
        public void onContinuePlay() {
        }

        @Override
        public void onStopPlay() {

        }

        @Override
        public void onRetryPlay(int statusCode) {
            CourseActivity activity = weakReference.get();
            if (activity != null){
                // A loading timeout retries the player directly; every other status goes through
                // refresh, which also retries but checks the player for null first.
                if (statusCode == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                    activity.mAliyunVodPlayerView.reTry();
                } else {
                    activity.refresh(false);
                }
            }
        }


        @Override
        public void onReplay() {
           //点击重新播放

        }

        @Override
        public void onWait() {

        }

        @Override
        public void onExit() {
            // Exit from the tip view finishes the activity.
            CourseActivity activity = weakReference.get();
            if (activity != null){
                activity.finish();
            }
        }

        @Override
        public void onRefreshSts() {
        }
    }

    /**
     * Retries playback on the current player; the argument has no effect on what happens.
     */
    private void refresh(boolean isNormal) {
        if (mAliyunVodPlayerView != null){
            mAliyunVodPlayerView.reTry();
        }
    }

    /**
     * Called after a completion in the default play type.
     */
    private void onNext() {
        // 断网时提示网络不可用
        if (currentError == ErrorInfo.UnConnectInternet && GlobalPlayerConfig.mCurrentPlayType.equals(GlobalPlayerConfig.PLAYTYPE.STS)) {
            // Shows the network-disabled error tip only when the network was lost and the play
            // type is STS.
            mAliyunVodPlayerView.showErrorTipView(
                    4014,
                    "-1",
                    getResources().getString(R.string.alivc_net_disable));
        }
    }

    /**
     * 广告图片点击
     */
    private static class MyOnAdvPictureListener implements AdvPictureView.OnAdvPictureListener {
        /**
         * Forwards a tap on the ad picture to jumpToAd.
         */
        private WeakReference<CourseActivity> weakReference;

        public MyOnAdvPictureListener(CourseActivity activity) {
            weakReference =new WeakReference<CourseActivity>(activity);

        }
        @Override
        public void onClick() {
            CourseActivity activity = weakReference.get();
            if (activity != null){
                activity.jumpToAd();
            }
        }

        @Override
        public void close() {

        }

        @Override
        public void finish() {

        }

    }

    /**
     * 领积分延时弹出窗口
     */
    private static class MyOnPointsPopListener implements AliyunVodPlayerView.OnPointsPopListener {
        /**
         * Checks the sign-in points task when the player raises the points popup.
         */
        private WeakReference<CourseActivity> weakReference;

        public MyOnPointsPopListener(CourseActivity activity) {
            weakReference =new WeakReference<CourseActivity>(activity);

        }

        @Override
        public void pop() {
            // The popup asks about the sign-in task; checkTask decides whether the panel appears.
            weakReference.get().checkTask("EDU_SIGN");
        }

    }

    /**
     * 片尾广告切换
     */
    private static class MyOnChangeAdListener implements AliyunVodPlayerView.OnChangeAdListener {
        /**
         * Forwards the player's request for the next end ad to changeAd.
         */
        private WeakReference<CourseActivity> weakReference;

        public MyOnChangeAdListener(CourseActivity activity) {
            weakReference =new WeakReference<CourseActivity>(activity);

        }

        @Override
        public void change() {
            CourseActivity activity = weakReference.get();
            if (activity != null){
                activity.changeAd();
            }
        }

    }

    /**
     * 试看结束
     */
    private static class MyOnTrailersOverListener implements AliyunVodPlayerView.OnTrailersOverListener {
        /**
         * Forwards the end of a trial to trailersOver.
         */
        private WeakReference<CourseActivity> weakReference;

        public MyOnTrailersOverListener(CourseActivity activity) {
            weakReference =new WeakReference<CourseActivity>(activity);

        }

        @Override
        public void over() {
            CourseActivity activity = weakReference.get();
            if (activity != null){
                activity.trailersOver();
            }
        }

    }

    /**
     * Shows the panel whose pay button leads to toPay after a trial runs out.
     */
    public void trailersOver() {
        linearLayout_trailer.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the first ad not yet shown on the player and marks it shown. With three ads the first
     * call shows the first, the second call the second, and after the third call nothing changes.
     */
    public void changeAd() {
        if (mAdList != null) {
            for (BannerBean adBean : mAdList) {
                // An ad whose show flag is null counts as not yet shown.
                if (adBean.getShow() != null){
                    if (adBean.getShow()){
                        continue;
                    }
                }
                String imgUrl = adBean.getImgUrl();
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setAdvPicture(imgUrl);
                }
                // The picked ad is remembered even when the player is gone, so jumpToAd targets
                // the ad shown last.
                mCurrentShowAd = adBean;
                adBean.setShow(true);
                break;
            }
        }
    }

    /**
     * 隐藏更多弹出框
     */
    private void hideAllDialog() {
        // Only showMoreDialog is closed; since every picker reuses that field, this is whichever
        // dialog opened last.
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
    }

    /**
     * Clears the stored network error so onNext no longer shows the network tip.
     */
    private void onReNetConnected(boolean isReconnect) {
        currentError = ErrorInfo.Normal;
    }

    /**
     * Records the lost network for onNext to report after the next completion.
     */
    private void onNetUnConnected() {
        currentError = ErrorInfo.UnConnectInternet;
    }

    /**
     * After the toast and closing the settings dialog, the default play type goes to onNext and
     * other play types show the replay button.
     */
    private void onCompletion() {
        Toast.makeText(this, R.string.toast_play_compleion, Toast.LENGTH_SHORT).show();
        hideAllDialog();

        if (GlobalPlayerConfig.mCurrentPlayType.equals(GlobalPlayerConfig.PLAYTYPE.DEFAULT)) {
            onNext();
        } else {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.showReplay();
            }
        }
    }

    private void onStopped() {

    }

    private void onSeekStart(int position) {

    }

    private void onSeekComplete() {

    }

    /**
     * 播放/暂停切换
     *
     * @param playerState
     */
    private void onPlayStateSwitch(int playerState) {

    }

    /**
     * 字幕点击
     *
     * @param subtitleList
     */
    private void onSubtitleClick(List<TrackInfo> subtitleList) {
        // Opens a subtitle picker marked with the current subtitle track; choosing one applies it,
        // and cancelling only shows a toast.
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(subtitleList);
        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_SUBTITLE));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();
        trackInfoView.setOnSubtitleChangedListener(new TrackInfoView.OnSubtitleChangedListener() {
            @Override
            public void onSubtitleChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }

            @Override
            public void onSubtitleCancel() {
                Toast.makeText(CourseActivity.this,  R.string.alivc_player_cancel_subtitle, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 音轨点击
     *
     * @param audioList
     */
    private void onAudioClick(List<TrackInfo> audioList) {
        // Opens an audio track picker marked with the current audio track; a pick is applied with
        // selectTrack.
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(audioList);
        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_AUDIO));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();
        trackInfoView.setOnAudioChangedListener(new TrackInfoView.OnAudioChangedListener() {
            @Override
            public void onAudioChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }
        });
    }

    /**
     * 码率点击
     *
     * @param bitrateList
     */
    private void onBitrateClick(List<TrackInfo> bitrateList) {
        // Opens a bitrate picker marked with the current video track.
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(bitrateList);
        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_VIDEO));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();
        trackInfoView.setOnBitrateChangedListener(new TrackInfoView.OnBitrateChangedListener() {
            @Override
            public void onBitrateChanged(TrackInfo trackInfo, int selectedTrackIndex) {
                if (mAliyunVodPlayerView != null) {
                    // The auto entry is recognised by its view id and switches to adaptive
                    // bitrate; any other entry selects that exact track.
                    if (selectedTrackIndex ==
                            R.id.auto_bitrate) {
                        mAliyunVodPlayerView.selectAutoBitrateTrack();
                    } else {
                        mAliyunVodPlayerView.selectTrack(trackInfo);
                    }
                }

            }
        });
    }
    /**
     * Claims the points task for dicCode, sending the course name and id when courseInfo is
     * present.
     */
    private void excuteTask(final String dicCode) {
        JSONObject json = new JSONObject();
        if (!StringUtils.isEmpty(courseInfo)){
            EduCourse course = JSONObject.parseObject(courseInfo,EduCourse.class);
            json.put("courseName",course.getTitle());
            json.put("courseId",course.getId());
        }
        EduHomeModel.getInstance()
                .executeTask(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(json),dicCode)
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
                            // Only success reacts: after the alert the points panel slides out and
                            // ismShowPop stays true so it is not shown again; other codes are
                            // ignored.
                            if (code == 0) {
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        Animation outAnimation = AnimationUtils.loadAnimation(CourseActivity.this, R.anim.bottom_dialog_out);
                                        outAnimation.setDuration(400);
                                        linearLayout_points.startAnimation(outAnimation);
                                        linearLayout_points.setVisibility(View.GONE);
                                        ismShowPop =true;
                                    }
                                });
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
    private void showPop(String dicCode) {
        // Slides the points panel in once, then starts the timer that hides it about ten seconds
        // later.
        if (!ismShowPop) {
            LogUtils.e(":::::::::::::::>弹出领积分窗口...");
            Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_dialog_in);
            inAnimation.setDuration(400);
            linearLayout_points.startAnimation(inAnimation);
            linearLayout_points.setVisibility(View.VISIBLE);
            ismShowPop = true;
            startTimer();
        }
    }

    /**
     * Asks the server whether the task for dicCode is done and fills the points panel with its
     * message and points; the code is kept in mDicCode so the take button can claim it.
     */
    private void checkTask(final String dicCode) {
        mDicCode = dicCode;
        JSONObject json = new JSONObject();
        if (!StringUtils.isEmpty(courseInfo)) {
            EduCourse course = JSONObject.parseObject(courseInfo, EduCourse.class);
            json.put("courseName", course.getTitle());
            json.put("courseId", course.getId());
        }
        EduHomeModel.getInstance()
                .checkTask(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(json), dicCode)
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
                            if (code == 0) {
                                // The panel text updates whenever a task is returned, but the
                                // panel only appears when finish is exactly false; a null finish
                                // shows nothing.
                                Boolean finish = jsonObject.getJSONObject("data").getBoolean("finish");
                                EduPointsTask task = JSONObject.parseObject(jsonObject.getJSONObject("data").getString("task"),EduPointsTask.class);
                                if (task != null) {
                                    textView_pointsDesc.setText(task.getMsg());
                                    textView_points.setText("+" + task.getPoints() + "积分");
                                }
                                if (finish != null && !finish) {
                                    showPop(dicCode);
                                }

                            }else if (code ==401){
                                String msg = jsonObject.getString("msg");
                            }else {
                                String msg = jsonObject.getString("msg");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Opens the product ids of the ad on screen: several ids open the course list, while a single
     * id finishes the current CourseActivity through AppManager and opens that course instead. An
     * ad without ids does nothing.
     */
    private void jumpToAd() {
        if (mCurrentShowAd != null && !StringUtils.isEmpty(mCurrentShowAd.getProductIds())) {
            String[] courseIds = mCurrentShowAd.getProductIds().split(",");
            if (courseIds != null && courseIds.length > 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("banner", mCurrentShowAd);
                startActivity(BannerCoursesActivity.class, bundle);
            }
            if (courseIds != null && courseIds.length == 1) {
                // Finishing through AppManager first means the new course page replaces this one
                // rather than stacking on top of it.
                AppManager.getAppManager().finishActivity(CourseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("id", Long.valueOf(courseIds[0]));
                startActivity(CourseActivity.class, bundle);
            }
        }
    }

}
