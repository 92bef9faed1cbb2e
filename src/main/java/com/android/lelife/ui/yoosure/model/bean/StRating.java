/*
 * Carries one study-trip rating as a plain bean: five per-aspect ratings, an overall score, text,
 * images and the rater's name, avatar and time. Unlike StFeedBack and StReply, it does not
 * implement Serializable. The ratings are boxed Integers, so an unrated aspect reads as null
 * rather than 0. Nothing here checks their range or derives score from the aspect ratings.
 */
package com.android.lelife.ui.yoosure.model.bean;

import java.util.Date;

/**
 * Description: 研学评价
 */
public class StRating {

    /**
     * recordId ties the rating to an enrollment record; as a Long it may be null until set.
     */
    private Long recordId; //报名记录id
    private Integer envRating; //基地环境
    private Integer roomRating; //住宿条件
    private Integer courseRating; //授课质量
    private Integer foodRating; //餐饮条件
    private Integer serverRating; //服务态度
    private Integer score; //评分
    private String content; //评价内容
    /**
     * images is one comma-separated string of links rather than a list, unlike StMomentPulish,
     * which stores JSON of StImageVo, so splitting is up to whoever reads it.
     */
    private String images; //图片链接，逗号分隔
    private String username; //评价人
    private String avatar; //评价人头像
    private Date createTime; //评价时间

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Integer getEnvRating() {
        return envRating;
    }

    public void setEnvRating(Integer envRating) {
        this.envRating = envRating;
    }

    public Integer getRoomRating() {
        return roomRating;
    }

    public void setRoomRating(Integer roomRating) {
        this.roomRating = roomRating;
    }

    public Integer getCourseRating() {
        return courseRating;
    }

    public void setCourseRating(Integer courseRating) {
        this.courseRating = courseRating;
    }

    public Integer getFoodRating() {
        return foodRating;
    }

    public void setFoodRating(Integer foodRating) {
        this.foodRating = foodRating;
    }

    public Integer getServerRating() {
        return serverRating;
    }

    public void setServerRating(Integer serverRating) {
        this.serverRating = serverRating;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
