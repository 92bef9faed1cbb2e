/*
 * Shows one article in a WebView under a title bar with back and share buttons. initView reads the
 * ArticleBean passed under the "article" extra and picks the cache mode from the network state. It
 * then loads the page built from Constant.url_root and the article id. The share button builds the
 * same URL and passes it, with the bean's title, subtitle and image, to ShareDialog.
 * MyWebViewClient keeps followed links inside this WebView.
 */
package com.android.lelife.ui.article.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.widget.dialog.ShareDialog;

/*
*   文章详情
* */
public class ArticleContentActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_right)
    ImageView imageView_right;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Assigned in initView and read again by the share click handler, which builds its URL and
     * dialog text from it.
     */
    ArticleBean articleBean;

    @Override
    public int getContentView() {
        return R.layout.activity_article;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleGreen);
        Bundle bundle = getIntent().getExtras();
        // The caller must put an ArticleBean under the key "article". The cast, and every later
        // getArticleId call, depend on it.
        articleBean = (ArticleBean) bundle.getSerializable("article");
        textView_title.setText("乐学");
        WebSettings webSettings = webView.getSettings();
        imageView_right.setVisibility(View.VISIBLE);

        // 先阻止加载网络图片，设置完成后再放开
        webSettings.setBlockNetworkImage(true);
        // App cache, DOM storage and database storage are turned on so that pages have stored data
        // for the LOAD_CACHE_ONLY branch below to read when there is no network.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 设置缓存模式,一共有四种模式

        if (NetworkUtils.isConnected()) {
            // 根据cache-control决定是否从网络上取数据
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);

        webSettings.setJavaScriptEnabled(true);
        // Overview mode together with the single-column layout makes the page fit the screen width
        // instead of needing sideways scrolling.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        // setMixedContentMode exists only from API 21 (Lollipop), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /**
             *  MIXED_CONTENT_ALWAYS_ALLOW: 允许从任何来源加载内容，即使起源是不安全的；
             *  MIXED_CONTENT_NEVER_ALLOW: 不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
             *  MIXED_CONTENT_COMPATIBILITY_MODE: 当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格。
             */
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // For an article id of 42 this loads url_root + "api/cms/article/42". The share handler
        // builds the same string, so a change to the path must be made in both places.
        webView.loadUrl(Constant.url_root + "api/cms/article/" + articleBean.getArticleId());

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
                // Shares the article's web URL rather than anything in the app, together with the
                // bean's title, subtitle and image URL.
                new ShareDialog(ArticleContentActivity.this, Constant.url_root + "api/cms/article/" + articleBean.getArticleId(), articleBean.getTitle(), articleBean.getSubtitle(), articleBean.getImgUrl()).show();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Both overrides only call super, so progress and page titles are handled exactly as by a
     * plain WebChromeClient.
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
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView, instead of passing it to an outside browser.
            view.loadUrl(url);
            return true;

        }
    }
}
