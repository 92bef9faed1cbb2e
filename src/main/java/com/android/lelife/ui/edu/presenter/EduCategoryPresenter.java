/*
 * Drives a category screen with two independent loads: loadCategoryData fetches the category list
 * for parentId 0, and loadCourseList fetches one page of courses in a chosen category. Both run
 * the request off the main thread and handle the reply on the Android main thread, cancelling
 * loading on completion or error. Unlike the list presenters, only code 0 is acted on; any other
 * code is ignored with no login prompt or error shown. The two loads share only the view field, so
 * their order of calls does not matter.
 */
package com.android.lelife.ui.edu.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.edu.contract.ICategoryContract;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduCategory;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EduCategoryPresenter implements ICategoryContract.Presenter {
    ICategoryContract.View mView;

    public EduCategoryPresenter(ICategoryContract.View view) {
        mView = view;
    }

    @Override
    public void loadCategoryData() {
        // parentId 0 is hard-coded, so every call requests api/edu/course/category/0.
        EduHomeModel.getInstance().eduCategory(0L).
                subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged before loading is cancelled; both happen only on
                        // this failure path.
                        LogUtils.e(e.getMessage());
                        mView.cancelLoading();
                    }

                    @Override
                    public void onNext(JSONObject data) {

                        try {
                            // A non-zero code falls through the if without any call, so the view
                            // sees only cancelLoading from onCompleted.
                            int code = data.getInteger("code");
                            if (code == 0) {
                                // Here data is the array itself, not an object with records, and
                                // each element is bound to EduCategory.
                                List<EduCategory> categoryList = JSONObject.parseArray(data.getString("data"), EduCategory.class);
                                mView.showCategoryList(categoryList);
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    @Override
    public void loadCourseList(long categoryId, int pageNo, int pageSize) {
        // categoryId, pageNo and pageSize come straight from the caller; this presenter keeps no
        // paging state.
        EduHomeModel.getInstance().eduCourseCategory(categoryId, pageNo, pageSize).
                subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.cancelLoading();
                    }

                    @Override
                    public void onNext(JSONObject data) {

                        try {
                            int code = data.getInteger("code");
                            if (code == 0) {
                                // Course rows are read from data.rows and bound to EduCourse,
                                // unlike the list presenters, which use records.
                                List<EduCourse> courseList = JSONObject.parseArray(data.getJSONObject("data").getString("rows"), EduCourse.class);
                                // The list is shown even when empty, so the view receives the page
                                // before any no-data message.
                                mView.showCourseList(courseList);

                                // The no-data message is shown only for the first page; for
                                // example, an empty page 3 means the end of the list and shows
                                // nothing extra.
                                if (pageNo == 1) {
                                    // A null list, as when rows is missing, skips the message, and
                                    // only a list that parsed to zero items shows it.
                                    if (courseList != null && courseList.size() == 0) {
                                        mView.showNodata("没有数据哦");
                                    }
                                }

                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }
}
