/*
 * One mall order: its status and comment flags, the store, the items, money amounts in fen,
 * points, the payment method and the person paying on the buyer's behalf, the receiver address and
 * delivery data. It has no logic beyond getters and setters, so rules such as which status allows
 * which action live in the code that reads it. The details of each item are in the
 * MallOmsOrderItem list.
 */
package com.android.lelife.ui.shop.model.bean;

import java.util.Date;
import java.util.List;

/**
 * 商城订单. Amounts in fen.
 */
public class MallOmsOrder {

    private Long id;
    /**
     * The order number as text, separate from the numeric id.
     */
    private String orderSn;    // 订单编号
    private Integer orderType;    // 0 普通订单
    /**
     * The status codes are plain Integers, and nothing here limits them to the listed values.
     */
    private Integer status;    // 0 待付款, 1 待发货, 2 已发货, 3 已完成, 4 已关闭
    private Integer commentFlag;    // 0 未评价, 1 已评价
    /**
     * brandId and brandName together identify the store the order belongs to.
     */
    private Long brandId;    // 店铺id
    private String brandName;
    /**
     * The item count for the order; nothing here ties it to the size or quantities of orderItems.
     */
    private Integer productQuantity;
    private List<MallOmsOrderItem> orderItems;
    /**
     * totalAmount, freightAmount and payAmount are Longs in fen, so 12800 means 128.00 yuan; how
     * they relate to one another is not computed here.
     */
    private Long totalAmount;
    private Long freightAmount;
    private Long payAmount;
    /**
     * The two integration fields are Integer point counts, not fen amounts.
     */
    private Integer integrationAmount;    // 抵扣积分
    private Integer useIntegration;    // 兑换积分
    /**
     * The payment method name as display text.
     */
    private String payTypeName;
    /**
     * payUserId, payUser and payUserMobile describe the person paying on the buyer's behalf; each
     * is null until it is set.
     */
    private Long payUserId;    // 代付人
    private String payUser;
    private String payUserMobile;
    private Date createTime;
    /**
     * The receiver's name and phone, followed by the address split into province, city, region and
     * a detail line.
     */
    private String receiverName;
    private String receiverPhone;
    private String receiverProvince;
    private String receiverCity;
    private String receiverRegion;
    private String receiverDetailAddress;
    /**
     * deliveryCompany and deliverySn together identify the shipment.
     */
    private String deliveryCompany;
    private String deliverySn;    // 物流单号

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(Integer commentFlag) {
        this.commentFlag = commentFlag;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(Integer productQuantity) {
        this.productQuantity = productQuantity;
    }

    public List<MallOmsOrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<MallOmsOrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * Returns the stored fen value unchanged, and any conversion to yuan happens in the caller.
     */
    public Long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Long getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(Long freightAmount) {
        this.freightAmount = freightAmount;
    }

    public Long getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Long payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getIntegrationAmount() {
        return integrationAmount;
    }

    public void setIntegrationAmount(Integer integrationAmount) {
        this.integrationAmount = integrationAmount;
    }

    public Integer getUseIntegration() {
        return useIntegration;
    }

    public void setUseIntegration(Integer useIntegration) {
        this.useIntegration = useIntegration;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public Long getPayUserId() {
        return payUserId;
    }

    public void setPayUserId(Long payUserId) {
        this.payUserId = payUserId;
    }

    public String getPayUser() {
        return payUser;
    }

    public void setPayUser(String payUser) {
        this.payUser = payUser;
    }

    public String getPayUserMobile() {
        return payUserMobile;
    }

    public void setPayUserMobile(String payUserMobile) {
        this.payUserMobile = payUserMobile;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverRegion() {
        return receiverRegion;
    }

    public void setReceiverRegion(String receiverRegion) {
        this.receiverRegion = receiverRegion;
    }

    public String getReceiverDetailAddress() {
        return receiverDetailAddress;
    }

    public void setReceiverDetailAddress(String receiverDetailAddress) {
        this.receiverDetailAddress = receiverDetailAddress;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    public void setDeliverySn(String deliverySn) {
        this.deliverySn = deliverySn;
    }
}
