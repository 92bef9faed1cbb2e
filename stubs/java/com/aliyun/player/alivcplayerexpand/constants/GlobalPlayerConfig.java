// Stand-in for the Aliyun player expand module's GlobalPlayerConfig, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.constants;

import com.aliyun.player.IPlayer;

/**
 * 全局播放配置，各播放页面在配置播放器时读取。
 */
public class GlobalPlayerConfig {

    /** 播放方式 */
    public enum PLAYTYPE {
        DEFAULT,
        STS
    }

    /** 缓存目录（相对于 FileUtils.getDir） */
    public static final String CACHE_DIR_PATH = "player_cache/";

    /** 是否展示图片广告 */
    public static boolean IS_PICTRUE = false;

    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.DEFAULT;

    public static boolean mEnableHardDecodeType = true;

    public static IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;

    public static IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;

    /**
     * 播放器缓冲配置，时间单位毫秒
     */
    public static class PlayConfig {
        public static int mStartBufferDuration = 500;
        public static int mHighBufferDuration = 3000;
        public static int mMaxBufferDuration = 50000;
        public static int mMaxDelayTime = 5000;
        public static int mNetworkTimeout = 15000;
        public static int mMaxProbeSize = -1;
        public static String mReferrer = "";
        public static String mHttpProxy = "";
        public static int mNetworkRetryCount = 2;
        public static boolean mEnableSei = false;
        public static boolean mEnableClearWhenStop = false;
        public static boolean mEnablePlayBackground = false;
        public static boolean mEnableAccurateSeekModule = false;
    }

    /**
     * 边播边缓存配置
     */
    public static class PlayCacheConfig {
        public static boolean mEnableCache = false;
        public static String mDir = "";
        public static long mMaxDurationS = 100;
        public static int mMaxSizeMB = 200;
    }
}
