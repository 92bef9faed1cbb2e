/*
 * Holds one course comment with its author, text and creation time. Replies use the same type, so
 * a comment and its replies form a tree of EduComment. It is Serializable so a comment can travel
 * in an Intent, which needs every nested reply to be serializable as well.
 */
package com.android.lelife.ui.edu.model.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 课程评论, also used for its replies.
 */
public class EduComment implements Serializable {

    private Long id;
    private Long courseId;
    private Long userId;
    private String username;
    private String avatar;
    private String content;
    private Date createTime;
    /**
     * A separate display string stored beside createTime; nothing here derives one from the other,
     * so each must be set on its own.
     */
    private String createTimeCn;
    /**
     * A separate count, not computed from replies, so it can differ from replies.size().
     */
    private Integer replyCount;
    /**
     * Null until set; each reply is itself an EduComment, whose own replies can nest further.
     */
    private List<EduComment> replies;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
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

    public String getCreateTimeCn() {
        return createTimeCn;
    }

    public void setCreateTimeCn(String createTimeCn) {
        this.createTimeCn = createTimeCn;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public List<EduComment> getReplies() {
        return replies;
    }

    public void setReplies(List<EduComment> replies) {
        this.replies = replies;
    }
}
