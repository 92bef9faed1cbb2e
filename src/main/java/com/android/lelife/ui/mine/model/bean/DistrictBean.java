/*
 * Holds one province, city or district entry: its id, name and level, the names of its enclosing
 * province, city and district, and a zipcode. It is Serializable, so a picked entry can be handed
 * to another screen.
 */
package com.android.lelife.ui.mine.model.bean;

import java.io.Serializable;

/**
 * 省市区
 */
public class DistrictBean implements Serializable {
    private Long districtId; //区域id
    private String districtName; //区域名称
    /**
     * Boxed, so a null level matches none of the three listed levels.
     */
    private Integer level; //级别 1省 2市 3区
    /**
     * The province, city and region names are set independently of districtName and level.
     */
    private String province; //省
    private String city; //市
    private String region; //区
    /**
     * A string keeps any leading zeros that a number type would drop.
     */
    private String zipcode; //邮编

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

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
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

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
