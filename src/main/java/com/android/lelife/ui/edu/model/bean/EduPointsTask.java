/*
 * Holds the outcome of finishing a points task: a message and the points awarded. Either field may
 * be null.
 */
package com.android.lelife.ui.edu.model.bean;

/**
 * 积分任务完成结果
 */
public class EduPointsTask {

    private String msg;
    private Integer points;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }
}
