/*
 * Shows one help article in a WebView. initView reads articleId from the extras and configures the
 * WebView, and initData then loads the article page built from Constant.url_root and that id.
 * Links tapped inside the page load in the same WebView.
 */
package com.android.lelife.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;

import butterknife.BindView;

/**
 * 帮助详情：按 articleId 打开帮助文章页面
 */
public class HelpContentActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * 文章id，HelpCenterAdapter 以 "articleId" 传入
     */
    private long articleId;

    @Override
    public int getContentView() {
        return R.layout.activity_help_content;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);
        textView_title.setText("帮助详情");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            articleId = bundle.getLong("articleId");
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the article page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl tells the WebView that the load was handled here,
                // so the link opens in this view and not in another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // 帮助文章与乐学文章同一页面地址
        webView.loadUrl(Constant.url_root + "api/cms/article/" + articleId);
    }
}
