/*
 * Builds the education home screen as one vertical list of four header views: banner, current
 * school, a fixed grid of shortcut modules and a course-group list. The list is filled from the
 * server for the current department. initView inflates and wires the views; initData picks the
 * deptId, asks EduHomeModel.eduHome for it, and fills the school name, course groups and banners
 * on the main thread. The school header opens DeptSelectorActivity for a result, and
 * onActivityResult reloads with the chosen department. Course taps, more links, banner taps and
 * searches each start another activity carrying deptId or a course id.
 */
package com.android.lelife.ui.edu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BannerCornerImageStrLoader;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.SchoolInfo;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.model.bean.EduDept;
import com.android.lelife.ui.edu.model.bean.EduModule;
import com.android.lelife.ui.edu.view.adapter.EduModuleAdapter;
import com.android.lelife.ui.home.model.bean.ModuleItem;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.home.view.adapter.ModuleAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EduHomeActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.editText_query)
    EditText editText_query;

    RecyclerView recyclerView_edu;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    /**
     * One placeholder string per header view, "0" to "3", passed with viewList so MenuAdapter gets
     * a row count matching the views.
     */
    List<String> datalist = new ArrayList<>();
    private View viewAdBanner,viewEduModules,viewModules;
    private List<View> viewList;
    private Banner banner;
    private RelativeLayout relativeLayout_banner;
    List<BannerBean> banners ;
    List<EduModule> eduModules;
    /**
     * 0 means no department was passed in; initData then falls back to the saved one.
     */
    private Long deptId = 0L;
    /**
     * Cache of the department saved under "edu_dept"; onActivityResult nulls it so the next read
     * picks up a fresh selection.
     */
    private EduDept eduDept;
    TextView textView_signUp;
    TextView textView_collegeName;
    EduModuleAdapter eduModuleAdapter;
    private Subscription subscription;

    /**
     * Message codes posted by EduModuleAdapter to handler: MORE carries a title string and
     * TO_LEARN an EduCourse.
     */
    public static final int MORE = 2;
    public static final int TO_LEARN = 3;

    private EduDept getEduDept(){
        if(eduDept == null){
            // Parsed only while the cache is empty; if the parse yields null, it is tried again on
            // the next call.
            eduDept = JSONObject.parseObject(SPUtils.getInstance().getString("edu_dept"),EduDept.class);
        }
        return eduDept;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // getLong returns 0 when the key is absent, which initData treats as no department.
            deptId = bundle.getLong("deptId");
        }
        LayoutInflater inflaterAdBanner = LayoutInflater.from(this);
        viewAdBanner = inflaterAdBanner.inflate(R.layout.view_banner, null);
        relativeLayout_banner = (RelativeLayout) viewAdBanner.findViewById(R.id.relativeLayout_banner);

        viewEduModules = inflaterAdBanner.inflate(R.layout.view_recyclerview, null);

        viewList = new ArrayList<>();
        viewList.add(viewAdBanner);
        View viewCollege = inflaterAdBanner.inflate(R.layout.view_college, null);
        viewCollege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10086 is matched in onActivityResult.
                startActivityForResult(DeptSelectorActivity.class, 10086);
            }
        });
        textView_collegeName = viewCollege.findViewById(R.id.textView_collegeName);
        textView_signUp = viewCollege.findViewById(R.id.textView_signUp);
        textView_collegeName.setText("切换学校");

        viewList.add(viewCollege);
        viewModules = inflaterAdBanner.inflate(R.layout.view_modules_noborder, null);

        viewList.add(viewModules);

        viewList.add(viewEduModules);

        for (int i = 0; i < viewList.size(); i++) {
            datalist.add(i + "");
        }
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        MenuAdapter mAdapter = new MenuAdapter(EduHomeActivity.this, datalist,viewList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // These look up views inside the inflated headers, so they must run after the inflation
        // above; initEduModules also creates eduModuleAdapter, which initData's response handler
        // fills.
        initAdBannerView();
        initModulesView();
        initEduModules();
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
                swipeLayout.setRefreshing(true);
                initData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Top of the first attached child, or 0 for an empty list; pull-to-refresh is
                // enabled only while that row is not pushed above the top edge, so a downward drag
                // mid-list scrolls instead of refreshing.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索功能在此处添加
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    final String query =editText_query.getText().toString();
                    Bundle bundle = new Bundle();
                    // The search screen gets the current deptId and the typed text, and the box is
                    // cleared for the next search.
                    bundle.putLong("deptId",deptId);
                    bundle.putString("keywords",query);
                    startActivity(CourseQueryActivity.class,bundle);
                    editText_query.setText("");
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void initData() {


        //没有传过来的招考学校ID时，使用已保存的学校
        if (deptId == null || deptId <= 0) {
            // Reached only when no positive deptId was passed in; the saved department then
            // supplies both the header name and the id, and with none saved deptId stays 0.
            if (getEduDept() != null) {
                textView_collegeName.setText(getEduDept() == null ? "" : getEduDept().getSchoolName());
                deptId = getEduDept() == null ? 0L : getEduDept().getDeptId();
            }
        }

        // The last observeOn decides where the callbacks run, so onNext, onError and onCompleted
        // all touch views on the main thread; subscription is kept so onDestroy can cancel it.
        subscription = EduHomeModel.getInstance().eduHome(deptId).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        try{
                            // Only code 0 is handled; a missing code fails on unboxing and, like
                            // any other parse failure here, is caught and logged below.
                            if(json.getInteger("code") == 0){
                                JSONObject data = json.getJSONObject("data");
                                SchoolInfo school = JSONObject.parseObject(data.getString("school"),SchoolInfo.class);
                                if(school != null){
                                    textView_collegeName.setText(school.getSchoolName());
                                }

                                // Course groups replace the adapter's data as a whole on each
                                // load.
                                eduModules = JSONObject.parseArray(data.getString("courses"),EduModule.class);
                                eduModuleAdapter.setNewData(eduModules);
                                eduModuleAdapter.notifyDataSetChanged();
                                List<BannerBean> newBanners = JSONObject.parseArray(data.getString("banners"), BannerBean.class);
                                // Banners are swapped only when the response has a banners array;
                                // an empty array hides the banner area, and a missing one leaves
                                // the previous banners showing.
                                if(newBanners != null){
                                    banners = newBanners;
                                    List<String> bannersList = new ArrayList<String>();
                                    for (BannerBean banner: banners) {
                                        bannersList.add(banner.getImgUrl());
                                    }
                                    LogUtils.e("::::>bannersList:" + JSONObject.toJSONString(bannersList));
                                    if (bannersList.size() > 0) {
                                        relativeLayout_banner.setVisibility(View.VISIBLE);
                                        banner.setImages(bannersList);
                                        banner.start();
                                    } else {
                                        relativeLayout_banner.setVisibility(View.GONE);
                                    }

                                }
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_edu_home;
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a late response from updating the views of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initAdBannerView() {
        banner = (Banner) viewAdBanner.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerCornerImageStrLoader());
        //设置banner逐帧动画
        banner.setBannerAnimation(Transformer.Default);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(10000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        // The click position is treated as one-based: position 1 maps to banners index 0.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                //轮播事件
                BannerBean banner = banners.get(position-1);
                if(banner != null && !StringUtils.isEmpty(banner.getProductIds())){
                    // Several comma-separated product ids open BannerCoursesActivity with the
                    // whole banner, and exactly one opens CourseActivity for that id; for "12,34"
                    // the first branch runs, for "12" the second.
                    String[] ids = banner.getProductIds().split(",");
                    if(ids != null && ids.length > 1){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("banner",banner);
                        startActivity(BannerCoursesActivity.class,bundle);
                    }
                    if(ids != null && ids.length == 1){
                        Bundle bundle = new Bundle();
                        bundle.putLong("id",Long.valueOf(ids[0]));
                        startActivity(CourseActivity.class,bundle);
                    }
                }
            }
        });
    }

    private void initModulesView() {

        List<ModuleItem> moduleItemList = new ArrayList<>();

        moduleItemList.add(new ModuleItem("课程分类", false, R.mipmap.category,CategoryActivity.class));
        moduleItemList.add(new ModuleItem("我的订单", false, R.mipmap.order,EduOrderListActivity.class));
        moduleItemList.add(new ModuleItem("我的收藏", false, R.mipmap.collection,CollectorActivity.class));
        moduleItemList.add(new ModuleItem("学习积分", false, R.mipmap.beans,EduPointsActivity.class));
        moduleItemList.add(new ModuleItem("学习记录", false, R.mipmap.records,CourseHistoryActivity.class));
        moduleItemList.add(new ModuleItem("我的关注", false, R.mipmap.attention,FollowActivity.class));

        // 主模块
        GridView listModules = (GridView) viewModules.findViewById(R.id.list_mainModules);
        // The six fixed shortcuts fill two rows of three; each ModuleItem pairs a label and icon
        // with an activity class.
        listModules.setNumColumns(3);
        listModules.setAdapter(new ModuleAdapter(EduHomeActivity.this, moduleItemList));
    }

    private void initEduModules() {
        recyclerView_edu = viewEduModules.findViewById(R.id.recyclerView_data);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(this);
        recyclerView_edu.setLayoutManager(mLayoutManager);
        eduModuleAdapter = new EduModuleAdapter(handler);
        recyclerView_edu.setAdapter(eduModuleAdapter);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TO_LEARN) {
                EduCourse course = (EduCourse) msg.obj;
                //跳转到课程详情
                Bundle bundle = new Bundle();
                bundle.putLong("id",course.getId());
                startActivity(CourseActivity.class, bundle);
            }
            if (msg.what == MORE) {
                //跳转到更多课程界面
                String title = (String) msg.obj;
                Bundle bundle = new Bundle();
                // More courses uses the current deptId, so it follows any school switch made
                // through onActivityResult.
                bundle.putLong("deptId",deptId);
                bundle.putString("title",title);
                startActivity(MoreCoursesActivity.class,bundle);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the request sent by the school header is handled here.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                EduDept dept = (EduDept) data.getSerializableExtra("objkey");

                // A result without a department returns early and leaves the screen unchanged.
                if (dept == null) {
                    return;
                }
                deptId = dept.getDeptId();
                textView_signUp.setText("切换学校");
                textView_collegeName.setText(dept.getSchoolName());
            }
            // Dropping the cache and reloading makes initData use the new deptId; because it is
            // now positive, the saved-department fallback is skipped.
            eduDept = null;
            initData();
        }
    }
}
