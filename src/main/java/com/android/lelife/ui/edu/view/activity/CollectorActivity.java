/*
 * Shows the user's saved courses as a paged list through CourseCollectorPresenter under
 * BaseListContract. initData clears the list and loads page 1, and reaching the bottom of the list
 * loads the next page. Each page arrives in addDataList as a JSON array, which is parsed into
 * EduCourseHistory items and appended. cancelLoading ends a load: it swaps the list footer and
 * steps pageIndex back if a page was still marked as loading. A tap on an item comes back through
 * the Handler and opens CourseActivity with the item's course id.
 */
package com.android.lelife.ui.edu.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.bean.EduCourseHistory;
import com.android.lelife.ui.edu.presenter.CourseCollectorPresenter;
import com.android.lelife.ui.edu.view.adapter.EduHistoryAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectorActivity extends BaseActivity implements BaseListContract.View{

    /**
     * Message code for the handler given to EduHistoryAdapter. These messages carry an
     * EduCourseHistory in obj.
     */
    public static int TO_LEARN=1;

    EduHistoryAdapter adapter;

    ProgressActivity progress;
    ImageView imageView_back;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeLayout;

    TextView textView_title;
    TextView textView_right;

    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd=false;
    private boolean isLoading=false;
    /**
     * Built during field initialisation, with this activity as its view, so it exists before
     * initView runs.
     */
    CourseCollectorPresenter presenter=new CourseCollectorPresenter(this);

    @Override
    public void initView() {
        textView_title.setText("我的收藏");

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter=new EduHistoryAdapter(R.layout.item_edu_history,handler);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * 回调函数，用于页面跳转
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==TO_LEARN){
                //点击去学习，跳转到详情页面
                EduCourseHistory history= (EduCourseHistory) msg.obj;
                Bundle bundle=new Bundle();
                // CourseActivity receives the entry's getCourseId value under the key "id".
                bundle.putLong("id",history.getCourseId());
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
        //刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        //收藏列表滑动到底部时加载下一页数据
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    // isLoading is set inside loadCollector, so pageIndex is raised first and the
                    // request carries the new number. For example, with page 1 shown, reaching the
                    // bottom sends pageNo 2.
                    if(!isGoEnd && !isLoading){
                        //未到底部时记载下一页
                        pageIndex++;
                        loadCollector();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Refresh starts from an empty list, because addDataList only appends.
        adapter.getData().clear();
        adapter.notifyDataSetChanged(); //重置数据
        pageIndex = 1;
        loadCollector();
    }

    @Override
    public void showLoading(String title) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        //取消加载框
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            // Each call replaces the footer: a loading footer when more pages may follow, a
            // loaded footer otherwise.
            View loadingView = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(loadingView);
        } else {
            View loadedView = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(loadedView);
        }
        // A next page that failed is asked for again on the next scroll.
        if(isLoading && pageIndex>1){
            pageIndex--;
        }
        isLoading=false;
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }

    @Override
    public void addDataList(JSONArray data) {

        // A null array gives a null list. That list is never used, because the else branch below
        // handles null data.
        List<EduCourseHistory> list=data==null ? null : JSONObject.parseArray(data.toJSONString(),EduCourseHistory.class);

        isLoading=false;
        progress.showContent();
        // A null or empty page sets isGoEnd. After that the scroll listener stops requesting pages
        // until a non-empty page clears the flag.
        if(data!=null && data.size()!=0){
            //有数据
            adapter.addData(list);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd=false;
        }else{
            isGoEnd=true;
            adapter.openLoadMore(false);//滑动到底部关闭加载
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void showLogin(String errorMsg) {
        // On a login failure, the list area is replaced by an error view whose button calls
        // toLogin.
        progress.showError(ContextCompat.getDrawable(this,R.mipmap.view_icon_data_emtry),"请重新登录",errorMsg, "点击登录", new View.OnClickListener() {
            @Override public void onClick(View v) {
                toLogin();
            }
        });
    }

    /**
     * 我的收藏数据加载
     */
    private void loadCollector(){

        // The request parameters are pageNo, which is 1-based, and pageSize, which is 10 items per
        // page.
        Map<String,Object> params=new HashMap<>();
        params.put("pageNo",pageIndex);
        params.put("pageSize",pageSize);
        // The request is marked as loading before the call, so a scroll during the request does
        // not send a second one.
        isLoading=true;
        presenter.loadData(params);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

}
