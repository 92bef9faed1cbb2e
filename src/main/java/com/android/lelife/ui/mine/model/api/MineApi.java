package com.android.lelife.ui.mine.model.api;

import com.alibaba.fastjson.JSONObject;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 我的api接口
 */

public interface MineApi {

    /**
     * 根据token获取用户信息
     *
     * @param token
     * @return
     */
    @GET("api/user/info")
    Observable<JSONObject> userInfo(@Header("Authorization") String token);

    /**
     * 编辑用户
     * @param token
     * @param body
     * @return
     */
    @POST("api/user/edit")
    Observable<JSONObject> editUser(@Header("Authorization") String token,
                                    @Body RequestBody body);


    /**
     * 修改头像
     *
     * @param token
     * @param body
     * @return
     */
    @POST("api/user/avatar/edit")
    Observable<JSONObject> avatar(@Header("Authorization") String token,
                                  @Body RequestBody body);

    /**
     * 区域列表
     *
     * @param patentId 父级id，0=全部
     * @return
     */
    @GET("api/app/district/list")
    Observable<JSONObject> districtList(@Query("parentId") Long patentId);


    /**
     * 获取最新版本
     *
     * @param appId       应用id
     * @param type        应用类型(1=老年大学,2=商城,3=多多省)
     * @param versionCode 版本号(当前版本)
     * @return
     */
    @GET("api/app/version")
    Observable<JSONObject> checkVersion(@Query("appid") Long appId,
                                        @Query("type") Integer type,
                                        @Query("versionCode") String versionCode);

    /**
     * 验证码
     *
     * @param body
     * @return
     */
    @POST("api/app/sms/validCode")
    Observable<JSONObject> validCode(@Header("Authorization") String token,
                                     @Body RequestBody body);

    /**
     * 修改手机号
     *
     * @param token
     * @param body
     * @return
     */
    @POST("api/user/mobile/modify")
    Observable<JSONObject> moblieModify(@Header("Authorization") String token,
                                        @Body RequestBody body);

    /**
     * 帮助列表
     *
     * @param categoryId 分类:1=关于我们,2=使用帮助,3=服务帮助
     * @return
     */
    @GET("api/app/help/list")
    Observable<JSONObject> helpList(@Header("Authorization") String token,
                                    @Query("categoryId") Long categoryId);

    /**
     * 找回密码
     *
     * @param body
     * @return
     */
    @POST("api/user/password/find")
    Observable<JSONObject> findPassword(@Body RequestBody body);


    /**
     * 修改密码
     *
     * @param token
     * @param body
     * @return
     */
    @POST("api/user/password/modify")
    Observable<JSONObject> modifyPassword(@Header("Authorization") String token,
                                          @Body RequestBody body);

    /**
     * 创建意见反馈
     *
     * @param token
     * @param body  【content】、【contact】、【mobile】、【images】
     * @return
     */
    @POST("api/app/feedback/create")
    Observable<JSONObject> feedbackCreate(@Header("Authorization") String token,
                                          @Body RequestBody body);

    /**
     * 微信充值
     *
     * @param token           token
     * @param body【amount】微信充值的金额
     * @return
     */
    @POST("api/user/recharge/create")
    Observable<JSONObject> rechargeCreate(@Header("Authorization") String token,
                                          @Body RequestBody body);

    /**
     * 充值列表
     *
     * @param token    token
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @return
     */
    @GET("api/user/recharge/list")
    Observable<JSONObject> rechargeList(@Header("Authorization") String token,
                                        @Query("pageNo") Integer pageNo,
                                        @Query("pageSize") int pageSize);

    /**
     * 钱包记录列表
     *
     * @param token    token
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @return
     */
    @GET("api/user/recharge/bill")
    Observable<JSONObject> billList(@Header("Authorization") String token,
                                    @Query("pageNo") Integer pageNo,
                                    @Query("pageSize") int pageSize);

    /**
     * 钱包记录详情
     *
     * @param token 授权信息
     * @param orderNo 订单号
     * @param billType 账单类型：11=充值,12=提现,13=消费
     * @return
     */
    @GET("api/user/recharge/bill/detail/{orderNo}")
    Observable<JSONObject> billDetail(@Header("Authorization") String token,
                                      @Path("orderNo") String orderNo,
                                      @Query("billType") Integer billType);

    /**
     * 总积分列表
     *
     * @param token    token
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @return
     */
    @GET("api/user/points/list")
    Observable<JSONObject> pointsList(@Header("Authorization") String token,
                                      @Query("pageNo") Integer pageNo,
                                      @Query("pageSize") int pageSize);


    /**
     * 推广链初始化
     *
     * @param token
     * @param groupId  产品推广链条id
     * @param memberId 推广链人id(被关联人id)
     * @return
     */
    @GET("api/user/chain/data/new/init")
    Observable<JSONObject> chainDataInit(@Header("Authorization") String token,
                                         @Query("groupId") Long groupId,
                                         @Query("memberId") Long memberId);

    /**
     * 推广链
     *
     * @param token     token
     * @param inviterId 推荐人id
     * @return
     */
    @GET("api/user/chain/data/{inviterId}")
    Observable<JSONObject> chainData(@Header("Authorization") String token,
                                     @Path("inviterId") Long inviterId);

    /**
     * 收益列表
     *
     * @param token
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @param incomeType 收益类型:11=积分收益,12=直推奖,13=间推奖,14=众筹奖,15=团队奖,16=分享奖
     * @return
     */
    @GET("api/user/income/list")
    Observable<JSONObject> incomeList(@Header("Authorization") String token,
                                      @Query("pageNo") Integer pageNo,
                                      @Query("pageSize") int pageSize,
                                      @Query("incomeType") Integer incomeType);

    /**
     * 提现初始化
     *
     * @param token   token
     * @return
     */
    @GET("api/user/income/cashout/init")
    Observable<JSONObject> cashOutInit(@Header("Authorization") String token);


    /**
     * 提现初始化--银行卡
     * @param token
     * @return
     */
    @GET("api/user/income/cashout/card/init")
    Observable<JSONObject> cashOutCardInit(@Header("Authorization") String token);


    /**
     * 提现
     * @param token
     * @param body
     * @return
     */
    @POST("api/user/income/cashout/submit")
    Observable<JSONObject> cashOutSubmit(@Header("Authorization") String token,
                                         @Body RequestBody body);

    /**
     * 提现--银行卡
     * @param token
     * @param body
     * @return
     */
    @POST("api/user/income/cashout/card/submit")
    Observable<JSONObject> cashOutToCard(@Header("Authorization") String token,
                                         @Body RequestBody body);

    /**
     * 业绩列表
     *
     * @param token
     * @param userId  用户ID
     * @param pageNo   当前页
     * @param pageSize 每页数量
     * @return
     */
    @GET("api/user/achievement/list")
    Observable<JSONObject> achvList(@Header("Authorization") String token,
                                      @Query("pageNo") Integer pageNo,
                                      @Query("pageSize") int pageSize,
                                      @Query("userId") Long userId,
                                      @Query("groupId") Long groupId);

    /**
     * Achievement detail for one id. The id goes into the path, so a null achvId makes Retrofit
     * reject the call instead of sending it.
     */
    @GET("api/user/achievement/detail/{achvId}")
    Observable<JSONObject> achvDetail(@Header("Authorization") String token,
                                      @Path("achvId") Long achvId);


    /**
     * 根据单个积分收益id获取详情
     * @param token
     * @param incomeId
     * @return
     */
    @GET("api/user/income/detail/points/{incomeId}")
    Observable<JSONObject> pointsDetail(@Header("Authorization") String token,
                                        @Path("incomeId") Long incomeId);

    /**
     * 获取个人绑定的银行卡信息
     * @return
     */
    @GET("api/user/bank/list")
    Observable<JSONObject> myBankList(@Header("Authorization") String token,
                                    @Query("pageNo") Integer pageNo,
                                    @Query("pageSize") int pageSize);

    /**
     * 获取所有平台支持的银行卡信息
     * @return
     */
    @GET("api/user/bank/support/list")
    Observable<JSONObject> bankSupportList(@Header("Authorization") String token,
                                      @Query("pageNo") Integer pageNo,
                                      @Query("pageSize") int pageSize);

    /**
     * 删除个人银行卡
     * @return
     */
    @DELETE("api/user/bank/delete/{id}")
    Observable<JSONObject> deleteCard(@Header("Authorization") String token,
                                       @Path("id") Long id);

    /**
     * 设置默认银行卡
     * @return
     */
    @POST("api/user/bank/default/{id}")
    Observable<JSONObject> defaultCard(@Header("Authorization") String token,
                                       @Path("id") Long id);

    /**
     * 添加银行卡
     *
     * @return
     */
    @POST("api/user/bank/add")
    Observable<JSONObject> addBankCard(@Header("Authorization") String token,
                                       @Body RequestBody body);

    /**
     * 获取收益详情
     * @return
     */
    @GET("api/user/income/detail/{incomeId}")
    Observable<JSONObject> incomeDetail(@Header("Authorization") String token,
                                      @Path("incomeId") Long incomeId);

    /**
     * 获取推荐人
     * @return
     */
    @GET("api/user/chain/invite/query")
    Observable<JSONObject> queryInviter(@Header("Authorization") String token,
                                      @Query("inviteCode") String inviteCode);

    /**
     * 生成推广链
     * @return
     */
    @POST("api/user/chain/invite/chain/create")
    Observable<JSONObject> createInviteChain(@Header("Authorization") String token,
                                       @Body RequestBody body);

    /**
     * 注销账户
     *
     * @return
     */
    @DELETE("api/user/logout")
    Observable<JSONObject> closeAccount(@Header("Authorization") String token);

    /**
     * 推广链问题
     *
     * @return
     */
    @GET("api/user/chain/questions")
    Observable<JSONObject> promotionQuestions();
}
