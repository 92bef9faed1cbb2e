/*
 * Shows the details of one enrollment as a web page inside a WebView. newInstance stores the
 * entity in the arguments under "objKey", and initView reads it back. initView then configures the
 * WebView's cache, JavaScript, layout and mixed-content settings and attaches the two client
 * classes. Last, it sets the title and loads the server page for that enrollment id.
 * MyWebViewClient keeps every link inside the same WebView, except tel: links, which go to the
 * phone dialer.
 */
package com.android.lelife.ui.yoosure.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.utils.NetworkUtils;

/**
 * 我的报名详情
 */
public class StEnrollDetialFragment extends BaseFragment {
    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.textView_signUp)
    TextView textView_signUp;
    @BindView(R.id.linearLayout_signup)
    LinearLayout linearLayout_signup;
    /**
     * Filled only from the arguments in initView; it stays null when the fragment was created
     * without an "objKey" entry, and then no page is loaded.
     */
    private StEnrollEntity stEnrollEntity;

    @Override
    public int getContentView() {
        return R.layout.activity_enroll_detail;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            stEnrollEntity = (StEnrollEntity) bundle.getSerializable("objKey");
        }
        // The WebView settings are all applied before loadUrl, so the first request already uses
        // the chosen cache mode and JavaScript support.
        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(true);//先阻塞图片加错，让页面完全显示后再加载图片
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);//打开本地缓存提供JS调用,至关重要
        settings.setDatabaseEnabled(true);   //开启数据库缓存
        // Connectivity is checked only once, here, so the cache mode stays as chosen even if the
        // network comes or goes while the page is open.
        if (NetworkUtils.isConnected()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);//没网，避免从网络获取数据
        }
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);//取消阻塞
        settings.setJavaScriptEnabled(true);//支持js
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//让界面按照网页刚好适应整个界面大小显示
        settings.setSupportZoom(true);//支持缩放
        // setMixedContentMode exists only from Lollipop on, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //| LOLLIPOP以上默认禁用了https和http混用,下面只兼容加载图片等被动内容,不加载http脚本
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // With no entity, the title keeps its layout text and the WebView stays blank.
        if (stEnrollEntity != null) {
            textView_title.setText(stEnrollEntity.getPackageName());
            // The address is the server root followed by "api/st/enroll/" and the enrollment id;
            // for example, id 42 gives the root plus "api/st/enroll/42".
            webView.loadUrl(Constant.url_root+"api/st/enroll/" + stEnrollEntity.getEnrollId());
            linearLayout_signup.setVisibility(View.VISIBLE);
        }
        linearLayout_signup.setVisibility(View.GONE);
        relativeLayout_title.setVisibility(View.GONE);
    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {

    }

    /**
     * 用于展示网页的scrollView的点一下，自动跳转到浏览器，或者电话的权限的相关的handler，创建内部类
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // ACTION_DIAL opens the dialer with the number filled in and lets the user place the
            // call, so no call permission is needed; returning true stops the WebView from trying
            // to load the tel: scheme itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                // Every other address, including other sites, is loaded into this same WebView, so
                // the user never leaves the fragment; returning true reports that the load was
                // already handled here.
                view.loadUrl(url);
                return true;
            }
        }
    }


    /**
     * js中弹窗，进度，等等的表现情况
     */
    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Both hooks only pass through to WebChromeClient's default behaviour.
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

    /**
     * The entity must be Serializable to go into the Bundle; initView reads it back under the same
     * "objKey" key.
     */
    public static StEnrollDetialFragment newInstance(StEnrollEntity stEnrollEntity) {
        StEnrollDetialFragment fragment = new StEnrollDetialFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("objKey", stEnrollEntity);
        fragment.setArguments(bundle);
        return fragment;
    }
}
