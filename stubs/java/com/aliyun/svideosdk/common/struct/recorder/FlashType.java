// Stand-in for the Aliyun short-video SDK's FlashType, written from the app's callers.
package com.aliyun.svideosdk.common.struct.recorder;

/**
 * 闪光灯
 */
public enum FlashType {
    ON
}
