/*
 * Loads the page named by the "openUrl" extra into a WebView and keeps any link the user follows
 * inside that same view. The right icon opens a ShareDialog that carries the url, label and title
 * extras. initView reads the extras and sets up the WebView before loading the page. The share
 * click reads the fields when it fires, so it uses the values that initView stored.
 */
package com.android.lelife.ui.article.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.widget.dialog.ShareDialog;

import butterknife.BindView;

public class WebArticleActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_right)
    ImageView imageView_right;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * These start as empty strings until initView overwrites them. Bundle.getString returns null
     * for a key that is missing.
     */
    String openUrl = "";
    String title = "";
    String label = "";
    @Override
    public int getContentView() {
        return R.layout.activity_article;
    }

    @Override
    public void initView() {
        // The launching intent must carry extras. Without them getExtras returns null and the next
        // line throws.
        Bundle bundle = getIntent().getExtras();
        openUrl = bundle.getString("openUrl");
        title = bundle.getString("title");
        label = bundle.getString("label");
        textView_title.setText("");
        WebSettings settings = webView.getSettings();
        imageView_right.setVisibility(View.VISIBLE);
        settings.setBlockNetworkImage(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The cache mode is chosen once, when the screen opens. When offline, LOAD_CACHE_ONLY
        // shows only cached copies. When online, LOAD_DEFAULT lets the cache rules decide.
        if (!NetworkUtils.isConnected()){
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);
        // Overview mode together with SINGLE_COLUMN layout fits the page to the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);

    // Both clients are set before loadUrl, so the first load and every later navigation go through
    // them.
    webView.setWebChromeClient(new MyWebChromeClient());
    webView.setWebViewClient(new MyWebViewClient());
    webView.loadUrl(openUrl);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebArticleActivity.this.finish();
            }
        });
        imageView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(WebArticleActivity.this,openUrl,label,title).show();
            }
        });
    }

    /**
     * Returning true after view.loadUrl keeps each followed link in this WebView instead of
     * passing it to another app.
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * 应用程序拦截URL
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }

    }

    /**
     * Both callbacks only defer to WebChromeClient. The page title received here is not shown, and
     * textView_title stays empty.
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
