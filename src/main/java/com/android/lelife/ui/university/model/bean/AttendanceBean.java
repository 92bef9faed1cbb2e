/*
 * Holds one class session the user can clock in for: date and class, the session's start and end
 * times, an attendance status code and where the clock-in happened, as address text, a GPS string
 * and separate latitude and longitude. Being Serializable, it can be put into an Intent or Bundle
 * between screens.
 */
package com.android.lelife.ui.university.model.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 考勤记录: one class session to clock in. The whole bean is posted as the clock-in body, so lat,
 * lng and attendanceAddress travel through their getters.
 */
public class AttendanceBean implements Serializable {

    private Date classDate;    // 上课日期
    private String className;    // 班级名称
    private String startTime;    // 上课时间 "HH:mm:ss"
    private String endTime;    // 下课时间 "HH:mm:ss"
    /**
     * Boxed and possibly null; a null means no status came with the record, which differs from 0.
     */
    private Integer status;    // 0 未签到, 1 正常, 2 迟到, 3 早退, 4 请假
    private String attendanceAddress;    // 签到地址
    /**
     * GPS kept as one string next to lat and lng as numbers; nothing in this class keeps the two
     * forms in step.
     */
    private String attendanceGps;
    /**
     * Primitive doubles default to 0.0, so an unset location reads as 0,0 instead of as missing.
     */
    private double lat;
    private double lng;

    public Date getClassDate() {
        return classDate;
    }

    public void setClassDate(Date classDate) {
        this.classDate = classDate;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAttendanceAddress() {
        return attendanceAddress;
    }

    public void setAttendanceAddress(String attendanceAddress) {
        this.attendanceAddress = attendanceAddress;
    }

    public String getAttendanceGps() {
        return attendanceGps;
    }

    public void setAttendanceGps(String attendanceGps) {
        this.attendanceGps = attendanceGps;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
