/*
 * Describes one product offered in a flash sale: which event and product it belongs to, its
 * display name and picture, its sale price against the regular price, postage, and the stock,
 * per-person limit and sold counts.
 */
package com.android.lelife.ui.shop.model.bean;

/**
 * 秒杀商品. Prices in fen.
 */
public class SmsFlashPromotionProductRelation {

    private Long id;
    /**
     * Id of the parent event, matching SmsFlashPromotion.getId of the event that lists this item.
     */
    private Long flashPromotionId;
    private Long productId;
    private String name;
    private String pic;
    /**
     * Flash price in fen; with originalPrice 9900 and this 5900, the difference is 4000 fen, that
     * is 40.00 yuan off.
     */
    private Long flashPromotionPrice;
    private Long originalPrice;
    /**
     * Postage is also in fen and kept apart from the price, so a payable total has to add it
     * explicitly.
     */
    private Long postage;
    private Integer flashPromotionCount;    // 秒杀数量
    /**
     * Boxed like the other counts; a null means no value came with the data, so unbox only after a
     * check.
     */
    private Integer flashPromotionLimit;    // 每人限购数量
    private Integer virtualSale;    // 已售

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFlashPromotionId() {
        return flashPromotionId;
    }

    public void setFlashPromotionId(Long flashPromotionId) {
        this.flashPromotionId = flashPromotionId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Long getFlashPromotionPrice() {
        return flashPromotionPrice;
    }

    public void setFlashPromotionPrice(Long flashPromotionPrice) {
        this.flashPromotionPrice = flashPromotionPrice;
    }

    public Long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Long getPostage() {
        return postage;
    }

    public void setPostage(Long postage) {
        this.postage = postage;
    }

    public Integer getFlashPromotionCount() {
        return flashPromotionCount;
    }

    public void setFlashPromotionCount(Integer flashPromotionCount) {
        this.flashPromotionCount = flashPromotionCount;
    }

    public Integer getFlashPromotionLimit() {
        return flashPromotionLimit;
    }

    public void setFlashPromotionLimit(Integer flashPromotionLimit) {
        this.flashPromotionLimit = flashPromotionLimit;
    }

    public Integer getVirtualSale() {
        return virtualSale;
    }

    public void setVirtualSale(Integer virtualSale) {
        this.virtualSale = virtualSale;
    }
}
