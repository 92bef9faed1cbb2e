/*
 * Serializable holder of four pop-up settings, two Integer times and two Boolean flags, read and
 * written through plain getters and setters; every field is boxed, so an unset value stays null
 * and callers must check before unboxing.
 */
package com.android.lelife.ui.edu.model.bean;

import java.io.Serializable;

public class EduPopConfig implements Serializable {

    private Integer pointsPopTime;
    private Boolean isShare;
    private Integer adPopTime;
    private Boolean isPop;

    public Integer getPointsPopTime() {
        return pointsPopTime;
    }

    public void setPointsPopTime(Integer pointsPopTime) {
        this.pointsPopTime = pointsPopTime;
    }

    public Boolean getShare() {
        return isShare;
    }

    public void setShare(Boolean share) {
        isShare = share;
    }

    public Integer getAdPopTime() {
        return adPopTime;
    }

    public void setAdPopTime(Integer adPopTime) {
        this.adPopTime = adPopTime;
    }

    public Boolean getPop() {
        return isPop;
    }

    public void setPop(Boolean pop) {
        isPop = pop;
    }
}
