/*
 * Shows a web page whose address comes from the starting intent's href extra, inside a WebView
 * with a back button and an empty title. initView sets caching by connectivity, enables JavaScript
 * and single-column layout, installs both clients and loads the page. initListener wires the back
 * button to finish. Links tapped in the page open in the same WebView rather than in another app.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.utils.NetworkUtils;

/**
 * 图片详情
 */

public class BannerWebViewActivity extends BaseActivity {

    /**
     * Page address read once in initView; nothing else changes it.
     */
    String href;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_right)
    ImageView imageView_right;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void initView() {
         href = getIntent().getExtras().getString("href");
        textView_title.setText("");

        WebSettings settings = webView.getSettings();

        imageView_right.setVisibility(View.GONE);
        //设置WebView属性
        settings.setBlockNetworkImage(true);
        settings.setAppCacheEnabled(true);//开启缓存机制
        settings.setDomStorageEnabled(true);//开启本地DOM存储
        settings.setDatabaseEnabled(true);//开启数据库缓存
        // Connectivity is checked once at startup: when offline, LOAD_CACHE_ONLY means only a page
        // that is already cached can appear.
        if (NetworkUtils.isConnected()) {//根据网络状况使用对应的缓存模式
            // 根据cache-control决定是否从网络上取数据。
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 不使用网络，只读取本地缓存数据。
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);

        settings.setJavaScriptEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        settings.setSupportZoom(true);         //支持缩放

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(href);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_article;
    }

    /**
     * Loads each requested URL in this WebView and returns true, so navigation from inside the
     * page is not handed to an external browser.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Both overrides only call the superclass, so progress and page titles change nothing on
     * screen and textView_title stays empty.
     */
    private class MyWebChromeClient extends WebChromeClient {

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
