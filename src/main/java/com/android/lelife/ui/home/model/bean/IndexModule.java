/*
 * Serializable holder for one home-page module entry. It carries configuration, module and ad
 * identifiers, a display name, an image and link, and the raw JSON rows the module shows. Its
 * getters and setters read and write the fields directly, with no checks or conversion.
 */
package com.android.lelife.ui.home.model.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class IndexModule  implements Serializable {
    /**
     * Integer codes for module kinds, numbered 0 to 6, of which only MALL, TOUR, ACT and
     * STUDY_TOUR carry a label here.
     */
    public static final int MALL = 0;//功能模块->商城
    public static final int EDU = 1;
    public static final int TOUR = 2;//功能模块->外出旅游
    public static final int UN = 3;
    public static final int ACT = 4;//功能模块->用户活动配置
    public static final int STUDY_TOUR = 5;//功能模块->研学旅游
    public static final int KNOWLEDGE = 6;

    /**
     * Ids and type codes are boxed, so a value never set stays null rather than becoming 0.
     */
    private Long configId;      //配置表id
    private Integer moduleType;      //模块类型
    private Long moduleId;      //模块id
    private Long adDetailId;    //广告模块明细id
    private Integer adModule;    //广告模块
    private String adTitle;    //广告标题
    private Long adId;    //广告id
    /**
     * Holds all the product ids as one string, and nothing in this class splits or parses it.
     */
    private String productIds;   //模块商品id

    private String moduleName;      //模块名称
    /**
     * Kept as an untyped fastjson array. The getter returns this same array, so a caller who edits
     * it changes this object.
     */
    private JSONArray dataList;

    private String imgUrl;
    private String href;

    public Long getConfigId() {
        return configId;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public Integer getModuleType() {
        return moduleType;
    }

    public void setModuleType(Integer moduleType) {
        this.moduleType = moduleType;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getAdDetailId() {
        return adDetailId;
    }

    public void setAdDetailId(Long adDetailId) {
        this.adDetailId = adDetailId;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public Integer getAdModule() {
        return adModule;
    }

    public void setAdModule(Integer adModule) {
        this.adModule = adModule;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public JSONArray getDataList() {
        return dataList;
    }

    public void setDataList(JSONArray dataList) {
        this.dataList = dataList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }
}
