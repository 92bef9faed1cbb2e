/*
 * Immutable pair of a display name and a status value for one order-status tab; both are set in
 * the constructor and have no setters.
 */
package com.android.lelife.ui.common.model.bean;

/**
 * 订单状态分类(标签页)
 */
public class OrderStatusCategory {
    private String statusName; //状态名称
    private Integer status; //状态值

    public OrderStatusCategory(String statusName, Integer status) {
        this.statusName = statusName;
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public Integer getStatus() {
        return status;
    }
}
