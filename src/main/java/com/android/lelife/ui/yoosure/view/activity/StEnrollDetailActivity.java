/*
 * Shows the detail page of one enroll item in a WebView and offers a sign-up button that checks
 * whether the user is eligible before opening the confirm screen. initView reads the
 * StEnrollEntity passed under "objKey", sets up the WebView and, only when an entity is present,
 * loads its page and shows the sign-up bar. Tapping sign-up calls validateSignup, which posts the
 * enroll id through YoosureModel and branches on the returned code. Code 0 opens
 * StSignupConfirmAcitvity with the parsed info and agreement, then closes this screen. Any other
 * code shows the server message, and closing that alert can lead to login, authentication or
 * student-info screens.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.content.DialogInterface;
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
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.model.bean.UnAgreement;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NetworkUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StEnrollDetailActivity extends BaseActivity {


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
     * This stays null when no extra was passed, and then no page is loaded and the sign-up handler
     * does nothing.
     */
    private StEnrollEntity stEnrollEntity;

    @Override
    public int getContentView() {
        return R.layout.activity_enroll_detail;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stEnrollEntity = (StEnrollEntity) bundle.getSerializable("objKey");
        }
        textView_title.setText("游学详情");
        WebSettings ws = webView.getSettings();
        ws.setBlockNetworkImage(true);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);

        // With a network the WebView uses its normal cache rules; without one it reads only from
        // cache, so a page visited before can still show offline.
        if (NetworkUtils.isConnected()) {
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportZoom(true);

        // Mixed-content mode exists only from Lollipop on, which is why the version check is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

        if (stEnrollEntity != null) {
            textView_title.setText(stEnrollEntity.getPackageName());
            // The page address is url_root followed by "api/st/enroll/" and the enroll id, for
            // example "api/st/enroll/15" for id 15.
            String url = Constant.url_root + "api/st/enroll/" + stEnrollEntity.getEnrollId();
            webView.loadUrl(url);
            linearLayout_signup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stEnrollEntity != null) {
                    //检查报名资格
                    validateSignup(stEnrollEntity);
                }
            }
        });

    }

    /**
     * 检查报名资格
     *
     * @param enroll 报名项
     */
    private void validateSignup(StEnrollEntity enroll) {
        // The progress dialog is closed in onCompleted or onError, so it goes away whether the
        // request succeeds or fails.
        showProgress("正在验证您的报名信息,请稍后...");
        JSONObject js = new JSONObject();
        // The request body is the JSON object {"enrollId": id}, built into a body by ApiUtils and
        // sent with the current authorization value.
        js.put("enrollId", enroll.getEnrollId());
        YoosureModel.getInstance().yoosureEnrollValidate(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(js))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            // The subscriber's callbacks are delivered on the Android main thread, which the
            // dialogs and screen changes inside them need.
            @Override
            public void onCompleted() {
                cancelProgress();
            }

            @Override
            public void onError(Throwable e) {
                cancelProgress();
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject json) {
                try {
                    // A missing "code", "data" or nested field throws inside this try, and the
                    // error is only logged, so the user sees no message.
                    final int code = json.getInteger("code");
                    if (code == 0) {
                        JSONObject data = json.getJSONObject("data");
                        // "info" and "clauses" arrive as JSON strings inside "data" and are parsed
                        // into their own beans.
                        StEnrollEntity info = JSONObject.parseObject(data.getString("info"), StEnrollEntity.class);
                        UnAgreement unAgreement = JSONObject.parseObject(data.getString("clauses"), UnAgreement.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("agreement", unAgreement);
                        bundle.putSerializable("objkey", info);
                        startActivity(StSignupConfirmAcitvity.class, bundle);
                        // This detail screen is closed, so going back from the confirm screen does
                        // not return here.
                        finish();
                    } else {
                        String msg = json.getString("msg");
                        showAlert(msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The code is final so that this listener can read it after onNext
                                // returns. Codes other than 401, 402 and 10103 only close the
                                // alert.
                                if (code == 401) {
                                    toLogin();
                                } else if (code == 402) {
                                    //进入认证界面
                                    startActivity(AuthenticationActivity.class);
                                } else if (code == 10103) {
                                    //更新学生信息
                                    startActivity(StudentInfoActivity.class);
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }

            }
        });
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer with that number, and every other link loads in this same
            // WebView. Returning true tells the WebView that the app has handled the link.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Both overrides only pass the call on to the default behaviour.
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
