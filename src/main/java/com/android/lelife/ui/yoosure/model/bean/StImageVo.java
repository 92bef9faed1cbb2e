/*
 * Serializable bean pairing a numeric id with an image source string, which per the class note is
 * either a link or Base64 content.
 */
package com.android.lelife.ui.yoosure.model.bean;

import java.io.Serializable;

/**
 * Description: 图片（src 为链接或 Base64 内容）
 */
public class StImageVo implements Serializable {

    private Long id; //序号
    private String src; //图片

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
