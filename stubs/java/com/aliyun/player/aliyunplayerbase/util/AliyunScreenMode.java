// Stand-in for the Aliyun player base module's AliyunScreenMode, written from the app's callers.
package com.aliyun.player.aliyunplayerbase.util;

/**
 * 小屏 / 全屏
 */
public enum AliyunScreenMode {
    Small,
    Full
}
