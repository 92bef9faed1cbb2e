/*
 * Holds one comment on a study post: its author, the user it answers, its time as a Date, and its
 * replies with a total count. getReplyEntity copies the comment into a new StReply so the comment
 * and its replies can be shown as one list of StReply items. The class is Serializable and its
 * List field is serialized with it, so every StReply element must also be serializable for
 * serialization to succeed.
 */
package com.android.lelife.ui.yoosure.model.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Description: 研学推文评论
 */
public class StComment implements Serializable {

    private Long commentId; //评论id
    private Long momentId; //推文id
    private Long userId; //评论人id
    private String username; //评论人
    private String avatar; //评论人头像
    private String content; //评论内容
    /**
     * A Date object, unlike the string times in the other beans, so formatting is left to the
     * caller.
     */
    private Date createTime; //评论时间
    private Long toUser; //被回复人id
    private String toUsername; //被回复人
    /**
     * A separate total that is not derived from replies.size(). Nothing in this class keeps the
     * two equal.
     */
    private Integer replySize; //回复总数
    private List<StReply> replies; //回复列表

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Long getMomentId() {
        return momentId;
    }

    public void setMomentId(Long momentId) {
        this.momentId = momentId;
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

    public Long getToUser() {
        return toUser;
    }

    public void setToUser(Long toUser) {
        this.toUser = toUser;
    }

    public String getToUsername() {
        return toUsername;
    }

    public void setToUsername(String toUsername) {
        this.toUsername = toUsername;
    }

    public Integer getReplySize() {
        return replySize;
    }

    public void setReplySize(Integer replySize) {
        this.replySize = replySize;
    }

    public List<StReply> getReplies() {
        return replies;
    }

    public void setReplies(List<StReply> replies) {
        this.replies = replies;
    }

    /**
     * 把评论本身转成一条回复，放在回复列表的第一行
     */
    public StReply getReplyEntity() {
        // Copies momentId, userId, username, avatar, content and createTime. commentId, toUser and
        // toUsername are left unset on the reply.
        StReply reply = new StReply();
        reply.setMomentId(momentId);
        reply.setUserId(userId);
        reply.setUsername(username);
        reply.setAvatar(avatar);
        reply.setContent(content);
        reply.setCreateTime(createTime);
        // Builds a new instance on each call, so two calls give two distinct objects.
        return reply;
    }
}
