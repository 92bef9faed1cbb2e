// Stand-in for the Aliyun player SDK's CacheConfig, written from the app's callers.
package com.aliyun.player.nativeclass;

/**
 * 边播边缓存配置。
 */
public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public long mMaxDurationS;
    public int mMaxSizeMB;
}
