// Stand-in for the Aliyun player SDK's PlayerConfig, written from the app's callers.
package com.aliyun.player.nativeclass;

/**
 * 播放器缓冲与网络配置，时间单位毫秒。
 */
public class PlayerConfig {
    public int mStartBufferDuration;
    public int mHighBufferDuration;
    public int mMaxBufferDuration;
    public int mMaxDelayTime;
    public int mNetworkTimeout;
    public int mMaxProbeSize;
    public String mReferrer;
    public String mHttpProxy;
    public int mNetworkRetryCount;
    public boolean mEnableSEI;
    public boolean mClearFrameWhenStop;
}
