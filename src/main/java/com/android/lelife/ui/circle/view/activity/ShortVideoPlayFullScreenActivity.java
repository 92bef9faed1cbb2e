/*
 * Plays one short video full screen and lets the viewer swipe up through a paged feed of more
 * videos, with like, follow, comment, share and a per-video ad row laid over the player. initView
 * sets up the Aliyun player view from the global player settings and plays the moment passed in
 * the intent. initData then asks the presenter for the first feed page, which arrives in
 * addDataList and is kept in mCacheList. Each swipe raises mIndex, and loadNewVideo either plays
 * that cached entry through initVideoForm or, past the end of the cache, requests the next page
 * and plays its first entry when it arrives. stMoment holds the moment on screen, the buttons act
 * on it, and player callbacks reach the activity through small listener classes that hold it
 * weakly.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.dlna.domain.Config;
import com.aliyun.player.alivcplayerexpand.view.function.AdvPictureView;
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue;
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
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.circle.contract.ICircleRecommendContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.presenter.RecommendPresenter;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.view.activity.BannerCoursesActivity;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.shop.view.activity.BannerProductsActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.CircleFontIconView;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.CommentListDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the recommend contract's View so that the RecommendPresenter created below can hand
 * feed pages back through addDataList and report an ended request through cancelLoading.
 */
public class ShortVideoPlayFullScreenActivity extends BaseActivity  implements ICircleRecommendContract.View {
    AliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.imageView_authority)
    ImageView imageView_authority;
    @BindView(R.id.textView_author)
    TextView textView_author;
    @BindView(R.id.textView_circleName)
    TextView textView_circleName;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_author)
    ImageView imageView_author;
    @BindView(R.id.fontIconView_back)
    CircleFontIconView fontIconView_back;
    @BindView(R.id.textView_commentCount)
    TextView textView_commentCount;
    @BindView(R.id.textView_shareCount)
    TextView textView_shareCount;
    @BindView(R.id.textView_thumbupCount)
    TextView textView_thumbupCount;
    @BindView(R.id.linearLayout_follow)
    LinearLayout linearLayout_follow;
    @BindView(R.id.linearLayout_share)
    LinearLayout linearLayout_share;
    @BindView(R.id.linearLayout_comment)
    LinearLayout linearLayout_comment;
    @BindView(R.id.linearLayout_thumbup)
    LinearLayout linearLayout_thumbup;
    @BindView(R.id.linearLayout_followed)
    LinearLayout linearLayout_followed;
    @BindView(R.id.fontIconView_thumbup)
    FontIconView fontIconView_thumbup;
    @BindView(R.id.linearLayout_nickName)
    LinearLayout linearLayout_nickName;
    @BindView(R.id.linearLayout_bottom)
    LinearLayout linearLayout_bottom;
    @BindView(R.id.linearLayout_title)
    LinearLayout linearLayout_title;
    @BindView(R.id.linearLayout_ad)
    LinearLayout linearLayout_ad;
    @BindView(R.id.textView_adTitle)
    TextView textView_adTitle;
    @BindView(R.id.imageView_ad)
    ImageView imageView_ad;

    /**
     * Set by the network listener callbacks; onNext reads it after playback completes to decide
     * whether to show the no-network tip.
     */
    private ErrorInfo currentError = ErrorInfo.Normal;
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;
    private AlivcShowMoreDialog showMoreDialog;
    /**
     * Passed to needOnlyFullScreenPlay; initVideoForm recomputes it for every video from its width
     * and height.
     */
    private boolean mNeedOnlyFullScreen;
    /**
     * The moment currently shown. initView sets it from the intent extras and initVideoForm
     * replaces it on each swipe, so the like, share, follow and comment handlers always use the
     * video on screen.
     */
    private StMoment stMoment;
    /**
     * Position in mCacheList of the video reached by swiping. It starts at 0, and the first swipe
     * raises it to 1, so the entry at index 1 is the first one played from the cache.
     */
    private int mIndex = 0;
    /**
     * Next feed page number to request, starting at 1. loadNewVideo raises it before asking for
     * more, and cancelLoading lowers it again if that request ends without data.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set once a page comes back empty; from then on swipes only show a toast and no further pages
     * are requested.
     */
    private boolean isGoEnd = false;
    /**
     * True only while a next-page request started by loadNewVideo is outstanding; it tells
     * cancelLoading whether pageIndex has to be rolled back.
     */
    private boolean isLoading = false;
    /**
     * Makes addDataList only store the first page; the video from the intent keeps playing until
     * the user swipes.
     */
    private boolean isFirstInit = true;
    /**
     * Given this activity as its contract view, so the paging results of loadVideos come back into
     * the View methods at the end of this class.
     */
    RecommendPresenter presenter=new RecommendPresenter(this);
    /**
     * 存储短视频数据的列表
     */
    List<StMoment> mCacheList =new ArrayList<>();
    /**
     * 分享封面图加载目标
     */
    private Target shareTarget;

    @Override
    public int getContentView() {
        // Layout inflated by BaseActivity; the @BindView fields above are resolved against it.
        return R.layout.activity_circle_shortvideo_full;
    }

    @Override
    public void initView() {
        //设置状态栏
        initState();
        // These are static fields of GlobalPlayerConfig, so the accurate-seek and no-picture
        // settings stay in effect for any later player screen that reads them.
        GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule = true; //短视频 --精确模式
        GlobalPlayerConfig.IS_PICTRUE = false;
        mNeedOnlyFullScreen = false;
        // The spacer view at the top is sized to the status bar height and made transparent, so
        // the title row starts below the status bar while the video runs underneath it.
        int statusBarHeight= AppUtil.getStatusBarHeight(this);
        view_titleBar.setLayoutParams(new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT ,statusBarHeight));
        view_titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        GlobalPlayerConfig.IS_PICTRUE = false; //短视频不需要展示广告图
        //初始化阿里云播放器视图
        initAliyunPlayerView();
        /// 播放器配置参数配置
        initPlayerConfig();

        // The intent extras carry the starting moment under "objKey". Without it nothing is
        // played, and initData then skips loading the feed because stMoment stays null.
        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            stMoment = (StMoment) bundle.getSerializable("objKey");
            if(stMoment!=null)
               initVideoForm(stMoment);
        }
    }
    /**
     * 初始化阿里云播放器视图
     */
    private void initAliyunPlayerView() {
        // Registers one listener object per player event. Each listener holds the activity through
        // a WeakReference and forwards to a private method here, so the player view never keeps a
        // finished activity alive.
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(Theme.Blue);
        mAliyunVodPlayerView.setAutoPlay(true);//准备好了是否自动播放
        //设置是否是全面屏显示
        mAliyunVodPlayerView.needOnlyFullScreenPlay(mNeedOnlyFullScreen);
        //网络连接监听
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener(this));
        //设置播放回调
        //播放完成监听
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        //切换音视频流监听
        mAliyunVodPlayerView.setOnTrackChangedListener(new MyOnTrackChangedListener(this));
        //停止监听
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        //播放器横竖屏切换监听
        mAliyunVodPlayerView.setOrientationChangeListener(new MyOrientationChangeListener(this));
        //控件栏展示更多设置按钮点击事件监听
        mAliyunVodPlayerView.setOnShowMoreClickListener(new MyShowMoreClickLisener(this));
        //控件栏播放暂停按钮点击事件监听
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));
        mAliyunVodPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekStartListener(this));
        mAliyunVodPlayerView.setOnErrorListener(new MyOnErrorListener(this));
        mAliyunVodPlayerView.setOnTrackInfoClickListener(new MyOnTrackInfoClickListener(this));
        mAliyunVodPlayerView.setOnInfoListener(new MyOnInfoListener(this));
        mAliyunVodPlayerView.setOnTipClickListener(new MyOnTipClickListener(this));
        mAliyunVodPlayerView.setOnChangeAdListener(new MyOnChangeAdListener(this));
        mAliyunVodPlayerView.setOnTrailersOverListener(new MyOnTrailersOverListener(this));
        mAliyunVodPlayerView.setSlipToNewVideoListener(new MySlipToNewVideoListener(this));
        // Native logging and the network watch are started here; the network watch is what drives
        // MyNetConnectedListener and so currentError.
        mAliyunVodPlayerView.enableNativeLog();//网络监听等native日志输出
        mAliyunVodPlayerView.startNetWatch();    //开启android 网络监听
        // Gesture mode 1 lets swipes on the video change volume and brightness and seek, as the
        // trailing comment says; vertical swipes to another video come through the
        // SlipToNewVideoListener set just above.
        mAliyunVodPlayerView.setGestureMode(1);  //滑动屏幕的时候支持设置音量和亮度&seek
    }

    /**
     * 初始化播放参数配置
     */
    private void initPlayerConfig() {
        // Copies the buffer, timeout, retry, referrer and proxy values from
        // GlobalPlayerConfig.PlayConfig into the player's own PlayerConfig and writes it back.
        // This runs before initVideoForm sets a source, so the video opens with these settings.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
            mAliyunVodPlayerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);
            mAliyunVodPlayerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);
            PlayerConfig config = mAliyunVodPlayerView.getPlayerConfig();
            config.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
            config.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
            config.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
            config.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
            config.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
            config.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
            config.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
            config.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
            config.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
            config.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
            config.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
            mAliyunVodPlayerView.setPlayerConfig(config);
            // 根据配置-配置是否开启缓存和缓存路径
            initCacheConfig();
            // Logs the effective buffer and cache settings after initCacheConfig has filled in the
            // cache directory.
            LogUtils.e("cache dir : " + GlobalPlayerConfig.PlayCacheConfig.mDir + " startBufferDuration = " + GlobalPlayerConfig.PlayConfig.mStartBufferDuration
                    + " highBufferDuration = " + GlobalPlayerConfig.PlayConfig.mHighBufferDuration + " maxBufferDuration = " + GlobalPlayerConfig.PlayConfig.mMaxBufferDuration +
                    " maxDelayTime = " + GlobalPlayerConfig.PlayConfig.mMaxDelayTime + " enableCache = " + GlobalPlayerConfig.PlayCacheConfig.mEnableCache +
                    " --- mMaxDurationS = " + GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS + " --- mMaxSizeMB = " + GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB);
        }
    }
    /**
     * 初始化缓存设置
     */
    private void initCacheConfig() {
        // Builds the cache directory from the app's file directory plus CACHE_DIR_PATH and stores
        // it back in the global config first, so the log line in initPlayerConfig and any other
        // reader of the global see the same path.
        CacheConfig cacheConfig = new CacheConfig();
        //开启缓存功能
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(this) + GlobalPlayerConfig.CACHE_DIR_PATH;
        cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        //设置缓存目录
        cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
        //能够缓存的单个文件最大时长
        cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        //设置缓存大小，单位为MB
        cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        // Caching is switched on or off by the global mEnableCache flag; the duration and size
        // limits are copied as they are.
        mAliyunVodPlayerView.setCacheConfig(cacheConfig);
    }


    /**
     * 点击监听
     */
    @Override
    public void initListener() {
        // In portrait the back icon closes the screen; in landscape it first returns the player to
        // small-screen mode and brings back the title, bottom and ad rows, so a second press is
        // needed to leave.
        fontIconView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                }else{
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                        changeSmallScreen();
                    }
                }
            }
        });
        /**
         * 评论
         */
        linearLayout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment list for the moment on screen; nothing happens before a moment
                // is loaded.
                if(stMoment!=null){
                    new CommentListDialog(ShortVideoPlayFullScreenActivity.this,stMoment).show();
                }
            }
        });
        linearLayout_nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the author fields from the current moment into a CmsCircleAuthor and
                // passes it under "obj" to the author's home page.
                CmsCircleAuthor author=new CmsCircleAuthor();
                author.setUserId(stMoment.getUserId());
                author.setUserName(stMoment.getUsername());
                author.setAvatar(stMoment.getAvatar());
                author.setClicks(stMoment.getClicks());
                author.setStarCount(stMoment.getStarCount());
                author.setShareCount(stMoment.getShareCount());
                Bundle bundle=new Bundle();
                bundle.putSerializable("obj",author);
                startActivity(AuthorMainPageActivity.class,bundle);
            }
        });

        linearLayout_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("关注成功");
                linearLayout_follow.setVisibility(View.GONE);
                linearLayout_followed.setVisibility(View.VISIBLE);
            }
        });
        linearLayout_followed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CenterConfirmDialog dialog = new CenterConfirmDialog(ShortVideoPlayFullScreenActivity.this, "您是否要取关该作者？");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ToastUtils.showShort("取关成功");
                        linearLayout_follow.setVisibility(View.VISIBLE);
                        linearLayout_followed.setVisibility(View.GONE);
                    }
                });
                dialog.show();
            }
        });
        /**
         * 点赞/取消点赞
         */
        linearLayout_thumbup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like state is changed optimistically and rolled back on failure; see
                // clickThumbup.
                clickThumbup();
            }
        });
        /**
         * 分享功能
         */
        linearLayout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the WeChat app; without it the user gets a toast and no request is
                // built.
                IWXAPI weChatApi=SecApplication.getInstance().getWeChatApi();
                if(!weChatApi.isWXAppInstalled()){
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                    return;
                }
                if(stMoment==null){
                    showAlert("网络异常，请稍后重试");
                    return;
                }
                // Stores the shared moment's id in shared preferences under "momentId" before the
                // share request goes out.
                SPUtils.getInstance().put("momentId",stMoment.getMomentId().longValue());
                //分享
                final String  imgUrl=(stMoment.getStImgList()==null||stMoment.getStImgList().isEmpty())?null:stMoment.getStImgList().get(0);//分享图片地址
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "www.app.example"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
                // The mini program path carries the moment id and a fixed source=1 query value.
                miniProgramObj.path = "/pages/circle/video?momentId="+stMoment.getMomentId()+"&source=1";            //小程序路径
                final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = "短视频分享:\'" + stMoment.getTitle()+"'";                    // 小程序消息title
                msg.description = stMoment.getTitle();               // 小程序消息desc
                if (imgUrl == null) {
                    sendShareReq(weChatApi, msg);
                    return;
                }
                // Picasso keeps only a weak reference to a Target, so the anonymous target is also
                // assigned to shareTarget to keep it alive until the load ends. Whether the cover
                // loads or fails, the share request is still sent, with a thumbnail only on
                // success.
                Picasso.with(ShortVideoPlayFullScreenActivity.this).load(imgUrl).resize(200,200).centerCrop().into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The cover is resized to 200 by 200 and center-cropped above, which keeps
                        // the encoded thumbnail small enough for the mini program message.
                        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);  // 小程序消息封面图片，小于128k
                        sendShareReq(weChatApi, msg);
                    }
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        sendShareReq(weChatApi, msg);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
            }
        });

        //添加关注
        linearLayout_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the follow request for the author of the current moment. Because
                // observeOn(mainThread) is the last scheduler applied, onNext, onError and
                // onCompleted all run on the main thread and can touch the views.
                StMomentModel.getInstance().stMomentleSubscribe(ApiUtils.getAuthorization(),stMoment.getUserId())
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
                            public void onNext(JSONObject paramJSONObject) {
                                // Every response's "msg" is shown to the user. Code 0 marks the
                                // moment as followed (status 1) and switches to the followed
                                // button; code 401 sends the user to login.
                                int code = paramJSONObject.getInteger("code");
                                //提示消息
                                ToastUtils.showShort(paramJSONObject.getString("msg"));
                                if (code == 0) {
                                    stMoment.setStatus(1);
                                    // Uses the same status rule as initVideoForm: status 1 shows
                                    // the followed button, anything else shows the follow button.
                                    if (stMoment.getStatus() != null && stMoment.getStatus() == 1) {
                                        linearLayout_follow.setVisibility(View.GONE);
                                        linearLayout_followed.setVisibility(View.VISIBLE);
                                    } else {
                                        linearLayout_follow.setVisibility(View.VISIBLE);
                                        linearLayout_followed.setVisibility(View.GONE);
                                    }
                                }
                                if (code == 401) {
                                    toLogin();
                                }
                            }
                        });
            }
        });
        //删除关注
        linearLayout_followed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unfollow request is only sent when the dialog is dismissed after being
                // confirmed; dismissing it any other way leaves the follow state unchanged.
                final CenterConfirmDialog  dialog = new CenterConfirmDialog(ShortVideoPlayFullScreenActivity.this, "您是否确定要取关该作者？");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(dialog.isConfirmed()){
                            StMomentModel.getInstance().stMomentleUnSubscribe(ApiUtils.getAuthorization(), stMoment.getUserId())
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
                                        public void onNext(JSONObject paramJSONObject) {
                                            int code = paramJSONObject.getInteger("code");
                                            //提示消息
                                            ToastUtils.showShort( paramJSONObject.getString("msg"));
                                            // Code 0 sets the moment's status to 0, so the check
                                            // below shows the follow button again.
                                            if (code == 0) {
                                                stMoment.setStatus(0);
                                                if (stMoment.getStatus() != null && stMoment.getStatus() == 1) {
                                                    linearLayout_follow.setVisibility(View.GONE);
                                                    linearLayout_followed.setVisibility(View.VISIBLE);
                                                } else {
                                                    linearLayout_follow.setVisibility(View.VISIBLE);
                                                    linearLayout_followed.setVisibility(View.GONE);
                                                }
                                            }
                                            if (code == 401) {
                                                toLogin();
                                            }
                                        }
                                    });
                        }
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * 点赞/取消点赞
     */
    private void clickThumbup() {
        // Flips the like state in the UI before the request finishes and undoes it if the request
        // fails or the server replies with a non-zero code. The moment and its previous state are
        // captured first so a late reply updates the right moment even after a swipe.
        if (stMoment == null)
            return;
        Observable<JSONObject> observable = null;
        // A null thumbuped flag counts as not liked.
        final boolean wasThumbuped = stMoment.getThumbuped()!=null && stMoment.getThumbuped();
        final StMoment moment = stMoment;
        // Liked moments get the cancel request, the count lowered and the empty thumb icon;
        // unliked ones get the like request, the count raised and the filled icon. Example:
        // starCount 5 and not liked shows 6 at once.
        if (wasThumbuped) {
            observable = StMomentModel.getInstance().cancelStar(ApiUtils.getAuthorization(), stMoment.getMomentId());
            stMoment.reduceThumbupCount();
            fontIconView_thumbup.setText(R.string.icon_thumb);
        } else {
            observable = StMomentModel.getInstance().stMomentStar(ApiUtils.getAuthorization(), stMoment.getMomentId());
            stMoment.addThumbupCount();
            fontIconView_thumbup.setText(R.string.icon_thumbed);
        }
        // The raw star count is shown here, without the StringUtils.getCount formatting that
        // initVideoForm uses.
        textView_thumbupCount.setText(""+stMoment.getStarCount());
        showProgress("正在提交请求,请稍后..");
        observable.subscribeOn(Schedulers.newThread())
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
                        revertThumbup(moment, wasThumbuped);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject paramJSONObject) {
                        // Any non-zero code reverts, and 401 also opens the login screen. The
                        // server message is shown in every case. Example: a like on a count of 5
                        // that is answered with code 401 puts the count back to 5, restores the
                        // empty icon and opens login.
                        int code = paramJSONObject.getInteger("code");
                        String message = paramJSONObject.getString("msg");
                        if (code != 0) {
                            revertThumbup(moment, wasThumbuped);
                        }
                        if (code == 401) {
                            toLogin();
                        }
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Applies the opposite count change to the captured moment, so its count is right even if it
     * is no longer on screen. The icon and count views are only redrawn when that moment is still
     * the current one; otherwise they show a different video.
     */
    private void revertThumbup(StMoment moment, boolean wasThumbuped) {
        if (wasThumbuped) {
            moment.addThumbupCount();
        } else {
            moment.reduceThumbupCount();
        }
        // Reference comparison: after a swipe stMoment points to another object, so the views are
        // left alone.
        if (moment != stMoment)
            return;
        fontIconView_thumbup.setText(wasThumbuped ? R.string.icon_thumbed : R.string.icon_thumb);
        textView_thumbupCount.setText(""+moment.getStarCount());
    }

    private void sendShareReq(IWXAPI weChatApi, WXMediaMessage msg) {
        // Builds and sends the WeChat request. WXSceneSession sends to a chat, not to the moments
        // timeline.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "WeChatShare";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;          // 目前只支持会话
        weChatApi.sendReq(req);
    }

    @Override
    public void initData() {
        // Clears any earlier feed cache and, only when a starting moment was loaded in initView,
        // asks for the first page. That page is stored without being played because isFirstInit is
        // still true.
        if(mCacheList==null){
            mCacheList=new ArrayList<>();
        }else{
            mCacheList.clear();
        }
        if(stMoment!=null){
            loadData();
        }
    }
    /**
     *  获取广告内容
     */
    private void loadAd() {
        // Fetches the ad attached to the current moment id. Results are delivered on the main
        // thread, so the ad row can be filled in directly.
        CmsCircleModel.getInstance().ad(stMoment.getMomentId()).subscribeOn(Schedulers.newThread())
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
                    public void onNext(JSONObject paramJSONObject) {
                        try{
                            // Only a response with code 0 and a parsable "ad" string in "data"
                            // shows the ad row. Any exception while reading the JSON is caught
                            // below and logged, and the row keeps whatever visibility it had.
                            int code = paramJSONObject.getInteger("code");
                            //提示消息
                            String message=paramJSONObject.getString("msg");
                            if (code == 0) {
                                JSONObject data=paramJSONObject.getJSONObject("data");
                                String ad=data.getString("ad");
                                // "ad" holds a JSON string, so it is parsed a second time into a
                                // BannerBean.
                                final BannerBean bannerBean=JSONObject.parseObject(ad,BannerBean.class);
                                if(bannerBean!=null){
                                    linearLayout_ad.setVisibility(View.VISIBLE);
                                    textView_adTitle.setText(bannerBean.getTitle());
                                     ImageUtils.loadImgByPicasso(ShortVideoPlayFullScreenActivity.this,bannerBean.getImgUrl(),imageView_ad);
                                    // The click target depends on the banner's module and on how
                                    // many comma-separated ids productIds holds. Example: module 0
                                    // with "12,34" opens the product list with the whole banner;
                                    // module 0 with "12" opens the product detail for id 12. An
                                    // empty productIds or any other module does nothing.
                                    linearLayout_ad.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if(bannerBean!=null){
                                                if(bannerBean.getModule()!=null){
                                                    // StringUtils.isEmpty guards the split, so a missing
                                                    // id list becomes null and both branches below are
                                                    // skipped.
                                                    final String[] productIds = StringUtils.isEmpty(bannerBean.getProductIds()) ? null : bannerBean.getProductIds().split(",");
                                                    int module=bannerBean.getModule();//0商品，1课程，这里参数module:模块 0商品
                                                    Bundle bundle=new Bundle();
                                                    switch (module){
                                                        case 0:
                                                            if(productIds!=null&&productIds.length>1){
                                                                bundle=new Bundle();
                                                                bundle.putSerializable("banner",bannerBean);
                                                                startActivity(BannerProductsActivity.class,bundle);
                                                            }
                                                            if(productIds!=null&&productIds.length==1){
                                                                //展示商品详情
                                                                bundle=new Bundle();
                                                                bundle.putLong("productId", Long.valueOf(productIds[0]));
                                                                // The single-product detail is started for a result
                                                                // with request code 10086; this activity does not
                                                                // override onActivityResult.
                                                                startActivityForResult(GoodsDetailActivity.class, bundle,10086);
                                                            }
                                                            break;
                                                        case 1:
                                                            // Module 1 follows the same rule for courses:
                                                            // several ids open the course list with the banner,
                                                            // one id opens that course.
                                                            if(productIds!=null&&productIds.length>1){
                                                                //课程广告多个
                                                                bundle=new Bundle();
                                                                bundle.putSerializable("banner",bannerBean);
                                                                startActivity(BannerCoursesActivity.class,bundle);
                                                            }
                                                            if(productIds!=null&&productIds.length==1){
                                                                //单个课程广告
                                                                bundle=new Bundle();
                                                                bundle.putLong("id",Long.valueOf(productIds[0]));
                                                                startActivity(CourseActivity.class,bundle);
                                                            }
                                                            break;
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    return;
                                }
                            }
                        }catch (Exception ex){
                            LogUtils.e(ex.getMessage());
                        }
                    }
                }) ;

    }

    private void initVideoForm(StMoment moment) {
        // Fills every overlay view for the given moment and starts it playing. It is used both for
        // the moment from the intent and for each moment reached by swiping.
        if (moment == null)
            return;
        // The official badge is hidden first, so a swipe from an official video to a normal one
        // does not keep it visible.
        imageView_authority.setVisibility(View.GONE);
        if (moment.isOfficial()) {
            imageView_authority.setVisibility(View.VISIBLE);
        }
        // stMoment must be assigned before loadAd and addClicks, which both read its moment id.
        stMoment = moment;
        // Status 1 means the author is already followed; null or any other value shows the follow
        // button.
        if (stMoment.getStatus()!=null && stMoment.getStatus() == 1) {
            linearLayout_follow.setVisibility(View.GONE);
            linearLayout_followed.setVisibility(View.VISIBLE);
        } else {
            linearLayout_follow.setVisibility(View.VISIBLE);
            linearLayout_followed.setVisibility(View.GONE);
        }
        loadAd();
        // Counts go through StringUtils.getCount for display. A null or zero comment count is then
        // replaced by the word for comment.
        textView_commentCount.setText(""+StringUtils.getCount(moment.getCommentCount()));
        textView_shareCount.setText(""+StringUtils.getCount(moment.getShareCount()));
        textView_thumbupCount.setText(""+StringUtils.getCount(moment.getStarCount()));
        if (moment.getCommentCount()==null || moment.getCommentCount() == 0) {
            textView_commentCount.setText("评论");
        }
        // The whole category row is hidden when the moment has no category name.
        if(StringUtils.isEmpty(moment.getCategoryName())){
            findViewById(R.id.linearLayout_circleName).setVisibility(View.GONE);
        }else {
            findViewById(R.id.linearLayout_circleName).setVisibility(View.VISIBLE);
        }
        textView_circleName.setText(moment.getCategoryName());
        textView_title.setText(moment.getTitle());
        textView_author.setText(moment.getUsername());
        // A liked moment gets the filled thumb icon in white. Nothing here resets the icon for an
        // unliked moment.
        if (moment.getThumbuped()!=null && moment.getThumbuped()) {
            fontIconView_thumbup.setText(R.string.icon_thumbed);
            fontIconView_thumbup.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
       // The avatar falls back to the teacher placeholder image.
       ImageUtils.loadImgByPicassoPerson(this,moment.getAvatar(),R.mipmap.teacher,imageView_author);
        // The first image of the moment is used as the player cover while the video loads.
        if (moment.getStImgList() !=null && moment.getStImgList().size() > 0) {
            mAliyunVodPlayerView.setCoverUri(moment.getStImgList().get(0));
        }
        // With an empty play URL no source is set and addClicks is not called, so the player keeps
        // the previous video.
        String playURL = moment.getPlayURL();
        if (!StringUtils.isEmpty(playURL)) {
            UrlSource source = new UrlSource();
            source.setUri(playURL);
            // Stores the play URL in the global DLNA config, so screen casting uses the video now
            // on screen.
            Config.DLNA_URL=playURL;//设置全局的url地址
            LogUtils.e("屏幕高宽:"+JSON.toJSONString(AppUtil.getScreenWidthHeight(this)));
            LogUtils.e("video width:"+moment.getWidth());
            LogUtils.e("video height:"+moment.getHeight());
            //视频高 > 视频宽
            if(moment.getWidth() != null && moment.getHeight() !=null && moment.getHeight() > moment.getWidth()){
                //拉伸
                mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
                mNeedOnlyFullScreen = false;
            }else{
                mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                mNeedOnlyFullScreen = true;
            }
            //更新配置
            mAliyunVodPlayerView.needOnlyFullScreenPlay(mNeedOnlyFullScreen);
            // The source is set after the scale mode and full-screen flag, so the first frame is
            // already drawn with them; setAutoPlay(true) from initAliyunPlayerView starts playback
            // once it is ready.
            mAliyunVodPlayerView.setLocalSource(source);
            //点击量增加
            addClicks();
        }
    }

    /**
     * 点击量增加
     */
    private void addClicks() {
        // Reports one view of the current moment. The response is ignored and errors are only
        // logged, so a failed count never affects playback.
        CmsCircleModel.getInstance().addClicks(ApiUtils.getAuthorization(), stMoment.getMomentId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onNext(JSONObject paramJSONObject) {
                    }
                });

    }


    /**
     * 网络断开监听
     */
    private void onNetUnConnected() {
        // Only recorded here; onNext reads it after playback completes.
        currentError = ErrorInfo.UnConnectInternet;
    }

    /**
     * 网络重新连接上监听
     */
    private void onReNetConnected(boolean isReconnect) {
        // Any reconnect clears the error state, whatever isReconnect says.
        currentError = ErrorInfo.Normal;
    }
    /**
     * 播放完成监听
     */
    private void onCompletion() {
        // Closes any open settings or track dialog first. In DEFAULT play type onNext runs; in any
        // other play type the player shows its replay view.
        hideAllDialog();
        if (GlobalPlayerConfig.mCurrentPlayType.equals(GlobalPlayerConfig.PLAYTYPE.DEFAULT)) {
            onNext();
        } else {
            // 显示重播界面
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.showReplay();
            }
        }
    }
    /**
     * 隐藏所有dialog
     */
    private void hideAllDialog() {
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
    }

    /**
     * 网络断开时提示错误
     */
    private void onNext() {
        // 提示错误
        if (currentError == ErrorInfo.UnConnectInternet) {
            // Only shows the no-network tip when the last network event was a disconnect and the
            // play type is STS; in every other case it does nothing.
            if (GlobalPlayerConfig.mCurrentPlayType.equals(GlobalPlayerConfig.PLAYTYPE.STS)) {
                mAliyunVodPlayerView.showErrorTipView(4014, "-1", getResources().getString(R.string.alivc_net_disable));
            }
            return;
        }
    }

    /**
     * 切换音视频流---失败
     * @param trackInfo
     */
    private void changeTrackFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
        //这里可以本地记录track信息 等onstart调用成功之后设置进去 也可以从成功的地方拿到 本地记录
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            // Closes the track dialog that started the change, then shows the error code and
            // message from the player.
            showMoreDialog.dismiss();
        }
        Toast.makeText(ShortVideoPlayFullScreenActivity.this, getString(R.string.alivc_player_track_change_error, errorInfo.getCode(), errorInfo.getMsg()),Toast.LENGTH_SHORT).show();
    }

    /**
     * 切换音视频流---成功
     * @param trackInfo
     */
    private void changeTrackSuccess(TrackInfo trackInfo) {
        //这里可以本地记录track信息 等onstart调用成功之后设置进去 也可以从成功的地方拿到 本地记录
        if (trackInfo == null) {
            // A null track gives no feedback and leaves the dialog open.
            return;
        }
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
        // The toast text depends on the track type: video tracks report their bitrate, VOD tracks
        // their definition, and any other type its description.
        if (trackInfo.getType() == TrackInfo.Type.TYPE_VIDEO) {
            Toast.makeText(ShortVideoPlayFullScreenActivity.this, getString(R.string.alivc_player_track_bitrate_change_success,
                    trackInfo.getVideoBitrate() + ""),Toast.LENGTH_SHORT).show();
        } else if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
            Toast.makeText(ShortVideoPlayFullScreenActivity.this,
                    getString(R.string.alivc_player_track_definition_change_success, trackInfo.getVodDefinition()),Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ShortVideoPlayFullScreenActivity.this,
                    getString(R.string.alivc_player_track_change_success, trackInfo.getDescription()),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 全屏
     */
    public void changeFullScreen() {
        // Called when the player enters full-screen mode. The video is stretched and the title,
        // bottom and ad rows are hidden so nothing covers it.
        mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
        linearLayout_title.setVisibility(View.GONE);
        linearLayout_bottom.setVisibility(View.GONE);
        linearLayout_ad.setVisibility(View.GONE);
    }
    /**
     * 小屏
     */
    public void changeSmallScreen() {
        // Reverses changeFullScreen: aspect-fit scaling and all overlay rows visible again. This
        // also shows the ad row, even for a video whose ad was not loaded.
        mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        linearLayout_title.setVisibility(View.VISIBLE);
        linearLayout_bottom.setVisibility(View.VISIBLE);
        linearLayout_ad.setVisibility(View.VISIBLE);
    }

    /**
     * 展示更多对话框
     */
    private void showMore(ShortVideoPlayFullScreenActivity context) {
        // Builds a new settings dialog filled with the player's current speed, volume, scale mode
        // and loop state. The dialog replaces showMoreDialog, so hideAllDialog closes this one.
        showMoreDialog = new AlivcShowMoreDialog(context);
        AliyunShowMoreValue moreValue = new AliyunShowMoreValue();
        moreValue.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());//当前倍速
        moreValue.setVolume((int) mAliyunVodPlayerView.getCurrentVolume()); //音量
        moreValue.setScaleMode(mAliyunVodPlayerView.getScaleMode());    //适应模式
        moreValue.setLoop(mAliyunVodPlayerView.isLoop());               //是否循环
        ShowMoreView showMoreView = new ShowMoreView(context, moreValue);
        showMoreDialog.setContentView(showMoreView);
        showMoreDialog.show();
        ////// 投屏布局中点击投屏列表按钮回调 /////
        showMoreView.setOnScreenCastButtonClickListener(new ShowMoreView.OnScreenCastButtonClickListener() {
            // The screen-cast button has no action here.
            @Override
            public void onScreenCastClick() {
            }
        });
        showMoreView.setOnBarrageButtonClickListener(new ShowMoreView.OnBarrageButtonClickListener() {
            @Override
            public void onBarrageClick() {
                //关闭
                if (showMoreDialog != null && showMoreDialog.isShowing()) {
                    showMoreDialog.dismiss();
                }
            }
        });
        //速度播放块监听
        showMoreView.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                // Maps each speed radio button to a SpeedValue; an id not listed leaves the speed
                // unchanged.
                if(checkedId == R.id.rb_speed_normal){
                    //设置正常1.0播放
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.One);

                }else if(checkedId == R.id.rb_speed_onequartern){
                    //设置1.25播放
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneQuartern);
                }else if(checkedId == R.id.rb_speed_onehalf){
                    //设置1.5倍播放
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneHalf);
                }else if(checkedId == R.id.rb_speed_twice){
                    //设置2.0倍播放
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.Twice);
                }
            }
        });
        //适应模式监听
        showMoreView.setOnScaleModeCheckedChangedListener(new ShowMoreView.OnScaleModeCheckedChangedListener() {
            @Override
            public void onScaleModeChanged(RadioGroup group, int checkedId) {
                // Starts from aspect fit, so an unknown radio id falls back to SCALE_ASPECT_FIT
                // instead of keeping the current mode.
                IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                if(checkedId == R.id.rb_scale_aspect_fit)
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                if(checkedId == R.id.rb_scale_aspect_fill)
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL;
                if(checkedId == R.id.rb_scale_to_fill)
                    scaleMode = IPlayer.ScaleMode.SCALE_TO_FILL;
                //设置适应模式
                mAliyunVodPlayerView.setScaleMode(scaleMode);
            }
        });
        //循环播放监听
        showMoreView.setOnLoopCheckedChangedListener(new ShowMoreView.OnLoopCheckedChangedListener() {
            @Override
            public void onLoopChanged(RadioGroup group, int checkedId) {
                // Only the "loop open" button turns looping on; any other checked id turns it off.
                boolean enableLoop = false;
                if(checkedId == R.id.rb_loop_open)
                    enableLoop = true;
                mAliyunVodPlayerView.setLoop(enableLoop);
            }
        });
        //亮度监听
        if(mAliyunVodPlayerView != null){
            // Seeds the brightness slider from the player's own brightness value before its
            // listener is set.
            showMoreView.setBrightness(mAliyunVodPlayerView.getScreenBrightness());
        }
        //亮度seek监听
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider's 0 to 100 value is applied both to this window and to the player
                // view. Example: 50 sets the window's screenBrightness to 0.5.
                setWindowBrightness(progress);
                if(mAliyunVodPlayerView != null){
                    mAliyunVodPlayerView.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
        //音量seek监听
        if(mAliyunVodPlayerView != null){
            showMoreView.setVoiceVolume(mAliyunVodPlayerView.getCurrentVolume());
        }
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Volume is scaled from the slider's 0 to 100 to the player's 0.0 to 1.0; 75
                // becomes 0.75.
                mAliyunVodPlayerView.setCurrentVolume(progress / 100.0f);
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
    }

    private void setWindowBrightness(int brightness) {
        // Window-level brightness only affects this activity's window, not the system setting.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 100.0f;
        window.setAttributes(lp);
    }

    /**
     * 错误处理
     * @param errorInfo
     */
    private void onError(final com.aliyun.player.bean.ErrorInfo errorInfo) {
        if (errorInfo.getCode().getValue() == ErrorCode.ERROR_NORMAL_COMMON.getValue()  //所有状态都统一为playfail事件状态
                || errorInfo.getCode().getValue() == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()
                || errorInfo.getCode().getValue() == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()
                || errorInfo.getCode().getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
        }
    }

    /**
     * track 里边有字幕列表信息
     * @param trackInfos
     */
    private void onSubtitleClick(List<TrackInfo> trackInfos) {
        // Opens the track dialog for subtitles, marks the current subtitle track and applies the
        // one the user picks. Each of the four track dialogs replaces showMoreDialog, so only the
        // most recent one can be closed by hideAllDialog.
        showMoreDialog = new AlivcShowMoreDialog(ShortVideoPlayFullScreenActivity.this);
        TrackInfoView infoView = new TrackInfoView(ShortVideoPlayFullScreenActivity.this);
        infoView.setTrackInfoLists(trackInfos);
        infoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_SUBTITLE));
        showMoreDialog.setContentView(infoView);
        showMoreDialog.show();
        //字幕切换监听
        infoView.setOnSubtitleChangedListener(new TrackInfoView.OnSubtitleChangedListener() {
            @Override
            public void onSubtitleChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }

            @Override
            public void onSubtitleCancel() {
                // Cancelling only shows a toast; the selected subtitle track is not changed.
                Toast.makeText(ShortVideoPlayFullScreenActivity.this, R.string.alivc_player_cancel_subtitle,Toast.LENGTH_SHORT).show();
                if (mAliyunVodPlayerView != null) {
                }
            }
        });
    }

    /**
     * 音频回调
     * @param trackInfos
     */
    private void onAudioClick(List<TrackInfo> trackInfos) {
        // Same dialog for audio tracks, marked with the current audio track.
        showMoreDialog = new AlivcShowMoreDialog(ShortVideoPlayFullScreenActivity.this);
        TrackInfoView audioView = new TrackInfoView(ShortVideoPlayFullScreenActivity.this);
        audioView.setTrackInfoLists(trackInfos);
        audioView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_AUDIO));
        showMoreDialog.setContentView(audioView);
        showMoreDialog.show();
        audioView.setOnAudioChangedListener(new TrackInfoView.OnAudioChangedListener() {
            @Override
            public void onAudioChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }
        });
    }

    /**
     * 码率
     * @param trackInfos
     */
    private void onBitrateClick(List<TrackInfo> trackInfos) {
        // Same dialog for video bitrates; the "auto" choice switches the player to automatic
        // bitrate selection instead of picking a track.
        showMoreDialog = new AlivcShowMoreDialog(ShortVideoPlayFullScreenActivity.this);
        TrackInfoView bitrateTrackPlayMoreView = new TrackInfoView(ShortVideoPlayFullScreenActivity.this);
        bitrateTrackPlayMoreView.setTrackInfoLists(trackInfos);
        bitrateTrackPlayMoreView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_VIDEO));
        showMoreDialog.setContentView(bitrateTrackPlayMoreView);
        showMoreDialog.show();
        bitrateTrackPlayMoreView.setOnBitrateChangedListener(new TrackInfoView.OnBitrateChangedListener() {
            @Override
            public void onBitrateChanged(TrackInfo trackInfo, int checkedId) {
                if (mAliyunVodPlayerView != null) {
                    if(checkedId == R.id.auto_bitrate){
                        mAliyunVodPlayerView.selectAutoBitrateTrack();
                    }else {
                        mAliyunVodPlayerView.selectTrack(trackInfo);
                    }
                }
            }
        });
    }
    /**
     * 清晰度
     * @param trackInfos
     */
    private void onDefinitionClick(List<TrackInfo> trackInfos) {
        //这里可以本地记录track信息 等onstart调用成功之后设置进去 也可以从成功的地方拿到 本地记录

        showMoreDialog = new AlivcShowMoreDialog(ShortVideoPlayFullScreenActivity.this);
        // Same dialog for VOD definitions, marked with the current definition track.
        TrackInfoView definitionPlayMoreView = new TrackInfoView(ShortVideoPlayFullScreenActivity.this);
        definitionPlayMoreView.setTrackInfoLists(trackInfos);
        definitionPlayMoreView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_VOD));
        showMoreDialog.setContentView(definitionPlayMoreView);
        showMoreDialog.show();
        definitionPlayMoreView.setOnDefinitionChangedListener(new TrackInfoView.OnDefinitionChangedListrener() {
            @Override
            public void onDefinitionChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }
        });
    }

    private void refresh(boolean isClickRefresh) {
        // Retries the current source; isClickRefresh does not change what happens.
        if(mAliyunVodPlayerView!=null){
            mAliyunVodPlayerView.reTry();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unless background playback is enabled, autoplay is turned off and the player stopped
        // when the activity is no longer visible. onResume turns autoplay back on and resumes, so
        // the two must stay paired.
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(false);
                mAliyunVodPlayerView.onStop();
            }
        }
    }

    private void onStopped() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is handled in this activity, so the player layout is reset here as well as on
        // focus changes.
        updatePlayerViewMode();
    }

    private void updatePlayerViewMode() {
        // On all devices except those listed in isStrangePhone, it clears the full-screen window
        // flag, shows the status bar and sets the player's layout params to match the parent in
        // both directions.
        if (mAliyunVodPlayerView != null) {
            if (!this.isStrangePhone()) {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.STATUS_BAR_VISIBLE);

                RelativeLayout.LayoutParams aliVcVideoViewLayoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player view gets the key first. When it returns false, the activity also returns
        // false and skips the default handling, such as closing on back.
        if (mAliyunVodPlayerView != null) {
            if (!mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        // Releases the player before the activity is torn down. The field is set to null so the
        // null checks in the other lifecycle and listener methods skip it afterwards.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }
    //重要:在windowFocusChanged时调用播放器的对应方法
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refreshes the player layout whenever the window gains or loses focus.
        updatePlayerViewMode();
    }

    /**
     * 判断是否是 mx5，Redmi note 3
     *
     * @return
     */
    protected boolean isStrangePhone() {
        // Matches Build.DEVICE without regard to case against a fixed list of device names; two of
        // them must also match Build.MANUFACTURER. Matching devices keep their window flags and
        // layout unchanged in updatePlayerViewMode.
        LogUtils.e("isStrangePhone");
        boolean strangePhone = "mx5".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hermes".equalsIgnoreCase(android.os.Build.DEVICE)
                || ("V4".equalsIgnoreCase(android.os.Build.DEVICE) && "Meitu".equalsIgnoreCase(android.os.Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(android.os.Build.DEVICE) && "Meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER));
        return strangePhone;
    }

    /**
     * Like every listener below, it holds the activity in a WeakReference and does nothing once
     * the activity has been collected.
     */
    private static class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MyNetConnectedListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }
        }
    }

    /**
     * Keeps the overlay rows in step with the player's screen mode; any mode other than Full or
     * Small changes nothing.
     */
    private static class MyOrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {
        private final WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MyOrientationChangeListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void orientationChange(boolean from, AliyunScreenMode currentMode) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                //小屏/全屏切换时的处理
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
     * FastClickUtil drops repeated taps, so quick double taps do not open two settings dialogs.
     */
    private static class MyShowMoreClickLisener implements ControlView.OnShowMoreClickListener {
        WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        MyShowMoreClickLisener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void showMore() {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                activity.showMore(activity);
            }
        }
    }

    /**
     * 中间播放控制按钮回调
     */
    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        /**
         * Forwards play or pause taps to onPlayStateSwitch, which takes no action.
         */
        WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        MyPlayStateBtnClickListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onPlayBtnClick(int playState) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                //判断 播放暂停状态
                activity.onPlayStateSwitch(playState);
            }
        }
    }

    private void onPlayStateSwitch(int playState) {
    }

    private static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {
        WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        MySeekStartListener(ShortVideoPlayFullScreenActivity activity) {
            this.weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onSeekStart(int progress) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekStart(progress);
            }
        }
    }

    private void onSeekStart(int progress) {
    }

    private static class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        MySeekCompleteListener(ShortVideoPlayFullScreenActivity activity) {
            this.weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onSeekComplete() {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }
        }
    }


    private void onSeekComplete() {
    }

    private static class MyOnErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MyOnErrorListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.onError(errorInfo);
            }
        }
    }

    /**
     * Each of the four track buttons in the control bar opens its own TrackInfoView dialog with
     * the track list the player supplies.
     */
    private static class MyOnTrackInfoClickListener implements ControlView.OnTrackInfoClickListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MyOnTrackInfoClickListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onSubtitleClick(List<TrackInfo> trackInfos) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSubtitleClick(trackInfos);
            }
        }

        @Override
        public void onAudioClick(List<TrackInfo> trackInfos) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.onAudioClick(trackInfos);
            }
        }

        @Override
        public void onBitrateClick(List<TrackInfo> trackInfos) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.onBitrateClick(trackInfos);
            }
        }

        @Override
        public void onDefinitionClick(List<TrackInfo> trackInfos) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.onDefinitionClick(trackInfos);
            }
        }
    }

    private static class MyOnInfoListener implements IPlayer.OnInfoListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MyOnInfoListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.onInfo(infoBean);
            }
        }
    }

    private void onInfo(InfoBean infoBean) {
    }

    /**
     * Only retry and exit do something; the other tip actions are left empty.
     */
    private static class MyOnTipClickListener implements TipsView.OnTipClickListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MyOnTipClickListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onContinuePlay() {
        }

        @Override
        public void onStopPlay() {
        }

        @Override
        public void onRetryPlay(int status) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                // A loading timeout retries the player directly; any other status goes through
                // refresh, which also retries but checks the player for null first.
                if (status == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                    activity.mAliyunVodPlayerView.reTry();
                } else {
                    activity.refresh(false);
                }
            }
        }

        @Override
        public void onWait() {
        }

        @Override
        public void onReplay() {
        }

        @Override
        public void onRefreshSts() {
        }

        @Override
        public void onExit() {
            // The exit tip closes the whole screen.
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
    private static class MyOnChangeAdListener implements AliyunVodPlayerView.OnChangeAdListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MyOnChangeAdListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void change() {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
            }
        }
    }

    private static class MyOnTrailersOverListener implements AliyunVodPlayerView.OnTrailersOverListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MyOnTrailersOverListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void over() {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.trailersOver();
            }
        }
    }

    public void trailersOver() {
    }

    private static class MyOnAdvPictureListener implements AdvPictureView.OnAdvPictureListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MyOnAdvPictureListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void finish() {
        }

        @Override
        public void onClick() {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
            }
        }

        @Override
        public void close() {
        }
    }

    private static class MyOnPointsPopListener implements AliyunVodPlayerView.OnPointsPopListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MyOnPointsPopListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void pop() {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
            }
        }
    }

    /**
     * Forwards the player's stop event to onStopped, which takes no action.
     */
    private static class MyStoppedListener implements OnStoppedListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> activityWeakReference;

        public MyStoppedListener(ShortVideoPlayFullScreenActivity activity) {
            activityWeakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onStop() {
            ShortVideoPlayFullScreenActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    /**
     * Forwards playback completion to onCompletion, which closes dialogs and then checks for
     * errors or shows replay.
     */
    private static class MyCompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> activityWeakReference;

        public MyCompletionListener(ShortVideoPlayFullScreenActivity activity) {
            activityWeakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onCompletion() {
            ShortVideoPlayFullScreenActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

    /**
     * Forwards the result of a track switch started in one of the track dialogs to the success or
     * failure handler.
     */
    private static class MyOnTrackChangedListener implements IPlayer.OnTrackChangedListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MyOnTrackChangedListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.changeTrackSuccess(trackInfo);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
            ShortVideoPlayFullScreenActivity activity = weakReference.get();
            if (activity != null) {
                activity.changeTrackFail(trackInfo, errorInfo);
            }
        }
    }
    private void loadData() {
        // Requests page pageIndex of pageSize videos; the page numbers run from 1. The result
        // arrives later in addDataList, or, if the request ends without data, cancelLoading rolls
        // pageIndex back.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize);
        presenter.loadVideos(map);
    }

    /**
     * An inner class, not static like the others, so it reads and changes the activity's paging
     * fields directly.
     */
    private class MySlipToNewVideoListener implements AliyunVodPlayerView.SlipToNewVideoListener {
        private WeakReference<ShortVideoPlayFullScreenActivity> weakReference;

        public MySlipToNewVideoListener(ShortVideoPlayFullScreenActivity activity) {
            weakReference = new WeakReference<ShortVideoPlayFullScreenActivity>(activity);
        }

        @Override
        public void onSlipToNext() {
            // After an empty page every further swipe only shows the end-of-list toast.
            if (isGoEnd) {
                ToastUtils.showShort("已经到底了");
                return;
            }
            // 切换播放地址
            mIndex++;
            // One 400 ms slide-in animation is played on the player and the three overlay rows,
            // all made visible again in case a full-screen switch had hidden them; loadNewVideo
            // then swaps the content.
            Animation animation = AnimationUtils.loadAnimation(ShortVideoPlayFullScreenActivity.this, R.anim.split_from_bottom);
            animation.setDuration(400);
            mAliyunVodPlayerView.startAnimation(animation);
            mAliyunVodPlayerView.setVisibility(View.VISIBLE);
            linearLayout_bottom.startAnimation(animation);
            linearLayout_bottom.setVisibility(View.VISIBLE);
            linearLayout_title.startAnimation(animation);
            linearLayout_title.setVisibility(View.VISIBLE);
            linearLayout_ad.startAnimation(animation);
            linearLayout_ad.setVisibility(View.VISIBLE);
            loadNewVideo();
            LogUtils.e("播放下一条视频");
        }

        @Override
        public void onSlipTolast() {
        }
    }


    @Override
    public void showLoading(String msg) {

    }

    /**
     * Since addDataList clears isLoading first, a cancelLoading after a page that did arrive
     * leaves pageIndex alone. Example: a failed request for page 2 sets pageIndex back to 1, and
     * the next swipe raises it to 2 again.
     */
    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next swipe.
        if (isLoading) {
            pageIndex--;
            isLoading = false;
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void addDataList(JSONArray videoList) {
        // The request has answered, so cancelLoading must no longer roll back pageIndex.
        isLoading = false;
        List<StMoment> stMoments = JSONObject.parseArray(videoList.toJSONString(), StMoment.class);
        if (stMoments == null)
            return;
        if (mCacheList == null) {
            mCacheList = new ArrayList<>();
        }
        // New entries are appended, keeping earlier pages so mIndex stays valid across pages.
        mCacheList.addAll(stMoments);
        // An empty page marks the end of the feed and plays nothing.
        if (videoList == null || videoList.size() == 0) {
            isGoEnd = true;
            return;
        }
        // Only later pages come from a swipe past the cache. loadNewVideo had set mIndex to the
        // last old entry, so raising it here lands on the first new one. Example: 10 cached, swipe
        // makes mIndex 10, it is reset to 9, page 2 adds 10, mIndex becomes 10 and that entry
        // plays.
        if (!isFirstInit) {
            mIndex++;
            loadNewVideo();
            isGoEnd = false;
        }
        isFirstInit = false;
    }

    @Override
    public void addHorizontalList(JSONArray array) {

    }

    /**
     * 列表滑动播放
     */
    private void loadNewVideo() {
        // Nothing happens until the first page has been cached.
        if (mCacheList == null || mCacheList.size() == 0) {
            return;
        }
        // Past the end of the cache it asks for the next page instead of playing. mIndex is set
        // back to the last cached entry so that addDataList's increment points at the first entry
        // of the new page.
        if (mIndex >= mCacheList.size()) {
            if (isGoEnd) {
                ToastUtils.showShort("没有数据了");
                return;
            }
            isLoading = true;
            pageIndex++;
            loadData();
            mIndex = mCacheList.size() - 1;
            return;
        }
        //防止下标为负数
        if (mIndex < 0) {
            mIndex = 0;
        }
        StMoment moment = mCacheList.get(mIndex);
        if (moment != null) {
            //清除广告
            linearLayout_ad.setVisibility(View.GONE);
            initVideoForm(moment);
        }
    }
    @Override
    protected void onResume() {
        // Turns autoplay back on after onStop turned it off, then resumes the player.
        super.onResume();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }
    @Override
    public void showLogin(String msg) {

    }

}
