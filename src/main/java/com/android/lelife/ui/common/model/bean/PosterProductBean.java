/*
 * Extends the share-poster data with a product's image, name and price text, all fixed at
 * construction. The price is a ready-to-show string, so no number formatting happens here.
 */
package com.android.lelife.ui.common.model.bean;

import java.io.Serializable;

/**
 * 商品海报
 */
public class PosterProductBean extends PosterBean implements Serializable {
    private String productImgUrl; //商品图片
    private String productName; //商品名称
    private String price; //显示价格

    /**
     * Passes the shared poster fields to PosterBean; the QR-code URL is not among them and stays
     * null until setCodeImgUrl is called.
     */
    public PosterProductBean(String headerImgUrl, String nickName, Long productId, String productImgUrl, String productName, String price) {
        super(headerImgUrl, nickName, productId);
        this.productImgUrl = productImgUrl;
        this.productName = productName;
        this.price = price;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }
}
