/*
 * Shows a terms page in a WebView in its own layout, with the same settings, links and checkbox
 * behaviour as ProtocolActivity. The navigation differs: the back area and the cancel button both
 * go to MainActivity without saving anything. Agree saves "agree_protocol" through SPUtils and
 * then opens MainActivity. So each exit path ends on the main screen.
 */
package com.android.lelife.ui.common.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.utils.SPUtils;

public class ProtocolForXiaoMiActivity extends BaseActivity {
    @BindView(R.id.relativeLayout_back)
    RelativeLayout relativeLayout_back;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.textView_protocol)
    TextView textView_protocol;
    @BindView(R.id.textView_privacy)
    TextView textView_privacy;
    @BindView(R.id.button_cancel)
    Button button_cancel;
    @BindView(R.id.button_agree)
    Button button_agree;
    @BindView(R.id.checkbox_protocol)
    CheckBox checkbox_protocol;


    /**
     * Page address from the "url" extra; the extras bundle must be present or initView fails on
     * getExtras().
     */
    String url;

    @Override
    public int getContentView() {
        return R.layout.activity_protocol_for_xiaomi;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.halfTransparent);

        url = getIntent().getExtras().getString("url");

        WebSettings settings = webView.getSettings();
        // Images stay blocked while the settings are applied and are allowed again just before the
        // page loads.
        settings.setBlockNetworkImage(true);               //设置网页不加载图片，提高加载速度
        settings.setAppCacheEnabled(true);                  // 设置缓存可用
        settings.setDomStorageEnabled(true);                // 开启DOM存储
        settings.setDatabaseEnabled(true);                  // 开启数据库缓存
        // The cache mode is picked once from the connection state at start-up. Offline, only
        // previously cached pages can be shown.
        if (NetworkUtils.isConnected()){
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);   //根据cache-control决定是否从网络上取数据
        }else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);   //无网络时只使用缓存
        }

        settings.setJavaScriptEnabled(true); // 启用JavaScript
        settings.setBlockNetworkImage(false); // 恢复加载网络图片
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 单列布局
        settings.setSupportZoom(true); // 设置WebView是否支持使用屏幕控件或手势进行缩放
        webView.setWebChromeClient(new ProtocolForXiaoMiActivity.MyWebChromeClient());
        webView.setWebViewClient(new ProtocolForXiaoMiActivity.MyWebViewClient());
        // Loads with the clients already attached, so links on the first page also open in this
        // view.
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // No tick check and no consent saved here: leaving through the back area reaches
        // MainActivity with consent still unrecorded.
        relativeLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MainActivity.class);
                finish();
            }
        });

        textView_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Replaces this screen with a fresh instance showing the protocol page, so at most
                // one terms screen remains open.
                bundle.putString("url", Constant.url_root + "api/app/protocol.html");
                startActivity(ProtocolForXiaoMiActivity.class, bundle);
                finish();
            }
        });

        textView_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Same replacement pattern for the article path under Constant.url_root.
                bundle.putString("url", Constant.url_root + "api/cms/article/1174565400231403521");
                startActivity(ProtocolForXiaoMiActivity.class, bundle);
                finish();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel still continues to MainActivity; it only skips storing consent.
                startActivity(MainActivity.class);
                finish();
            }
        });

        button_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consent is stored before navigating, so MainActivity can already read the saved
                // flag.
                SPUtils.getInstance().put("agree_protocol", true);
                startActivity(MainActivity.class);
                finish();
            }
        });

        // Shows the back area only while the box is ticked.
        checkbox_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    relativeLayout_back.setVisibility(View.VISIBLE);
                }else {
                    relativeLayout_back.setVisibility(View.GONE);
                }
            }
        });
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Both callbacks only call the default WebChromeClient behaviour.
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
