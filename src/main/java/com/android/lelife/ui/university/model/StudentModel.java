/*
 * Holds one shared StudentApi proxy, created on the first getInstance call against
 * Constant.url_root, and forwards student-record, ID-card and face-image requests to it unchanged,
 * returning each Observable for the caller to subscribe to. Reads take only the token; the two
 * edits also take a caller-built RequestBody.
 */
package com.android.lelife.ui.university.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.university.model.api.StudentApi;

import okhttp3.RequestBody;

import rx.Observable;

public class StudentModel {
    private static StudentModel model;
    private StudentApi api;

    private StudentModel(){
        RetrofitWrapper rw = RetrofitWrapper.getInstance(Constant.url_root);
        api = rw.create(StudentApi.class);
    }

    public static StudentModel getInstance(){
        if (model == null) {
            model = new StudentModel();
        }
        return model;
    }

    /*
    * 学籍信息
    * */
    public Observable<JSONObject> studentInfo(String access_token){
        return api.studentInfo(access_token);
    }
/*
* 编辑学籍信息
* */
    public Observable<JSONObject> editStudent(String access_token, RequestBody body){
        return api.editStudent(access_token,body);
    }
    /*
     * 获取身份信息
     * */
    public Observable<JSONObject> idcardInfo(String access_token){
        // Unlike the other methods here, this reaches the user ID-card endpoint rather than a
        // university student one.
        return api.idcardInfo(access_token);
    }
    /*
     * 保存人脸信息
     * */
    public Observable<JSONObject> editStudentFaceImg(String access_token,RequestBody body){
        return api.editStudentFaceImg(access_token,body);
    }
}
