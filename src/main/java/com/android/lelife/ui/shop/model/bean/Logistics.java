/*
 * Holds a shipment's state code and its list of trace points, each a LogisticsTraces with station
 * text and a time.
 */
package com.android.lelife.ui.shop.model.bean;

import java.util.List;

/**
 * 物流信息
 */
public class Logistics {

    private String state;    // "0" 无轨迹, "1" 已揽收, "2" 在途中, "3" 已签收, "4" 问题件, "201" 到达派件城市
    /**
     * Null until it is set; nothing in this class fills it.
     */
    private List<LogisticsTraces> traces;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<LogisticsTraces> getTraces() {
        return traces;
    }

    public void setTraces(List<LogisticsTraces> traces) {
        this.traces = traces;
    }
}
