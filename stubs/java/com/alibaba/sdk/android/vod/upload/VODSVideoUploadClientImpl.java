// Stand-in for the Aliyun VOD upload SDK's VODSVideoUploadClientImpl, written from the app's callers.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 短视频上传客户端。替身在本机完成上传：检查凭证与文件，在后台线程读完视频文件并回报进度，
 * 然后分配一个视频 id（32 位十六进制）交给 onUploadSucceed，封面地址为封面文件的 file:// 地址。
 * 所有回调都在主线程。pause() 让读取停在原处，resume() 继续，release() 取消且不再回调。
 */
public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    private static final int BUFFER_SIZE = 64 * 1024;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Object mLock = new Object();
    private volatile boolean mPaused;
    private volatile boolean mReleased;
    private boolean mInitialized;
    private String mRegion;
    private String mAccessKeyId;
    private String mAccessKeySecret;
    private String mSecurityToken;
    private String mExpriedTime;

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
        mInitialized = true;
    }

    @Override
    public void setRegion(String region) {
        // Only stores the region; nothing in this stub reads it, unlike the SDK, which uses the
        // region to choose where to upload.
        mRegion = region;
    }

    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
        mAccessKeyId = accessKeyId;
        mAccessKeySecret = accessKeySecret;
        mSecurityToken = securityToken;
        mExpriedTime = expriedTime;
    }

    @Override
    public void pause() {
        mPaused = true;
    }

    @Override
    public void resume() {
        synchronized (mLock) {
            mPaused = false;
            mLock.notifyAll();
        }
    }

    @Override
    public void release() {
        synchronized (mLock) {
            mReleased = true;
            mLock.notifyAll();
        }
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void uploadWithVideoAndImg(VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        if (!mInitialized) {
            postFailed(callback, "NotInitialized", "上传客户端未初始化");
            return;
        }
        refreshSTSToken(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), info.getExpriedTime());
        // mExpriedTime is never checked, so onSTSTokenExpried, onUploadRetry and
        // onUploadRetryResume are never called in this stub, unlike the SDK, which calls them when
        // the token lapses or an upload is retried.
        if (StringUtil.isEmpty(mAccessKeyId) || StringUtil.isEmpty(mAccessKeySecret) || StringUtil.isEmpty(mSecurityToken)) {
            postFailed(callback, "InvalidParameter", "上传凭证不完整");
            return;
        }
        // Apart from the two paths and the credentials, nothing in info is read here: the title,
        // description and category in getSvideoInfo, the network config, the request id and the
        // transcode flag are all ignored, while the SDK uses them for the upload.
        final File video = StringUtil.isEmpty(info.getVideoPath()) ? null : new File(info.getVideoPath());
        if (video == null || !video.isFile() || video.length() == 0) {
            postFailed(callback, "FileNotExist", "视频文件不存在");
            return;
        }
        final File image = StringUtil.isEmpty(info.getImagePath()) ? null : new File(info.getImagePath());
        if (image == null || !image.isFile()) {
            postFailed(callback, "FileNotExist", "封面文件不存在");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long total = video.length();
                long uploaded = 0;
                byte[] buffer = new byte[BUFFER_SIZE];
                try {
                    InputStream in = new FileInputStream(video);
                    try {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            if (!waitWhilePaused()) {
                                return;
                            }
                            uploaded += n;
                            final long done = uploaded;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onUploadProgress(done, total);
                                }
                            });
                        }
                    } finally {
                        in.close();
                    }
                } catch (IOException | InterruptedException e) {
                    postFailed(callback, "UploadFailed", e.getMessage());
                    return;
                }
                final String videoId = UUID.randomUUID().toString().replace("-", "");
                final String imageUrl = Uri.fromFile(image).toString();
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadSucceed(videoId, imageUrl);
                    }
                });
            }
        }).start();
    }

    /**
     * 暂停时等待继续。
     *
     * @return false 表示已释放，上传取消
     */
    private boolean waitWhilePaused() throws InterruptedException {
        synchronized (mLock) {
            while (mPaused && !mReleased) {
                mLock.wait();
            }
        }
        return !mReleased;
    }

    /** 在主线程回调；释放后不再回调 */
    private void post(final Runnable runnable) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mReleased) {
                    runnable.run();
                }
            }
        });
    }

    private void postFailed(final VODSVideoUploadCallback callback, final String code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadFailed(code, message);
            }
        });
    }
}
