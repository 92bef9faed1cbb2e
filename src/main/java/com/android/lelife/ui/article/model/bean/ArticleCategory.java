/*
 * An article category with its id and name. It implements Serializable, and each field is boxed or
 * String, so either may be null.
 */
package com.android.lelife.ui.article.model.bean;

import java.io.Serializable;

/**
 * 文章分类
 */
public class ArticleCategory implements Serializable {
    private Long categoryId; //分类id
    private String name; //分类名称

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
}
