/*
 * Holds one special-sale topic for display: title, subtitle, a ready-made time string, a picture
 * URL and whether the topic has ended.
 */
package com.android.lelife.ui.shop.model.bean;

/**
 * 特卖专题
 */
public class Topic {

    private String title;
    private String subtitle;
    private String time;
    /**
     * The accessors keep the underscores of this name, getItem_pic_url and setItem_pic_url, so
     * renaming the field alone leaves them as they are.
     */
    private String item_pic_url;
    /**
     * Primitive boolean, so it reads false (not ended) when never set; isOver is its getter.
     */
    private boolean over;    // 已结束

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getItem_pic_url() {
        return item_pic_url;
    }

    public void setItem_pic_url(String item_pic_url) {
        this.item_pic_url = item_pic_url;
    }

    public boolean isOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }
}
