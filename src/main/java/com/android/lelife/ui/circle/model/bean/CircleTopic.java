/*
 * Holds one topic entry as a Serializable bean with title, summary, images, nickName and nickIcon,
 * counters and a status. Three constructors fill progressively more fields, and getters and
 * setters read and replace them directly without validation or copying.
 */
package com.android.lelife.ui.circle.model.bean;

import java.io.Serializable;
import java.util.List;

public class CircleTopic implements Serializable {
    private Long topicId;
    private String title;
    private String summary;
    private List<String> images;
    private String nickName;
    private String nickIcon;
    private Long viewCount;
    private Long thumbCount;
    private Long commentCount;
    /**
     * Only the ten-argument constructor sets status; it is null otherwise.
     */
    private Integer status;

    /**
     * Leaves images and status null, so readers of getImages must handle a null list.
     */
    public CircleTopic(Long topicId, String title, String summary, String nickName, String nickIcon, Long viewCount, Long thumbCount, Long commentCount) {
        this.topicId = topicId;
        this.title = title;
        this.summary = summary;
        this.nickName = nickName;
        this.nickIcon = nickIcon;
        this.viewCount = viewCount;
        this.thumbCount = thumbCount;
        this.commentCount = commentCount;
    }

    /**
     * Adds images but still leaves status null.
     */
    public CircleTopic(Long topicId, String title, String summary, List<String> images, String nickName, String nickIcon, Long viewCount, Long thumbCount, Long commentCount) {
        this.topicId = topicId;
        this.title = title;
        this.summary = summary;
        // Keeps the caller's list reference; later changes to that list show through getImages.
        this.images = images;
        this.nickName = nickName;
        this.nickIcon = nickIcon;
        this.viewCount = viewCount;
        this.thumbCount = thumbCount;
        this.commentCount = commentCount;
    }

    /**
     * Sets all ten fields.
     */
    public CircleTopic(Long topicId, String title, String summary, List<String> images, String nickName, String nickIcon, Long viewCount, Long thumbCount, Long commentCount, Integer status) {
        this.topicId = topicId;
        this.title = title;
        this.summary = summary;
        this.images = images;
        this.nickName = nickName;
        this.nickIcon = nickIcon;
        this.viewCount = viewCount;
        this.thumbCount = thumbCount;
        this.commentCount = commentCount;
        this.status = status;
    }

    /**
     * The accessor pair for topicId is spelled with a lowercase t, gettopicId and settopicId, so
     * calls elsewhere must match that spelling.
     */
    public Long gettopicId() {
        return topicId;
    }

    public void settopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * May be null when built with the eight-argument constructor.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickIcon() {
        return nickIcon;
    }

    public void setNickIcon(String nickIcon) {
        this.nickIcon = nickIcon;
    }

    /**
     * Counters are boxed Longs and may be null; unboxing them directly would throw.
     */
    public Long getViewCount() {
        return viewCount;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public Long getThumbCount() {
        return thumbCount;
    }

    public void setThumbCount(Long thumbCount) {
        this.thumbCount = thumbCount;
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Null unless set by the ten-argument constructor or setStatus.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
