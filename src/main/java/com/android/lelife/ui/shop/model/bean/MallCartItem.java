/*
 * One shopping-cart line: the product and its chosen SKU, price and postage in fen, the quantity,
 * spec values, the product's SKU list and a selection flag. getSelectedSku finds the chosen SKU in
 * skuList by id, and getSkuStockQuantity builds on it to give the stock as a number that is never
 * null.
 */
package com.android.lelife.ui.shop.model.bean;

import com.android.lelife.widget.sku.bean.Sku;

import java.util.List;

/**
 * 购物车商品. Prices in fen.
 */
public class MallCartItem {

    private Long id;    // 购物车id
    private Long productId;
    private String productName;
    private String productPic;
    /**
     * Links this line to one entry of skuList; getSelectedSku uses it for the lookup.
     */
    private Long productSkuId;
    private Long price;
    private Long postage;
    private Integer quantity;
    /**
     * sp1 to sp3 hold up to three spec values.
     */
    private String sp1;    // 规格值
    private String sp2;
    private String sp3;
    /**
     * The candidate SKUs that getSelectedSku searches and getSkuStockQuantity reads through it.
     */
    private List<Sku> skuList;
    private boolean flag;    // 选中

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public Long getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(Long productSkuId) {
        this.productSkuId = productSkuId;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Long getPostage() {
        return postage;
    }

    public void setPostage(Long postage) {
        this.postage = postage;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getSp1() {
        return sp1;
    }

    public void setSp1(String sp1) {
        this.sp1 = sp1;
    }

    public String getSp2() {
        return sp2;
    }

    public void setSp2(String sp2) {
        this.sp2 = sp2;
    }

    public String getSp3() {
        return sp3;
    }

    public void setSp3(String sp3) {
        this.sp3 = sp3;
    }

    public List<Sku> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * The Sku of skuList whose id equals productSkuId, or null when none matches.
     */
    public Sku getSelectedSku() {
        // A null list or a null productSkuId skips the search and returns null.
        if (skuList != null && productSkuId != null) {
            for (Sku sku : skuList) {
                // The match compares text: a productSkuId of 123 becomes "123" and must equal the
                // Sku id, and the first match in list order wins.
                if (String.valueOf(productSkuId).equals(sku.getId())) {
                    return sku;
                }
            }
        }
        return null;
    }

    /**
     * 库存: stock of the selected Sku, 0 when none matches.
     */
    public Integer getSkuStockQuantity() {
        Sku sku = getSelectedSku();
        // Both a missing match and a SKU with null stock give 0, so callers can compare the result
        // with quantity without a null check; a matching SKU with stock 5 returns 5.
        if (sku == null || sku.getStockQuantity() == null) {
            return 0;
        }
        return sku.getStockQuantity();
    }
}
