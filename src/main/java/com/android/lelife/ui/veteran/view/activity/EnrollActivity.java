/*
 * Shows an activity's detail page in a WebView beneath an enrollment button whose state depends on
 * the intent extras. initView reads activityBaseId, endTime and activityStatus and sets up the
 * button. It then configures the WebView and loads the detail path for activityBaseId under
 * Constant.url_root. The button opens EnrollStepsActivity only for status 1 with days left;
 * otherwise it is greyed out and a tap shows an alert. Telephone links in the page go to the
 * dialer, and the WebView is destroyed with the activity.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.content.Intent;
import android.net.Uri;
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

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.utils.StringUtils;

import java.text.ParseException;

public class EnrollActivity extends BaseActivity{

    @BindView(R.id.imageView_back) ImageView imageView_back;
    @BindView(R.id.textView_title) TextView textView_title;
    @BindView(R.id.textView_endDate) TextView textView_endDate;
    @BindView(R.id.btn_enroll1) RelativeLayout btn_enroll1;
    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.view_titleBar) View view_titleBar;

    /**
     * Taken from the activityBaseId extra and used both in the detail URL and as the activityId
     * passed to EnrollStepsActivity.
     */
    Long activityBaseId;
    int activityStatus;

    @Override
    public void initView() {
        int statusHeight = AppUtil.getStatusBarHeight(this);
        // Passes the measured status bar height and the main color to the base activity's
        // immersive status bar setup for the title bar.
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this, R.color.colorMainColor), statusHeight);

        Bundle bundle = getIntent().getExtras();
        activityBaseId = bundle.getLong("activityBaseId");

        String endTime = bundle.getString("endTime");

        activityStatus = bundle.getInt("activityStatus");
        //活动按钮处理
        if (!StringUtils.isEmpty(endTime)) {
            try {
                // Both conditions must hold. For example, getDays giving 3 with status 1 shows
                // 立即报名(剩余3天), while 0 days or any other status takes the ended branch. getDays is
                // called a second time to build the text.
                if (StringUtils.getDays(endTime) > 0
                        && activityStatus == 1) {
                    textView_endDate.setText("立即报名(剩余" + StringUtils.getDays(endTime) + "天)");

                    btn_enroll1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //判断是否登录
                            if (!checkIsLogin()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putLong("activityId", activityBaseId);
                            startActivity(EnrollStepsActivity.class, bundle);
                            // Closing here means that going back from the steps screen does not
                            // return to this detail page.
                            finish();
                        }
                    });
                } else {
                    btn_enroll1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorCommentGray));
                    textView_endDate.setText("报名已结束");

                    btn_enroll1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAlert("活动报名己结束");
                        }
                    });
                }
            } catch (ParseException e) {
                // If endTime cannot be parsed, the trace is printed and the button keeps the
                // layout's text with no click listener; the same holds when endTime is empty.
                e.printStackTrace();
            }
        }

        textView_title.setText("活动报名");

        WebSettings settings = webView.getSettings();

        //设置WebView属性
        settings.setBlockNetworkImage(true);
        settings.setAppCacheEnabled(true);//开启缓存机制
        settings.setDomStorageEnabled(true);//开启本地DOM存储
        settings.setDatabaseEnabled(true);//开启数据库缓存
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
        // For an id of 42, the page requested is Constant.url_root followed by
        // api/activity/detail/42.
        webView.loadUrl(Constant.url_root + "api/activity/detail/" + activityBaseId);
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
        // Runs after super.onDestroy so the WebView releases its resources when the screen goes
        // away.
        webView.destroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_enroll;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //判断拨打电话事件，调用系统拨号功能
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            // Returning false lets the WebView load every other URL itself.
            return false;
        }
    }

    /**
     * Both overrides defer to the superclass, so progress and page titles change nothing on screen
     * and the title stays 活动报名.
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
