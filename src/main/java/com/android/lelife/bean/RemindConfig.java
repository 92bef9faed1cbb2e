/*
 * Holds three notification preferences: receiving notices, sound and vibration. Each starts as
 * true, and the class is Serializable.
 */
package com.android.lelife.bean;

import java.io.Serializable;

/**
 * 提醒配置实体类
 */
public class RemindConfig implements Serializable {
    /**
     * The fields are boxed Boolean, so setting one to null makes code that unboxes it, such as the
     * sound and vibration checks in showNotification, throw NullPointerException.
     */
    private Boolean receiveNotice = true;//接收通知
    private Boolean voiceRemind = true;//语音提醒
    private Boolean shakeRemind = true;//震动提醒

    public Boolean getReceiveNotice() {
        return receiveNotice;
    }

    public void setReceiveNotice(Boolean receiveNotice) {
        this.receiveNotice = receiveNotice;
    }

    public Boolean getVoiceRemind() {
        return voiceRemind;
    }

    public void setVoiceRemind(Boolean voiceRemind) {
        this.voiceRemind = voiceRemind;
    }

    public Boolean getShakeRemind() {
        return shakeRemind;
    }

    public void setShakeRemind(Boolean shakeRemind) {
        this.shakeRemind = shakeRemind;
    }


}
