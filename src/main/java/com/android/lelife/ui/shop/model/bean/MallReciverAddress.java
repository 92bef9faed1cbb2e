/*
 * Holds the default receiving address for an order: an id, the receiver's name, a phone number,
 * and the address split into province, city, region and a detail line, the same split used by the
 * receiver fields of MallOmsOrder.
 */
package com.android.lelife.ui.shop.model.bean;

/**
 * 订单默认收货地址
 */
public class MallReciverAddress {

    /**
     * The id of the stored address entry; null until it is set.
     */
    private Long id;
    private String name;
    private String phoneNumber;
    private String province;
    private String city;
    private String region;
    /**
     * The street-level part of the address; the three area fields above hold the rest.
     */
    private String detailAddress;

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
}
