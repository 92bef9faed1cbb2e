/*
 * Builds the university home screen as one vertical RecyclerView whose rows are separately
 * inflated views (banner, school header, module grid, calendar, course and news sections), all
 * handed to a MenuAdapter in display order. initView inflates and wires those rows. initData reads
 * the stored school, or opens the school selector when none is stored, then asks the presenter for
 * the school's index data. The presenter answers through the contract callbacks (addBanners,
 * addNews, initSchool, initEduList, addCalendar), which fill or hide the rows. The selected school
 * is shared through the schoolId field and the "schoolInfo" entry in SPUtils.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BannerCornerImageStrLoader;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.bean.SchoolInfo;
import com.android.lelife.ui.common.model.CommonModel;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.view.activity.BannerCoursesActivity;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.edu.view.activity.EduHomeActivity;
import com.android.lelife.ui.edu.view.adapter.EduCourseAdapter;
import com.android.lelife.ui.home.model.bean.ModuleItem;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.home.view.adapter.ModuleAdapter;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.ui.shop.view.activity.BannerProductsActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.university.contract.UniversityMainContract;
import com.android.lelife.ui.university.model.bean.UnCalendar;
import com.android.lelife.ui.university.presenter.UniversityMainPresenter;
import com.android.lelife.ui.university.view.adapter.UnNetArticleAdapter;
import com.android.lelife.ui.yoosure.view.activity.StMainActivity;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UniversityMainActivity extends BaseActivity implements UniversityMainContract.View {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView;

    /**
     * Adapter for the news list inside viewCollegeNotify; it is created in initModulesView, so
     * addNews only works after initView has run.
     */
    UnNetArticleAdapter newAdapter;

    /**
     * Both sit in the school header row and are filled by initData, initSchool and
     * onActivityResult.
     */
    TextView textView_collegeName, textView_signUp;

    private Banner banner;
    /**
     * Holds the banners last delivered by addBanners; the click listener indexes into it, so it
     * must match the images given to the banner.
     */
    List<BannerBean> banners;

    private View viewAdBanner;

    private View viewModules;
    private View viewCollegeNotify;
    private View viewEdu, viewEduList;
    private View viewCalendar;

    /**
     * Rows in display order; datalist carries one index string per row so MenuAdapter sees
     * equal-length lists.
     */
    private List<View> viewList = new ArrayList<>();
    List<String> datalist = new ArrayList<>();

    /**
     * Sent unchanged to loadSchoolIndex; nothing in this class changes them, so every load
     * requests page 1 with 10 items.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false;

    /**
     * Stays 0 until a school is read from storage, chosen in the selector or reported by
     * initSchool; addBanners treats 0 as no school and hides the banner.
     */
    private long schoolId = 0;

    /**
     * The presenter is given this view and reports back through the contract methods below.
     */
    UniversityMainPresenter presenter = new UniversityMainPresenter(this);

    @Override
    public int getContentView() {
        return R.layout.activity_university;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        LayoutInflater inflater = LayoutInflater.from(this);

        banners = new ArrayList<>();

        // The school header; its text views are kept in fields because later callbacks rewrite
        // them.
        View viewCollege = inflater.inflate(R.layout.view_college, null);
        textView_collegeName = viewCollege.findViewById(R.id.textView_collegeName);
        textView_signUp = viewCollege.findViewById(R.id.textView_signUp);

        viewAdBanner = inflater.inflate(R.layout.view_banner, null);

        // The same list layout is inflated twice, here for news and below for courses, so each row
        // gets its own recyclerView_data.
        viewCollegeNotify = inflater.inflate(R.layout.view_recyclerview, null);
        viewCalendar = inflater.inflate(R.layout.view_calendar, null);
        viewEduList = inflater.inflate(R.layout.view_recyclerview, null, false);
        // Request code 10086 routes the chosen school back to onActivityResult, which stores it
        // and reloads.
        viewCollege.findViewById(R.id.linearLayout_collegeSelector).setOnClickListener(v -> {
            startActivityForResult(UniversitySelectorActivity.class, 10086);
        });

        viewModules = inflater.inflate(R.layout.view_modules_noborder, null);

        // The order of these adds is the order rows appear on screen.
        viewList.add(viewAdBanner);
        viewList.add(viewCollege);
        viewList.add(viewModules);
        viewList.add(viewCalendar);

        // The course label's "more" link opens EduHomeActivity with the stored school's deptId;
        // when nothing parses to a SchoolInfo, deptId stays 0.
        viewEdu = getLabelView(inflater, "云课堂", R.color.colorMainTitleBlue, View.VISIBLE, "查看更多", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("deptId", 0);
                SchoolInfo schoolInfo = JSONObject.parseObject(SPUtils.getInstance().getString("schoolInfo"), SchoolInfo.class);
                if (schoolInfo != null) {
                    bundle.putLong("deptId", schoolInfo.getDeptId());
                }
                startActivity(EduHomeActivity.class, bundle);
            }
        }, -1);

        viewList.add(viewEdu);
        viewList.add(viewEduList);

        // The news label opens the full news list for the current schoolId, which is 0 if no
        // school is known yet.
        viewList.add(getLabelView(inflater, "校园资讯", R.color.colorMainTitleBlue, View.VISIBLE, "查看更多", v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("schoolId", schoolId);
            startActivity(SchoolNewsListActivity.class, bundle);
        }, -1));

        viewList.add(viewCollegeNotify);

        // With the 8 rows added above, datalist becomes "0" through "7".
        for (int i = 0; i < viewList.size(); i++)
            datalist.add(i + "");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        MenuAdapter menuAdapter = new MenuAdapter(this, datalist, viewList);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();

        // These run after the adapter is set but only touch views inside the inflated rows, so
        // they depend on the inflations above and not on layout having happened.
        initAdBannerView();
        initModulesView();
        initEduView();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Inflates a section heading: the bar and title take the given color, the "more" area takes
     * moreVisibility, and the layout's own text and image stay unless moreText is non-empty or
     * icon is not -1. A null listener leaves the "more" area without a click handler.
     */
    private View getLabelView(LayoutInflater inflater, String title, int color, int moreVisibility, String moreText, View.OnClickListener listener, int icon) {
        View view = inflater.inflate(R.layout.view_label, null);
        View v = view.findViewById(R.id.view_v);
        view.findViewById(R.id.imageView_label).setVisibility(View.VISIBLE);
        v.setBackgroundColor(ContextCompat.getColor(this, color));
        LinearLayout linearLayout_more = view.findViewById(R.id.linearLayout_more);
        TextView textView_title = view.findViewById(R.id.textView_title);
        textView_title.setTextColor(ContextCompat.getColor(this, color));

        TextView textView_more = view.findViewById(R.id.textView_handlerName);
        ImageView imageView = view.findViewById(R.id.imageView_handler);
        if (!StringUtils.isEmpty(moreText))
            textView_more.setText(moreText);
        if (icon != -1) {
            imageView.setImageResource(icon);
        }
        textView_title.setText(title);
        linearLayout_more.setVisibility(moreVisibility);
        if (listener != null)
            linearLayout_more.setOnClickListener(listener);
        return view;
    }

    /**
     * Configures the banner once; images arrive later in addBanners, which calls start.
     */
    private void initAdBannerView() {
        banner = viewAdBanner.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerCornerImageStrLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(10000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);

        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The listener's position is offset by one from the list, so position 1 selects
                // the first entry of banners.
                BannerBean banner = banners.get(position - 1);
                if (banner != null) {
                    // A banner without a module is treated as a plain link and opens its href in
                    // the web view with an empty title.
                    if (banner.getModule() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "");
                        bundle.putString("url", banner.getHref());
                        startActivity(UnWebViewActivity.class, bundle);
                        return;
                    }
                    // productIds is a comma list; for example "12,34" gives two ids and opens a
                    // list screen, "12" gives one id and opens that item directly, and an empty
                    // value gives null so nothing opens.
                    String[] ids = StringUtils.isEmpty(banner.getProductIds()) ? null : banner.getProductIds().split(",");
                    // Module 0 opens product screens, 1 opens course screens, 6 opens article
                    // screens; any other value does nothing.
                    switch (banner.getModule()) {
                        case 0:
                            if (ids != null && ids.length > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("banner", banner);
                                startActivity(BannerProductsActivity.class, bundle);
                            }
                            if (ids != null && ids.length == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("productId", Long.valueOf(ids[0]));
                                startActivityForResult(GoodsDetailActivity.class, bundle, 10086);
                            }
                            break;
                        case 1:
                            if (ids != null && ids.length > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("banner", banner);
                                startActivity(BannerCoursesActivity.class, bundle);
                            }
                            if (ids != null && ids.length == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("id", Long.valueOf(ids[0]));
                                startActivity(CourseActivity.class, bundle);
                            }
                            break;
                        case 6:
                            Bundle bundle = new Bundle();
                            if (ids != null && ids.length > 1) {
                                bundle = new Bundle();
                                bundle.putSerializable("banner", banner);
                                startActivity(BannerUnArticlesActivity.class, bundle);
                            }
                            if (ids != null && ids.length == 1) {
                                ArticleBean articleBean = new ArticleBean();
                                articleBean.setArticleId(Long.valueOf(ids[0]));
                                bundle.putSerializable("article", articleBean);
                                startActivity(UnArticleContentActivity.class, bundle);
                            }
                            break;
                    }
                }
            }
        });

    }

    /**
     * Reports a click on the given id through CommonModel; the request starts on a new thread, the
     * last observeOn delivers results on the main thread, and only errors are logged.
     */
    private void hrefClicked(long id) {
        CommonModel.getInstance().click(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject mJSONObject) {

                    }
                });
    }

    /**
     * Fills the module grid with fixed entries, each pairing a label and icon with the activity
     * ModuleAdapter opens, then prepares the empty news list that addNews later fills.
     */
    private void initModulesView() {
        Boolean right = false;
        List<ModuleItem> list = new ArrayList<>();
        list.add(new ModuleItem("网上报名", right, R.mipmap.college_menu1, SignUpActivity.class));
        list.add(new ModuleItem("报名记录", right, R.mipmap.college_menu4, RecordListActivity.class));
        list.add(new ModuleItem("教材教辅", right, R.mipmap.college_menu3, UnStoreActivity.class));
        list.add(new ModuleItem("我的课程", right, R.mipmap.college_menu2, CourseTableActivity.class));
        list.add(new ModuleItem("考勤打卡", right, R.mipmap.college_menu6, AttendanceListActivity.class));
        list.add(new ModuleItem("请假申请", right, R.mipmap.leave, LeaveActivity.class));
        list.add(new ModuleItem("我的信息", right, R.mipmap.studentinfo, StudentInfoActivity.class));
        list.add(new ModuleItem("发票申请", right, R.mipmap.invoice, InvoiceActivity.class));
        list.add(new ModuleItem("游学学院", right, R.mipmap.college_menu7, StMainActivity.class));
        GridView list_modules = (GridView) viewModules.findViewById(R.id.list_mainModules);
        // Three columns for the nine entries give three rows.
        list_modules.setNumColumns(3);
        list_modules.setAdapter(new ModuleAdapter(this, list));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView_data = viewCollegeNotify.findViewById(R.id.recyclerView_data);
        recyclerView_data.setLayoutManager(linearLayoutManager);
        List<ArticleBean> newsArticleBeans = new ArrayList<>();
        newAdapter = new UnNetArticleAdapter(newsArticleBeans);
        recyclerView_data.setAdapter(newAdapter);

    }

    /**
     * Course list adapter, created in initEduView and filled by initEduList.
     */
    EduCourseAdapter adapter;

    /**
     * Course rows report taps through the handler below rather than a click listener on the
     * adapter.
     */
    private void initEduView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView_data = viewEduList.findViewById(R.id.recyclerView_data);
        recyclerView_data.setLayoutManager(linearLayoutManager);
        adapter = new EduCourseAdapter(R.layout.item_edu_course, handler);
        recyclerView_data.setAdapter(adapter);
    }

    /**
     * A message with what == 3 carries the tapped EduCourse in obj and opens its course page by
     * id; other messages are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                EduCourse course = (EduCourse) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("id", course.getId());
                startActivity(CourseActivity.class, bundle);
            }
        }
    };

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the whole load, including the stored-school check.
                initData();
            }
        });
        imageView_back.setOnClickListener(v -> {
            finish();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refresh is allowed only when the first visible child's top is at or below the
                // list top, so pulling down mid-list scrolls instead of refreshing; an empty list
                // counts as top 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void initData() {
        // The stored value is the JSON written by onActivityResult.
        String schoolInfo = SPUtils.getInstance().getString("schoolInfo");
        if (!StringUtils.isEmpty(schoolInfo)) {
            SchoolInfo school = JSONObject.parseObject(schoolInfo, SchoolInfo.class);
            if (school != null) {
                textView_title.setText(school.getSchoolName());
                textView_collegeName.setText(school.getSchoolName());
                textView_signUp.setText("切换学校");
                schoolId = school.getSchoolId();
            } else {
                // Opening the selector does not stop the load below; with no school, schoolId
                // stays 0 and addBanners hides the banner.
                startActivityForResult(UniversitySelectorActivity.class, 10086);
            }
        } else {
            startActivityForResult(UniversitySelectorActivity.class, 10086);
        }
        // Results arrive asynchronously through the contract callbacks.
        presenter.loadSchoolIndex(schoolId, pageIndex, pageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK under request code 10086 reaches this branch, including one from the goods
        // detail screen opened by a banner.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            if (data != null) {
                SchoolInfo info = (SchoolInfo) data.getSerializableExtra("objkey");
                // A result without a SchoolInfo under "objkey" returns here, so no reload happens.
                if (info == null)
                    return;
                // Storing the school as JSON lets initData and the course label read it back
                // later.
                SPUtils.getInstance().put("schoolInfo", JSON.toJSONString(info));
                schoolId = info.getSchoolId();
                textView_title.setText(info.getSchoolName());
                textView_collegeName.setText(info.getSchoolName());
                textView_signUp.setText("切换学校");
            }
            // Runs whenever the result is OK, even with no Intent, reloading with the current
            // schoolId.
            initData();
        }
    }


    @Override
    public void addBanners(List<BannerBean> banners) {
        // With no school selected, the banner area is hidden whatever the list holds.
        if (schoolId == 0) {
            viewAdBanner.findViewById(R.id.relativeLayout_banner).setVisibility(View.GONE);
            return;
        }
        viewAdBanner.findViewById(R.id.relativeLayout_banner).setVisibility(View.VISIBLE);

        // A null list leaves the previous banners and images in place.
        if (banners != null) {
            this.banners.clear();
            this.banners = banners;

            List<String> images = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // Titles stay empty, so slides show images only.
            for (BannerBean banner : banners) {
                images.add(banner.getImgUrl());
            }
            if (images.size() > 0) {
                banner.setBannerTitles(titles);
                banner.setImages(images);
                //banner设置方法全部调用完毕时最后调用
                banner.start();
            } else {
                // An empty list hides the banner area instead of starting an empty carousel.
                viewAdBanner.findViewById(R.id.relativeLayout_banner).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addNews(List<ArticleBean> articleBeans) {
        // A null list becomes empty, so the news list is cleared rather than left stale.
        if (articleBeans == null)
            articleBeans = new ArrayList<>();
        newAdapter.setNewData(articleBeans);
        newAdapter.notifyDataSetChanged();
    }

    @Override
    public void initSchool(SchoolInfo school) {
        // A null school leaves the header and schoolId unchanged.
        if (school != null) {
            textView_title.setText(school.getSchoolName());
            textView_collegeName.setText(school.getSchoolName());
            textView_signUp.setText("切换学校");
            schoolId = school.getSchoolId();
        }
    }

    @Override
    public void initEduList(List<EduCourse> data) {
        // Both the course label and the course list are hidden together when there are no courses,
        // so a heading never shows without its list.
        if (data != null && data.size() > 0) {
            adapter.setNewData(data);
            adapter.notifyDataSetChanged();
            viewEdu.findViewById(R.id.linearLayout_content).setVisibility(View.VISIBLE);
            viewEduList.findViewById(R.id.linearLayout_content).setVisibility(View.VISIBLE);
        } else {
            viewEdu.findViewById(R.id.linearLayout_content).setVisibility(View.GONE);
            viewEduList.findViewById(R.id.linearLayout_content).setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Loading state is shown only through the swipe indicator.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        swipeLayout.setRefreshing(false);
        // The error view's button retries by calling initData.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void addCalendar(UnCalendar calendar) {
        // The calendar row shows only when a URL exists; tapping it opens that URL in the web view
        // with the calendar title.
        if (calendar != null && !StringUtils.isEmpty(calendar.getSchoolCalendarUrl())) {
            viewCalendar.findViewById(R.id.relativeLayout_calendar).setVisibility(View.VISIBLE);
            TextView textView_calendar = viewCalendar.findViewById(R.id.textView_calendar);
            textView_calendar.setText(calendar.getSchoolCalendarTitle());
            viewCalendar.findViewById(R.id.relativeLayout_calendar).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("url", calendar.getSchoolCalendarUrl());
                bundle.putString("title", calendar.getSchoolCalendarTitle());
                startActivity(UnWebViewActivity.class, bundle);
            });
        } else {
            viewCalendar.findViewById(R.id.relativeLayout_calendar).setVisibility(View.GONE);
        }
    }
}
