/*
 * Holds one course category's id and name, plus a selected flag for marking the chosen entry in a
 * list.
 */
package com.android.lelife.ui.edu.model.bean;

/**
 * 课程分类
 */
public class EduCategory {

    private Long id;
    private String name;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
