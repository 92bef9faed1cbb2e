// Stand-in for the Aliyun short-video SDK's VideoCodecs, written from the app's callers.
package com.aliyun.svideosdk.common.struct.encoder;

/**
 * 视频编码方式
 */
public enum VideoCodecs {
    H264_HARDWARE
}
