// Stand-in for the Aliyun player base module's tipsview.ErrorInfo, written from the app's callers.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

/**
 * 页面记录的错误类型
 */
public enum ErrorInfo {
    Normal,
    UnConnectInternet
}
