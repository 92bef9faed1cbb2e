/*
 * Extra student profile details: ID number and address, work and education background, two
 * emergency contacts and a face photo reference. Every field is a String with a plain getter and
 * setter, so values are stored exactly as given, with no validation or conversion.
 */
package com.android.lelife.bean;

/**
 * 学员信息
 */
public class UnStudentInfo {
    /**
     * A String keeps leading zeros and a trailing letter check character that a numeric type would
     * lose.
     */
    private String idNo; //身份证号
    private String address; //住址
    /**
     * This field, politicalStatus, eduDegree, unitType, jobRank and jobTitle are free text, not
     * codes, so any value, including empty, is accepted.
     */
    private String retiredStatus; //工作状态
    private String politicalStatus; //政治面貌
    private String eduDegree; //学历
    /**
     * The work fields are independent, and nothing here requires them to be set together.
     */
    private String workUnit; //工作单位
    private String jobDuty; //职务
    private String unitType; //单位类型
    private String jobRank; //职级
    private String jobTitle; //职称
    /**
     * Contacts come as two parallel groups of name, relation and mobile, so keep each group's
     * three fields in step when editing one contact.
     */
    private String linker1Name; //联系人1姓名
    private String linker1Relation; //联系人1关系
    /**
     * Phone numbers are text, so formatting and leading zeros survive unchanged.
     */
    private String linker1Mobile; //联系人1电话
    private String linker2Name; //联系人2姓名
    private String linker2Relation; //联系人2关系
    private String linker2Mobile; //联系人2电话
    /**
     * A string reference to the image, not the image bytes.
     */
    private String faceImg; //人脸照片

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRetiredStatus() {
        return retiredStatus;
    }

    public void setRetiredStatus(String retiredStatus) {
        this.retiredStatus = retiredStatus;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getEduDegree() {
        return eduDegree;
    }

    public void setEduDegree(String eduDegree) {
        this.eduDegree = eduDegree;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getJobDuty() {
        return jobDuty;
    }

    public void setJobDuty(String jobDuty) {
        this.jobDuty = jobDuty;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getJobRank() {
        return jobRank;
    }

    public void setJobRank(String jobRank) {
        this.jobRank = jobRank;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getLinker1Name() {
        return linker1Name;
    }

    public void setLinker1Name(String linker1Name) {
        this.linker1Name = linker1Name;
    }

    public String getLinker1Relation() {
        return linker1Relation;
    }

    public void setLinker1Relation(String linker1Relation) {
        this.linker1Relation = linker1Relation;
    }

    public String getLinker1Mobile() {
        return linker1Mobile;
    }

    public void setLinker1Mobile(String linker1Mobile) {
        this.linker1Mobile = linker1Mobile;
    }

    public String getLinker2Name() {
        return linker2Name;
    }

    public void setLinker2Name(String linker2Name) {
        this.linker2Name = linker2Name;
    }

    public String getLinker2Relation() {
        return linker2Relation;
    }

    public void setLinker2Relation(String linker2Relation) {
        this.linker2Relation = linker2Relation;
    }

    public String getLinker2Mobile() {
        return linker2Mobile;
    }

    public void setLinker2Mobile(String linker2Mobile) {
        this.linker2Mobile = linker2Mobile;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }
}
