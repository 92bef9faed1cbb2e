// Stand-in for the Aliyun player SDK's InfoBean, written from the app's callers.
package com.aliyun.player.bean;

/**
 * 播放信息，extraValue 为当前播放位置（毫秒）。
 */
public class InfoBean {
    private long extraValue;

    public long getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }
}
