// Stand-in for the Aliyun player expand module's DLNA Config, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.view.dlna.domain;

/**
 * 投屏配置
 */
public class Config {
    /** 投屏时发送给设备的播放地址 */
    public static String DLNA_URL;
}
