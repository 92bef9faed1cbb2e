// Stand-in for the Aliyun player expand module's AliyunVodPlayerView, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.function.AdvPictureView;
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 播放器控件。替身不解码媒体：画面是一块黑色占位面，播放源只被记录，
 * 播放进度按时钟每秒前进（乘以倍速），每个播放源按固定片长 {@link #DURATION} 播放，
 * 到点回调试看结束、领积分弹窗、播放完成等监听。
 */
public class AliyunVodPlayerView extends FrameLayout {

    /** 替身读不到片长，每个播放源按 60 秒播放 */
    public static final long DURATION = 60 * 1000;
    private static final long TICK = 1000;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_COMPLETION = 6;
    private static final int STATE_ERROR = 7;

    /** 试看时长（秒），0 为不限；到点暂停并回调 OnTrailersOverListener */
    public int TRAILER = 0;

    /** 网络连接回调 */
    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    /** 小屏/全屏切换回调 */
    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    /** 播放/暂停按钮点击，参数为点击后的播放状态 */
    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    /** 开始拖动进度，参数为毫秒 */
    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    /** 手势调节亮度 */
    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    /** 播放到设定时间弹出领积分窗口 */
    public interface OnPointsPopListener {
        void pop();
    }

    /** 片尾广告切换 */
    public interface OnChangeAdListener {
        void change();
    }

    /** 试看结束 */
    public interface OnTrailersOverListener {
        void over();
    }

    /** 上下滑动切换视频 */
    public interface SlipToNewVideoListener {
        void onSlipToNext();

        void onSlipTolast();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mCoverView;
    private AdvPictureView mAdvPictureView;
    private TipsView mTipsView;
    private ControlView mControlView;
    private GestureDetector mGestureDetector;

    private UrlSource mSource;
    private String mCoverUri;
    private int mState = STATE_IDLE;
    private boolean mPlayingAtStop;
    private long mPosition;
    private long mPlayedTime;
    private long mPointsPopTime;
    private boolean mPointsPopped;
    private boolean mAutoPlay;
    private boolean mLoop;
    private float mSpeed = 1.0f;
    private float mVolume = 1.0f;
    private int mScreenBrightness = -1;
    private IPlayer.ScaleMode mScaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;
    private int mVideoScreenMode;
    private boolean mNeedOnlyFullScreen;
    private int mGestureMode;
    private Theme mTheme;
    private boolean mNativeLog;
    private boolean mHardwareDecoder;
    private IPlayer.MirrorMode mMirrorMode;
    private IPlayer.RotateMode mRotateMode;
    private PlayerConfig mPlayerConfig = new PlayerConfig();
    private CacheConfig mCacheConfig;
    private TrackInfo mCurrentTrack;
    private BroadcastReceiver mNetReceiver;
    private boolean mNetLost;

    private NetConnectedListener mNetConnectedListener;
    private IPlayer.OnCompletionListener mOnCompletionListener;
    private IPlayer.OnTrackChangedListener mOnTrackChangedListener;
    private OnStoppedListener mOnStoppedListener;
    private OnOrientationChangeListener mOrientationChangeListener;
    private ControlView.OnShowMoreClickListener mOnShowMoreClickListener;
    private OnPlayStateBtnClickListener mOnPlayStateBtnClickListener;
    private IPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private OnSeekStartListener mOnSeekStartListener;
    private OnScreenBrightnessListener mOnScreenBrightnessListener;
    private IPlayer.OnErrorListener mOnErrorListener;
    private ControlView.OnTrackInfoClickListener mOnTrackInfoClickListener;
    private IPlayer.OnInfoListener mOnInfoListener;
    private TipsView.OnTipClickListener mOnTipClickListener;
    private OnPointsPopListener mOnPointsPopListener;
    private OnChangeAdListener mOnChangeAdListener;
    private OnTrailersOverListener mOnTrailersOverListener;
    private SlipToNewVideoListener mSlipToNewVideoListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // 占位画面
        View surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCoverView.setVisibility(GONE);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAdvPictureView = new AdvPictureView(context);
        addView(mAdvPictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipsView = new TipsView(context);
        addView(mTipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mControlView = new ControlView(context);
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mTipsView.setOnTipClickListener(new TipForwarder());
        mControlView.setOnControlListener(new ControlView.OnControlListener() {
            @Override
            public void onPlayClick() {
                switchPlayerState();
            }

            @Override
            public void onSeekStart(int position) {
                if (mOnSeekStartListener != null) {
                    mOnSeekStartListener.onSeekStart(position);
                }
            }

            @Override
            public void onSeekEnd(int position) {
                seekTo(position);
            }

            @Override
            public void onScreenModeClick() {
                AliyunScreenMode target = mScreenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full;
                changeScreenMode(target, false);
                if (mOrientationChangeListener != null) {
                    mOrientationChangeListener.orientationChange(false, target);
                }
            }

            @Override
            public void onMoreClick() {
                if (mOnShowMoreClickListener != null) {
                    mOnShowMoreClickListener.showMore();
                }
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mSlipToNewVideoListener == null || e1 == null || e2 == null) {
                    return false;
                }
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dy) <= Math.abs(e2.getX() - e1.getX())) {
                    return false;
                }
                if (dy < 0) {
                    mSlipToNewVideoListener.onSlipToNext();
                } else {
                    mSlipToNewVideoListener.onSlipTolast();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    // ============================ 播放源与播放控制 ============================

    /**
     * 设置播放源。原来的播放停止，新源在下一轮消息中准备好，设置了自动播放则开始播放。
     */
    public void setLocalSource(UrlSource source) {
        if (mState == STATE_STARTED || mState == STATE_PAUSED) {
            stopInternal();
        }
        mHandler.removeCallbacks(mTick);
        mSource = source;
        mPosition = 0;
        mPlayedTime = 0;
        mPointsPopped = false;
        mState = STATE_IDLE;
        mTipsView.hideAll();
        mAdvPictureView.setVisibility(GONE);
        mCoverView.setVisibility(TextUtils.isEmpty(mCoverUri) ? GONE : VISIBLE);
        mControlView.setPlayState(false);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                prepare(mAutoPlay);
            }
        });
    }

    private void prepare(boolean play) {
        if (mSource == null || mState == STATE_STOPPED) {
            return;
        }
        String uri = mSource.getUri();
        // In this stub, errors come only from an empty URI or a missing local file path. The real
        // view reports errors raised by the player, such as network or decoding failures, and this
        // stub never produces those.
        if (TextUtils.isEmpty(uri) || isMissingLocalFile(uri)) {
            mState = STATE_ERROR;
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCode(ErrorCode.ERROR_NORMAL_COMMON);
            errorInfo.setMsg(TextUtils.isEmpty(uri) ? "播放地址为空" : "视频文件不存在");
            mTipsView.showErrorTip(errorInfo.getCode().getValue(), errorInfo.getMsg());
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(errorInfo);
            }
            return;
        }
        mState = STATE_PREPARED;
        mControlView.setProgress(mPosition, DURATION);
        if (play) {
            start();
        }
    }

    private static boolean isMissingLocalFile(String uri) {
        String path = null;
        if (uri.startsWith("/")) {
            path = uri;
        } else if (uri.startsWith("file:")) {
            path = Uri.parse(uri).getPath();
        }
        return path != null && !new File(path).exists();
    }

    private void start() {
        if (mState != STATE_PREPARED && mState != STATE_PAUSED && mState != STATE_COMPLETION) {
            return;
        }
        if (mState == STATE_COMPLETION) {
            mPosition = 0;
        }
        mTipsView.hideAll();
        mCoverView.setVisibility(GONE);
        mAdvPictureView.hidePicture();
        if (reachTrailer()) {
            return;
        }
        mState = STATE_STARTED;
        mControlView.setPlayState(true);
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, TICK);
    }

    private void pause() {
        if (mState == STATE_STARTED) {
            mState = STATE_PAUSED;
            mHandler.removeCallbacks(mTick);
            mControlView.setPlayState(false);
        }
    }

    private void stopInternal() {
        mHandler.removeCallbacks(mTick);
        mState = STATE_STOPPED;
        mControlView.setPlayState(false);
        if (mOnStoppedListener != null) {
            mOnStoppedListener.onStop();
        }
    }

    private void onTick() {
        if (mState != STATE_STARTED) {
            return;
        }
        mPosition = Math.min(mPosition + (long) (TICK * mSpeed), DURATION);
        mPlayedTime += TICK;
        if (mOnInfoListener != null) {
            // Unlike the real view, which passes on the player's own InfoBean with its info code,
            // this stub builds a fresh bean and sets only the extra value (the position in ms). It
            // never sets a code, so a listener that branches on the code cannot tell what kind of
            // info this is.
            InfoBean infoBean = new InfoBean();
            infoBean.setExtraValue(mPosition);
            mOnInfoListener.onInfo(infoBean);
        }
        if (reachTrailer()) {
            return;
        }
        if (mPointsPopTime > 0 && !mPointsPopped && mPlayedTime >= mPointsPopTime * 1000) {
            mPointsPopped = true;
            if (mOnPointsPopListener != null) {
                mOnPointsPopListener.pop();
            }
        }
        if (mState != STATE_STARTED) {
            return;
        }
        if (mPosition >= DURATION) {
            if (mLoop) {
                mPosition = 0;
            } else {
                onPlayCompletion();
                return;
            }
        }
        mControlView.setProgress(mPosition, DURATION);
        mHandler.postDelayed(mTick, TICK);
    }

    /**
     * 试看到点：停在试看终点并回调。
     */
    private boolean reachTrailer() {
        if (TRAILER <= 0 || mPosition < TRAILER * 1000L) {
            return false;
        }
        mPosition = TRAILER * 1000L;
        mHandler.removeCallbacks(mTick);
        mState = STATE_PAUSED;
        mControlView.setPlayState(false);
        mControlView.setProgress(mPosition, DURATION);
        if (mOnTrailersOverListener != null) {
            mOnTrailersOverListener.over();
        }
        return true;
    }

    private void onPlayCompletion() {
        mState = STATE_COMPLETION;
        mControlView.setPlayState(false);
        mControlView.setProgress(mPosition, DURATION);
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
        if (GlobalPlayerConfig.IS_PICTRUE && mOnChangeAdListener != null) {
            mOnChangeAdListener.change();
        }
    }

    private void switchPlayerState() {
        if (mState == STATE_STARTED) {
            pause();
        } else if (mState == STATE_ERROR) {
            reTry();
        } else {
            start();
        }
        if (mOnPlayStateBtnClickListener != null) {
            mOnPlayStateBtnClickListener.onPlayBtnClick(mState);
        }
    }

    private void seekTo(long position) {
        if (mSource == null || mState == STATE_IDLE || mState == STATE_ERROR || mState == STATE_STOPPED) {
            return;
        }
        mPosition = Math.max(0, Math.min(position, DURATION));
        if (mState == STATE_COMPLETION && mPosition < DURATION) {
            mState = STATE_PAUSED;
        }
        mControlView.setProgress(mPosition, DURATION);
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete();
        }
        if (mState == STATE_STARTED) {
            reachTrailer();
        }
    }

    /**
     * 重新加载当前播放源，从当前位置继续播放。
     */
    public void reTry() {
        if (mSource == null) {
            return;
        }
        mHandler.removeCallbacks(mTick);
        mTipsView.hideAll();
        mState = STATE_IDLE;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                prepare(true);
            }
        });
    }

    /** 显示重播提示 */
    public void showReplay() {
        pause();
        mTipsView.showReplayTip();
    }

    /** 显示错误提示，点击重试回调 onRetryPlay(errorCode) */
    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
        pause();
        mTipsView.showErrorTip(errorCode, errorMsg);
    }

    /** 页面 onStop：暂停播放 */
    public void onStop() {
        mPlayingAtStop = mState == STATE_STARTED;
        pause();
    }

    /** 页面 onResume：onStop 时在播放的继续播放 */
    public void onResume() {
        if (mPlayingAtStop && mState == STATE_PAUSED) {
            start();
        }
        mPlayingAtStop = false;
    }

    /** 页面销毁：停止播放并释放 */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mNetReceiver != null) {
            try {
                getContext().unregisterReceiver(mNetReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            mNetReceiver = null;
        }
        if (mState != STATE_IDLE && mState != STATE_STOPPED) {
            stopInternal();
        }
        mState = STATE_STOPPED;
    }

    /** 返回键：全屏时退回小屏并返回 false（已处理） */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mScreenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small, false);
            if (mOrientationChangeListener != null) {
                mOrientationChangeListener.orientationChange(false, AliyunScreenMode.Small);
            }
            return false;
        }
        return true;
    }

    /** 切换小屏/全屏，并请求对应的屏幕方向 */
    public void changeScreenMode(AliyunScreenMode targetMode, boolean isReverse) {
        mScreenMode = targetMode;
        mControlView.setScreenMode(targetMode);
        if (getContext() instanceof Activity) {
            int orientation;
            if (targetMode == AliyunScreenMode.Full) {
                orientation = isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            ((Activity) getContext()).setRequestedOrientation(orientation);
        }
    }

    /** 投屏播放：播放转到投屏设备，本地暂停 */
    public void screenCostPlay() {
        pause();
    }

    // ============================ 网络监听 ============================

    /** 开始监听网络连接变化 */
    public void startNetWatch() {
        if (mNetReceiver != null) {
            return;
        }
        mNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                boolean connected = info != null && info.isConnected();
                if (!connected) {
                    mNetLost = true;
                    if (mNetConnectedListener != null) {
                        mNetConnectedListener.onNetUnConnected();
                    }
                } else if (mNetLost) {
                    mNetLost = false;
                    if (mNetConnectedListener != null) {
                        mNetConnectedListener.onReNetConnected(true);
                    }
                }
            }
        };
        getContext().registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void enableNativeLog() {
        // The real view turns on the player SDK's native logging, while this stub only sets a flag
        // that nothing reads.
        mNativeLog = true;
    }

    // ============================ 状态与设置 ============================

    /** 当前播放位置，毫秒 */
    public long getCurrentPosition() {
        return mPosition;
    }

    /** 播放进度百分比 0~100 */
    public int getProgress() {
        return (int) (mPosition * 100 / DURATION);
    }

    public AliyunScreenMode getScreenMode() {
        return mScreenMode;
    }

    /** 视频画面方向：0 横屏视频，1 竖屏视频 */
    public void setScreenMode(int screenMode) {
        mVideoScreenMode = screenMode;
    }

    public void needOnlyFullScreenPlay(boolean needOnlyFullScreen) {
        mNeedOnlyFullScreen = needOnlyFullScreen;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public boolean isLoop() {
        return mLoop;
    }

    public void changeSpeed(SpeedValue speedValue) {
        // This stub only stores the rate for its clock-driven progress, while the real view also
        // sets the player's playback speed. A null argument throws NullPointerException at the
        // switch.
        switch (speedValue) {
            case OneQuartern:
                mSpeed = 1.25f;
                break;
            case OneHalf:
                mSpeed = 1.5f;
                break;
            case Twice:
                mSpeed = 2.0f;
                break;
            default:
                mSpeed = 1.0f;
                break;
        }
    }

    public float getCurrentSpeed() {
        return mSpeed;
    }

    /** @return 音量 0~1 */
    public float getCurrentVolume() {
        return mVolume;
    }

    /** @param volume 音量 0~1 */
    public void setCurrentVolume(float volume) {
        // The value is only stored and read back by getCurrentVolume. The real view passes the
        // volume to the player, so nothing audible changes in this stub.
        mVolume = volume;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        // The mode is only stored here. The real view applies the scale mode to its render view,
        // while this stub's black surface ignores it.
        mScaleMode = scaleMode;
    }

    public IPlayer.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    /** @return 亮度 0~100 */
    public int getScreenBrightness() {
        if (mScreenBrightness < 0 && getContext() instanceof Activity) {
            mScreenBrightness = BrightnessDialog.getActivityBrightness((Activity) getContext());
        }
        return mScreenBrightness;
    }

    /** @param screenBrightness 亮度 0~100 */
    public void setScreenBrightness(int screenBrightness) {
        mScreenBrightness = screenBrightness;
    }

    public void setCoverUri(String coverUri) {
        mCoverUri = coverUri;
        if (!TextUtils.isEmpty(coverUri)) {
            Picasso.with(getContext()).load(coverUri).into(mCoverView);
            if (mState != STATE_STARTED) {
                mCoverView.setVisibility(VISIBLE);
            }
        }
    }

    /** 显示广告图片 */
    public void setAdvPicture(String imgUrl) {
        mAdvPictureView.showPicture(imgUrl);
    }

    /** 播放多少秒后回调领积分弹窗 */
    public void setPointsPopTime(long pointsPopTime) {
        mPointsPopTime = pointsPopTime;
    }

    public void setGestureMode(int gestureMode) {
        mGestureMode = gestureMode;
    }

    public void setTheme(Theme theme) {
        mTheme = theme;
    }

    public void setEnableHardwareDecoder(boolean enable) {
        // This flag, like the mirror mode, rotate mode and cache config set below, is stored and
        // read nowhere in this stub. The real view hands each of them to the player.
        mHardwareDecoder = enable;
    }

    public void setRenderMirrorMode(IPlayer.MirrorMode mirrorMode) {
        mMirrorMode = mirrorMode;
    }

    public void setRenderRotate(IPlayer.RotateMode rotateMode) {
        mRotateMode = rotateMode;
    }

    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        // The config is stored and returned as is. The real view sets the config on its player,
        // and its getPlayerConfig reads it back from the player.
        mPlayerConfig = playerConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        mCacheConfig = cacheConfig;
    }

    /** 当前选中的轨道；替身不解码媒体，没有轨道时为 null */
    public TrackInfo currentTrack(TrackInfo.Type type) {
        if (mCurrentTrack != null && mCurrentTrack.getType() == type) {
            return mCurrentTrack;
        }
        return null;
    }

    public void selectTrack(TrackInfo trackInfo) {
        // This stub records the track and reports success at once, inside this call, and
        // onChangedFail is never called. The real view asks the player to switch, and success or
        // failure arrives later through the track-changed listener.
        mCurrentTrack = trackInfo;
        if (mOnTrackChangedListener != null) {
            mOnTrackChangedListener.onChangedSuccess(trackInfo);
        }
    }

    public void selectAutoBitrateTrack() {
        // The real view asks the player to switch to automatic bitrate. This stub only forgets a
        // remembered video track, so currentTrack(TYPE_VIDEO) then gives null.
        if (mCurrentTrack != null && mCurrentTrack.getType() == TrackInfo.Type.TYPE_VIDEO) {
            mCurrentTrack = null;
        }
    }

    // ============================ 监听 ============================

    public void setNetConnectedListener(NetConnectedListener listener) {
        mNetConnectedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener listener) {
        mOnTrackChangedListener = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        mOnStoppedListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        mOrientationChangeListener = listener;
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        mOnShowMoreClickListener = listener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        mOnPlayStateBtnClickListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
        mOnSeekStartListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        mOnScreenBrightnessListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnTrackInfoClickListener(ControlView.OnTrackInfoClickListener listener) {
        mOnTrackInfoClickListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {
        mOnTipClickListener = listener;
    }

    public void setOnAdvPictureListener(AdvPictureView.OnAdvPictureListener listener) {
        mAdvPictureView.setOnAdvPictureListener(listener);
    }

    public void setOnPointsPopListener(OnPointsPopListener listener) {
        mOnPointsPopListener = listener;
    }

    public void setOnChangeAdListener(OnChangeAdListener listener) {
        mOnChangeAdListener = listener;
    }

    public void setOnTrailersOverListener(OnTrailersOverListener listener) {
        mOnTrailersOverListener = listener;
    }

    public void setSlipToNewVideoListener(SlipToNewVideoListener listener) {
        mSlipToNewVideoListener = listener;
    }

    /**
     * 提示层按钮：重播由播放器自己完成，其余转给页面设置的监听。
     */
    private class TipForwarder implements TipsView.OnTipClickListener {
        @Override
        public void onContinuePlay() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onContinuePlay();
            }
        }

        @Override
        public void onStopPlay() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onStopPlay();
            }
        }

        @Override
        public void onRetryPlay(int errorCode) {
            mTipsView.hideAll();
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onRetryPlay(errorCode);
            }
        }

        @Override
        public void onReplay() {
            mTipsView.hideAll();
            mPosition = 0;
            if (mState == STATE_PAUSED || mState == STATE_COMPLETION) {
                mState = STATE_PREPARED;
                start();
            }
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onReplay();
            }
        }

        @Override
        public void onWait() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onWait();
            }
        }

        @Override
        public void onExit() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onExit();
            }
        }

        @Override
        public void onRefreshSts() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onRefreshSts();
            }
        }
    }
}
