/*
 * Serializable holder that pairs a school calendar's address with its title. Both strings are
 * stored and returned unchanged and stay null until set.
 */
package com.android.lelife.ui.university.model.bean;

import java.io.Serializable;

public class UnCalendar implements Serializable {
    private String schoolCalendarUrl;
    private String schoolCalendarTitle;

    public String getSchoolCalendarUrl() {
        return schoolCalendarUrl;
    }

    public void setSchoolCalendarUrl(String schoolCalendarUrl) {
        this.schoolCalendarUrl = schoolCalendarUrl;
    }

    public String getSchoolCalendarTitle() {
        return schoolCalendarTitle;
    }

    public void setSchoolCalendarTitle(String schoolCalendarTitle) {
        this.schoolCalendarTitle = schoolCalendarTitle;
    }
}
