/*
 * Holds one delivery address: recipient, phone, province, city and district names, street detail,
 * a district id, postcode and a default flag. It is Serializable, so an instance can be put into
 * an Intent or Bundle to pass between screens. All fields are reference types and may be null.
 */
package com.android.lelife.ui.mine.model.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressBean implements Serializable {
    private Long id; //地址id
    private String name; //收货人
    private String phoneNumber; //电话
    /**
     * Province, city and region are kept as separate strings next to districtId. Each is set on
     * its own, and nothing here ties them to that id.
     */
    private String province; //省
    private String city; //市
    private String region; //区
    private String detailAddress; //详细地址
    private Long districtId; //区域id
    /**
     * Kept as a string, so any leading zeros are preserved.
     */
    private String postCode; //邮编
    /**
     * Boxed, so a null status equals neither 1 nor 0. Null-check it before comparing with
     * intValue, or compare with equals.
     */
    private Integer defaultStatus; //默认地址 1是 0否

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public Integer getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(Integer defaultStatus) {
        this.defaultStatus = defaultStatus;
    }
}
