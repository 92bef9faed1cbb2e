/*
 * Shows an activity's details page in a WebView with the fee above it, and lets the user create a
 * payment order. initView reads the activity id and fee from the intent, sets up the WebView and
 * loads the detail page for that id. Tapping the pay button calls createPayOrder, which posts the
 * id. On code 0 it opens EnrollPayConfirmActivity with the returned order and closes this screen;
 * otherwise it shows the response data as a toast.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.model.ActivityPayModel;
import com.android.lelife.ui.veteran.model.bean.ActivityOrderInfo;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EnrollPayActivity extends BaseActivity {
    Long activityBaseId;
    Long fee;
    ImageView imageView_back;
    TextView textView_payorder;
    TextView textView_title;
    TextView tv_totalprice;
    WebView webView;

    /**
     * Both overrides only call the superclass, so page progress and titles behave as in a plain
     * WebChromeClient.
     */
    private class MyWebChromeClient extends WebChromeClient {
        private MyWebChromeClient() {
        }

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
        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A "tel:" link opens the dialer with the number, and returning true stops the WebView
            // from loading it; every other URL loads in the WebView.
            if (url.startsWith("tel:")) {
                EnrollPayActivity.this.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
                return true;
            }
            return false;
        }
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // Reads the "activityBaseId" and "fee" extras; if a key is missing it reads as 0, and if
        // there are no extras at all this throws.
        this.activityBaseId = Long.valueOf(bundle.getLong("activityBaseId"));
        this.fee = Long.valueOf(bundle.getLong("fee"));
        this.textView_title.setText("活动支付");
        // The fee is shown as a raw number, so 1500 appears as "1500" with no unit or decimal
        // point.
        this.tv_totalprice.setText(this.fee + "");
        WebSettings webSettings = this.webView.getSettings();
        // The later setBlockNetworkImage(false) takes over, so network images do load.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Online, pages load normally; offline, only cached pages and resources are used.
        if (NetworkUtils.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        this.webView.setWebChromeClient(new MyWebChromeClient());
        this.webView.setWebViewClient(new MyWebViewClient());
        // The page path ends with the activity id, e.g. "api/activity/detail/42" for id 42.
        this.webView.loadUrl(Constant.url_root + "api/activity/detail/" + this.activityBaseId);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        this.imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnrollPayActivity.this.finish();
            }
        });
        this.textView_payorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnrollPayActivity.this.createPayOrder();
            }
        });
    }

    private void createPayOrder() {
        showProgress("正在提交数据,请稍后...");
        // The request body holds only the activity id; the fee is not sent.
        JSONObject body = new JSONObject();
        body.put("activityId", this.activityBaseId);
        ActivityPayModel.getInstance().createHdOrder(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(body)).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                EnrollPayActivity.this.cancelProgress();
            }

            @Override
            public void onError(Throwable e) {
                EnrollPayActivity.this.cancelProgress();
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // Code 0 leads to the confirmation screen; any other code shows the "data" field
                // as a toast and keeps this screen open.
                if (jsonObject.getInteger("code").intValue() == 0) {
                    Bundle bundle = new Bundle();
                    // The order is taken from data.order and passed as a Serializable, together
                    // with the activity id.
                    bundle.putSerializable("order", JSONObject.parseObject(jsonObject.getJSONObject("data").getString("order"), ActivityOrderInfo.class));
                    bundle.putLong("activityId", activityBaseId);
                    EnrollPayActivity.this.startActivity(EnrollPayConfirmActivity.class, bundle);
                    // Finishing here means pressing back on the confirmation screen skips this
                    // page.
                    EnrollPayActivity.this.finish();
                    return;
                }
                ToastUtils.showShort(jsonObject.getString("data"));
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_enrollpay;
    }
}
