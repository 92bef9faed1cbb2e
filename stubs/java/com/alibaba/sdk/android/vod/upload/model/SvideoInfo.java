// Stand-in for the Aliyun VOD upload SDK's SvideoInfo, written from the app's callers.
package com.alibaba.sdk.android.vod.upload.model;

/**
 * 短视频信息：标题、描述、分类、自定义扩展数据（json）。
 */
public class SvideoInfo {
    private String title;
    private String desc;
    private int cateId;
    private String userData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
