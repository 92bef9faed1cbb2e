// Stand-in for the Aliyun player expand module's OnDeviceItemClickListener, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.view.dlna.callback;

/**
 * 投屏设备列表点击
 */
public interface OnDeviceItemClickListener {
    void onItemClick(int position);
}
