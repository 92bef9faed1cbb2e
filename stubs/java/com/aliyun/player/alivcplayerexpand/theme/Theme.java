// Stand-in for the Aliyun player expand module's Theme, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.theme;

/**
 * 播放器皮肤
 */
public enum Theme {
    Blue
}
