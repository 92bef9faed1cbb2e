/*
 * Holds one piece of study-trip feedback together with its reply as a serializable bean of private
 * fields with getters and setters. Every field starts as null and stays null until its setter is
 * called, so a record can carry feedback with no reply yet.
 */
package com.android.lelife.ui.yoosure.model.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Description: 研学投诉反馈
 */
public class StFeedBack implements Serializable {

    private String username; //反馈人
    private String avatar; //反馈人头像
    private String content; //反馈内容
    private Date createTime; //反馈时间
    /**
     * The three reply fields are independent of the feedback fields; nothing in this class links
     * them or requires one group to be set before the other.
     */
    private String replyUser; //回复人
    private String replyContent; //回复内容
    private Date replyTime; //回复时间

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

    public String getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public Date getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(Date replyTime) {
        this.replyTime = replyTime;
    }
}
