/*
 * Data holder for an app version as received: display name, version code, download link and
 * release notes.
 */
package com.android.lelife.bean;

/**
 * 应用版本信息
 */
public class AppVersion {
    private String name; //版本名称
    /**
     * Integer, so it is null when the field is absent, and unboxing it for a comparison would then
     * throw NullPointerException.
     */
    private Integer versionCode; //版本号
    private String linkUrl; //下载地址
    private String description; //更新说明

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
