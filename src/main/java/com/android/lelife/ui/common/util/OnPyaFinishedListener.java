package com.android.lelife.ui.common.util;

/**
 * 支付结束回调
 */
public interface OnPyaFinishedListener {
    /**
     * @param isSuccess 支付是否成功
     */
    void payFinished(boolean isSuccess);
}
