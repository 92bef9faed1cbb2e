/*
 * Holds one achievement record: its id, the achievement amount, a remark and the creation time,
 * each read and written through plain accessors.
 */
package com.android.lelife.ui.mine.model.bean;

import java.util.Date;

/**
 * 业绩记录
 */
public class AchvBean {
    private Long achievementId; //业绩id
    /**
     * A value in fen, so 1999 means 19.99 yuan; divide by 100 before showing it as yuan.
     */
    private Long achievement; //业绩金额(分)
    private String remark; //说明
    /**
     * The getter returns the mutable Date instance itself, not a copy.
     */
    private Date createTime; //时间

    public Long getAchievementId() {
        return achievementId;
    }

    public void setAchievementId(Long achievementId) {
        this.achievementId = achievementId;
    }

    public Long getAchievement() {
        return achievement;
    }

    public void setAchievement(Long achievement) {
        this.achievement = achievement;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
