/*
 * A serializable data holder for one purchasable variant: its id, name, image, price, stock, and
 * the key/value attributes that identify it. SkuSelectScrollView reads the attributes to build its
 * choices and to match selections, and treats a null attribute list as empty.
 */
package com.android.lelife.widget.sku.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格（SKU）
 */
public class Sku implements Serializable {

    private String id;
    private String skuName;             // 规格名称
    private String mainImage;           // 规格图片
    private Long sellingPrice;          // 售价（分）
    private Integer stockQuantity;      // 库存
    /**
     * A variant is picked when the value here equals the selected value for every selected key.
     */
    private List<SkuAttribute> attributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public Long getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Long sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Integer getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(Integer stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public List<SkuAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<SkuAttribute> attributes) {
        this.attributes = attributes;
    }
}
