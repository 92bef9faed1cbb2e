// Stand-in for the Aliyun short-video SDK's VideoQuality, written from the app's callers.
package com.aliyun.svideosdk.common.struct.common;

/**
 * 视频质量
 */
public enum VideoQuality {
    SD
}
