/*
 * Groups relative request paths as string constants for districts, universities and colleges,
 * class signup and its records, course tables, leave and attendance, the yoosure enrolment, team,
 * moment, rating and feedback calls, and invoices. The moment paths sit under api/cms, and the
 * invoice paths sit under api/pay and api/order, not under api/university or api/st. Braced
 * segments such as {recordId} must be replaced with values before use; stMomentCommentReplies has
 * two, {momentId} and {parentCommentId}. stMomentContent and stEnrollDetail end in a slash, so a
 * value appended to them forms one more path segment.
 */
package com.android.lelife.api;

/**
 * stMomentContent and stMomentDelete share the prefix api/cms/moment/, so appending id 5 to the
 * first gives the same text, api/cms/moment/5, as putting 5 into {momentIds} in the second.
 * Likewise, courseTableByClassId extends courseTable with {signupId}: signupId 9 gives
 * api/university/course/table/9. stMomentComment and stMomentComments differ by one letter but are
 * different paths, comment/{momentId} versus {momentId}/comments.
 */
public class ConstantUniversityApi {
    // 获取区县列表
    public static final String districtList = "api/district/list/{parentId}";

    // 获取大学列表
    public static final String universityList = "api/university/list/{districtId}";

    // 获取学院列表
    public static final String collegeList = "api/university/college/list/{schoolId}";

    // 获取专业列表
    public static final String signupClassList = "api/university/signup/class/list/{cdeptId}";

    // 验证报名流程
    public static final String signupValidate = "api/university/signup/validate";

    // 学籍报名提报
    public static final String signupSubmit = "api/university/signup/submit";

    // 学籍报名撤销
    public static final String signupCancel = "api/university/signup/cancel";

    // 学籍报名进度
    public static final String records = "api/university/record/list";

    // 学籍报名详情
    public static final String recordDetail = "api/university/record/detail/{recordId}";

    // 学籍报名删除
    public static final String recordDelete = "api/university/record/delete/{recordId}";

    // 学籍课程表
    public static final String courseTable = "api/university/course/table";

    // 班级课程表
    public static final String courseTableByClassId = "api/university/course/table/{signupId}";

    // 学校课程表(点课助手)
    public static final String schoolTable = "api/university/course/school/table";

    // 学校首页
    public static final String schoolIndex = "api/university/school/new/index/{schoolId}";

    // 学校资讯
    public static final String schoolNews = "api/university/school/news/{schoolId}";

    // 获取优顺数列表
    public static final String yoosureList = "api/st/college/list/{deptId}";

    // 优顺数首页
    public static final String yoosureIndex = "api/st/index/{collegeId}";

    // 优顺数验证
    public static final String yoosureEnrollValidate = "api/st/enroll/validate";

    // 优顺数报名列表
    public static final String yoosureEnrollList = "api/st/enroll/list/{collegeId}";

    // 优顺数提交报名信息
    public static final String yoosureEnrollSubmit = "api/st/enroll/submit";

    // 优顺数报名进度列表
    public static final String yoosureRecords = "api/st/enroll/record/list";

    // 优顺数报名详情
    public static final String yoosureRecordDetail = "api/st/enroll/record/detail/{recordId}";

    // 优顺数报名进度撤销
    public static final String yoosureSignupCancel = "api/st/enroll/cancel";

    // 优顺数报名协议上传
    public static final String protocolUpload = "api/st/enroll/record/upload";

    // 优顺数队伍信息列表
    public static final String yoosureTeamInfoList = "api/st/teamInfo/list";

    // 优顺数队伍详情
    public static final String yoosureTeamDetail = "api/st/teamInfo/detail/{teamId}";

    // 优顺数队伍信息编辑
    public static final String yoosureTeamInfoEdit = "api/st/teamInfo/edit";

    // 优顺数队伍启用
    public static final String yoosureTeamUse = "api/st/teamInfo/use";

    // 优顺数加入队伍
    public static final String yoosureTeamJoin = "api/st/teamInfo/join";

    // 优顺数队伍成员列表
    public static final String yoosureTeamMemberList = "api/st/team/member/list/{teamId}";

    // 优顺数成员详情
    public static final String yoosureTeamMemberDetail = "api/st/team/member/detail/{relationId}";

    // 优顺数移除成员
    public static final String yoosureTeamMemberRemove = "api/st/team/member/remove";

    // 优顺数动态发布
    public static final String stMomentPublish = "api/cms/moment/publish";

    // 优顺数删除动态（批量）
    public static final String stMomentDelete = "api/cms/moment/{momentIds}";

    // 优顺数动态列表
    public static final String stMomentList = "api/cms/moment/list";

    // 优顺数个人动态列表
    public static final String stMomentPrivateList = "api/cms/moment/list/private";

    // 优顺数动态详情
    public static final String stMomentContent = "api/cms/moment/";

    // 优顺数动态评论
    public static final String stMomentComment = "api/cms/moment/comment/{momentId}";

    // 优顺数动态评论回复
    public static final String stMomentCommentReplies = "api/cms/moment/{momentId}/comments/{parentCommentId}";

    // 优顺数关注
    public static final String stMomentSubscribe = "api/cms/moment/subscribe/{userId}";

    // 优顺数点赞
    public static final String stMomentStar = "api/cms/moment/star/{momentId}";

    // 获取评论列表
    public static final String stMomentComments = "api/cms/moment/{momentId}/comments";

    // 优顺数分享
    public static final String stMomentShare = "api/cms/moment/share/{momentId}";

    // 优顺数套票券列表
    public static final String stYoosureRatingList = "api/st/rating/package/list/{isRated}";

    // 优顺数评价列表
    public static final String stRatingList = "api/st/rating/list/{packageId}";

    // 优顺数点评套票
    public static final String stRating = "api/st/rating/submit";

    // 优顺数反馈列表
    public static final String stFeedbackList = "api/st/feedback/list";

    // 优顺数添加反馈
    public static final String stFeedback = "api/st/feedback";

    // 优顺数套票报名详情查询
    public static final String stEnrollDetail = "api/st/enroll/";

    // 优顺数学生证
    public static final String stCertGrantList = "api/st/cert/grant/list";

    // 学籍请假列表
    public static final String leaveList = "api/university/leave/list";

    // 请假信息初始化
    public static final String leaveInit = "api/university/leave/init";

    // 学籍请假提交
    public static final String leaveSubmit = "api/university/leave/submit";

    // 学籍点名信息初始化
    public static final String attendanceList = "api/university/attendance/list";

    // 学籍点名记录
    public static final String attendanceHistoryList = "api/university/attendance/history/list";

    // 学籍点名提交
    public static final String attendanceSubmit = "api/university/attendance/submit";

    // 查询发票列表
    public static final String invoiceList = "api/pay/invoice/list";

    // 添加发票
    public static final String invoiceSubmit = "api/pay/invoice/submit";

    // 发票详情（编辑）
    public static final String invoiceInit = "api/pay/invoice/init";

    // 发票保存（编辑）
    public static final String invoiceEdit = "api/pay/invoice/edit";

    // 发票撤销
    public static final String invoiceCancel = "api/pay/invoice/cancel";

    // 发票信息
    public static final String invoiceInfo = "api/pay/invoice/info/{invoiceId}";

    // 发票确认
    public static final String invoicConfirm = "api/pay/invoice/confirm";

    // 删除发票
    public static final String invoiceDelete = "api/pay/invoice/delete/{invoiceId}";

    // 发票明细查询
    public static final String orderInvoiceList = "api/order/invoice/list/{orderType}";

}
