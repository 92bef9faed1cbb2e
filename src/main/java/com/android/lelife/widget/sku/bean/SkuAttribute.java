/*
 * A serializable key/value pair naming one dimension of a variant and its value. The selector
 * compares both with equals, so keys and values must match exactly.
 */
package com.android.lelife.widget.sku.bean;

import java.io.Serializable;

/**
 * 规格属性，如 key=颜色 value=红色
 */
public class SkuAttribute implements Serializable {

    private String key;
    private String value;

    public SkuAttribute() {
    }

    public SkuAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
