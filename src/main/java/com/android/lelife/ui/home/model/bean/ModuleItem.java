/*
 * Describes one entry of a function menu: its label, icon resource, target screen class, code and
 * whether it is disabled. It is Serializable, so it can be passed between components. The
 * four-argument constructor leaves code null until setCode is called.
 */
package com.android.lelife.ui.home.model.bean;

import java.io.Serializable;

/**
 * 功能模块菜单项
 */
public class ModuleItem implements Serializable {
    private String itemName; //名称
    private int iconRes; //图标
    /**
     * java.lang.Class is itself Serializable, so holding it keeps the item serializable.
     */
    private Class<?> activityClass; //跳转页面
    private String code; //模块编码

    /**
     * Boxed, so it stays null when the no-argument constructor is used.
     */
    private Boolean disable; //是否禁用

    public ModuleItem() {
    }

    public ModuleItem(String itemName, Boolean disable, int iconRes, Class<?> activityClass) {
        this.itemName = itemName;
        this.disable = disable;
        this.iconRes = iconRes;
        this.activityClass = activityClass;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
