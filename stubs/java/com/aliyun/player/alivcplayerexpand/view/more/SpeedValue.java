// Stand-in for the Aliyun player expand module's SpeedValue, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.view.more;

/**
 * 倍速：1.0、1.25、1.5、2.0
 */
public enum SpeedValue {
    One,
    OneQuartern,
    OneHalf,
    Twice
}
