/*
 * Holds the picture address of one mall carousel banner.
 */
package com.android.lelife.ui.shop.model.bean;

/**
 * 商城轮播图
 */
public class MallBanner {

    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
