/*
 * Single shared gateway to the university endpoints: getInstance builds the UniversityApi proxy
 * against Constant.url_root on its first call and returns that same object afterwards. Each method
 * is a one-line pass-through returning the API's Observable, so nothing here subscribes, retries
 * or inspects the fastjson reply. Most calls send the caller's token as the Authorization header;
 * schoolNews, schoolTable and the signupId overload of courseTable send none. Calls cover schools
 * and districts, identity checks, the school home page, signup records, leave, attendance,
 * timetables, departments and class signup.
 */
package com.android.lelife.ui.university.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.university.model.api.UniversityApi;

import okhttp3.RequestBody;

import rx.Observable;

public class UniversityModel {
    private static UniversityModel model;
    private UniversityApi api;

    private UniversityModel(){
        RetrofitWrapper rw = RetrofitWrapper.getInstance(Constant.url_root);
        api = rw.create(UniversityApi.class);
    }

    public static UniversityModel getInstance(){
        if (model == null) {
            model = new UniversityModel();
        }
        return model;
    }

    /*
    * 院校列表
    * */
    public Observable<JSONObject> universityList(String access_token, RequestBody body, String districtId){
        // The body and districtId travel separately: districtId fills the URL path and the body is
        // sent as-is.
        return api.universityList(access_token,body,districtId);
    }
    /*
    * 区域列表
    * */
    public Observable<JSONObject> districtList(String access_token, RequestBody body, String parentId){
        // As with universityList, parentId fills the path and the body is sent unchanged.
        return api.districtList(access_token,body,parentId);
    }
    /*
    * 个人认证
    * */
    public Observable<JSONObject> authentication(String access_token,RequestBody body){
        return api.authentication(access_token,body);
    }
    /*
    * ocr识别
    * */
    public Observable<JSONObject> ocrDiscern(String access_token,RequestBody body){
        return api.ocrDiscern(access_token,body);
    }
    /*
     * 认证信息
     * */
    public Observable<JSONObject> idcardSave(String access_token,RequestBody body){
        return api.idcardSave(access_token,body);
    }
    /*
     * 院校首页
     * */
    public Observable<JSONObject> schoolIndex(String access_token,long sid,int page, int pageSize){
        // sid becomes the schoolId path segment; page and pageSize go out as the pageNo and
        // pageSize query values.
        return api.schoolIndex(access_token,sid,page,pageSize);
    }
    /*
     * 报名列表
     * */
    public Observable<JSONObject> records(String access_token,int page, int limit){
        return api.records(access_token,page,limit);
    }
    /*
     * 报名详情
     * */
    public Observable<JSONObject> recordDetail(String access_token, long id){
        return api.recordDetail(access_token,id);
    }
    /*
     * 取消报名
     * */
    public Observable<JSONObject> recordDelete(String access_token, long id){
        // The long id is boxed to the Long the API takes, and the request goes out as an HTTP
        // DELETE.
        return api.recordDelete(access_token,id);
    }
    /*
     * 授权书初始化
     * */
    public Observable<JSONObject> leaveInit(String access_token){
        return api.leaveInit(access_token);
    }
    /*
     * 提交授权
     * */
    public Observable<JSONObject> leaveSubmit(String access_token,RequestBody body){
        return api.leaveSubmit(access_token,body);
    }
    /*
     * 授权书列表
     * */
    public Observable<JSONObject> leaveList(String access_token,int page, int limit){
        return api.leaveList(access_token,page,limit);
    }
    /*
     * 考勤列表
     * */
    public Observable<JSONObject> attendanceList(String access_token){
        return api.attendanceList(access_token);
    }
    /*
     * 考勤提交
     * */
    public Observable<JSONObject> attendanceSubmit(String access_token,RequestBody body){
        return api.attendanceSubmit(access_token,body);
    }
    /*
     * 考勤历史
     * */
    public Observable<JSONObject> attendanceHistoryList(String access_token,int page, int limit){
        return api.attendanceHistoryList(access_token,page,limit);
    }
    /*
     * 课程表
     * */
    public Observable<JSONObject> courseTable(String access_token){
        return api.courseTable(access_token);
    }

    /*
     * 课程表
     * */
    public Observable<JSONObject> courseTable(Long signupId){
        // Overload without a token: the Long signupId is unboxed to the long the API expects, so a
        // null id throws NullPointerException here before any request is built.
        return api.courseTable(signupId);
    }
    /*
     * 院系列表
     * */
    public Observable<JSONObject> collegeList(String access_token, long sid,int page, int limit){
        return api.collegeList(access_token,sid,page,limit);
    }
    /*
     * 专业列表
     * */
    public Observable<JSONObject> signupClassList(String access_token,long cdeptId, int page, int limit, String className){
        // className is sent as a query value; Retrofit leaves a null query value out of the URL,
        // so passing null sends no className parameter at all.
        return api.signupClassList(access_token,cdeptId,page,limit,className);
    }
    /*
     * 检查学生是否可以报名
     * */
    public Observable<JSONObject> signupValidate(String access_token, RequestBody body){
        return api.signupValidate(access_token,body);
    }
    /*
     * 学生申请报名
     * */
    public Observable<JSONObject> signupSubmit(String access_token, RequestBody body){
        return api.signupSubmit(access_token,body);
    }
    /*
     * 取消报名申请
     * */
    public Observable<JSONObject> signupCancel(String access_token, RequestBody body){
        return api.signupCancel(access_token,body);
    }
    /*
     * 院校资讯
     * */
    public Observable<JSONObject> schoolNews(long sid,int page, int limit){
        return api.schoolNews(sid,page,limit);
    }
    /*
     * 教务处课表
     * */
    public Observable<JSONObject> schoolTable(Long schoolId, Long yearId, Integer dayWeek){
        // Boxed parameters let any of the three be null, and Retrofit then drops that query
        // parameter from the request.
        return api.schoolTable(schoolId,yearId,dayWeek);
    }
}
