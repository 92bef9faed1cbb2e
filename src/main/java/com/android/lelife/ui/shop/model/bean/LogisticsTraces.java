/*
 * One point of a shipment track: the station text and the time it was recorded.
 */
package com.android.lelife.ui.shop.model.bean;

import java.util.Date;

/**
 * 物流轨迹
 */
public class LogisticsTraces {

    private String acceptStation;
    /**
     * Kept as a Date, so formatting it for display is left to the caller.
     */
    private Date acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public Date getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(Date acceptTime) {
        this.acceptTime = acceptTime;
    }
}
