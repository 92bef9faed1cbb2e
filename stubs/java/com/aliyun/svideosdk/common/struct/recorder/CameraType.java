// Stand-in for the Aliyun short-video SDK's CameraType, written from the app's callers.
package com.aliyun.svideosdk.common.struct.recorder;

/**
 * 摄像头
 */
public enum CameraType {
    BACK
}
