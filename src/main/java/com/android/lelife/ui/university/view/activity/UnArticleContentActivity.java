/*
 * Displays one article in a WebView. initView reads an ArticleBean from the intent extra
 * "article", sets up caching and rendering, and then loads the article page built from
 * Constant.url_root plus the article id. The share icon passes that same URL with the article's
 * title, subtitle and image to ShareDialog. Clicked links stay inside the same WebView.
 */
package com.android.lelife.ui.university.view.activity;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.widget.dialog.ShareDialog;

public class UnArticleContentActivity extends BaseActivity  {
    ImageView imageView_back;
    TextView textView_title;
    ImageView imageView_right;
    WebView webView;
    RelativeLayout relativeLayout_title;

    /**
     * Filled in initView; the page URL and the share listener both read its id.
     */
    ArticleBean articleBean;

    @Override
    public int getContentView() {
        return R.layout.activity_article;
    }


    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        relativeLayout_title.setBackgroundColor(ContextCompat.getColor(this, R.color.colorMainTitleBlue));

        // getExtras() and the cast both assume the starting intent put a Serializable ArticleBean
        // under "article"; without it this line throws.
        articleBean= (ArticleBean) getIntent().getExtras().getSerializable("article");
        textView_title.setText("校园资讯");

        WebSettings settings = webView.getSettings();
        imageView_right.setVisibility(View.VISIBLE);

        settings.setBlockNetworkImage(true);
        //支持APPCache
        settings.setAppCacheEnabled(true);
        //DOM Strage
        settings.setDomStorageEnabled(true);
        // Together with the app cache and DOM storage this lets pages keep data locally; the cache
        // mode chosen next serves only cached copies when NetworkUtils reports no connection.
        settings.setDatabaseEnabled(true);

        //网络异常加载缓存处理
        if (NetworkUtils.isConnected())
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);

        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);
        //将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true);
        //设置布局支持
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持缩放
        settings.setSupportZoom(true);
        //兼容混合内容: 加载图片等被动内容, 不加载http脚本
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Both clients are set before loadUrl below, so the first navigation already goes through
        // MyWebViewClient.
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

        // Example: for article id 42 the request goes to Constant.url_root followed by
        // "api/cms/article/42", so url_root has to end with a slash.
        webView.loadUrl(Constant.url_root + "api/cms/article/" + articleBean.getArticleId());
    }
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the URL first loaded for the article, not any page the user may have
                // navigated to since.
                ShareDialog dialog=new ShareDialog(UnArticleContentActivity.this,Constant.url_root + "api/cms/article/" + articleBean.getArticleId(),articleBean.getTitle(),articleBean.getSubtitle(),articleBean.getImgUrl());
                dialog.show();
            }
        });
    }


    /**
     * Both overrides only call the superclass, so page progress and page titles change nothing
     * here and textView_title keeps its fixed text.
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

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading every clicked URL in this WebView and returning true keeps navigation inside
            // the activity instead of handing links to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
