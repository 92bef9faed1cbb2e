/*
 * Holds one study base or college with its ids, its own name and its school's name. It extends
 * BaseIndexPinyinBean so it can be placed in a pinyin-indexed list, and getTarget supplies the
 * text to index. It is Serializable so instances can be passed in Intent extras.
 */
package com.android.lelife.ui.yoosure.model.bean;

import com.android.lelife.widget.cityselector.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * Description: 研学基地（学院），按名称拼音排序显示
 */
public class StCollege extends BaseIndexPinyinBean implements Serializable {

    private Long collegeId; //学院id
    private String collegeName; //学院名称
    private String schoolName; //所属学校名称
    private Long deptId; //部门id
    private Long parentId; //上级部门id

    public Long getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(Long collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /**
     * 拼音排序所用的文字
     */
    @Override
    public String getTarget() {
        // Indexing uses collegeName, not schoolName, so colleges are grouped by their own names.
        return collegeName;
    }
}
