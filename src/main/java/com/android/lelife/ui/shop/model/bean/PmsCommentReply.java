/*
 * Holds one reply shown under a product review: the replier's nickname and icon, the reply text
 * and its time, kept as plain fields behind getters and setters with no checks.
 */
package com.android.lelife.ui.shop.model.bean;

import java.util.Date;

/**
 * 评价回复
 */
public class PmsCommentReply {

    private String memberNickName;
    private String memberIcon;
    private String content;
    /**
     * Stored as a Date with no formatting here, so any display text is built by the caller.
     */
    private Date createTime;

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMemberIcon() {
        return memberIcon;
    }

    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
