/*
 * Serializable line-item bean for carts and orders that carries two names for several values:
 * skuId and productSkuId, amount and quantity, and pic and mainImage. Their getters prefer the
 * first field and fall back to the second, storing the result, so callers read one value whichever
 * name the data filled in. getSkuStockQuantity builds on getSkuId to find the matching entry in
 * skuList and read its stock.
 */
package com.android.lelife.ui.shop.model.bean;

import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.sku.bean.Sku;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class OrderItem implements Serializable {

    private Long productId;
    private Long skuId;
    private String productName;                        // 商品名称
    private String skuName;
    private Long price;                                 // 商品价格
    private String pic;                                 // 图片
    private Integer amount;                              // 数量
    private String mainImage;
    private List<Sku> skuList;
    private Long cartId;                                // 购物车Id，购买选中的
    private Long postage;
    private Long productSkuId;
    private Integer quantity;
    private Boolean pointsAble;                         // 是否积分商品
    private Long rePrice;                               // 应付金额
    private Double discount;                           // 零售销售折扣
    private Long promotionPrice;
    private Long usePointLimit;
    private Boolean freePurchase;                        /// 免费购买商品

    /**
     * The field is a Long; while it is still null this returns 0L.
     */
    public long getProductId() {
        return productId == null ? 0L : productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    /**
     * Falls back in two steps and stores each result: a null or 0 skuId takes productSkuId, and if
     * that is also null it becomes 0L. With skuId null and productSkuId 7 the result is 7. With
     * skuId 0 and productSkuId null the result is 0.
     */
    public Long getSkuId() {
        if (skuId == null || skuId == 0) {
            skuId = productSkuId;
        }
        if (skuId == null) {
            skuId = 0L;
        }
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    /**
     * An empty pic, as StringUtils.isEmpty judges it, is replaced by mainImage and stored. If
     * mainImage is null too, null is returned.
     */
    public String getPic() {
        if (StringUtils.isEmpty(pic)) {
            pic = mainImage;
        }
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * A null or zero amount is replaced by quantity. quantity has no default of its own, so this
     * can still return null.
     */
    public Integer getAmount() {
        if (amount == null || amount == 0) {
            amount = quantity;
        }
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public List<Sku> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
    }


    public Long getCartId() {
        return cartId;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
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
     * Walks skuList and returns the stock quantity of the first Sku whose String id, parsed as a
     * long, equals getSkuId(). A null id counts as 0, and a non-numeric id makes Long.parseLong
     * throw NumberFormatException. For ids "5" and "9" with getSkuId() of 9, the second Sku's
     * stock is returned, while a null list or no match gives 0. Calling getSkuId() here may also
     * write productSkuId or 0L into skuId.
     */
    public Integer getSkuStockQuantity() {
        Integer ret = 0;
        if (skuList != null) {
            Iterator<Sku> iterator = skuList.iterator();
            while (iterator.hasNext()) {
                Sku sku = iterator.next();
                if (Long.valueOf(sku.getId() == null ? 0 : Long.parseLong(sku.getId())).equals(getSkuId())) {
                    ret = sku.getStockQuantity();
                    break;
                }
            }
        }
        return ret;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public Long getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(Long productSkuId) {
        this.productSkuId = productSkuId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * Unlike the other defaulting getters, a null pointsAble yields false without being stored.
     */
    public Boolean getPointsAble() {
        if (pointsAble == null) {
            return false;
        }
        return pointsAble;
    }

    public void setPointsAble(Boolean pointsAble) {
        this.pointsAble = pointsAble;
    }

    public Long getRePrice() {
        if (rePrice == null) {
            rePrice = 0L;
        }
        return rePrice;
    }

    public void setRePrice(Long rePrice) {
        this.rePrice = rePrice;
    }

    /**
     * A null discount becomes 1.0 and is stored.
     */
    public Double getDiscount() {
        if (discount == null) {
            discount = 1.0;
        }
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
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
     * No default here, so the result can be null, whereas MallProduct.getFreePurchase turns null
     * into false.
     */
    public Boolean getFreePurchase() {
        return freePurchase;
    }

    public void setFreePurchase(Boolean freePurchase) {
        this.freePurchase = freePurchase;
    }
}
