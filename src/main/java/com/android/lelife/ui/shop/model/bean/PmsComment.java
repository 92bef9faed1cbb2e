/*
 * A product review: the product and order item it belongs to, the spec text, a star rating, the
 * text and pictures, the reviewer's nickname and icon, the time, read and reply counts, and the
 * replies. It is plain data with no logic of its own, so the same class serves both for a review
 * that is shown and, as its note says, for a new one to post.
 */
package com.android.lelife.ui.shop.model.bean;

import java.util.Date;
import java.util.List;

/**
 * 商品评价; a new one is posted as JSON through the getters.
 */
public class PmsComment {

    private Long id;
    private Long productId;
    private String productName;
    private String productPic;
    /**
     * The id of the ordered item the review is for.
     */
    private Long orderItemId;
    private String productAttribute;    // 规格
    /**
     * The star rating as an Integer; nothing here bounds its range.
     */
    private Integer star;
    private String content;
    /**
     * For example, "a.jpg,b.jpg" splits on "," into two picture entries.
     */
    private String pics;    // 图片, "," separated
    private String memberNickName;
    private String memberIcon;
    private Date createTime;
    private Integer readCount;
    /**
     * Stored separately from replayList and not counted from it.
     */
    private Integer replayCount;
    /**
     * The replies as PmsCommentReply entries; null until set.
     */
    private List<PmsCommentReply> replayList;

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

    public Long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(Long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getProductAttribute() {
        return productAttribute;
    }

    public void setProductAttribute(String productAttribute) {
        this.productAttribute = productAttribute;
    }

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMemberIcon() {
        return memberIcon;
    }

    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public Integer getReplayCount() {
        return replayCount;
    }

    public void setReplayCount(Integer replayCount) {
        this.replayCount = replayCount;
    }

    public List<PmsCommentReply> getReplayList() {
        return replayList;
    }

    /**
     * Stores the given list itself, so later changes made through that reference show up here.
     */
    public void setReplayList(List<PmsCommentReply> replayList) {
        this.replayList = replayList;
    }
}
