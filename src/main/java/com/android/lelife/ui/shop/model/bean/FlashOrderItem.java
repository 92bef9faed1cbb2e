/*
 * Carries one flash-sale product for an order: the relation, promotion and product ids, the
 * display name and image, the flash and original prices, postage, the chosen quantity and the
 * per-person limit. It has only plain getters and setters, so any check of quantity against the
 * limit is done by the code that uses it.
 */
package com.android.lelife.ui.shop.model.bean;

/**
 * 秒杀下单商品; the list is passed to the confirm page and posted as JSON. Prices in fen.
 */
public class FlashOrderItem {

    private Long id;    // 秒杀商品关系id
    private Long flashPromotionId;
    private Long productId;
    private String name;
    private String mainImage;
    /**
     * In fen like the other prices, so 990 means 9.90 yuan.
     */
    private Long flashPromotionPrice;    // 秒杀价
    private Long originalPrice;
    /**
     * Postage in fen, kept apart from the per-unit prices.
     */
    private Long postage;
    /**
     * The number of units ordered; null until it is set.
     */
    private Integer quantity;
    private Integer flashPromotionLimit;    // 每人限购数量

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

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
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

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getFlashPromotionLimit() {
        return flashPromotionLimit;
    }

    /**
     * The setter stores whatever limit it is given and does not compare it with quantity.
     */
    public void setFlashPromotionLimit(Integer flashPromotionLimit) {
        this.flashPromotionLimit = flashPromotionLimit;
    }
}
