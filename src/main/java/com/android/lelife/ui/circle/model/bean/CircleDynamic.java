/*
 * A profile feed entry that adds log fields and the details of a circle on top of the inherited
 * moment fields, with only getters and setters.
 */
package com.android.lelife.ui.circle.model.bean;

/**
 * Description: 个人主页的动态：发布推文（logType 0、2）或加入圈子（logType 1）；时间、推文和作者的字段见 CmsUserMoment
 */
public class CircleDynamic extends CmsUserMoment {

    private Long logId; //动态id
    /**
     * Compare with equals or null-check first, since unboxing a null throws.
     */
    private Integer logType; //动态类型
    private String logTitle; //动态标题
    /**
     * These four circle fields share names with fields of CmsCircle, but the two classes are
     * unrelated types.
     */
    private Long categoryId; //圈子id
    private String name; //圈子名称
    private String icon; //圈子图标
    private String description; //圈子简介

    public Long getLogId() {
        return logId;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public Integer getLogType() {
        return logType;
    }

    public void setLogType(Integer logType) {
        this.logType = logType;
    }

    public String getLogTitle() {
        return logTitle;
    }

    public void setLogTitle(String logTitle) {
        this.logTitle = logTitle;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
