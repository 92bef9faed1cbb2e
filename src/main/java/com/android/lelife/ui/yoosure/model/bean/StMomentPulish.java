/*
 * Collects the parameters for publishing a post as a plain bean of boxed fields. Unlike the
 * neighbouring beans, it does not implement Serializable, so it cannot go into a Bundle through
 * putSerializable.
 */
package com.android.lelife.ui.yoosure.model.bean;

/**
 * Description: 发布推文的参数
 */
public class StMomentPulish {

    private String title; //标题
    private String content; //内容
    /**
     * images is one JSON string, not a list, so the StImageVo list has to be serialized before
     * setImages is called.
     */
    private String images; //图片，StImageVo 列表的 JSON
    /**
     * type is a boxed Integer, so an unset type stays null rather than reading as 0.
     */
    private Integer type; //类型：1文章 3短视频 4说说
    private Long categoryId; //圈子id
    /**
     * lat and lng are boxed Doubles, so a post without a location can leave both null.
     */
    private Double lat; //纬度
    private Double lng; //经度
    private String aliyunVideoId; //短视频的视频id

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getAliyunVideoId() {
        return aliyunVideoId;
    }

    public void setAliyunVideoId(String aliyunVideoId) {
        this.aliyunVideoId = aliyunVideoId;
    }
}
