// Stand-in for the Aliyun player expand module's OnStoppedListener, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.listener;

/**
 * 播放停止回调
 */
public interface OnStoppedListener {
    void onStop();
}
