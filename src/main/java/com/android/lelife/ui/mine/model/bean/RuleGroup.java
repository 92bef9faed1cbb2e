/*
 * Holds one achievement rule group as an id and a display name, with plain getters and setters and
 * no checks.
 */
package com.android.lelife.ui.mine.model.bean;

/**
 * 业绩规则组
 */
public class RuleGroup {
    private Long groupId; //规则组id
    private String groupName; //规则组名称

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
