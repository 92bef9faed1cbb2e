/*
 * One product topic: two ids, a title, a description and a picture address.
 */
package com.android.lelife.ui.shop.model.bean;

/**
 * 商品专题
 */
public class MallSubject {

    private Long id;
    /**
     * Held apart from id, and this class does not relate the two.
     */
    private Long subjectId;
    private String title;
    private String description;
    /**
     * The topic's picture address, returned exactly as stored.
     */
    private String pic;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
