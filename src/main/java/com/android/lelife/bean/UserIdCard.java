/*
 * Identity card data: number, name, sex code, ethnicity, address, issuing authority, issue date,
 * validity text, and references to the front and back images.
 */
package com.android.lelife.bean;

import java.util.Date;

/**
 * 身份证信息
 */
public class UserIdCard {
    /**
     * A String keeps a trailing letter check character and any leading zeros.
     */
    private String idNo; //身份证号
    private String realname; //姓名
    /**
     * Integer code that is null when absent, so use equals against the codes rather than unboxing.
     */
    private Integer sex; //性别 0保密 1男 2女
    private String nation; //民族
    private String address; //住址
    private String authority; //签发机关
    /**
     * issueDate is parsed into a Date while expiryDate stays text, so the two need different
     * handling when shown or compared.
     */
    private Date issueDate; //签发日期
    private String expiryDate; //有效期限
    /**
     * Front and back images are held as string references, not image data.
     */
    private String frontImg; //正面照
    private String backImg; //反面照

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public void setFrontImg(String frontImg) {
        this.frontImg = frontImg;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }
}
