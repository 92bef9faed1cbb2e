/*
 * Shows the courses tied to a banner. The banner is read from the launching intent, its image
 * fills the collapsing header, and its product ids are sent to EduHomeModel.eduBannerCourses. The
 * JSON reply is handled on the main thread: a zero code replaces the list in EduCourseAdapter, and
 * any other code is shown as an alert. A tap on a course comes back through the Handler and opens
 * CourseActivity with the course id. The list scroll position and the app bar offset each switch
 * swipe-to-refresh on or off, and the yellow title bar appears only when the header is fully
 * collapsed.
 */
package com.android.lelife.ui.edu.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.view.adapter.EduCourseAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BannerCoursesActivity extends BaseActivity {

    AppBarLayout appbar;
    SwipeRefreshLayout swipeLayout;
    RelativeLayout relativeLayout_back;
    ImageView imageView_poster;
    LinearLayout linearLayout_yellowTitle;
    RecyclerView recyclerView_vertical;
    View view_titleBar;

    EduCourseAdapter adapter;
    /**
     * Message code the handler reads as "open this course". The handler is passed to
     * EduCourseAdapter, and these messages carry an EduCourse in obj.
     */
    public static int TO_LEARN=3;

    @Override
    public void initView() {

        initState();
        //设置沉浸状态栏
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this,R.color.transparent), AppUtil.getStatusBarHeight(this));

        // The banner arrives as a Serializable extra under "banner". With no extras, or no such
        // extra, proBanner stays null and initData later requests nothing.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            proBanner= (BannerBean) bundle.getSerializable("banner");
            if(proBanner!=null){
                ImageUtils.loadImgByPicasso(this,proBanner.getImgUrl(),imageView_poster); //加载大图
            }
        }

        recyclerView_vertical.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the handler so that item taps reach handleMessage below.
        adapter=new EduCourseAdapter(R.layout.item_edu_course,handler);
        recyclerView_vertical.setAdapter(adapter);
        //隐藏分享图标
        findViewById(R.id.relativeLayout_share_nobg).setVisibility(View.GONE);
        findViewById(R.id.relativeLayout_yellowTitle_nobg).setVisibility(View.GONE);

    }

    /**
     * 回调函数，用于页面跳转
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            if(msg.what==TO_LEARN){
                //跳转到课程详情
                EduCourse courseBean= (EduCourse) msg.obj;
                Bundle bundle=new Bundle();
                // CourseActivity receives only the course id, under the key "id".
                bundle.putLong("id",courseBean.getId());
                startActivity(CourseActivity.class,bundle);
            }
        }
    };


    @Override
    public void initListener() {

        relativeLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the whole request, and setNewData in onNext replaces the list
                // rather than appending to it.
                initData();
            }
        });

        recyclerView_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollY = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    // getChildAt(0) is the first attached child, and its top goes negative once it
                    // is partly scrolled above the list's top edge, e.g. -40 after scrolling 40 px
                    // into it.
                    scrollY = recyclerView.getChildAt(0).getTop(); //只有在第一个Item才会出现Top为负数的情况
                }
                // Refresh is allowed only while that child sits flush at the top (scrollY of 0 or
                // more). This listener and the app bar listener write the same enabled flag, so
                // whichever fires last decides.
                swipeLayout.setEnabled(scrollY >= 0); //解决appBarLayout和swipeRefreshLayout的滑动冲突问题
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //完全折叠时显示标题栏
                if(Math.abs(verticalOffset) == appbar.getTotalScrollRange()) {
                    linearLayout_yellowTitle.setVisibility(View.VISIBLE);
                }else {
                    linearLayout_yellowTitle.setVisibility(View.GONE);
                }

                //解决上拉也会触发刷新的情况
                if(verticalOffset>=0){
                    swipeLayout.setEnabled(true);
                }else{
                    swipeLayout.setEnabled(false);
                }
            }
        });

        findViewById(R.id.relativeLayout_yellowTitleback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Banner taken from the intent in initView. Its getProductIds value is the only input to the
     * course request.
     */
    BannerBean proBanner;
    /**
     * 数据加载
     */
    @Override
    public void initData() {

        // No request is made until a banner is known.
        if(proBanner==null){
            return;
        }

        showProgress("正在加载数据，请稍后...");

        LogUtils.e("ids:"+proBanner.getProductIds());
        EduHomeModel.getInstance().eduBannerCourses(proBanner.getProductIds())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both hide the progress dialog and stop the
                        // pull-to-refresh spinner, so each request ends with both hidden whichever
                        // way it finishes.
                        cancelProgress();
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                        swipeLayout.setRefreshing(false);
                    }
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        //数据加载
                        try{
                            // getInteger returns a boxed value. If "code" is missing, unboxing
                            // throws, the catch below only logs it, and the list is left
                            // unchanged.
                            int code=jsonObject.getInteger("code");
                            String msg=jsonObject.getString("msg");
                            if(code==0){
                                //成功
                                List<EduCourse> courseList=JSONObject.parseArray(jsonObject.getString("data"),EduCourse.class);
                                adapter.setNewData(courseList);
                                adapter.notifyDataSetChanged();
                            }else{
                                showAlert(msg);
                            }
                        }catch (Exception e){ LogUtils.e(e.getMessage()); }
                    }
                });

    }

    @Override
    public int getContentView() {
        // This layout holds the views bound in BannerCoursesActivity_ViewBinding and the two share
        // and title containers that initView hides.
        return R.layout.activity_common_banner_many;
    }

}
