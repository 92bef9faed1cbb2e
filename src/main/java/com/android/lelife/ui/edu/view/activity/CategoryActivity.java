/*
 * Two-pane course browser: a category list on the left and a paged course list on the right, both
 * driven through EduCategoryPresenter under ICategoryContract. initData asks for categories, and
 * showCategoryList then selects the first category and asks for page 1 of its courses. Tapping a
 * category through the Handler does the same for that category. Scrolling to the bottom of the
 * course list asks for the next page, guarded by isLoading and isGoEnd, and each page arrives in
 * showCourseList, which appends it. A search keyword opens CourseQueryActivity, and a course tap
 * opens CourseActivity.
 */
package com.android.lelife.ui.edu.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.edu.contract.ICategoryContract;
import com.android.lelife.ui.edu.model.bean.EduCategory;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.presenter.EduCategoryPresenter;
import com.android.lelife.ui.edu.view.adapter.CategoryAdapter;
import com.android.lelife.ui.edu.view.adapter.EduCourseAdapter;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

public class CategoryActivity extends BaseActivity implements ICategoryContract.View {

    SwipeRefreshLayout swipeLayout;
    EditText editText_query;
    RecyclerView recyclerView_category;
    RecyclerView recyclerView_courses;
    ImageView imageView_back;
    View view_titleBar;

    EduCategoryPresenter presenter;
    CategoryAdapter categoryAdapter;//左侧导航
    EduCourseAdapter courseAdapter;//右侧列表数据
    ProgressActivity progress;

    /**
     * Message codes for the handler that both adapters receive: 0 carries an EduCategory in obj,
     * and 3 carries an EduCourse.
     */
    public static final int CATEGORY_SELECTED=0;
    public static final int TO_LEARN=3;

    /**
     * Paging state shared by the scroll listener, the handler and the view callbacks. pageIndex is
     * 1-based, isGoEnd is set once a page comes back empty, and isLoading blocks a second
     * next-page request while one is out.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd=false;
    private boolean isLoading=false;
    /**
     * Category whose courses are shown. It stays 0 until the first category list arrives.
     */
    private Long categoryId=0L;

    @Override
    public void initView() {

        setStatusBar(R.color.colorMainTitleBlue);

        // The presenter is created here, so initData and the listeners can use it only after
        // initView has run.
        presenter=new EduCategoryPresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView_category.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryAdapter(R.layout.item_shop_category,handler);
        recyclerView_category.setAdapter(categoryAdapter);

        recyclerView_courses.setBackgroundColor(ContextCompat.getColor(this,R.color.colorWhite));
        recyclerView_courses.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new EduCourseAdapter(R.layout.item_edu_course_small,handler);
        recyclerView_courses.setAdapter(courseAdapter);
        courseAdapter.notifyDataSetChanged();

    }

    /**
     * 回调函数，用于页面跳转
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==CATEGORY_SELECTED){
                //点击分类
                EduCategory category= (EduCategory) msg.obj;
                // Switching category restarts paging at page 1 and empties the old courses first,
                // because showCourseList only appends.
                categoryId=category.getId();
                pageIndex=1;
                // The data is cleared without a notify; the redraw happens when showCourseList
                // calls notifyDataSetChanged.
                courseAdapter.getData().clear(); //清空原有数据
                //加载新的数据
                presenter.loadCourseList(categoryId, pageIndex, pageSize);
            }

            if(msg.what==TO_LEARN){
                //点击具体的课程
                EduCourse eduCourse= (EduCourse) msg.obj;
                Bundle bundle=new Bundle();
                bundle.putLong("id",eduCourse.getId());
                startActivity(CourseActivity.class,bundle);
            }
        }
    };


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
                // Refresh reloads the categories, which reselects the first category and reloads
                // its first page, so a category the user picked earlier is not kept.
                initData();
            }
        });

        //课程列表滑动到底部时加载下一页数据
        recyclerView_courses.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom is reached when the visible extent plus the scroll offset covers the
                // whole range. An onScrolled at the bottom bumps pageIndex and requests again when
                // no page is loading, until an empty page sets isGoEnd.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if(!isGoEnd && !isLoading){
                        //未到底部时记载下一页
                        isLoading=true;
                        // For example, after page 1 of 10 courses is shown, reaching the bottom
                        // asks for page 2 with pageSize 10.
                        pageIndex++;
                        presenter.loadCourseList(categoryId, pageIndex, pageSize);
                    }
                }
            }
        });

        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning true consumes it,
                // and any other action returns false so that default handling runs.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    //搜索条件
                    String keyword=editText_query.getText().toString();
                    // Empty input only shows a toast and leaves the field as it is.
                    if(!StringUtils.isEmpty(keyword)){
                        Bundle bundle=new Bundle();
                        bundle.putString("keywords",keyword);
                        startActivity(CourseQueryActivity.class,bundle);
                        // The field is emptied and unfocused after the query page starts, so it is
                        // blank when the user returns.
                        editText_query.setText("");
                        editText_query.clearFocus();
                    }else{
                        ToastUtils.showShort("请输入搜索条件");
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 数据加载
     */
    @Override
    public void initData() {
        presenter.loadCategoryData();
    }

    /**
     * 左侧分类数据成功
     * @param categoryList
     */
    @Override
    public void showCategoryList(List<EduCategory> categoryList) {
        categoryAdapter.setNewData(categoryList);
        categoryAdapter.notifyDataSetChanged();

        //加载默认的课程列表数据
        if(categoryList!=null && categoryList.size()>0){
            EduCategory category=categoryList.get(0);
            categoryId=category.getId();
            pageIndex=1;
            courseAdapter.getData().clear(); //清空原有数据
            //加载课程列表
            presenter.loadCourseList(categoryId, pageIndex, pageSize);
        }
    }

    /**
     * 课程列表加载成功
     * @param data
     */
    @Override
    public void showCourseList(List<EduCourse> data) {
        isLoading=false;
        // A null or empty page marks the end. isGoEnd stays true until a later non-empty page
        // arrives, so meanwhile the scroll listener stops asking for more.
        if(data!=null && data.size()!=0){
            //有数据
            courseAdapter.addData(data);
            courseAdapter.openLoadMore(pageSize, true);
            courseAdapter.notifyDataSetChanged();
            isGoEnd=false;
            progress.showContent();
        }else{
            isGoEnd=true;
            courseAdapter.openLoadMore(false);//滑动到底部关闭加载
            courseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String msg) {
        // Only the loading flag is cleared, which lets the next scroll try again. No message is
        // shown.
        isLoading=false;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLogin(String msg) {
    }

    @Override
    public void cancelLoading() {
        swipeLayout.setRefreshing(false);
        // A next page that failed is asked for again on the next scroll.
        if(isLoading && pageIndex>1){
            pageIndex--;
        }
        isLoading=false;
    }

    @Override
    public void showNodata(String msg) {
        isLoading=false;
        //显示空数据视图
        progress.showEmpty(ContextCompat.getDrawable(this,R.mipmap.view_icon_data_emtry),msg,"");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_edu_category;
    }

}
