/*
 * Enrollment offer model read from the server, carrying ids, counts, dates, per-person fees,
 * document texts, signing mode and team data. Team members arrive as a JSON string in members.
 * getMemberAvatars parses that string on every call into a list of avatar urls, so the list is
 * derived rather than stored.
 */
package com.android.lelife.ui.yoosure.model.bean;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StEnrollEntity implements Serializable {

    private Long enrollId;//报名ID
    private Long packageId;//套餐ID
    private Long collegeId;//学院ID
    /**
     * Boxed fields such as enrollCount, status and needHealthReport stay null when absent, so
     * callers must check them before unboxing.
     */
    private Integer enrollCount;//报名人数
    private Date startTime;//患病初始日期
    private Date endTime;//确诊初始日期
    /**
     * Per-person amounts are held as whole Long values, not decimals.
     */
    private Long enrollFee;//每人报名费
    private Long insurance;//每人保险费
    private Date createTime;
    private Integer status;
    private Boolean needHealthReport;
    private String imgUrls;//开拓者图片
    private String packageName;//保险产品名称
    private String baseName;//基础险产品名称
    /**
     * healthReport and disclaimerAgreement are plain strings; nothing in this class checks them
     * against needHealthReport.
     */
    private String healthReport;//健康告知书
    private String disclaimerAgreement;//免责协议
    private Integer signatoryType;// 签署类型:0-无需签字，1-签个人名字，2-团队签字
    private Long teamId;// 签字的团队ID
    /**
     * avatars keeps the ";"-separated string as received. getMemberAvatars does not use it and
     * reads members instead.
     */
    private String avatars;//团队成员头像，多张用;分隔
    /**
     * Must hold a JSON array of StTeamMember objects for getMemberAvatars to parse; only each
     * entry's avatar is read there.
     */
    private String members;//团队成员信息，json格式，{id:"",name:“”，avatar:""}
    /**
     * Overwritten by each getMemberAvatars call, so a value set through the setter is not
     * returned.
     */
    private List<String> memberAvatars;//团队成员头像

    /**
     * Primitive longs, so teamDeclare and memberDeclare read 0 when the server omits them.
     */
    private long teamDeclare;
    private long memberDeclare;


    public Long getEnrollId() {
        return enrollId;
    }

    public void setEnrollId(Long enrollId) {
        this.enrollId = enrollId;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Long getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(Long collegeId) {
        this.collegeId = collegeId;
    }

    public Integer getEnrollCount() {
        return enrollCount;
    }

    public void setEnrollCount(Integer enrollCount) {
        this.enrollCount = enrollCount;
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

    public Long getEnrollFee() {
        return enrollFee;
    }

    public void setEnrollFee(Long enrollFee) {
        this.enrollFee = enrollFee;
    }

    public Long getInsurance() {
        return insurance;
    }

    public void setInsurance(Long insurance) {
        this.insurance = insurance;
    }


    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Boolean getNeedHealthReport() {
        return needHealthReport;
    }

    public void setNeedHealthReport(Boolean needHealthReport) {
        this.needHealthReport = needHealthReport;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getDisclaimerAgreement() {
        return disclaimerAgreement;
    }

    public void setDisclaimerAgreement(String disclaimerAgreement) {
        this.disclaimerAgreement = disclaimerAgreement;
    }

    public String getHealthReport() {
        return healthReport;
    }

    public void setHealthReport(String healthReport) {
        this.healthReport = healthReport;
    }

    public Integer getSignatoryType() {
        return signatoryType;
    }

    public void setSignatoryType(Integer signatoryType) {
        this.signatoryType = signatoryType;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public String getAvatars() {
        return avatars;
    }

    public void setAvatars(String avatars) {
        this.avatars = avatars;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    /**
     * Builds a new list on each call: it parses members as an array of StTeamMember and takes each
     * entry's getAvatar value in order. A null or empty members gives an empty list, never null.
     */
    public List<String> getMemberAvatars() {
        LogUtils.e("members:"+members);
        memberAvatars =new ArrayList<String>();
        if(!StringUtils.isEmpty(members)){
            // The local list shadows the field name, which is why this.members is used for the
            // JSON text.
            List<StTeamMember> members = JSONObject.parseArray(this.members,StTeamMember.class);
            if(members!=null){

                for(StTeamMember member : members){
                    // Values are added exactly as getAvatar returns them, with no filtering.
                    memberAvatars.add(member.getAvatar());
                }
            }
        }
        return memberAvatars;
    }

    /**
     * Only affects the field until the next getMemberAvatars call replaces it.
     */
    public void setMemberAvatars(List<String> memberAvatars) {
        this.memberAvatars = memberAvatars;
    }

    public long getTeamDeclare() {
        return teamDeclare;
    }

    public void setTeamDeclare(long teamDeclare) {
        this.teamDeclare = teamDeclare;
    }

    public long getMemberDeclare() {
        return memberDeclare;
    }

    public void setMemberDeclare(long memberDeclare) {
        this.memberDeclare = memberDeclare;
    }
}
