/*
 * Holds one row of the user's own course timetable: class, weekday, times, campus, room, teacher
 * and a GPS point, and it carries a MyBaseData view type so it can sit in a mixed list.
 */
package com.android.lelife.ui.university.model.bean;

import com.android.lelife.ui.common.model.bean.MyBaseData;

import java.io.Serializable;

/**
 * 我的课表: one course row. Rows are shown as MyBaseData.ITEM_GOODS items.
 */
public class CourseTableBean extends MyBaseData implements Serializable {

    private String className;
    /**
     * 1 is Monday and 7 Sunday, so a zero-based array index is dayWeek - 1: 3 (Wednesday) gives
     * index 2.
     */
    private Integer dayWeek;    // 1..7 周一..周日
    private String startTime;
    private String endTime;
    /**
     * Raw JSON text; partAddress is a separate field and this class does not extract it from here,
     * so a caller has to copy it over.
     */
    private String schoolPart;    // JSON text holding partAddress
    private String partAddress;
    private String roomName;
    private String teacherName;
    /**
     * Text with longitude first: "POINT (116.4 39.9)" gives lng 116.4 and lat 39.9; parsing is
     * left to the caller.
     */
    private String gpsPoint;    // "POINT (lng lat)"

    public CourseTableBean() {
        // Runs for every instance, including ones a JSON parser builds through this no-argument
        // constructor, so new rows start as ITEM_GOODS instead of the MyBaseData default.
        setItemViewType(MyBaseData.ITEM_GOODS);
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getDayWeek() {
        return dayWeek;
    }

    public void setDayWeek(Integer dayWeek) {
        this.dayWeek = dayWeek;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSchoolPart() {
        return schoolPart;
    }

    public void setSchoolPart(String schoolPart) {
        this.schoolPart = schoolPart;
    }

    public String getPartAddress() {
        return partAddress;
    }

    public void setPartAddress(String partAddress) {
        this.partAddress = partAddress;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getGpsPoint() {
        return gpsPoint;
    }

    public void setGpsPoint(String gpsPoint) {
        this.gpsPoint = gpsPoint;
    }
}
