/*
 * Serializable record of one class open for signup. It holds ids, a name and summary, a capacity,
 * a signup window, fee and insurance amounts, a status and a simulate flag, the display names of
 * the school, department, grade and year, and signed-up and remaining counts. It has no logic:
 * primitives read 0 or false until set, and references read null.
 */
package com.android.lelife.ui.university.model.bean;

import java.io.Serializable;
import java.util.Date;

public class SignupClassBean implements Serializable {

    /**
     * The primitive ids and amounts default to 0 when never set, so a 0 cannot be told apart from
     * a missing value.
     */
    private long signupId;

    private long protocolId;

    private String className;

    private String classSummary;

    /**
     * Capacity exactly as set by the caller. Nothing here ties it to signupCount or
     * remainingCount, so whoever fills the bean must keep the three consistent.
     */
    private int upperLimmit;

    /**
     * The setters keep the caller's Date objects and the getters hand out the same instances, so
     * changing a Date outside the bean also changes the bean.
     */
    private Date startTime;

    private Date endTime;

    /**
     * signupFee and insurance are whole-number longs, and no unit or scaling is applied to them
     * here.
     */
    private long signupFee;

    private long insurance;

    private long yearId;

    /**
     * status is a bare int with no constants defined in this class, so its meaning is set by
     * whoever fills it.
     */
    private int status;

    private boolean simulate;

    private Date createTime;

    /**
     * The school, department, grade and year names are carried as ready-made text alongside
     * yearId, not looked up from ids.
     */
    private String schoolName;

    private String cdeptName;

    private String gradeName;

    private String yearName;

    private int signupCount;

    /**
     * remainingCount is stored, not computed from upperLimmit minus signupCount. For example, with
     * a limit of 30 and 12 signups it reads 18 only if the sender set it to 18.
     */
    private int remainingCount;

    public long getSignupId() {
        return signupId;
    }

    public void setSignupId(long signupId) {
        this.signupId = signupId;
    }

    public long getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(long protocolId) {
        this.protocolId = protocolId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassSummary() {
        return classSummary;
    }

    public void setClassSummary(String classSummary) {
        this.classSummary = classSummary;
    }

    public int getUpperLimmit() {
        return upperLimmit;
    }

    public void setUpperLimmit(int upperLimmit) {
        this.upperLimmit = upperLimmit;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public long getSignupFee() {
        return signupFee;
    }

    public void setSignupFee(long signupFee) {
        this.signupFee = signupFee;
    }

    public long getInsurance() {
        return insurance;
    }

    public void setInsurance(long insurance) {
        this.insurance = insurance;
    }

    public long getYearId() {
        return yearId;
    }

    public void setYearId(long yearId) {
        this.yearId = yearId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSimulate() {
        return simulate;
    }

    public void setSimulate(boolean simulate) {
        this.simulate = simulate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCdeptName() {
        return cdeptName;
    }

    public void setCdeptName(String cdeptName) {
        this.cdeptName = cdeptName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getYearName() {
        return yearName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public int getSignupCount() {
        return signupCount;
    }

    public void setSignupCount(int signupCount) {
        this.signupCount = signupCount;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
