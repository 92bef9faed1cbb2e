/*
 * Holds one class in a school's weekly timetable: class name, teacher and assistant, weekday,
 * start and end times, campus address and room. Unlike CourseTableBean it has no view type or GPS
 * point, and being Serializable it can be passed in an Intent or Bundle.
 */
package com.android.lelife.ui.university.model.bean;

import java.io.Serializable;

/**
 * 学校课表: one class in a weekday's am/pm list.
 */
public class SchoolTable implements Serializable {

    private String className;
    private String teacherName;
    private String assistantName;
    private Integer dayWeek;    // 1..7 周一..周日
    /**
     * Times are text, so sorting them compares strings; "09:00" sorts before "14:30" only while
     * both use two-digit hours.
     */
    private String startTime;
    private String endTime;
    /**
     * The campus address arrives directly here, not as JSON text as in CourseTableBean.schoolPart.
     */
    private String partAddress;
    private String roomName;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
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
}
