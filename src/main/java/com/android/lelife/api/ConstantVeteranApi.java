/*
 * Holds relative request paths for activities: listing, enrollment and membership, voting, teams,
 * activity orders and payment, and step records. No path here contains a braced placeholder.
 * activityFee, activityContent and voteContent end with a slash, so an identifier is appended to
 * them rather than substituted.
 */
package com.android.lelife.api;

/**
 * Lines of equals signs split the constants into activity, activity-order and team groups.
 * stepsTeamList, stepsHistoryList, getEnrollStep, initSteps, updateSteps and deleteSteps all share
 * the prefix api/activity/enroll/steps/.
 */
public class ConstantVeteranApi {
    //=====================活动相关接口===========================
    //所有活动信息
    public static final String typeList = "api/activity/typeList";

    //活动查询详情
    public static final String activityFee = "api/activity/fee/";
    /**
     * Appending an id gives the full path: for id 42, this one becomes api/activity/detail/42, and
     * activityFee above works the same way.
     */
    public static final String activityContent = "api/activity/detail/";
    /**
     * voteContent sits under api/activity/vote/ like voteList, appVote and voteItems, but it is
     * the only one of them finished by appending an id.
     */
    public static final String voteContent = "api/activity/vote/detail/";


    //活动申请记录查询
    public static final String myEnrollList = "api/activity/myEnrollList";

    //活动入驻初始化信息
    public static final String initMember = "api/activity/initMember";

    //活动入驻申请
    public static final String memberRegister = "api/activity/memberRegister";

    //活动入驻信息
    public static final String memberInfo = "api/activity/member/info";
    //入驻信息编辑
    public static final String memberEdit = "api/activity/member/edit";

    //活动入驻审批申请
    public static final String memberApprove = "api/activity/memberApprove";


    //可参加的活动列表
    public static final String showItemList = "api/activity/showItemList";
    //添加活动
    public static final String addShowItem = "api/activity/saveShowItem";
    //删除活动
    public static final String delShowItem = "api/activity/delShowItem";

    //根据活动id查询用户填写的用户信息
    public static final String enrollList = "api/activity/enrollList";

    //组队报名
    public static final String teamEnroll = "activity/enroll/teamEnroll";


    //活动审批（待审批和已审批）
    public static final String voteList = "api/activity/vote/list";

    //活动审批（投票接口）
    public static final String appVote = "api/activity/vote/appVote";

    //获取投票选项
    public static final String voteItems = "api/activity/vote/voteItems";

    //获取组队信息
    public static final String teamList = "api/activity/teamList";

    //组队初始化信息
    public static final String initTeamLeaderInfo = "api/activity/initTeamLeader";
    //组队
    public static final String buildTeam = "api/activity/team/create";
    //加入组队
    public static final String joinTeam = "api/activity/joinTeam";

    //获取组成员信息
    public static final String teamMembers = "api/activity/teamMembers";

    //获取参赛人员
    public static final String payMemberList = "api/activity/order/payMemberList";

    //创建活动订单
    public static final String creatHdOrder = "api/activity/order/create";

    //获取支付宝签名订单
    public static final String aliOrder = "api/activity/pay/aliOrder";
    //获取微信订单详情
    public static final String weixinOrder = "api/activity/pay/weixinOrder";


    //=====================活动订单相关接口===========================

    //查询自己的订单
    public static final String orderHdList = "api/activity/order/list";
    //查询活动订单详情
    public static final String orderHdDetail = "api/activity/order/detail";
    //创建组队订单
    public static final String creatTeamOrder = "api/activity/order/team/create";
    //取消订单
    public static final String cancelHdOrder = "api/activity/order/cancel";
    //支付回调
    public static final String orderHdPayCallBack = "api/activity/order/hdCallback";
    //删除订单
    public static final String deleteHdOrder = "api/activity/order/delete";


    //=====================创建团队相关接口===========================
    //查询当前该组队的参赛人员
    public static final String stepsTeamList = "api/activity/enroll/steps/team/list";
    //领队获取组队列表
    public static final String leaderTeamList = "api/activity/team/leader/list";

    //查询到用户所在的组信息
    public static final String initTeam = "api/activity/team/init";
    //取消组队(解散)
    public static final String teamCancel = "api/activity/team/cancel";
    //修改组队信息
    public static final String teamEdit = "api/activity/team/edit";
    //更换组队头像
    public static final String teamAvatar = "api/activity/team/avatar";
    //退出组队
    public static final String teamLeave = "api/activity/team/leave";

    //查询历史记录
    public static final String stepsHistoryList = "api/activity/enroll/steps/history/list";
    //查询成绩
    public static final String getEnrollStep = "api/activity/enroll/steps/get";
    //成绩初始化
    public static final String initSteps = "api/activity/enroll/steps/init";
    //录入成绩
    public static final String updateSteps = "api/activity/enroll/steps/update";
    //删除成绩
    public static final String deleteSteps = "api/activity/enroll/steps/delete";
}
