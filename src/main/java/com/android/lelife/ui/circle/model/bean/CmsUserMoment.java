/*
 * Plain data holder for one viewing-history row: when the current user viewed a post, plus that
 * post's type, title, images, author and counters, and for videos a play address with its size. It
 * only stores values through getters and setters. Unlike CmsCircleAuthor it does not implement
 * Serializable, so it cannot be put into a Bundle or Intent as a Serializable extra.
 */
package com.android.lelife.ui.circle.model.bean;

import java.util.Date;
import java.util.List;

/**
 * Description: 浏览记录：看过的推文和它的作者
 */
public class CmsUserMoment {

    private Date createTime; //浏览时间
    /**
     * Primitive boolean, false when the source omits it.
     */
    private boolean official; //作者是否认证
    private Long momentId; //推文id
    /**
     * Boxed, so it can be null; code that branches on the type codes must check for null before
     * unboxing.
     */
    private Integer type; //推文类型：1文章 3短视频 4说说
    private String title; //推文标题
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changing the list through either side changes this object.
     */
    private List<String> stImgList; //推文图片
    private Long userId; //作者id
    /**
     * The property is username here with a lowercase n, not userName as in CmsCircleAuthor.
     */
    private String username; //作者
    private String avatar; //作者头像
    private Integer clicks; //浏览数
    private Integer starCount; //点赞数
    private Integer shareCount; //分享数
    private String playURL; //视频播放地址
    /**
     * Width and height are boxed Longs and may be null. An aspect ratio needs a null check, a
     * non-zero height and floating-point division: 720 and 1280 give 0.5625, while long division
     * gives 0.
     */
    private Long width; //视频宽
    private Long height; //视频高

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public Long getMomentId() {
        return momentId;
    }

    public void setMomentId(Long momentId) {
        this.momentId = momentId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getStImgList() {
        return stImgList;
    }

    public void setStImgList(List<String> stImgList) {
        this.stImgList = stImgList;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getClicks() {
        return clicks;
    }

    public void setClicks(Integer clicks) {
        this.clicks = clicks;
    }

    public Integer getStarCount() {
        return starCount;
    }

    public void setStarCount(Integer starCount) {
        this.starCount = starCount;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public Long getWidth() {
        return width;
    }

    public void setWidth(Long width) {
        this.width = width;
    }

    public Long getHeight() {
        return height;
    }

    public void setHeight(Long height) {
        this.height = height;
    }
}
