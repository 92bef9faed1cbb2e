/*
 * Loads two paged lists for sign-up: DeptBean rows for a college id, and SignupClassBean rows for
 * a department id and class name. Both requests carry the current authorization, start on a new
 * thread and report on the Android main thread. Their responses follow the same code rules: 0
 * passes data.rows to the view, 401 asks for login, 403 is only logged, and any other code shows
 * msg as an error. Completion or failure clears the loading indicator, and the two lists reach the
 * view through separate callbacks.
 */
package com.android.lelife.ui.university.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.ui.university.contract.SignupContract;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.DeptBean;
import com.android.lelife.ui.university.model.bean.SignupClassBean;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignupPresenter implements SignupContract.Presenter {

    /**
     * View for both loaders; set once in the constructor and read by each subscriber on the main
     * thread.
     */
    SignupContract.View mView;

    public SignupPresenter(SignupContract.View view){

        mView = view;
    }



    @Override
    public void loadData(long collegeId, int page, int pageSize) {
        // collegeId is forwarded with the paging values; delivery is switched to the main thread
        // by the last observeOn.
        UniversityModel.getInstance().collegeList(ApiUtils.getAuthorization(),collegeId,page,pageSize).
                subscribeOn(Schedulers.newThread()).
                observeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<JSONObject>() {
                              @Override
                              public void onCompleted() {
                                  mView.cancelLoading();
                              }

                              @Override
                              public void onError(Throwable e) {
                                // onCompleted does not run after an error, so loading is cleared
                                // here before the message is logged.
                                mView.cancelLoading();
                                  LogUtils.e(e.getMessage());
                              }

                              @Override
                              public void onNext(JSONObject jsonObject) {
                                  try {
                                      // A missing code makes unboxing the Integer throw, which the
                                      // catch below only logs.
                                      int code = jsonObject.getInteger("code");
                                      if (code == 0){
                                          JSONObject dataObject= jsonObject.getJSONObject("data");
                                          // The parsed department page is passed to addDataList;
                                          // for example, 5 rows give a 5-element list.
                                          List<DeptBean> deptList = JSONObject.parseArray(dataObject.getString("rows"),DeptBean.class);
                                          mView.addDataList(deptList);
                                      }else if(code == 401){
                                          String msg = jsonObject.getString("msg");
                                          mView.showLogin(msg);
                                      }else  if(code == 403){

                                          // A 403 reaches only the log: the view gets neither a
                                          // login prompt nor an error message, though onCompleted
                                          // still clears loading.
                                          LogUtils.e(jsonObject.getString("msg"));
                                      } else{
                                          String msg = jsonObject.getString("msg");
                                          mView.showError(msg);
                                      }
                                  }catch (Exception e){
                                      LogUtils.e(e.getMessage());
                                  }
                              }
                          }


                )
        ;
    }

    /**
     * Same envelope handling as loadData, but the parsed class list goes to addSignClassList
     * rather than addDataList.
     */
    @Override
    public void loadSignupClassList(long deptId, int page, int pageSize, String className) {
        // className is forwarded as given, together with the department and page values.
        UniversityModel.getInstance().signupClassList(ApiUtils.getAuthorization(),deptId,page,pageSize,className).
                subscribeOn(Schedulers.newThread()).
                observeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<JSONObject>() {
                              @Override
                              public void onCompleted() {
                                  mView.cancelLoading();
                              }

                              @Override
                              public void onError(Throwable e) {
                                // The error is logged after the loading indicator is cleared; the
                                // view is not told the request failed.
                                mView.cancelLoading();
                                  LogUtils.e(e.getMessage());
                              }

                              @Override
                              public void onNext(JSONObject jsonObject) {
                                  try {
                                      // Example: code 401 calls showLogin with msg, code 403 is
                                      // logged only, and code 2 falls through to showError with
                                      // msg.
                                      int code = jsonObject.getInteger("code");
                                      if (code == 0){
                                          JSONObject dataObject= jsonObject.getJSONObject("data");
                                          List<SignupClassBean> signupClassList = JSONObject.parseArray(dataObject.getString("rows"),SignupClassBean.class);
                                          mView.addSignClassList(signupClassList);
                                      }else if(code == 401){
                                          String msg = jsonObject.getString("msg");
                                          mView.showLogin(msg);
                                      }else  if(code == 403){

                                          // As in loadData, a 403 does not reach the view beyond
                                          // cancelLoading on completion.
                                          LogUtils.e(jsonObject.getString("msg"));
                                      } else{
                                          String msg = jsonObject.getString("msg");
                                          mView.showError(msg);
                                      }
                                  }catch (Exception e){
                                      LogUtils.e(e.getMessage());
                                  }
                              }
                          }


                )
        ;

    }
}
