/*
 * Hosts the bank's H5 payment page in a WebView and turns what that page reports into navigation.
 * initView reads orderNo and payBackType from the intent extras, configures the WebView, registers
 * this activity as the JavaScript object "mobile" and loads the pay URL with an Authorization
 * header. The page can then call payFinish, finishPage or jumpLogin. The back arrow and a
 * confirmed back-key dialog leave through zhongxinPayBack. payBackType decides which earlier
 * screens AppManager closes, whether a success screen opens and whether RESULT_OK is set.
 */
package com.android.lelife.ui.common.view.activity;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.view.activity.MyPurseActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.OrderDetailActivity;
import com.android.lelife.ui.shop.view.activity.ProductPaySuccessActivity;
import com.android.lelife.ui.university.view.activity.SignUpSuccessActivity;
import com.android.lelife.ui.university.view.activity.SignupConfirmAcitvity;
import com.android.lelife.ui.university.view.activity.SignupPayActivity;
import com.android.lelife.ui.yoosure.view.activity.StSignUpSuccessActivity;
import com.android.lelife.ui.yoosure.view.activity.StSignupConfirmAcitvity;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class ZhongxinPayWebActivity extends BaseActivity {

    ImageView imageView_back;
    TextView textView_title;
    WebView webView;
    RelativeLayout relativeLayout_title;

    String url;
    String orderNo;

    //支付完成后的返回类型 0:报名 1:St报名 2:商城订单 3:钱包充值
    int payBackType = 0;

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);
        relativeLayout_title.setBackgroundColor(ContextCompat.getColor(this, R.color.colorMainTitleRed));
        Bundle bundle = getIntent().getExtras();
        orderNo = bundle.getString("orderNo");
        // getInt returns 0 when the key is absent, so a caller that omits payBackType gets the
        // signup (case 0) handling.
        payBackType = bundle.getInt("payBackType");
        textView_title.setText("中信支付");

        WebSettings setting = webView.getSettings();
        // Overridden further down by setBlockNetworkImage(false), so network images do load in the
        // end.
        setting.setBlockNetworkImage(true);
        // 开启 Application Caches 功能
        setting.setAppCacheEnabled(true);
        //使用localStorage
        setting.setDomStorageEnabled(true);//缓存
        //启用数据库
        setting.setDatabaseEnabled(true);

        // The cache mode is chosen once, here: online loads normally, offline serves only cached
        // content, so the page shows only if it was cached before.
        if (NetworkUtils.isConnected()) {
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        //支持jvascript
        setting.setJavaScriptEnabled(true);
        //设置图片加载，提高网页加载速度
        setting.setBlockNetworkImage(false);
        //缩放至屏幕大小
        setting.setLoadWithOverviewMode(true);

        // 设置可以支持缩放
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setSupportZoom(true);

        // 注入本地java方法，必须放在加载Url前
        webView.addJavascriptInterface(this, "mobile");

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

        // Headers given to loadUrl go with this first page request only, not with later
        // navigations inside the page.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiUtils.getAuthorization());
        // orderNo is appended to the server root as the single query parameter of the pay
        // endpoint.
        webView.loadUrl(Constant.url_root + "api/pay/citic/h5/pay?orderNo=" + orderNo, headers);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhongxinPayBack();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The screen is left only if the dialog is dismissed in its confirmed state; cancelling it
        // keeps the payment page. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(this, "您是否确定要离开支付页面?", CenterConfirmDialog.BLUE);
            centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (centerConfirmDialog.isConfirmed()) {
                        zhongxinPayBack();
                    }
                }
            });
            centerConfirmDialog.show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared exit for the back arrow and the confirmed back dialog: hides any progress indicator
     * first, then runs the no-payment route.
     */
    private void zhongxinPayBack() {
        cancelProgress();
        finishCurrPage();
    }

    /**
     * The route for leaving without a reported result. Each case closes the listed earlier screens
     * through AppManager so the user does not return to them; no success screen opens, since
     * nothing was paid. Types 2, 3 and any unknown value return RESULT_OK.
     */
    private void finishCurrPage() {
        // Compared with payFinish, case 0 here also closes SignupPayActivity, and no case opens a
        // success screen.
        switch (payBackType) {
            case 0: //报名
                AppManager.getAppManager().finishActivity(SignupPayActivity.class);
                AppManager.getAppManager().finishActivity(SignupConfirmAcitvity.class);
                finish();
                break;
            case 1: //St报名
                AppManager.getAppManager().finishActivity(StSignupConfirmAcitvity.class);
                finish();
                break;
            case 2: //商城订单
                AppManager.getAppManager().finishActivity(GoodsDetailActivity.class);
                AppManager.getAppManager().finishActivity(OrderDetailActivity.class);
                setResult(RESULT_OK);
                finish();
                break;
            case 3: //钱包充值
                AppManager.getAppManager().finishActivity(MyPurseActivity.class);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Called by the page when payment completes. It runs on the WebView's JavaScript thread, and
     * the navigation waits until the user dismisses the alert that shows info.
     */
    @JavascriptInterface
    public void payFinish(String info) {
        showAlert(info, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Case 0 opens SignUpSuccessActivity and closes SignupConfirmAcitvity but not
                // SignupPayActivity. Case 2 closes the goods and order screens, opens
                // ProductPaySuccessActivity and sets RESULT_OK. Case 3 closes MyPurseActivity
                // without a success screen.
                switch (payBackType) {
                    case 0: //报名
                        startActivity(SignUpSuccessActivity.class);
                        AppManager.getAppManager().finishActivity(SignupConfirmAcitvity.class);
                        finish();
                        break;
                    case 1: //St报名
                        startActivity(StSignUpSuccessActivity.class);
                        AppManager.getAppManager().finishActivity(StSignupConfirmAcitvity.class);
                        finish();
                        break;
                    case 2: //商城订单
                        AppManager.getAppManager().finishActivity(GoodsDetailActivity.class);
                        AppManager.getAppManager().finishActivity(OrderDetailActivity.class);
                        startActivity(ProductPaySuccessActivity.class);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 3: //钱包充值
                        AppManager.getAppManager().finishActivity(MyPurseActivity.class);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default:
                        setResult(RESULT_OK);
                        finish();
                }
            }
        });
    }

    /**
     * After the alert is dismissed, the screen closes with RESULT_OK whatever payBackType is, and
     * no other screen is closed.
     */
    @JavascriptInterface
    public void finishPage(String info) {
        showAlert(info, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * info is only received, not shown or used. finish() does not stop this method, so toLogin
     * still runs after the screen is marked to close.
     */
    @JavascriptInterface
    public void jumpLogin(String info) {
        LogUtils.e("::::::::::::::::::::::::::>","jumpLogin !!!");
        setResult(RESULT_OK);
        finish();
        toLogin();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        // Reuses the article layout, which must contain all four ids that the binding class
        // requires, including webView.
        return R.layout.activity_article;
    }

    /**
     * Both overrides only delegate to the base class, so progress and page title do not change the
     * screen.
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

    /**
     * The base shouldOverrideUrlLoading returns false, so link navigations stay inside this
     * WebView.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}
