/*
 * Holds the data drawn on a share poster: the sharer's avatar and nickname, a product id and a
 * QR-code image URL. Avatar, nickname and product id are fixed by the constructor, and only the
 * QR-code URL can be set afterwards. Subclasses add the content for a particular kind of poster.
 */
package com.android.lelife.ui.common.model.bean;

import java.io.Serializable;

/**
 * 海报信息(分享海报的基类)
 */
public class PosterBean implements Serializable {
    private String headerImgUrl; //头像
    private String nickName; //昵称
    private String codeImgUrl; //二维码图片
    private Long productId; //商品id

    public PosterBean(String headerImgUrl, String nickName, Long productId) {
        this.headerImgUrl = headerImgUrl;
        this.nickName = nickName;
        this.productId = productId;
    }

    public String getHeaderImgUrl() {
        return headerImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCodeImgUrl() {
        return codeImgUrl;
    }

    public void setCodeImgUrl(String codeImgUrl) {
        this.codeImgUrl = codeImgUrl;
    }

    public Long getProductId() {
        return productId;
    }
}
