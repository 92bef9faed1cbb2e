// Stand-in for the Aliyun VOD upload SDK's VODSVideoUploadClient, written from the app's callers.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

/**
 * 短视频（视频 + 封面）上传客户端
 */
public interface VODSVideoUploadClient {
    void init();

    void setRegion(String region);

    void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback);

    void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime);

    /** 暂停正在进行的上传 */
    void pause();

    /** 继续上传 */
    void resume();

    /** 释放：取消上传，之后不再回调 */
    void release();
}
