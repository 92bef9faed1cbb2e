/*
 * Enrollment record model for a user's insurance enrollments. It carries ids, payment state, fees,
 * audit result, team data, claim figures and upload flags. status takes the STATUS_ constants and
 * enrollType the ENROLL_TYPE_ constants declared here. Every other member is a plain getter or
 * setter, except getDuration, which fills in a default.
 */
package com.android.lelife.ui.yoosure.model.bean;

import com.android.lelife.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;

public class StEnrollRecord implements Serializable {

    /**
     * Fixed version id for Java serialization, so serialized records stay readable as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    //----------------------以下提供给投保记录使用----------------------
    public static final int STATUS_PENDING = 0;//未投保
    /**
     * Zero means not yet paid and one means paid. The negative values cover reversal and the two
     * refund states.
     */
    public static final int STATUS_PAID = 1;//到账成功
    public static final int STATUS_REVERSED = -1;//已撤销
    public static final int STATUS_REFUNDING = -2;//退款处理中
    public static final int STATUS_REFUNDED = -3;//已退款

    /**
     * Types 2 and 3 are the cases where teamId is expected to carry a value, as the enrollType
     * field note says.
     */
    public static final int ENROLL_TYPE_SINGLE = 1;//个人报名
    public static final int ENROLL_TYPE_TEAM = 2;//团队报名
    public static final int ENROLL_TYPE_MEMBER = 3;//团队成员

    private Long recordId;//  报名记录ID
    private Long enrollId;// 报名ID
    private Long collegeId;// 学院ID
    private Long packageId;// 套餐ID
    private String packageName;// 套餐名称
    private Long userId;// 用户ID
    private Long studentId;// 学员ID，如果不传则是本人报名，否则是给学员报名
    private String orderNo;// 支付流水号
    /**
     * As a primitive int, an absent status reads 0, the same as STATUS_PENDING.
     */
    private int status;// 状态，具体取值见以上规定
    private Date enrollTime;// 报名时间
    private Date payTime;// 支付时间
    /**
     * Fees are Long amounts in fen, while upperLimit is an int in the same unit, so upperLimit
     * cannot hold values beyond Integer.MAX_VALUE fen.
     */
    private Long enrollFee;// 每人报名费（分）
    private Long insurance;// 每人保险费（分）
    private String healthReport;// 健康告知
    private String disclaimerAgreement;// 免责协议
    /**
     * auditStatus is boxed, so it is null when absent, which is distinct from 0 for not yet
     * audited.
     */
    private Integer auditStatus;// 审核状态，0-未审核，1-已审核，2-审核不通过
    private String remark;// 备注
    /**
     * The note gives 1 as the default, but this boxed Integer stays null when absent; no default
     * is applied in this class.
     */
    private Integer enrollType;// 报名方式，1-个人报名，2-团队报名，3-团队成员，默认1。2与3则teamId有有效值
    private Long teamId;// 团队ID
    private String teamName;// 团队名称

    private String collegeName;// 学院名称
    private String categoryName;// 险种（百万医疗险、重疾险）
    private String baseName;// 基础险产品名称
    private String duration;// 周期（几年期，几年起保）

    /**
     * Accessor names drop the is prefix (setLeader, isLeader). JavaBean-based JSON mapping
     * therefore knows these properties as leader, studentInfo and so on, rather than by the field
     * names.
     */
    private boolean isLeader;//是否是团队长
    /**
     * Starts at 1, so a record read without this value counts as a single-person payment.
     */
    private int memberCount = 1;//团队支付大小
    /**
     * Number of members already paid; with memberCount 5 and payCount 3, two have not paid yet.
     */
    private int payCount;//已支付人数


    //理赔审核结果
    private Long totalAmount;//总赔付（分）
    private int upperLimit;//赔付上限值（分）
    /**
     * payable is a count of days or times, not money, unlike totalAmount and upperLimit.
     */
    private int payable;// 应赔天数/次数

    //上传证件
    private boolean  isStudentInfo;//是否上传了学员证件照
    /**
     * Primitive booleans, so a missing flag reads false.
     */
    private boolean isNeedHealthReport;// 是否需要健康告知
    private boolean isNeedDisclaimerAgreement;



    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Long getEnrollId() {
        return enrollId;
    }

    public void setEnrollId(Long enrollId) {
        this.enrollId = enrollId;
    }

    public Long getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(Long collegeId) {
        this.collegeId = collegeId;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(Date enrollTime) {
        this.enrollTime = enrollTime;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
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

    public String getHealthReport() {
        return healthReport;
    }

    public void setHealthReport(String healthReport) {
        this.healthReport = healthReport;
    }

    public String getDisclaimerAgreement() {
        return disclaimerAgreement;
    }

    public void setDisclaimerAgreement(String disclaimerAgreement) {
        this.disclaimerAgreement = disclaimerAgreement;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(Integer enrollType) {
        this.enrollType = enrollType;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    /**
     * Replaces a null or empty duration with "24" and stores it back in the field, so it stays
     * "24" on later reads. A set value such as "12" is returned unchanged.
     */
    public String getDuration() {
        if(StringUtils.isEmpty(duration)){
            duration="24";
        }
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean isLeader() {
        return isLeader;
    }

    public void setLeader(boolean leader) {
        isLeader = leader;
    }

    public Long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    public boolean isStudentInfo() {
        return isStudentInfo;
    }

    public void setStudentInfo(boolean studentInfo) {
        isStudentInfo = studentInfo;
    }

    public boolean isNeedHealthReport() {
        return isNeedHealthReport;
    }

    public void setNeedHealthReport(boolean needHealthReport) {
        isNeedHealthReport = needHealthReport;
    }

    public boolean isNeedDisclaimerAgreement() {
        return isNeedDisclaimerAgreement;
    }

    public void setNeedDisclaimerAgreement(boolean needDisclaimerAgreement) {
        isNeedDisclaimerAgreement = needDisclaimerAgreement;
    }

    public int getPayable() {
        return payable;
    }

    public void setPayable(int payable) {
        this.payable = payable;
    }

    /**
     * No bound against memberCount is kept here; the setter accepts any value.
     */
    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }
}
