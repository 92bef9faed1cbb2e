// Stand-in for the Aliyun VOD upload SDK's VODSVideoUploadCallback, written from the app's callers.
package com.alibaba.sdk.android.vod.upload;

/**
 * 短视频上传回调
 */
public interface VODSVideoUploadCallback {
    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onSTSTokenExpried();

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();
}
