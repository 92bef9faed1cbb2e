/*
 * Shows the splash screen, with a cached start-page image that can open its link when tapped and a
 * skip control. The agree_protocol flag in preferences decides the path. Users who have agreed
 * reach MainActivity after five seconds, or at once through skip. Everyone else gets
 * ProtocolDialog, and declining the one opened by initData leads to a second prompt whose refusal
 * exits the process. The timer created in initData is cancelled in onDestroy.
 */
package com.android.lelife.ui.home.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.model.CommonModel;
import com.android.lelife.ui.home.model.bean.StartPageBean;
import com.android.lelife.ui.veteran.view.activity.BannerWebViewActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.ProtocolDialog;

import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StartActivity extends BaseActivity {
Timer timer;
@BindView(R.id.relativeLayout_jump)
RelativeLayout relativeLayout_jump;
@BindView(R.id.img)
ImageView img;

@Override
public int getContentView() {
    return R.layout.activity_start;
}

@Override
public void initView() {
    // When the launcher starts this activity again while the app's task already exists, it is not
    // the task root, and finishing here shows the activity below instead of a second splash.
    if (!isTaskRoot()) {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
    }
    initState();
    img.setImageResource(R.mipmap.view_icon_data_emtry);

}

@Override
public void initListener() {

    relativeLayout_jump.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //用户是否同意协议
            Boolean isAgree = SPUtils.getInstance().getBoolean("agree_protocol");
            // A null value and a false value both count as not agreed.
            if (isAgree != null && isAgree) {
                jump();
            } else {
                // Declining in this dialog only finishes the screen; unlike the dialog opened from
                // initData, it gives no second prompt.
                final ProtocolDialog protocolDialog = new ProtocolDialog(StartActivity.this);
                protocolDialog.setCancelable(false);
                protocolDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (protocolDialog.isAgree()) {
                            //首次进入并且同意协议
                            SPUtils.getInstance().put("agree_protocol", true);
                            startActivity(MainActivity.class);
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
                protocolDialog.show();
            }
        }
    });
}

@Override
public void initData() {
    // The start page is cached in preferences as JSON under the key start; an empty value skips
    // parsing and loads only the bundled image.
    String start = SPUtils.getInstance().getString("start");
    if (!StringUtils.isEmpty(start)) {
        final StartPageBean startPageBean = JSONObject.parseObject(start, StartPageBean.class);
        // A null parse result falls back to the default image and still reaches the agreement
        // check and the timer below.
        if (startPageBean == null) {
            ImageUtils.loadImgByPicasso(this, R.mipmap.start, img);
        } else {
            ImageUtils.loadImgByPicasso(this, startPageBean.getImgUrl(), R.mipmap.start, img);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless the parsed page has a non-empty href.
                if (null != startPageBean && !StringUtils.isEmpty(startPageBean.getHref())) {
                    // The click is recorded without waiting for the reply.
                    hrefClicked(startPageBean.getDetailId());
                    Bundle bundle = new Bundle();
                    bundle.putString("href", startPageBean.getHref());
                    Intent tabIntent = new Intent(StartActivity.this, MainActivity.class);
                    tabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intent = new Intent(StartActivity.this, BannerWebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    // MainActivity comes first and the web view last, so the web view is on top
                    // and going back from it lands on MainActivity.
                    Intent[] intents = {tabIntent, intent};
                    startActivities(intents);
                    finish();
                }
            }
        });
    } else {
        ImageUtils.loadImgByPicasso(this, R.mipmap.start, img);
    }
    //用户是否同意协议
    Boolean isAgree = SPUtils.getInstance().getBoolean("agree_protocol");
    if (isAgree != null && isAgree) {
        // The null check keeps a single pending timer for this activity.
        if (timer == null) {
            timer = new Timer();
            // Fires once after 5000 ms; the task runs on the Timer's background thread and calls
            // jump from there.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    jump();
                }
            }, 5000);
        }
    } else {
        // setCancelable(false) stops the back key and outside taps from dismissing the dialog.
        final ProtocolDialog protocolDialog = new ProtocolDialog(this);
        protocolDialog.setCancelable(false);
        protocolDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (protocolDialog.isAgree()) {
                    //首次进入并且同意协议
                    SPUtils.getInstance().put("agree_protocol", true);
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    // A user who declines gets one more prompt. The negative button finishes the
                    // screen and calls System.exit(0), ending the process. The positive button
                    // records agreement the same way as accepting the first dialog.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(StartActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("您需要同意《用户协议和隐私政策》，才能继续使用我们的服务哦。");
                    builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                            System.exit(0);
                        }
                    });
                    builder.setPositiveButton("去同意", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //首次进入并且同意协议
                            SPUtils.getInstance().put("agree_protocol", true);
                            startActivity(MainActivity.class);
                            finish();
                        }
                    });
                    android.support.v7.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        protocolDialog.show();
    }
}

/**
 * Shared by the timer and the skip control: opens MainActivity and closes the splash.
 */
void jump() {
    startActivity(MainActivity.class);
    finish();
}

/**
 * 记录启动页图片点击量
 */
private void hrefClicked(long id) {
    // The result is ignored and only errors are logged.
    CommonModel.getInstance().click(id)
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<JSONObject>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(e.getMessage());
                }

                @Override
                public void onNext(JSONObject object) {
                }
            });
}

@Override
protected void onDestroy() {
    super.onDestroy();
    // Cancels the pending five-second jump so that it does not start MainActivity after the splash
    // is destroyed.
    if (timer != null) {
        timer.cancel();
    }
}

}
