/*
 * Pairs a programme type's code and display name with its form template. The template is kept as
 * one raw JSON string describing a list of FormTemplate entries, and this class does no parsing,
 * so callers decode it themselves.
 */
package com.android.lelife.ui.veteran.model.bean;

/**
 * Description: 节目类型
 */
public class ActivityTypeBean {

    private String activityTypeCode; //类型编码
    private String activityTypeName; //类型名称
    private String formTemplate; //表单模板，FormTemplate 列表的 JSON

    public String getActivityTypeCode() {
        return activityTypeCode;
    }

    public void setActivityTypeCode(String activityTypeCode) {
        this.activityTypeCode = activityTypeCode;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public String getFormTemplate() {
        return formTemplate;
    }

    public void setFormTemplate(String formTemplate) {
        this.formTemplate = formTemplate;
    }
}
