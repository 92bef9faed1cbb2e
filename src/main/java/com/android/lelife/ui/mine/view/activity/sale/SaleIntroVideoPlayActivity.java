/*
 * Plays one intro video chosen by the caller. initView reads a SaleIntroduceBean from the intent
 * extras under "objKey" and keeps its moment id. initData then asks CmsCircleModel for that
 * moment's video data, takes data.moment.playURL from the reply, gives it to the Aliyun player
 * view as a UrlSource and reports one click for the moment. Player events reach the activity
 * through small listener classes that hold it in a WeakReference and forward to private methods
 * here; showMoreDialog is shared by the settings dialog and the four track pickers. initData
 * depends on momentId, which only initView sets, so initView must run first.
 */
package com.android.lelife.ui.mine.view.activity.sale;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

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
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.contract.ICircleRecommendContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.mine.model.bean.SaleIntroduceBean;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.CircleFontIconView;

import java.lang.ref.WeakReference;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 招商人员 视频播放页面
 */
public class SaleIntroVideoPlayActivity extends BaseActivity implements ICircleRecommendContract.View{

    /**
     * Set through MyNetConnectedListener: UnConnectInternet after the connection is lost, Normal
     * again after it comes back. onNext reads it when deciding whether to show the no-network tip.
     */
    private ErrorInfo currentError = ErrorInfo.Normal;

    /**
     * Spacer at the top of the layout; initView resizes it to the status bar height and makes it
     * transparent.
     */
    @BindView(R.id.view_titleBar)
    View view_titleBar;

    /**
     * Back icon; its click either closes the page or leaves landscape, see initListener.
     */
    @BindView(R.id.fontIconView_back)
    CircleFontIconView fontIconView_back;

    @Override
    public int getContentView() {
        return  R.layout.activity_sale_introvideo;
    }


    /**
     * The ICircleRecommendContract.View callbacks below do nothing on this page; the only loading
     * indicator here comes from showProgress and cancelProgress in initData.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public void showLogin(String msg) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void addDataList(JSONArray data) {
    }

    @Override
    public void addHorizontalList(JSONArray data) {

    }

    /**
     * Bound from the layout by ButterKnife; onDestroy releases the player and then clears this
     * field to null.
     */
    @BindView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;

    /**
     * 是否是全屏展示
     **/
    private boolean mNeedOnlyFullScreen;

    /**
     * Single slot for whichever dialog was built last: showMore and each track picker put a new
     * AlivcShowMoreDialog here, so the dismiss calls in hideAllDialog, the track-change results
     * and the barrage button only reach the most recently built one.
     */
    private  AlivcShowMoreDialog showMoreDialog;

    /**
     * Bean passed in through the intent extras; only its moment id is used afterwards.
     */
    private SaleIntroduceBean introduceBean;

    /**
     * Moment whose video is loaded. Stays null when the intent has no extras or no bean under
     * "objKey"; addClicks then returns without sending a request.
     */
    private Long momentId;

    /**
     * Runs the setup in a fixed order: status bar, global player flags, spacer sizing, player view
     * listeners, player and cache config, and last the intent extras. GlobalPlayerConfig fields
     * are static, so the values written here stay in effect for any other code that reads them
     * after this page opens.
     */
    @Override
    public void initView() {
        //沉浸式状态栏
        initState();
        GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule = true;
        GlobalPlayerConfig.IS_PICTRUE = false;
        mNeedOnlyFullScreen = false;
        int height = AppUtil.getStatusBarHeight(this);
        // The spacer spans the full width and is exactly one status bar tall,
        // so content starts below the transparent status bar.
        view_titleBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height));
        view_titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        GlobalPlayerConfig.IS_PICTRUE = false;
        // Listeners and autoplay are in place before initData sets a source, so the first
        // completion, error or track event already has a handler.
        initAliyunPlayerView();
        initPlayerConfig();
        // Reading the extras last works because nothing above needs momentId; only initData and
        // addClicks read it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            introduceBean = (SaleIntroduceBean) extras.getSerializable("objKey");
            momentId = (introduceBean != null) ? introduceBean.getMomentId() : null;
        }

    }

    /**
     * 初始化阿里播放器
     */
    private void initAliyunPlayerView(){
        // Autoplay is switched on so that initData only has to set a source; onStop and onResume
        // later toggle the same flag. Each listener below gets this activity wrapped in a
        // WeakReference and forwards to one private method here, so the handling logic lives in
        // the activity.
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(Theme.Blue);
        mAliyunVodPlayerView.setAutoPlay(true);
        // mNeedOnlyFullScreen is false at this point, so the player may show in the small layout;
        // initData passes the same value again when the source arrives.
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
        mAliyunVodPlayerView.setOnErrorListener(new MyOnErrorListener(this));
        mAliyunVodPlayerView.setOnTrackInfoClickListener(new MyOnTrackInfoClickListener(this));
        mAliyunVodPlayerView.setOnInfoListener(new MyOnInfoListener(this));
        mAliyunVodPlayerView.setOnTipClickListener(new MyOnTipClickListener(this));
        mAliyunVodPlayerView.setOnChangeAdListener(new MyOnChangeAdListener(this));
        mAliyunVodPlayerView.setOnTrailersOverListener(new MyOnTrailersOverListener(this));
        mAliyunVodPlayerView.setSlipToNewVideoListener(new MySlipToNewVideoListener(this));
        mAliyunVodPlayerView.enableNativeLog();
        mAliyunVodPlayerView.startNetWatch();
        mAliyunVodPlayerView.setGestureMode(1);
    }



    private void initPlayerConfig() {
        // Skipped entirely if the view was not bound. The global PlayConfig values are copied onto
        // the object returned by getPlayerConfig, and that object is passed back through
        // setPlayerConfig, the call that hands the values to the player.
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
            //sei默认关闭，调用这条代码后，sei打开，
            // 注意，mEnableSEI如果没有设置为true,mOnSeiDataListener回调函数根本不会被执行
            playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
            playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
            mAliyunVodPlayerView.setPlayerConfig(playerConfig);

            // Cache setup comes before the log so that the logged cache directory is the one
            // initCacheConfig has just derived.
            initCacheConfig();
            LogUtils.e("cache dir : " + GlobalPlayerConfig.PlayCacheConfig.mDir
                    +" startBufferDuration = "+GlobalPlayerConfig.PlayConfig.mStartBufferDuration
                    +" highBufferDuration = "+GlobalPlayerConfig.PlayConfig.mHighBufferDuration
                    +" maxBufferDuration = "+GlobalPlayerConfig.PlayConfig.mMaxBufferDuration
                    +" maxDelayTime = "+GlobalPlayerConfig.PlayConfig.mMaxDelayTime
                    +" enableCache = "+ GlobalPlayerConfig.PlayCacheConfig.mEnableCache
                    +" --- mMaxDurationS = "+GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS
                    +" --- mMaxSizeMB = "+GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB
            );
        }
    }

    private void initCacheConfig(){
        // A fresh CacheConfig is built on every call and filled from the global PlayCacheConfig.
        // The directory is first rebuilt from this context and written back to the global field,
        // so later readers of PlayCacheConfig.mDir see the same path.
        CacheConfig cacheConfig = new CacheConfig();
        //开启缓存功能
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(this)+GlobalPlayerConfig.CACHE_DIR_PATH;
        cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
        cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        mAliyunVodPlayerView.setCacheConfig(cacheConfig);
    }



    @Override
    public void initListener() {
        // Portrait: the page closes. Any other orientation: the player is put back into Small mode
        // and the scale mode is reset to aspect-fit, and the page stays open. If the player is
        // already null in landscape the click does nothing.
        fontIconView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    SaleIntroVideoPlayActivity.this.finish();
                } else {
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                        changeSmallScreen();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Shows a progress dialog, fetches the moment's video data and, on success, sets it as the
        // player source. The request is subscribed on a new thread; of the two observeOn calls the
        // last one decides where the Subscriber runs, so onNext and the player calls inside it run
        // on the main thread.
        showProgress("正在加载数据,请稍后...");
        CmsCircleModel.getInstance().videoData(ApiUtils.getAuthorization(),momentId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {

                    // RxJava ends a stream with either onCompleted or onError, so hiding the
                    // progress dialog in both covers every outcome after subscription.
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
                    public void onNext(JSONObject data) {
                        // Any exception while reading the reply, including a missing data or
                        // moment object or a missing code field unboxed for the comparison, lands
                        // in the catch below and is only logged.
                        try{
                            if(data.getInteger("code") == 0){
                                JSONObject jsonObject = data.getJSONObject("data");
                                JSONObject moment = jsonObject.getJSONObject("moment");
                                String playURL = moment.getString("playURL");
                                // An empty or missing URL leaves the player without a source, and
                                // no click is counted.
                                if(!StringUtils.isEmpty(playURL)){
                                    UrlSource urlSource = new UrlSource();
                                    urlSource.setUri(playURL);
                                    // The same URL is also kept in the static Config.DLNA_URL.
                                    Config.DLNA_URL = playURL;
                                    // Stretch-to-fill scaling and small-screen play are set before
                                    // the source, so they are already in place when playback
                                    // begins.
                                    mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
                                    mNeedOnlyFullScreen = false;
                                    mAliyunVodPlayerView.needOnlyFullScreenPlay(mNeedOnlyFullScreen);
                                    //设置播放源
                                    mAliyunVodPlayerView.setLocalSource(urlSource);
                                    //记录康乐友圈视频播放被点击的次数
                                    addClicks();
                                }
                            }
                            else{
                                // Non-zero code: the server's msg text is shown as a short toast
                                // and nothing is played.
                                ToastUtils.showShort(data.getString("msg"));
                            }
                        }
                        catch (Exception e)
                        {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 康乐友圈视频被点击次数+1
     */
    private void addClicks() {
        // Only called after a non-empty playURL was set, so one reply adds at most one click.
        // Without a moment id there is nothing to report. The reply is ignored and errors are only
        // logged, so a failed count never affects playback.
        if(momentId == null){
            return;
        }
        CmsCircleModel.getInstance().addClicks(ApiUtils.getAuthorization(),momentId)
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
                    public void onNext(JSONObject data) {
                    }
                });
    }

    //************************视频播放
    private void onNetUnConnected() {
        // Marks the connection as lost; nothing else happens until onNext reads this state.
        currentError = ErrorInfo.UnConnectInternet;
    }

    private void onReNetConnected(boolean isReconnect) {
        // Any reconnect clears the error state, whatever the value of isReconnect.
        currentError = ErrorInfo.Normal;
    }

    /**
     * Called through MyCompletionListener when playback ends. Open dialogs are closed first so
     * they do not cover the end state. With the DEFAULT play type the flow moves to onNext; for
     * any other play type the player shows its replay view.
     */
    private void onCompletion() {
        hideAllDialog();
        if(GlobalPlayerConfig.mCurrentPlayType.equals(GlobalPlayerConfig.PLAYTYPE.DEFAULT)){
            onNext();
        }else{
            if(mAliyunVodPlayerView != null){
                mAliyunVodPlayerView.showReplay();
            }
        }

    }

    /**
     * Only the dialog currently held in showMoreDialog is dismissed; a dialog that was replaced in
     * the field earlier cannot be reached from here.
     */
    private void hideAllDialog() {
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
    }


    /**
     * Shows the player's network-disabled error tip only when the last network event was a loss
     * and the global play type is STS; otherwise it does nothing.
     */
    private void onNext(){
        if(currentError == ErrorInfo.UnConnectInternet && GlobalPlayerConfig.mCurrentPlayType.equals(GlobalPlayerConfig.PLAYTYPE.STS)){
            mAliyunVodPlayerView.showErrorTipView(4014, "-1", getResources().getString(R.string.alivc_net_disable));
        }
    }

    /**
     * Outcome of a failed selectTrack call from one of the track pickers: closes the picker and
     * shows the error code and message from the player in a short toast.
     */
    private void changeTrackFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
        if (showMoreDialog != null) {
            if (showMoreDialog.isShowing()) {
                showMoreDialog.dismiss();
            }
        }
        Toast.makeText(SaleIntroVideoPlayActivity.this, getString(R.string.alivc_player_track_change_error, errorInfo.getCode(), errorInfo.getMsg()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Outcome of a successful selectTrack. A null track returns before the dialog is touched. The
     * toast depends on the track type: a video track reports its bitrate, a VOD track its
     * definition, and any other type, such as audio or subtitle, its description.
     */
    private void changeTrackSuccess(TrackInfo trackInfo) {
        if (trackInfo == null) {
            return;
        }
        if (showMoreDialog != null) {
            if (showMoreDialog.isShowing()) {
                showMoreDialog.dismiss();
            }
        }
        if (trackInfo.getType() == TrackInfo.Type.TYPE_VIDEO) {
            Toast.makeText(SaleIntroVideoPlayActivity.this, getString(R.string.alivc_player_track_bitrate_change_success, trackInfo.getVideoBitrate() + ""), Toast.LENGTH_SHORT).show();

        } else if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
            Toast.makeText(SaleIntroVideoPlayActivity.this, getString(R.string.alivc_player_track_definition_change_success, trackInfo.getVodDefinition()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SaleIntroVideoPlayActivity.this, getString(R.string.alivc_player_track_change_success, trackInfo.getDescription()), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 切换为全屏
     */
    public void changeFullScreen() {
        // Called from MyOrientationChangeListener when the player reports Full mode; the video is
        // stretched to fill the whole view.
        mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
    }

    /**
     * 切换为小屏
     */
    public void changeSmallScreen() {
        // Used both by the orientation listener and by the back button in landscape; aspect-fit
        // keeps the video's proportions inside the smaller view.
        mAliyunVodPlayerView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
    }



    /**
     * Builds a new settings dialog on each call, stores it in showMoreDialog and fills it in from
     * the player's current speed, volume, scale mode and loop flag. Each control then writes its
     * change straight back to the player or to the window.
     */
    private void showMore(final SaleIntroVideoPlayActivity activity) {
        showMoreDialog = new AlivcShowMoreDialog(activity);
        AliyunShowMoreValue moreValue = new AliyunShowMoreValue();

        moreValue.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
        moreValue.setVolume((int) mAliyunVodPlayerView.getCurrentVolume());
        moreValue.setScaleMode(mAliyunVodPlayerView.getScaleMode());
        moreValue.setLoop(mAliyunVodPlayerView.isLoop());
        ShowMoreView showMoreView = new ShowMoreView(activity, moreValue);
        showMoreDialog.setContentView(showMoreView);
        showMoreDialog.show();
        showMoreView.setOnScreenCastButtonClickListener(new ShowMoreView.OnScreenCastButtonClickListener() {
            @Override
            public void onScreenCastClick() {
            }
        });


        // The barrage button only closes the dialog.
        showMoreView.setOnBarrageButtonClickListener(new ShowMoreView.OnBarrageButtonClickListener() {
            @Override
            public void onBarrageClick() {
                if (showMoreDialog != null) {
                    if (showMoreDialog.isShowing()) {
                        showMoreDialog.dismiss();
                    }
                }
            }
        });

        // Four radio ids map to the four SpeedValue steps; any other id leaves the speed
        // unchanged.
        showMoreView.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                //设置倍速播放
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
        //屏幕的显示模式
        showMoreView.setOnScaleModeCheckedChangedListener(new ShowMoreView.OnScaleModeCheckedChangedListener() {
            @Override
            public void onScaleModeChanged(RadioGroup group, int checkedId) {
                //设置屏幕显示模式
                IPlayer.ScaleMode mode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                if (checkedId == R.id.rb_scale_aspect_fit) {
                    mode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;

                } else if (checkedId == R.id.rb_scale_aspect_fill) {
                    mode = IPlayer.ScaleMode.SCALE_ASPECT_FILL;


                } else if (checkedId == R.id.rb_scale_to_fill) {
                    mode = IPlayer.ScaleMode.SCALE_TO_FILL;

                }
                mAliyunVodPlayerView.setScaleMode(mode);
            }
        });


        //循环播放
        showMoreView.setOnLoopCheckedChangedListener(new ShowMoreView.OnLoopCheckedChangedListener() {
            @Override
            public void onLoopChanged(RadioGroup group, int checkedId) {
                // Loop starts as off, so only the rb_loop_open id turns looping on.
                boolean loop = false;
                if (checkedId == R.id.rb_loop_open) {
                    loop = true;
                } else if (checkedId == R.id.rb_loop_close) {
                    loop = false;
                }
                mAliyunVodPlayerView.setLoop(loop);
            }
        });
        // The brightness slider starts from the player's current screen brightness.
        if (mAliyunVodPlayerView != null) {
            showMoreView.setBrightness(mAliyunVodPlayerView.getScreenBrightness());
        }
        //亮度
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            // Window and player brightness are both set from the same 0 to 100 value so they stay
            // in step; setWindowBrightness does the scaling.
            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                //同步Activity窗口亮度
                setWindowBrightness(progress);
                //同步播放器亮度
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
        //音量
        if (mAliyunVodPlayerView != null) {
            showMoreView.setVoiceVolume(mAliyunVodPlayerView.getCurrentVolume());
        }
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is divided by 100 before it reaches the player, e.g. 50 becomes
                // 0.5f.
                mAliyunVodPlayerView.setCurrentVolume(progress / 100f);
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
    }


    /**
     * 设置当前亮度
     *
     * @param brightness 0~100
     */
    private void setWindowBrightness(int brightness) {
        // Scales the value to the 0.0 to 1.0 range of WindowManager.LayoutParams.screenBrightness,
        // e.g. 40 becomes 0.4f. The attributes object is changed and then passed back through
        // setAttributes, which is what applies it; the override affects only this window, not the
        // system setting.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float f = brightness / 100.0f;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }


    private void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
        int code = errorInfo.getCode().getValue();
        if(code == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()){

        }else{

        }
    }

    private void onStopped(){

    }

    /**
     * Subtitle picker: fills a TrackInfoView with the given tracks, marks the player's current
     * subtitle track and shows it in a new dialog stored in showMoreDialog. A pick calls
     * selectTrack, and the outcome comes back through MyOnTrackChangedListener to
     * changeTrackSuccess or changeTrackFail, which close this dialog.
     */
    private void onSubtitleClick(List<TrackInfo> lists) {
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(lists);
        TrackInfo currentSubtitleTrackInfo = mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_SUBTITLE);
        trackInfoView.setCurrentTrackInfo(currentSubtitleTrackInfo);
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

                // Cancelling only shows a toast; no call is made to the player from here.
                Toast.makeText(SaleIntroVideoPlayActivity.this, R.string.alivc_player_cancel_subtitle, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same flow as onSubtitleClick, but for audio tracks, marking the current TYPE_AUDIO track.
     */
    private void onAudioClick(List<TrackInfo> lists) {
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(lists);
        TrackInfo currentAudioTrackInfo = mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_AUDIO);
        trackInfoView.setCurrentTrackInfo(currentAudioTrackInfo);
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
     * Bitrate picker, marking the current TYPE_VIDEO track. The callback's position argument is
     * compared with the auto_bitrate view id: a match turns on automatic bitrate, anything else
     * selects the given track.
     */
    private void onBitrateClick(List<TrackInfo> lists) {
        showMoreDialog = new AlivcShowMoreDialog(this);

        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(lists);
        TrackInfo currentVideoTrackInfo = mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_VIDEO);
        trackInfoView.setCurrentTrackInfo(currentVideoTrackInfo);
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();
        trackInfoView.setOnBitrateChangedListener(new TrackInfoView.OnBitrateChangedListener() {
            @Override
            public void onBitrateChanged(TrackInfo trackInfo, int position) {
                if (mAliyunVodPlayerView != null) {
                    if (position == R.id.auto_bitrate) {
                        mAliyunVodPlayerView.selectAutoBitrateTrack();
                    } else {
                        mAliyunVodPlayerView.selectTrack(trackInfo);
                    }
                }

            }
        });
    }

    /**
     * Definition picker, marking the current TYPE_VOD track; on success changeTrackSuccess shows
     * the definition toast for this type.
     */
    private void onDefinitionClick(List<TrackInfo> lists) {
        showMoreDialog = new AlivcShowMoreDialog(this);

        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(lists);
        TrackInfo currentDefinitionTrackInfo = mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_VOD);
        trackInfoView.setCurrentTrackInfo(currentDefinitionTrackInfo);
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();
        trackInfoView.setOnDefinitionChangedListener(new TrackInfoView.OnDefinitionChangedListrener() {
            @Override
            public void onDefinitionChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }
        });

    }


    /**
     * Asks the player to retry the current source. The tip view's retry button uses this for every
     * error type except loading timeout.
     */
    private void refresh(boolean traceId) {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.reTry();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // When background play is off, autoplay is switched off before stopping. onResume
        // switches it back on and resumes the player after returning.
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
     * Each configuration change, like each window focus change, reruns updatePlayerViewMode so the
     * system bars and the player size are reset.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    /**
     * 更新播放器UI
     */
    private void updatePlayerViewMode() {
        // Does nothing once the player is released or on devices matched by isStrangePhone.
        // Otherwise it clears the window's fullscreen flag, asks for visible system UI and sets
        // the player's existing layout params to fill the parent in both directions; the cast
        // expects the player to sit in a RelativeLayout.
        if (mAliyunVodPlayerView != null && !isStrangePhone()) {
            int option = View.SYSTEM_UI_FLAG_VISIBLE;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mAliyunVodPlayerView.setSystemUiVisibility(option);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        }
    }

    /**
     * The player sees the key first. When it returns false this method returns false at once and
     * super.onKeyDown is not called, so the default key handling only runs when the player returns
     * true or has already been released.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAliyunVodPlayerView != null) {
            if (!mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    /**
     * Matches Build.DEVICE case-insensitively against five codenames on their own, plus two more
     * that also need a matching Build.MANUFACTURER; a match makes updatePlayerViewMode skip its
     * work. It logs on each call, which happens every time updatePlayerViewMode runs while a
     * player is present.
     */
    protected boolean isStrangePhone() {
        LogUtils.e("isStrangePhone");
        return "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) &&
                "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
    }

    /**
     * Mirror of onStop: autoplay is switched back on and the player resumed, again only when
     * background play is disabled; with background play enabled neither method touches the player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(true);
                mAliyunVodPlayerView.onResume();
            }
        }
    }

    /**
     * The player is torn down before super.onDestroy, and the field is cleared so the null-checked
     * paths skip it from then on.
     */
    @Override
    protected void onDestroy() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }

    private void loadData() {

    }

    /**
     * Forwards the player's network up and down events to onReNetConnected and onNetUnConnected,
     * which keep currentError in step with the connection. A cleared reference means the activity
     * has been collected, and the event is dropped.
     */
    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {

        WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyNetConnectedListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }
        }
    }

    public void trailersOver() {
    }
    /**
     * Forwards the player's trailer-end event to trailersOver.
     */
    private static class MyOnTrailersOverListener implements AliyunVodPlayerView.OnTrailersOverListener {

        private WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyOnTrailersOverListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<SaleIntroVideoPlayActivity>(activity);
        }

        @Override
        public void over() {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.trailersOver();
            }
        }
    }

    private class MySlipToNewVideoListener implements AliyunVodPlayerView.SlipToNewVideoListener {
        private WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MySlipToNewVideoListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<SaleIntroVideoPlayActivity>(activity);
        }

        @Override
        public void onSlipToNext() {
        }

        @Override
        public void onSlipTolast() {
        }
    }

    /**
     * Only the retry and exit buttons of the player's tip view do anything here; the other
     * callbacks are empty.
     */
    private static class MyOnTipClickListener implements TipsView.OnTipClickListener {

        private WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyOnTipClickListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<SaleIntroVideoPlayActivity>(activity);
        }

        @Override
        public void onContinuePlay() {

        }

        @Override
        public void onWait() {

        }

        @Override
        public void onRefreshSts() {

        }

        @Override
        public void onReplay() {

        }

        @Override
        public void onRetryPlay(int errorType) {
            // A loading-timeout error retries the player directly; any other error type goes
            // through refresh, which ends in the same reTry call.
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                if (errorType == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                    activity.mAliyunVodPlayerView.reTry();
                } else {
                    activity.refresh(false);
                }
            }
        }

        @Override
        public void onStopPlay() {

        }

        @Override
        public void onExit() {
            // The exit button of the tip view closes the whole page.
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }


    private static class MyOnChangeAdListener implements AliyunVodPlayerView.OnChangeAdListener {
        private WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyOnChangeAdListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void change() {
            SaleIntroVideoPlayActivity activity = weakReference.get();
        }
    }





    private static class MyOnAdvPictureListener implements AdvPictureView.OnAdvPictureListener {

        private WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyOnAdvPictureListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void close() {

        }

        @Override
        public void onClick() {
            SaleIntroVideoPlayActivity activity = weakReference.get();
        }

        @Override
        public void finish() {

        }

    }

    private static class MyOnPointsPopListener implements AliyunVodPlayerView.OnPointsPopListener {
        private WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyOnPointsPopListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void pop() {
            SaleIntroVideoPlayActivity activity = weakReference.get();
        }
    }


    /**
     * Forwards player info events to onInfo.
     */
    private static class MyOnInfoListener implements IPlayer.OnInfoListener {

        private WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyOnInfoListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);

        }

        @Override
        public void onInfo(InfoBean infoBean) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onInfo(infoBean);
            }
        }
    }

    private void onInfo(InfoBean infoBean){

    }

    /**
     * Routes each of the four track buttons of the control view to the matching picker: subtitle,
     * audio, bitrate or definition.
     */
    private static class MyOnTrackInfoClickListener implements ControlView.OnTrackInfoClickListener {

        private WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyOnTrackInfoClickListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSubtitleClick(List<TrackInfo> lists) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSubtitleClick(lists);
            }
        }

        @Override
        public void onAudioClick(List<TrackInfo> lists) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onAudioClick(lists);
            }

        }

        @Override
        public void onBitrateClick(List<TrackInfo> lists) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onBitrateClick(lists);
            }
        }

        @Override
        public void onDefinitionClick(List<TrackInfo> lists) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onDefinitionClick(lists);
            }

        }
    }


    /**
     * Forwards player errors to the activity's onError. They arrive as the player's own ErrorInfo,
     * not the tips-view ErrorInfo type that currentError uses.
     */
    private static class MyOnErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyOnErrorListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onError(errorInfo);
            }
        }
    }

    private void onSeekComplete() {
    }

    /**
     * Forwards seek completion to onSeekComplete.
     */
    private static class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        WeakReference<SaleIntroVideoPlayActivity> weakReference;

        MySeekCompleteListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekComplete() {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }
        }
    }

    private void onSeekStart(int position) {
    }

    /**
     * Forwards the seek start position to onSeekStart.
     */
    private static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {
        WeakReference<SaleIntroVideoPlayActivity> weakReference;

        MySeekStartListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekStart(int position) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekStart(position);
            }
        }
    }

    private void onPlayStateSwitch(int playerState) {

    }

    /**
     * Forwards a press of the play-state button, with the player state, to onPlayStateSwitch.
     */
    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {

        WeakReference<SaleIntroVideoPlayActivity> weakReference;

        MyPlayStateBtnClickListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPlayBtnClick(int playerState) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onPlayStateSwitch(playerState);
            }
        }
    }

    /**
     * Applies a brightness value reported by the player the same way the dialog slider does: to
     * the window through setWindowBrightness and to the player itself.
     */
    private static class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {

        private WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyOnScreenBrightnessListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<SaleIntroVideoPlayActivity>(activity);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.setWindowBrightness(brightness);
                //同步播放器亮度
                if (activity.mAliyunVodPlayerView != null) {
                    activity.mAliyunVodPlayerView.setScreenBrightness(brightness);
                }
            }
        }
    }

    /**
     * Opens the settings dialog from the control view's more button. When
     * FastClickUtil.isFastClick() returns true the click is dropped, and no second dialog is built
     * for it.
     */
    private static class MyShowMoreClickLisener implements ControlView.OnShowMoreClickListener {
        WeakReference<SaleIntroVideoPlayActivity> weakReference;

        MyShowMoreClickLisener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void showMore() {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                activity.showMore(activity);
            }
        }
    }


    /**
     * Keeps the scale mode tied to the screen mode the player reports: Full stretches the video
     * and Small fits it; any other mode leaves the scale unchanged.
     */
    private static class MyOrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {
        private final WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyOrientationChangeListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<>(activity);

        }

        @Override
        public void orientationChange(boolean from, AliyunScreenMode currentMode) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                //切换为全屏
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
     * 视频播放完成后会回调这个方法
     */
    private static class MyCompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<SaleIntroVideoPlayActivity> activityWeakReference;

        public MyCompletionListener(SaleIntroVideoPlayActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        /**
         * Forwards the end of playback to onCompletion, which closes dialogs and then either calls
         * onNext or shows the replay view.
         */
        @Override
        public void onCompletion() {
            SaleIntroVideoPlayActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }

    }

    /**
     * Delivers the outcome of selectTrack calls made by the track pickers to changeTrackSuccess or
     * changeTrackFail.
     */
    private static class MyOnTrackChangedListener implements IPlayer.OnTrackChangedListener {

        private WeakReference<SaleIntroVideoPlayActivity> weakReference;

        public MyOnTrackChangedListener(SaleIntroVideoPlayActivity activity) {
            weakReference = new WeakReference<SaleIntroVideoPlayActivity>(activity);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.changeTrackSuccess(trackInfo);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
            SaleIntroVideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.changeTrackFail(trackInfo, errorInfo);
            }
        }
    }

    /**
     * 停止的监听
     */
    private static class MyStoppedListener implements OnStoppedListener {

        private WeakReference<SaleIntroVideoPlayActivity> activityWeakReference;

        public MyStoppedListener(SaleIntroVideoPlayActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void onStop() {
            // Forwards the player's stop event to onStopped.
            SaleIntroVideoPlayActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

}
