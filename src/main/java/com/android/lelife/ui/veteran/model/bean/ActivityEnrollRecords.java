/*
 * Holds one enrollment record as plain state, with a getter and setter per field and no logic of
 * its own. Ids tie the record to an activity, a team and a member. The other fields are display
 * texts, a status code, a type code and a JSON string that is kept unparsed. It implements
 * Serializable, and every field type it uses is itself serializable.
 */
package com.android.lelife.ui.veteran.model.bean;

import java.io.Serializable;

/**
 * Description: 报读信息实体
 */
public class ActivityEnrollRecords implements Serializable {

    /**
     * The ids are boxed Longs that start as null. Compare them with equals: == on two separate
     * Long objects holding 1000 compares references and gives false.
     */
    private Long recordsId;
    private Long activityBaseId;
    private Long teamId;
    private Long memberId;
    private String programName;  //活动名称
    /**
     * Boxed, so an unset status is null, and unboxing it into an int throws NullPointerException.
     */
    private Integer enrollStatus; //报名状态
    private String  describeFirst;  //开始结束时间
    /**
     * describeSecond, describeThird and describeFifth have no meaning fixed in this class; callers
     * decide what text goes in each slot.
     */
    private String  describeSecond;
    private String describeThird;
    private String describeFourth;  //开营、升旗时间
    private String describeFifth;
    private String approveContent;  //审核内容
    private String typeCode;  //项目分类
    /**
     * Kept as raw JSON text, so whoever reads it must parse any structure inside it.
     */
    private String itemJson;  //活动属性
    /**
     * 报名信息ID
     */
    public Long getRecordsId() {
        return recordsId;
    }

    public void setRecordsId(Long recordsId) {
        this.recordsId = recordsId;
    }
    /**
     * 活动报名ID
     */
    public Long getActivityBaseId() {
        return activityBaseId;
    }

    public void setActivityBaseId(Long activityBaseId) {
        this.activityBaseId = activityBaseId;
    }
    /**
     * 所属车队ID
     */
    public Long getTeamId() {
        return teamId;
    }
    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }
    /**
     * 用户ID
     */
    public Long getMemberId() {
        return memberId;
    }
    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }
    /**
     * 活动名称
     */
    public String getProgramName() {
        return programName;
    }
    public void setProgramName(String programName) {
        this.programName = programName;
    }
    /**
     * 报名状态
     */
    public Integer getEnrollStatus() {
        return enrollStatus;
    }
    public void setEnrollStatus(Integer enrollStatus) {
        this.enrollStatus = enrollStatus;
    }

    public String getDescribeFirst() {
        return describeFirst;
    }

    public void setDescribeFirst(String describeFirst) {
        this.describeFirst = describeFirst;
    }

    public String getDescribeSecond() {
        return describeSecond;
    }

    public void setDescribeSecond(String describeSecond) {
        this.describeSecond = describeSecond;
    }

    public String getDescribeThird() {
        return describeThird;
    }

    public void setDescribeThird(String describeThird) {
        this.describeThird = describeThird;
    }

    public String getDescribeFourth() {
        return describeFourth;
    }

    public void setDescribeFourth(String describeFourth) {
        this.describeFourth = describeFourth;
    }

    public String getDescribeFifth() {
        return describeFifth;
    }

    public void setDescribeFifth(String describeFifth) {
        this.describeFifth = describeFifth;
    }

    public String getApproveContent() {
        return approveContent;
    }

    public void setApproveContent(String approveContent) {
        this.approveContent = approveContent;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }
}
