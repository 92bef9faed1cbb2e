/*
 * Shows one activity's vote web page inside a WebView. initView reads activityId and title from
 * the launching Intent's extras and enables JavaScript and DOM storage. It then loads the vote
 * URL, built from the API root and the id, with an Authorization header. The WebView is destroyed
 * in onDestroy.
 */
package com.android.lelife.ui.veteran.view.activity;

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
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动投票页面：按活动ID打开投票网页
 */
public class VoteWebViewActivity extends BaseActivity {

    @BindView(R.id.imageView_back) ImageView imageView_back;
    @BindView(R.id.textView_title) TextView textView_title;
    @BindView(R.id.webView) WebView webView;

    Long activityId;

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // Requires the Intent to carry extras. A missing activityId reads as 0, which makes the
        // URL end in /0.
        activityId = bundle.getLong("activityId");
        textView_title.setText(bundle.getString("title"));

        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);//开启本地DOM存储
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕

        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // 投票需要知道投票人，首个请求带上登录用户的 Authorization
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiUtils.getAuthorization());
        // Example: with activityId 7, the path appended to url_root is api/activity/vote/7.
        webView.loadUrl(Constant.url_root + "api/activity/vote/" + activityId, headers);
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
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and the WebView is not used again afterwards.
        webView.destroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_article;
    }
}
