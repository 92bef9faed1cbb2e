package com.android.lelife.ui.mine.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.mine.model.api.MineApi;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 我的界面,数据入口
 */

public class MineModel {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static MineModel model;

    private MineApi api;

    /**
     * Uses the same base url as AddressModel.
     */
    private MineModel() {
        RetrofitWrapper wrapper = RetrofitWrapper.getInstance(Constant.url_root);
        api = wrapper.create(MineApi.class);
    }

    public static MineModel getInstance() {
        if (null == model) {
            model = new MineModel();
        }
        return model;
    }

    /**
     * 用户信息
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> userInfo(String token) {
        return api.userInfo(token);
    }

    /**
     * 编辑用户
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> editUser(String token, RequestBody body) {
        return api.editUser(token, body);
    }

    /**
     * 修改头像
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> avatar(String token, RequestBody body) {
        return api.avatar(token, body);
    }

    /**
     * 区域列表
     *
     * @param parentId
     * @return
     */
    public Observable<JSONObject> districtList(Long parentId) {
        // A parentId of 0 lists everything. A null parentId leaves the query parameter out.
        return api.districtList(parentId);
    }

    /**
     * 版本更新
     *
     * @param appid
     * @param type
     * @param versionCode
     * @return
     */
    public Observable<JSONObject> checkVersion(Long appid, Integer type, String versionCode) {
        // Type is 1 for the college, 2 for the mall and 3 for the third app. A null value drops
        // that query parameter.
        return api.checkVersion(appid,type,versionCode);
    }

    /**
     * 验证码
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> validCode(String token, RequestBody body) {
        return api.validCode(token, body);
    }

    /**
     * 修改手机号
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> moblieModify(String token, RequestBody body) {
        return api.moblieModify(token, body);
    }

    /**
     * 帮助列表
     *
     * @param token
     * @param categoryId 分类:1=关于我们2=使用帮助3=服务帮助
     * @return
     */
    public Observable<JSONObject> helpList(String token, Long categoryId) {
        return api.helpList(token, categoryId);
    }

    /**
     * 找回密码
     *
     * @param body
     * @return
     */
    public Observable<JSONObject> findPassword(RequestBody body) {
        // This is the only account call here that is sent without an Authorization header.
        return api.findPassword(body);
    }

    /**
     * 修改密码
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> modifyPassword(String token, RequestBody body) {
        return api.modifyPassword(token, body);
    }

    /**
     * 创建意见反馈
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> feedbackCreate(String token, RequestBody body) {
        return api.feedbackCreate(token, body);
    }

    /**
     * 微信充值
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> rechargeCreate(String token, RequestBody body) {
        return api.rechargeCreate(token, body);
    }

    /**
     * 充值列表
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> rechargeList(String token, int pageNo, int pageSize) {
        // Argument order is pageNo then pageSize, matching the API.
        return api.rechargeList(token, pageNo, pageSize);
    }

    /**
     * 钱包记录
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> billList(String token, int pageNo, int pageSize) {
        return api.billList(token, pageNo, pageSize);
    }

    /**
     * 钱包记录详情
     *
     * @return
     */
    public Observable<JSONObject> billDetail(String token, String orderNo, Integer billType) {
        // billType is 11 for a recharge, 12 for a cash out and 13 for spending. The orderNo goes
        // into the path.
        return api.billDetail(token, orderNo, billType);
    }

    /**
     * 积分列表
     *
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @return
     */
    public Observable<JSONObject> pointsList(String token, int pageNo, int pageSize) {
        return api.pointsList(token, pageNo, pageSize);
    }

    /**
     * 初始化推广链
     *
     * @return
     */
    public Observable<JSONObject> chainDataInit(String token, Long groupId, Long memberId) {
        // A null groupId or memberId is left out of the query.
        return api.chainDataInit(token, groupId, memberId);
    }

    /**
     * 推广链
     *
     * @param inviterId 推荐人
     * @return
     */
    public Observable<JSONObject> chainData(String token, Long inviterId) {
        return api.chainData(token, inviterId);
    }

    /**
     * 收益列表
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> incomeList(String token, int pageSize, int pageNo, Integer incomeType) {
        // Callers pass pageSize before pageNo, and this method reorders them for the API. For
        // example, incomeList(t, 20, 1, null) asks for page 1 with 20 rows and no type filter.
        return api.incomeList(token, pageNo, pageSize, incomeType);
    }

    /**
     * 提现初始化
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> cashOutInit(String token) {
        return api.cashOutInit(token);
    }

    /**
     * 提现初始化--银行卡
     * @param token
     * @return
     */
    public Observable<JSONObject> cashOutCardInit(String token) {
        return api.cashOutCardInit(token);
    }

    /**
     * 提现Api
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> cashOutSubmit(String token, RequestBody body) {
        return api.cashOutSubmit(token, body);
    }

    /**
     * 提现Api--银行卡
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> cashOutToCard(String token, RequestBody body) {
        return api.cashOutToCard(token, body);
    }

    /**
     * 业绩列表
     * @param token
     * @param userId    用户ID
     * @param groupId   推广链ID
     * @return
     */
    public Observable<JSONObject> achvList(String token, int pageSize, int pageNo, Long userId, Long groupId) {
        // Same reordering as incomeList: pageSize comes first here, pageNo comes first in the API.
        // A null userId or groupId is not sent.
        return api.achvList(token, pageNo,pageSize,userId,groupId);
    }

    /**
     * 业绩详情
     * @param token
     * @param achvId
     * @return
     */
    public Observable<JSONObject> achvDetail(String token, Long achvId) {
        return api.achvDetail(token, achvId);
    }

    /**
     * 积分详情
     * @param token
     * @param incomeId
     * @return
     */
    public Observable<JSONObject> pointsDetail(String token, Long incomeId) {
        return api.pointsDetail(token, incomeId);
    }

    /**
     * 我的银行卡列表
     * @param token
     * @param pageNo
     * @return
     */
    public Observable<JSONObject> myBankList(String token, int pageNo, int pageSize) {
        // Unlike the neighbouring list calls, pageNo comes first here, as in the API.
        return api.myBankList(token, pageNo, pageSize);
    }

    /**
     * 支持的银行卡列表
     * @param token
     * @param pageSize
     * @return
     */
    public Observable<JSONObject> bankSupportList(String token, int pageSize, int pageNo) {
        // pageSize comes first here and is swapped to pageNo first for the API.
        return api.bankSupportList(token, pageNo, pageSize);
    }

    /**
     * 删除银行卡
     * @param token
     * @param id
     * @return
     */
    public Observable<JSONObject> deleteCard(String token, Long id) {
        return api.deleteCard(token, id);
    }

    /**
     * 设置默认银行卡
     * @param token
     * @param id
     * @return
     */
    public Observable<JSONObject> defaultCard(String token, Long id) {
        return api.defaultCard(token, id);
    }

    /**
     * 添加银行卡
     *
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject> addBankCard(String token, RequestBody body) {
        return api.addBankCard(token, body);
    }

    /**
     * 获取收益详情
     * @param token
     * @param id
     * @return
     */
    public Observable<JSONObject> incomeDetail(String token, Long id) {
        return api.incomeDetail(token, id);
    }

    /**
     * 获取推荐人
     * @param token
     * @param inviteCode
     * @return
     */
    public Observable<JSONObject>  queryInviter(String token, String inviteCode) {
        return api.queryInviter(token, inviteCode);
    }

    /**
     * 生成推广链
     * @param token
     * @param body
     * @return
     */
    public Observable<JSONObject>  createInviteChain(String token, RequestBody body) {
        return api.createInviteChain(token, body);
    }

    /**
     * 注销账户
     *
     * @param token
     * @return
     */
    public Observable<JSONObject> closeAccount(String token) {
        // Sent as DELETE to the logout path of the API.
        return api.closeAccount(token);
    }

    /**
     * 推广链问题
     * @return
     */
    public Observable<JSONObject> promotionQuestions() {
        // Needs no token.
        return api.promotionQuestions();
    }
}
