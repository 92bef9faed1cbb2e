/*
 * A circle with one of its posts, plus a browsing history of circles kept in local storage as one
 * JSON array string under a single key. getCacheList reads and parses that string. addToCache
 * reads it, drops any entry with the same circle id, puts the new one first and writes the whole
 * list back. clearCache deletes the key.
 */
package com.android.lelife.ui.circle.model.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 兴趣圈子，带圈子里的一条推文
 */
public class CmsCircle implements Serializable {

    //浏览过的圈子，以 JSON 存在 SPUtils 里
    private static final String key = "circleCache";

    /**
     * The circle id is the identity the history deduplicates on.
     */
    private Long categoryId; //圈子id
    private String name; //圈子名称
    private String icon; //圈子图标
    private String description; //圈子简介
    private Integer status; //加圈状态：1已加入
    private Long momentId; //推文id
    private Integer type; //推文类型：1文章 3短视频 4说说
    private String title; //推文标题
    private List<String> stImgList; //推文图片
    private Long userId; //作者id
    private String username; //作者
    private String avatar; //作者头像
    private Integer clicks; //浏览数
    private Integer starCount; //点赞数
    private Integer shareCount; //分享数

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getMomentId() {
        return momentId;
    }

    public void setMomentId(Long momentId) {
        this.momentId = momentId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getStImgList() {
        return stImgList;
    }

    public void setStImgList(List<String> stImgList) {
        this.stImgList = stImgList;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getClicks() {
        return clicks;
    }

    public void setClicks(Integer clicks) {
        this.clicks = clicks;
    }

    public Integer getStarCount() {
        return starCount;
    }

    public void setStarCount(Integer starCount) {
        this.starCount = starCount;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * 浏览过的圈子，最近浏览的在前
     */
    public static List<CmsCircle> getCacheList() {
        // A missing or empty string gives a new empty list, so this path never returns null.
        String cache = SPUtils.getInstance().getString(key);
        if (StringUtils.isEmpty(cache)) {
            return new ArrayList<>();
        }
        return JSONObject.parseArray(cache, CmsCircle.class);
    }

    /**
     * 清除浏览记录
     */
    public static void clearCache() {
        // After this, the next getCacheList finds nothing and returns an empty list.
        SPUtils.getInstance().remove(key);
    }

    /**
     * 记下浏览的圈子：同一圈子只留一条，放到最前
     */
    public static void addToCache(CmsCircle circle) {
        // Works on a freshly parsed copy, so nothing changes in storage until the final put.
        List<CmsCircle> list = getCacheList();
        Iterator<CmsCircle> iterator = list.iterator();
        while (iterator.hasNext()) {
            CmsCircle item = iterator.next();
            // Stored entries with a null id never match and stay. A new circle with a null id
            // matches nothing, so it is added without removing anything. Example: with stored ids
            // [5, 7], adding id 7 removes the 7 and leaves [5].
            if (item.getCategoryId() != null && item.getCategoryId().equals(circle.getCategoryId())) {
                iterator.remove();
            }
        }
        // Prepending puts the newest visit first, so the example becomes [7, 5], and the stored
        // copy now carries this object's current fields.
        list.add(0, circle);
        // The whole list is serialized back over the old value, with every field of each circle,
        // its post data included.
        SPUtils.getInstance().put(key, JSON.toJSONString(list));
    }
}
