/*
 * One product line of a mall order: ids linking it to the order, product and SKU, the name and
 * picture, the unit price and real amount in fen, the quantity, points, up to three spec values
 * and a comment flag. It implements Serializable, so it can be put into an Intent or Bundle as a
 * whole. Every field is a boxed number or a String, which keeps that working.
 */
package com.android.lelife.ui.shop.model.bean;

import java.io.Serializable;

/**
 * 商城订单商品. Amounts in fen.
 */
public class MallOmsOrderItem implements Serializable {

    private Long id;
    /**
     * The id of the MallOmsOrder this line belongs to.
     */
    private Long orderId;
    private Long productId;
    private Long productSkuId;
    private String productName;
    private String productPic;
    /**
     * The unit price in fen; realAmount is a separate fen value and is not derived from price and
     * quantity here.
     */
    private Long productPrice;
    private Integer productQuantity;
    private Long realAmount;
    /**
     * An Integer point count, unlike the fen amounts.
     */
    private Integer integrationAmount;    // 兑换积分
    private String sp1;    // 规格值
    private String sp2;
    private String sp3;
    /**
     * Kept for each item, separately from the commentFlag of MallOmsOrder.
     */
    private Integer commentFlag;    // 0 未评价, 1 已评价

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(Long productSkuId) {
        this.productSkuId = productSkuId;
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

    public Long getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Long productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(Integer productQuantity) {
        this.productQuantity = productQuantity;
    }

    public Long getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(Long realAmount) {
        this.realAmount = realAmount;
    }

    public Integer getIntegrationAmount() {
        return integrationAmount;
    }

    public void setIntegrationAmount(Integer integrationAmount) {
        this.integrationAmount = integrationAmount;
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

    public Integer getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(Integer commentFlag) {
        this.commentFlag = commentFlag;
    }
}
