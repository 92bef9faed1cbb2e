/*
 * Describes one points task by its name, the points it grants and a summary, as a plain holder
 * with no checks.
 */
package com.android.lelife.ui.edu.model.bean;

/**
 * 积分任务
 */
public class EduTask {

    private String dicName;
    /**
     * Boxed Integer, so an unset value is null rather than 0. Check it before unboxing.
     */
    private Integer points;
    private String summary;

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
