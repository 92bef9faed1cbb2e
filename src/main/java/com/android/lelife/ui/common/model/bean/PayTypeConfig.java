/*
 * Describes one payment method as sent by the server: its code, name, icon, availability,
 * recommendation flag and hint texts. These are plain nullable fields, and the class applies none
 * of the status rules itself.
 */
package com.android.lelife.ui.common.model.bean;

/**
 * 支付方式配置
 */
public class PayTypeConfig {
    /**
     * Compare typeCode with equals against the codes listed beside it, such as "WX"; a different
     * case or spelling matches nothing.
     */
    private String typeCode; //支付方式编码 QB钱包 WX微信 ZFB支付宝 ZXLMK中信
    private String typeName; //支付方式名称
    private String icon; //图标
    /**
     * Only 0 is described, as unavailable; a null status must be handled before unboxing.
     */
    private Integer status; //状态 0不可用
    /**
     * Only 1 marks a recommended method.
     */
    private Integer recommendStatus; //推荐 1是
    private String note; //提示
    private String remark; //备注

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(Integer recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
