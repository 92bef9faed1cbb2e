/*
 * Shows a web page in a WebView under a blue title bar, using the address from the launching
 * intent's "url" extra. The bar shows the intent's "title" extra, or when that is empty, the
 * school name parsed from the JSON string saved under "schoolInfo". initView sets up WebSettings,
 * picks network or cache-only loading by connectivity, installs the two inner clients and loads
 * the address. initListener makes the back image close the screen. MyWebViewClient keeps followed
 * links inside this same WebView.
 */
package com.android.lelife.ui.university.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.SchoolInfo;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;

public class UnWebViewActivity extends BaseActivity {


    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Read from the intent extras in initView and loaded there.
     */
    String url;


    @Override
    public int getContentView() {
        // Uses the activity_article layout, which must contain all four ids bound below or view
        // binding throws.
        return R.layout.activity_article;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        relativeLayout_title.setBackgroundColor(ContextCompat.getColor(this,R.color.colorMainTitleBlue));
        // The launching intent must carry extras: with none, bundle is null and the getString call
        // that follows fails.
        Bundle  bundle = getIntent().getExtras();
        url = bundle.getString("url");
        String title = bundle.getString("title");
        // Cleared first so the bar stays blank when neither the extra nor the stored school info
        // yields a name.
        textView_title.setText("");
        if(!StringUtils.isEmpty(title)){
            textView_title.setText(title);
        }else {
            // Fallback source: a saved JSON string mapped to SchoolInfo. An empty string, or one
            // that parses to null, leaves the title blank.
            String schoolInfoStr = SPUtils.getInstance().getString("schoolInfo");
            if(!StringUtils.isEmpty(schoolInfoStr)){
                SchoolInfo schoolInfo = JSONObject.parseObject(schoolInfoStr, SchoolInfo.class);
                if(schoolInfo != null){
                    textView_title.setText(schoolInfo.getSchoolName());
                }
            }
        }

        WebSettings webSettings = webView.getSettings();
        /* 用WebView显示图片，可使用这个参数 设置网页布局类型：1、LayoutAlgorithm.NARROW_COLUMNS ：适应内容大小
         2.、LayoutAlgorithm. SINGLE_COLUMN:适应屏幕，内容将自动缩放*/
        //不显示网络图片（对影响速度比较明显）
        webSettings.setBlockNetworkImage(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // 开启 DOM storage 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // 根据cache-control获取数据。
        if (NetworkUtils.isConnected()) {
            // When connected, LOAD_DEFAULT honours the page's cache-control headers.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // When offline, only cached copies are served, so a page never loaded while online
            // shows no content.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        webSettings.setJavaScriptEnabled(true);
        //显示网络图片
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // With overview mode on, SINGLE_COLUMN fits the content to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity directly, whatever pages the WebView has visited.
                finish();
            }
        });

    }

    @Override
    public void initData() {


    }



    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the new address into the same WebView. Returning true tells WebView the host
            // has handled the navigation, so the link is not passed to another app.
            view.loadUrl(url);
            return true;//返回true,使用自己的WebView显示网页
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);
        }
    }
}
