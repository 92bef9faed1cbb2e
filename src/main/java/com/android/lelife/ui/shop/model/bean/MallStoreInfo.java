/*
 * Details of one store: its name, logo, address and area, phone, pre-sales and after-sales
 * contacts, working hours and creation time, all held as Strings.
 */
package com.android.lelife.ui.shop.model.bean;

/**
 * 店铺详情
 */
public class MallStoreInfo {

    private String storeName;
    private String logoUrl;
    private String address;
    /**
     * For example, "A,B,C" splits on "," into three area parts.
     */
    private String areaInfo;    // 所在地区, "," separated
    private String phone;
    /**
     * preSales and afterSales are plain text, and nothing here checks their format.
     */
    private String preSales;    // 售前
    private String afterSales;    // 售后
    private String workingTime;
    /**
     * Kept as a String, unlike the Date createTime of the order and comment beans, so any
     * formatting is up to the caller.
     */
    private String createTime;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPreSales() {
        return preSales;
    }

    public void setPreSales(String preSales) {
        this.preSales = preSales;
    }

    public String getAfterSales() {
        return afterSales;
    }

    public void setAfterSales(String afterSales) {
        this.afterSales = afterSales;
    }

    public String getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(String workingTime) {
        this.workingTime = workingTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
