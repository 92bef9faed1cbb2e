/*
 * Serializable product bean for shop listings and details. Most optional Long, Integer and Boolean
 * fields are read through getters that replace a null with 0 or false and write that default back
 * into the field, so callers can unbox the result directly. price, promotionPrice, brandId,
 * storeId, sale and usePointLimit have no such default and may return null. getProductId falls
 * back to id when productId was never set.
 */
package com.android.lelife.ui.shop.model.bean;

import java.io.Serializable;

 public class MallProduct  implements Serializable {
    /**
     * String keys for ordering: the first three name what to sort by and the last two name a
     * direction.
     */
    public final static String SORT_BY_MULTIPLE = "multiple";
    public final static String SORT_BY_PRICE = "price";
    public final static String SORT_BY_SALE = "sale";
    public final static String SORT_BY_DESC = "desc";
    public final static String SORT_BY_ASC = "asc";

    /**
     * Both id and productId are primitive longs, so an unset value is 0, not null, and
     * getProductId treats 0 as unset.
     */
    private long id;
    private long productId;                                       /// id

    private String name;
    private String subTitle;

    private String pic;
    private Long price;
    private Long originalPrice;

    private String productName;
    private Long brandId;                                         // 品牌ID
    private String detailMobileHtml;                              // 商品详情网页内容
    private Long storeId;                                         // 店铺ID
    private Long postage;                                         // 运费

    private Integer sale;                                         // 销量
    private Long promotionPrice;                                  // 优惠价格
    private Long usePointLimit;                                   // 积分限制，最大使用数量
    private Long productCategoryId;                               // 分类ID
    private Integer virtualSale;                                  // 虚拟销量
    private Boolean freePurchase;                                 /// 免费购买商品


    /**
     * Returns productId, but when it is 0 it first copies id into it and keeps that copy. With id
     * 42 and productId 0 the call returns 42, and productId stays 42 afterwards. With both at 0 it
     * returns 0.
     */
    public long getProductId() {
        if (productId == 0 ) {
            productId = id;
        }
        return productId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    /**
     * A null originalPrice becomes 0L and is stored, so this read changes the bean's state.
     */
    public Long getOriginalPrice() {
        if (originalPrice == null) {
            originalPrice = 0L;
        }
        return originalPrice;
    }

    public void setOriginalPrice(Long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getDetailMobileHtml() {
        return detailMobileHtml;
    }

    public void setDetailMobileHtml(String detailMobileHtml) {
        this.detailMobileHtml = detailMobileHtml;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Long getPostage() {
        if (postage == null) {
            postage = 0L;
        }
        return postage;
    }

    public void setPostage(Long postage) {
        this.postage = postage;
    }

    /**
     * Unlike virtualSale, sale has no default and can come back null.
     */
    public Integer getSale() {
        return sale;
    }

    public void setSale(Integer sale) {
        this.sale = sale;
    }

    public Long getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(Long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public Long getUsePointLimit() {
        return usePointLimit;
    }

    public void setUsePointLimit(Long usePointLimit) {
        this.usePointLimit = usePointLimit;
    }

    /**
     * Same default-and-store pattern as postage: a null category id becomes 0L.
     */
    public Long getProductCategoryId() {
        if (productCategoryId == null) {
            productCategoryId = 0L;
        }
        return productCategoryId;
    }

    public void setProductCategoryId(Long productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public Integer getVirtualSale() {
        if (virtualSale == null) {
            virtualSale = 0;
        }
        return virtualSale;
    }

    public void setVirtualSale(Integer virtualSale) {
        this.virtualSale = virtualSale;
    }

    /**
     * A null becomes false and is stored. Setting null again later restores the default on the
     * next read.
     */
    public Boolean getFreePurchase() {
        if (freePurchase == null) {
            freePurchase = false;
        }
        return freePurchase;
    }

    public void setFreePurchase(Boolean freePurchase) {
        this.freePurchase = freePurchase;
    }
}
