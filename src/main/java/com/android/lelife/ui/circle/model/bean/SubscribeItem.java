/*
 * Holds one subscribable entry (numeric id, display title, icon address) and supplies two fixed
 * in-memory lists of such entries through static factories. getData and getAuthorData each build a
 * fresh ArrayList on every call, so a caller can sort or trim its copy without affecting later
 * callers; no network or storage is touched.
 */
package com.android.lelife.ui.circle.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscribeItem implements Serializable{
    /**
     * Boxed Long, so it stays null on an instance made with the no-argument constructor until
     * setItemId is called.
     */
    private Long itemId;
    private String title;
    private String iconUrl;//icon

    /**
     * Leaves all three fields null; callers fill them through the setters.
     */
    public SubscribeItem() {
    }

    public SubscribeItem(Long itemId, String title, String iconUrl) {
        this.itemId = itemId;
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Eight entries with ids 1 to 8 in order. Titles are not unique (ids 4 and 8 share one), and
     * icons cycle through four addresses, so entry n and entry n+4 use the same image; tell
     * entries apart by itemId, not by title or icon.
     */
    public static List<SubscribeItem> getData() {
        List<SubscribeItem> items = new ArrayList<>();
        items.add(new SubscribeItem(1l, "瑜伽", "https://ss2.meipian.me/topic/6379e308b66e12a28486eb77b3bd6c45.jpg"));
        items.add(new SubscribeItem(2l, "剪纸", "https://ss2.meipian.me/topic/576635e77913c8b881f07f22ab44d070.jpg"));
        items.add(new SubscribeItem(3l, "书法", "https://ss2.meipian.me/topic/5d0417da6aaeefaf2b86a25b4f7b26bf.jpg"));
        items.add(new SubscribeItem(4l, "艺术人生", "https://ss2.meipian.me/topic/326fab9e0afe3ea8d6f8a41a6f09cd15.jpg"));
        items.add(new SubscribeItem(5l, "云南老年大学--瑜伽班", "https://ss2.meipian.me/topic/6379e308b66e12a28486eb77b3bd6c45.jpg"));
        items.add(new SubscribeItem(6l, "红河州老年大学--剪纸社团", "https://ss2.meipian.me/topic/576635e77913c8b881f07f22ab44d070.jpg"));
        items.add(new SubscribeItem(7l, "久久乐享老年大学--书法歇会", "https://ss2.meipian.me/topic/5d0417da6aaeefaf2b86a25b4f7b26bf.jpg"));
        items.add(new SubscribeItem(8l, "艺术人生", "https://ss2.meipian.me/topic/326fab9e0afe3ea8d6f8a41a6f09cd15.jpg"));
        return items;
    }
    /**
     * Same shape as getData: ids 1 to 8 and the same four icons in the same order, so both lists
     * show matching images position by position, with different titles.
     */
    public static List<SubscribeItem> getAuthorData() {
        List<SubscribeItem> items = new ArrayList<>();
        items.add(new SubscribeItem(1l, "张三", "https://ss2.meipian.me/topic/6379e308b66e12a28486eb77b3bd6c45.jpg"));
        items.add(new SubscribeItem(2l, "李四", "https://ss2.meipian.me/topic/576635e77913c8b881f07f22ab44d070.jpg"));
        items.add(new SubscribeItem(3l, "王五", "https://ss2.meipian.me/topic/5d0417da6aaeefaf2b86a25b4f7b26bf.jpg"));
        items.add(new SubscribeItem(4l, "凤仙", "https://ss2.meipian.me/topic/326fab9e0afe3ea8d6f8a41a6f09cd15.jpg"));
        items.add(new SubscribeItem(5l, "云南老年大学", "https://ss2.meipian.me/topic/6379e308b66e12a28486eb77b3bd6c45.jpg"));
        items.add(new SubscribeItem(6l, "红河州老年大学", "https://ss2.meipian.me/topic/576635e77913c8b881f07f22ab44d070.jpg"));
        items.add(new SubscribeItem(7l, "久久乐享老年大学", "https://ss2.meipian.me/topic/5d0417da6aaeefaf2b86a25b4f7b26bf.jpg"));
        items.add(new SubscribeItem(8l, "大力", "https://ss2.meipian.me/topic/326fab9e0afe3ea8d6f8a41a6f09cd15.jpg"));
        return items;
    }
}
