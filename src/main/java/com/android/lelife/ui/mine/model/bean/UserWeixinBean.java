/*
 * Holds the bound WeChat nickname and avatar address plus a mobile number, all as plain strings
 * that may be null.
 */
package com.android.lelife.ui.mine.model.bean;

/**
 * 绑定的微信信息
 */
public class UserWeixinBean {
    private String nickname; //微信昵称
    /**
     * An image address string; loading the image is left to the caller.
     */
    private String headimgurl; //微信头像
    private String mobile; //手机号

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
