/*
 * Pairs an Android permission string with a readable name, its purpose and whether it has been
 * granted, for listing permissions to the user.
 */
package com.android.lelife.ui.mine.model.bean;

/**
 * 系统权限说明
 */
public class PermissionBean {
    private String permission; //权限
    private String name; //权限名称
    private String purpose; //用途
    /**
     * Primitive boolean, so it starts false. The three-argument constructor also leaves it false
     * until setGranted is called.
     */
    private boolean granted; //是否已授权

    public PermissionBean() {
    }

    /**
     * Sets only the descriptive fields; granted must be set separately after checking the
     * permission.
     */
    public PermissionBean(String permission, String name, String purpose) {
        this.permission = permission;
        this.name = name;
        this.purpose = purpose;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }
}
