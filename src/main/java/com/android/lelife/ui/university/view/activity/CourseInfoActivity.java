/*
 * Lists the courses of one signup, given by the signupId and className extras, in a
 * pull-to-refresh list. initView reads the extras, titles the screen and attaches an adapter that
 * holds no rows yet. initData requests the course table for that signup and hands the parsed rows
 * to the adapter. initListener makes back close the screen and a pull gesture rerun initData, and
 * the swipe spinner and progress dialog are stopped on both completion and error.
 */
package com.android.lelife.ui.university.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.CourseTableBean;
import com.android.lelife.ui.university.view.adapter.CourseInfoAdapter;
import com.android.lelife.utils.LogUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseInfoActivity extends BaseActivity {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.progress)
    ProgressActivity progress;
    CourseInfoAdapter adapter;
    /**
     * Stays 0 when the intent carries no extras, and that 0 is then sent in the request.
     */
    Long signupId = 0l;
    /**
     * Empty unless extras exist. If a bundle exists without this key, getString returns null and
     * the title shows nothing.
     */
    String className = "";

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            signupId = bundle.getLong("signupId");
            className = bundle.getString("className");
        }
        textView_title.setText(className);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Starts with no data, and rows arrive later through setNewData in initData.
        adapter = new CourseInfoAdapter(R.layout.item_course_info, null);
        recyclerView_data.setLayoutManager(layoutManager);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the whole request, and onCompleted or onError turns the spinner
                // off.
                initData();
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Takes the top of the first visible child, or 0 for an empty list. A value of 0
                // or more means the list sits at its top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 :
                        recyclerView.getChildAt(0).getTop();
                if (topRowVerticalPosition >= 0) {
                }
            }
        });
    }

    @Override
    public void initData() {
        // The request is subscribed off the main thread and the callbacks are delivered on the
        // main thread, which is where they touch views.
        UniversityModel.getInstance().courseTable(signupId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        swipeLayout.setRefreshing(false);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A body without a numeric code makes this unboxing throw, and the
                            // catch below only logs it.
                            int code = jsonObject.getInteger("code");
                            if(code == 0){
                                // The data field is parsed as an array of CourseTableBean and
                                // replaces whatever rows the adapter showed before.
                                List<CourseTableBean> courseTableList = JSONObject.parseArray(jsonObject.getString("data"), CourseTableBean.class);
                                adapter.setNewData(courseTableList);
                            }else{
                                String msg = jsonObject.getString("msg");
                                // Any nonzero code shows the server's msg text and leaves the
                                // current rows in place.
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_unmargin_recyclerview;
    }
}
