/*
 * Shows a terms page in a WebView and records the user's consent. The page address comes from the
 * "url" extra. Two links reopen this same screen on the protocol or privacy page and close the
 * current one. The back area appears only while the consent box is ticked. The agree action and a
 * ticked back action both store "agree_protocol" as true through SPUtils.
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

public class ProtocolActivity extends BaseActivity {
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
     * Address loaded into the WebView; read from the intent extras, which must be present, since
     * getExtras() is dereferenced directly.
     */
    String url;

    @Override
    public int getContentView() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.halfTransparent);

        url = getIntent().getExtras().getString("url");

        // Images are blocked while the other settings are applied and unblocked again further
        // down, before loading starts.
        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(true);               //设置网页不加载图片，提高加载速度
        settings.setAppCacheEnabled(true);                  // 设置缓存可用
        settings.setDomStorageEnabled(true);                // 开启DOM存储
        settings.setDatabaseEnabled(true);                  // 开启数据库缓存
        // Connectivity is checked once here. With a connection, normal cache-control rules apply.
        // Offline, only cached copies load, so a page never cached shows nothing.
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
        // Both clients must be set before loadUrl so that the first load and any links it follows
        // go through them.
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

        // Tapping the back area repeats the tick check, because its visibility depends on the
        // checkbox. Consent is saved before MainActivity starts and this screen closes.
        relativeLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkbox_protocol.isChecked()) {
                    showAlert("请阅读并勾选同意界面下方的'用户协议、隐私政策'");
                    return;
                }
                SPUtils.getInstance().put("agree_protocol", true);
                startActivity(MainActivity.class);
                finish();
            }
        });

        textView_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Reopens this activity on the protocol page under Constant.url_root. Finishing
                // here keeps only one terms screen on the back stack.
                bundle.putString("url", Constant.url_root + "api/app/protocol.html");
                startActivity(ProtocolActivity.class, bundle);
                finish();
            }
        });

        textView_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Same pattern as the protocol link, pointed at an article path under
                // Constant.url_root.
                bundle.putString("url", Constant.url_root + "api/cms/article/1174565400231403521");
                startActivity(ProtocolActivity.class, bundle);
                finish();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without saving consent or starting another screen.
                finish();
            }
        });

        button_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves consent and closes. Unlike the back area, it does not start MainActivity
                // itself.
                SPUtils.getInstance().put("agree_protocol", true);
                finish();
            }
        });

        // Ties the back area to the box. Unticking hides it, so the only visible way onward
        // without the box is the agree or cancel button.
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
     * Both overrides only call the default behaviour. Progress and page titles are not shown
     * anywhere.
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
