/*
 * Holds one team member's payment line: name, phone, enrollment fee, insurance, total and order
 * status. totalFee is stored as received and not computed here, so this class does not keep it
 * equal to fee plus insurance. All amounts are nullable Longs.
 */
package com.android.lelife.ui.veteran.model.bean;

/**
 * Description: 团队成员的付款
 */
public class MemberPayBean {

    private String memberName; //姓名
    private String memberPhone; //电话
    private Long fee; //报名费
    private Long insurance; //保险费
    private Long totalFee; //合计
    /**
     * The status codes are the same ones listed for PayRecordBean's orderStatus.
     */
    private Integer orderStatus; //订单状态：0未付款 1已付款 2已取消

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public Long getFee() {
        return fee;
    }

    public void setFee(Long fee) {
        this.fee = fee;
    }

    public Long getInsurance() {
        return insurance;
    }

    public void setInsurance(Long insurance) {
        this.insurance = insurance;
    }

    public Long getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Long totalFee) {
        this.totalFee = totalFee;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }
}
