/*
 * Article data as received, plus two public list-display fields that have no accessors. It
 * implements Serializable, and every field is a boxed type, String or List, so any of them may be
 * null.
 */
package com.android.lelife.bean;

import com.android.lelife.ui.home.model.bean.ImageUrl;

import java.io.Serializable;
import java.util.List;

/**
 * 文章
 */
public class ArticleBean implements Serializable {
    private Long articleId; //文章id
    private String title; //标题
    private String subtitle; //副标题
    /**
     * Kept as raw JSON text that this class never parses, and image_list is not derived from it
     * here.
     */
    private String images; //图片(JSON数组)
    private String imgUrl; //封面图
    private String label; //标签
    /**
     * Counts are boxed Integers: a missing value is null, not zero, so check before unboxing or
     * doing arithmetic.
     */
    private Integer comments; //评论数
    private Integer thumsup; //点赞数
    private Integer clicks; //阅读数
    /**
     * A String rather than a Date, so the time is stored and shown as the text it arrived in.
     */
    private String createTime; //发布时间

    //显示类型(列表展示用)
    public String article_genre;
    //图片列表(列表展示用)
    public List<ImageUrl> image_list;

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getComments() {
        return comments;
    }

    public void setComments(Integer comments) {
        this.comments = comments;
    }

    public Integer getThumsup() {
        return thumsup;
    }

    public void setThumsup(Integer thumsup) {
        this.thumsup = thumsup;
    }

    public Integer getClicks() {
        return clicks;
    }

    public void setClicks(Integer clicks) {
        this.clicks = clicks;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
