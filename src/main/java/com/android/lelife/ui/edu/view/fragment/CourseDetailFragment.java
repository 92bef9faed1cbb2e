/*
 * Shows a course's details as a two-row list: a header with the title, summary and lecturer,
 * followed by a WebView that renders the course's HTML detail. initView parses the course from the
 * arguments, builds both views and hands them to MenuAdapter, and initWebView configures the
 * WebView before it is added. initData fills the header and loads the HTML when a course is
 * present. After each page finishes loading, the WebView client injects a script that fits every
 * image to the view width. Tapping the lecturer row opens the lecturer screen for the course's
 * lecturer id.
 */
package com.android.lelife.ui.edu.view.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.view.activity.LecturerActivity;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

//课程详情
public class CourseDetailFragment extends BaseFragment {

    @BindView(R.id.swipeLayout)SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)RecyclerView recyclerView;
    @BindView(R.id.progress)ProgressActivity progress;

    /**
     * Both stay null unless the arguments hold a non-empty course string, in which case initData
     * fills nothing.
     */
    private EduCourse course;
    private String avatar;

    private List<View> viewList;
    List<String> datalist;

    View viewInfo;//课程主要信息界面

    TextView textView_courseTitle;//课程标题
    TextView textView_courseSummary;//课程简介
    LinearLayout linearLayout_lecturer;//讲师点击事件
    ImageView imageView_avatar;//头像
    TextView textView_lecturerName;//讲师名称
    TextView textView_deptName;//讲师职务

    WebView webView;

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if(arguments!=null&&!StringUtils.isEmpty(arguments.getString("course"))){
            course = JSONObject.parseObject(arguments.getString("course"),EduCourse.class);
            avatar = arguments.getString("avatar");
        }
        swipeLayout.setEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        viewList = new ArrayList<View>();
        // datalist holds one string per view, here "0" and "1", and is kept the same length as
        // viewList; both lists are passed to MenuAdapter.
        datalist = new ArrayList<>();

        viewInfo = layoutInflater.inflate(R.layout.view_edu_detail, recyclerView, false);
        textView_courseTitle = (TextView)viewInfo.findViewById(R.id.textView_courseTitle);
        textView_courseSummary = (TextView)viewInfo.findViewById(R.id.textView_courseSummary);
        linearLayout_lecturer = (LinearLayout)viewInfo.findViewById(R.id.linearLayout_lecturer);
        imageView_avatar = (ImageView) viewInfo.findViewById(R.id.imageView_avatar);
        textView_lecturerName = (TextView)viewInfo.findViewById(R.id.textView_lecturerName);
        textView_deptName = (TextView)viewInfo.findViewById(R.id.textView_deptName);

        // Created in code with the list's context and configured before it is added as the second
        // row.
        webView = new WebView(recyclerView.getContext());
        initWebView();

        viewList.add(viewInfo);
        viewList.add(webView);

        for(int i = 0;i<viewList.size();i++){
            datalist.add(i + "");
        }

        MenuAdapter adapter = new MenuAdapter(getActivity(), datalist, viewList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }



    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        LogUtils.e("初始化课程详情页面......................");

        // Settings apply in order and later calls replace earlier ones: the layout ends as
        // SINGLE_COLUMN, network images end unblocked and JavaScript stays enabled.
        WebSettings webSettings = webView.getSettings();
        webSettings.setBlockNetworkImage(true);
        webSettings.setAppCacheEnabled(true);
        //支持 HTML5 中的 Web 存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 设置自适应屏幕

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setUseWideViewPort(true);

        // The cache mode is chosen once at setup; a later change in connectivity does not switch
        // it.
        if (NetworkUtils.isConnected()) {
            // 根据cache-control决定是否从网络上取数据
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        webSettings.setJavaScriptEnabled(true); //设置WebView是否使用js，默认false


        webSettings.setBlockNetworkImage(false);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //支持缩放
        webSettings.setSupportZoom(true);

        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

        // The hardware layer is used only when the view is already hardware accelerated.
        if (webView.isHardwareAccelerated()){
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

    }


    @Override
    public void initListener() {
        // Passes the course's lecturerId to LecturerActivity, which relies on course having been
        // parsed in initView.
        linearLayout_lecturer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("lecturerId",course.getLecturerId());
                startActivity(LecturerActivity.class,bundle);
            }
        });
    }

    @Override
    public void initData() {
        if(course!=null){
            textView_courseTitle.setText(course.getTitle());
            textView_courseSummary.setText(course.getSummary());
            // The avatar URL comes separately from the arguments, and R.mipmap.teacher is the
            // fallback image given to the helper.
            ImageUtils.loadImgByPicassoPerson(getActivity(),avatar,R.mipmap.teacher,imageView_avatar);
            textView_lecturerName.setText(course.getLecturerName());
            textView_deptName.setText(course.getDeptName());
            // With a null base URL, relative links in the detail HTML have no base to resolve
            // against.
            webView.loadDataWithBaseURL(null, course.getDetail(), "text/html", "utf-8", null);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //html加载完成之后，调用imgReset()方法
            imgReset();
        }
        /**
         * Returning true after loading the URL itself keeps every followed link inside this
         * WebView instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //使用WebView加载显示url
            view.loadUrl(url);
            //返回true

            return true;
        }

    }


    /**
     * Runs after each page load and sets every img to full width with auto height, so images scale
     * to the view's width.
     */
    private void imgReset() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{"
                + "var img = objs[i];       " +
                "img.style.width = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    /**
     * 内部类，extends WebChromeClient
     */

    private class MyWebChromeClient extends WebChromeClient {
        /**
         * Both overrides only call the superclass, so progress and title keep their default
         * handling.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);

        }

    }

}
