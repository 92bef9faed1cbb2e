/*
 * Carries the points deduction offered at checkout: how many points can be used, the money they
 * take off, a total point count and a text explaining the deduction.
 */
package com.android.lelife.ui.shop.model.bean;

/**
 * 下单积分抵扣信息
 */
public class PointsInfo {

    private Integer points;    // 可抵扣积分
    /**
     * Amount in fen, so 1500 means 15.00 yuan; divide by 100 before showing it as currency.
     */
    private Long pointsPrice;    // 抵扣金额(分)
    private Integer totalPoints;
    private String info;    // 抵扣说明

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Long getPointsPrice() {
        return pointsPrice;
    }

    public void setPointsPrice(Long pointsPrice) {
        this.pointsPrice = pointsPrice;
    }

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
