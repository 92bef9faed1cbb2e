/*
 * Row model for a list with several item types: an item view type code plus a row height.
 */
package com.android.lelife.ui.common.model.bean;

public class MyBaseData {

    private int itemHeight;

    /**
     * Four distinct codes, 0 through 3, for itemViewType.
     */
    public static int ITEM_TOP = 0;
    public static int ITEM_GOODS = 1;
    public static int ITEM_BOTTOM = 2;
    public static int ITEM_HOTEL = 3;

    private int itemViewType;

    /**
     * Leaves both fields at 0, so the type equals ITEM_TOP and the height is 0.
     */
    public MyBaseData() {
    }

    public MyBaseData(int itemViewType, int itemHeight) {
        this.itemViewType = itemViewType;
        this.itemHeight = itemHeight;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

}
