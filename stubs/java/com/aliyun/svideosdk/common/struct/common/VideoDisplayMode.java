// Stand-in for the Aliyun short-video SDK's VideoDisplayMode, written from the app's callers.
package com.aliyun.svideosdk.common.struct.common;

/**
 * 裁剪模式
 */
public enum VideoDisplayMode {
    FILL
}
