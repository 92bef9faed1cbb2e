/*
 * Serializable data holder for an author shown in a circle: identity, department, a verification
 * flag, a follow status and three counters. It has no logic beyond getters and setters, so every
 * value reads exactly as the deserializer or caller last set it.
 */
package com.android.lelife.ui.circle.model.bean;

import java.io.Serializable;

/**
 * Description: 圈子作者
 */
public class CmsCircleAuthor implements Serializable {

    private Long userId; //作者id
    private String userName; //作者
    private String avatar; //头像
    private String deptName; //所属部门
    /**
     * Primitive boolean, so it reads false when never set, unlike the boxed Integer fields below,
     * which stay null.
     */
    private boolean official; //是否认证
    /**
     * Boxed, so it can be null when absent; unboxing it, for example in a comparison with 0, would
     * then throw a NullPointerException.
     */
    private Integer status; //关注状态：0未关注
    /**
     * These three counters are boxed Integers and stay null, not zero, when the source omits them.
     */
    private Integer clicks; //浏览数
    private Integer starCount; //点赞数
    private Integer shareCount; //分享数

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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
}
