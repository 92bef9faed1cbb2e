/*
 * One product category with an id, a name and an icon, plus a selected flag for highlighting it in
 * a list.
 */
package com.android.lelife.ui.shop.model.bean;

/**
 * 商品分类
 */
public class MallCategory {

    private Long id;
    private String name;
    private String icon;
    /**
     * A primitive that defaults to false, so it is never null, unlike the boxed id.
     */
    private boolean selected;    // 列表中是否选中

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
