/*
 * Carries one course order as a plain data holder. It keeps identifiers, the course's display
 * fields, two amounts, payment state and the person who paid on the buyer's behalf. Every field is
 * a boxed or reference type, so any of them may be null when the source data leaves it out.
 * Callers must null-check before unboxing. No method computes or validates anything: each getter
 * returns the stored field as set.
 */
package com.android.lelife.ui.edu.model.bean;

import java.util.Date;

/**
 * 课程订单; amounts in fen.
 */
public class EduOrder {

    /**
     * Numeric order id, kept separately from the orderNo string below.
     */
    private Long orderId;
    private String orderNo;
    private Long courseId;
    private String title;
    private String thumb;
    private String deptName;
    private String iconUrl;
    /**
     * totalAmount and payAmount are stored independently, and no relation between them is enforced
     * here.
     */
    private Long totalAmount;
    private Long payAmount;
    /**
     * Boxed, so a missing status reads as null, which is distinct from both listed values.
     */
    private Integer status;    // 0 待付款, 1 已付款
    private Integer payType;
    /**
     * A java.util.Date is mutable, and the getter returns the stored instance. Changing that
     * instance therefore changes the order's time.
     */
    private Date createTime;
    /**
     * The three payUser fields are set independently, so any subset of them may be present.
     */
    private Long payUserId;    // 代付人
    private String payUser;
    private String payUserMobile;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public Long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Long getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Long payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getPayUserId() {
        return payUserId;
    }

    public void setPayUserId(Long payUserId) {
        this.payUserId = payUserId;
    }

    public String getPayUser() {
        return payUser;
    }

    public void setPayUser(String payUser) {
        this.payUser = payUser;
    }

    public String getPayUserMobile() {
        return payUserMobile;
    }

    public void setPayUserMobile(String payUserMobile) {
        this.payUserMobile = payUserMobile;
    }
}
