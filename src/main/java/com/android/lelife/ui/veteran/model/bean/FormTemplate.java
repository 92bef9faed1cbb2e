/*
 * Describes one input of a programme form: field name, entered value, input type, required flag,
 * hint and maximum length, plus resId for the matching input view. resId is a primitive int that
 * reads 0 until it is set. isNeed and maxLength are boxed and may be null.
 */
package com.android.lelife.ui.veteran.model.bean;

/**
 * Description: 节目表单的一项
 */
public class FormTemplate {

    private String field; //字段名
    private String value; //填写的值
    private String inputType; //输入类型
    /**
     * A missing value is null, so compare with 1 using equals or after a null check rather than by
     * unboxing.
     */
    private Integer isNeed; //是否必填：1必填
    private String hint; //提示
    private Integer maxLength; //最大长度
    /**
     * Primitive, so it reads 0 until setResId is called, and 0 is not a usable view id.
     */
    private int resId; //对应输入框的 view id

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public Integer getIsNeed() {
        return isNeed;
    }

    public void setIsNeed(Integer isNeed) {
        this.isNeed = isNeed;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
