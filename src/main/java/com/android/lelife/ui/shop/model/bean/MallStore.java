/*
 * One store entry: its id and name, a productArray string and a list of picture addresses.
 */
package com.android.lelife.ui.shop.model.bean;

import java.util.List;

/**
 * 店铺; picList holds pictures of some of its products.
 */
public class MallStore {

    private Long storeId;
    private String storeName;
    /**
     * Kept as a single String; this class does not parse it.
     */
    private String productArray;
    /**
     * Null until it is set; the getter returns the stored list itself.
     */
    private List<String> picList;

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getProductArray() {
        return productArray;
    }

    public void setProductArray(String productArray) {
        this.productArray = productArray;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
