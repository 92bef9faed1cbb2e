// Stand-in for the Aliyun player SDK's ErrorCode, written from the app's callers.
package com.aliyun.player.bean;

/**
 * 播放错误码（替身取值）。
 */
public enum ErrorCode {
    ERROR_NORMAL_COMMON(1),
    ERROR_LOADING_TIMEOUT(2),
    ERROR_SERVER_POP_UNKNOWN(3);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
