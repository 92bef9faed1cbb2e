/*
 * Collects what was read from a national ID card, its text data plus the front and back images, to
 * submit together as one identity verification request.
 */
package com.android.lelife.ui.university.model.bean;

/**
 * 身份证认证提交参数; fastjson turns it into the request body through the getters.
 */
public class IdCardParam {

    /**
     * Kept as a String, not a number, so leading digits and a final X check character survive.
     */
    private String idNo;
    private String realname;
    /**
     * Boxed code using the values listed; fastjson omits null fields by default, so an unset sex
     * does not appear in the body.
     */
    private Integer sex;    // 0 保密, 1 男, 2 女
    private String nation;
    private String address;
    private String authority;    // 签发机关
    /**
     * Issue and expiry dates are plain strings, so their format is whatever the caller sets; no
     * parsing or check happens here.
     */
    private String issueDate;
    private String expiryDate;
    /**
     * Front and back images are strings whose form is set by the caller; this class does not load
     * or check them.
     */
    private String frontImg;
    private String backImg;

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

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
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
