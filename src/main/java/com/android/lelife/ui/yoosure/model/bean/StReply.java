/*
 * Serializable bean for one reply under a comment on a study-trip post. It holds the post id, the
 * replier's id, name and avatar, the text and time, and the name of the user being replied to.
 */
package com.android.lelife.ui.yoosure.model.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Description: 研学推文评论的回复
 */
public class StReply implements Serializable {

    private Long momentId; //推文id
    private Long userId; //回复人id
    private String username; //回复人
    private String avatar; //回复人头像
    private String content; //回复内容
    private Date createTime; //回复时间
    /**
     * toUsername is kept as a display name only, with no matching id, so the target is known here
     * by name while the replier has both userId and username.
     */
    private String toUsername; //被回复人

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

    public String getToUsername() {
        return toUsername;
    }

    public void setToUsername(String toUsername) {
        this.toUsername = toUsername;
    }
}
