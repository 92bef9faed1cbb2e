/*
 * Holds one activity's enrollment summary: its id and name, status, address with latitude and
 * longitude, enrollment window, head count, fee, payment state, cover image, organizer and
 * organizer avatar. Every field is a boxed number or a String with a plain getter and setter and
 * no checks, so any field may be null when absent, and callers must test numeric fields before
 * unboxing them.
 */
package com.android.lelife.ui.veteran.model.bean;

/**
 * Description: 活动报名信息
 */
public class ActivityEnrollBean {

    private Long activityBaseId; //活动id
    private String activityName; //活动名称
    /**
     * The class accepts any Integer here. Only codes 1 and 2 are given a meaning in the field
     * comment.
     */
    private Integer activityStatus; //活动状态：1报名中 2报名已结束
    private String address; //活动地址
    /**
     * Coordinates are kept as text, so callers must parse them before any numeric use.
     */
    private String lat; //纬度
    private String lng; //经度
    /**
     * Both times are strings. The class does no parsing and no check that start comes before end.
     */
    private String startTime; //报名开始时间
    private String endTime; //报名结束时间
    private Integer enrollCount; //报名人数
    /**
     * A whole-number Long in which 0 means free. Unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long enrollFee; //报名费用，0为免费
    private Integer payStatus; //支付状态：0未支付 1已支付
    private String coverImgurl; //封面
    private String organizer; //主办方
    private String headerImg; //主办方头像

    public Long getActivityBaseId() {
        return activityBaseId;
    }

    public void setActivityBaseId(Long activityBaseId) {
        this.activityBaseId = activityBaseId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Integer getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(Integer activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getEnrollCount() {
        return enrollCount;
    }

    public void setEnrollCount(Integer enrollCount) {
        this.enrollCount = enrollCount;
    }

    public Long getEnrollFee() {
        return enrollFee;
    }

    public void setEnrollFee(Long enrollFee) {
        this.enrollFee = enrollFee;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public String getCoverImgurl() {
        return coverImgurl;
    }

    public void setCoverImgurl(String coverImgurl) {
        this.coverImgurl = coverImgurl;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }
}
