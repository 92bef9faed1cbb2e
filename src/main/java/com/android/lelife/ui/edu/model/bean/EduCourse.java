/*
 * Holds one course as shown in lists and on the detail page: title, summary, cover, HTML detail,
 * prices and discount, learner count, category, lecturer and school. The class comment gives
 * prices in fen, so 1999 stands for 19.99 yuan. Since price is a whole Long while discount and
 * discountPrice are BigDecimal, mixing them in arithmetic needs a conversion. Nothing here
 * computes discountPrice from price and discount.
 */
package com.android.lelife.ui.edu.model.bean;

import java.math.BigDecimal;

/**
 * 课程; prices in fen.
 */
public class EduCourse {

    private Long id;
    private String title;
    private String summary;
    private String thumb;
    /**
     * An HTML string, to be shown by a component that renders HTML rather than as plain text.
     */
    private String detail;    // 课程详情 html
    /**
     * The original price as a whole number of fen, such as 9900 for 99.00 yuan.
     */
    private Long price;    // 原价
    private BigDecimal discount;    // 折扣
    /**
     * Stored on its own and never checked against price; BigDecimal.equals also compares scale, so
     * 1.0 and 1.00 differ, and compareTo is the way to compare amounts.
     */
    private BigDecimal discountPrice;    // 优惠价
    private Integer userCount;    // 学习人数
    private String categoryName;
    private Long lecturerId;
    private String lecturerName;
    private String deptName;
    private String iconUrl;    // 学校图标

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Long getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(Long lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
