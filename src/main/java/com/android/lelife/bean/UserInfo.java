/*
 * The logged-in user's profile: ids and login name, display and real names, contact details, sex,
 * address, birthday and home district. It implements Serializable, and every field, password
 * included, is written out when an instance is serialized.
 */
package com.android.lelife.bean;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {
    private Long userId; //用户id
    private String loginName; //登录名
    private String password; //密码
    private String username; //昵称
    private String realname; //真实姓名
    /**
     * Mobile and email are free text with no format check here.
     */
    private String mobile; //手机号
    /**
     * A string reference to the avatar image, not image data.
     */
    private String avatar; //头像
    /**
     * Integer code that is null when absent, so check it before unboxing.
     */
    private Integer sex; //性别 1男 0女
    private String email; //邮箱
    private String address; //地址
    /**
     * Birthday is text in whatever format was set, so parse it before doing date arithmetic.
     */
    private String birthday; //生日
    /**
     * districtId and districtName form a pair, so update both when the area changes or they will
     * disagree.
     */
    private Long districtId; //所在区域id
    private String districtName; //所在区域名称

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
