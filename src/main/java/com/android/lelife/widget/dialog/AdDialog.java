/*
 * Shows a full-window ad image loaded from netImgUrl and closes on every tap it handles. When href
 * is not empty, tapping the image first sends a click report for detailId through CommonModel and
 * then opens href in UnWebViewActivity. The report and the page start do not depend on each other,
 * so a failed report only logs. onCreate calls initViews before sizing the window, so the views
 * and listeners exist before the window is set up.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.ui.common.model.CommonModel;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Full-screen ad popup. Tapping the image opens href in UnWebViewActivity if href is set, and the
 * dialog closes either way. Tapping outside or on the close area also dismisses it.
 */
public class AdDialog extends Dialog {
    private Context context;
    private String netImgUrl;
    private String href;
    private long detailId;

    private ImageView imageView_ad;
    private RelativeLayout relativeLayout_close;

    /**
     * Leaves href null, so tapping the image only dismisses: no click report is sent and no page
     * is opened.
     */
    public AdDialog(Context context, String netImgUrl) {
        super(context, R.style.normalDialogStyle);
        this.context = context;

        this.netImgUrl = netImgUrl;
        this.detailId = detailId;
    }

    /**
     * detailId is the value passed to CommonModel.click when the image is tapped and href is not
     * empty.
     */
    public AdDialog(Context context, String netImgUrl, String href, long detailId) {
        super(context, R.style.normalDialogStyle);
        this.context = context;

        this.netImgUrl = netImgUrl;
        this.href = href;
        this.detailId = detailId;
    }

    Bitmap targetBitMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_ad);
        initViews();

        // The window fills the screen in both directions and uses bottomDialogAnim. y is set to
        // the screen height returned by AppUtil.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = AppUtil.getScreenWidthHeight(context)[1];
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);

        // Touches outside the content cancel the dialog as well as taps on the close area.
        this.setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        imageView_ad = (ImageView) this.findViewById(R.id.imageView_ad);
        relativeLayout_close = (RelativeLayout) this.findViewById(R.id.relativeLayout_close);

        // Picasso loads the image asynchronously, so the dialog can appear before the image does.
        ImageUtils.loadImgByPicasso(context, netImgUrl, imageView_ad);

        relativeLayout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        imageView_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null href skips both the report and the navigation, but dismiss
                // below still runs in every case.
                if (!StringUtils.isEmpty(href)) {
                    hrefClicked(detailId);
                    Intent intent = new Intent();
                    intent.setClass(context, UnWebViewActivity.class);
                    Bundle b = new Bundle();
                    // UnWebViewActivity receives "title" and "url" in the extras; the title is
                    // always sent empty.
                    b.putString("title", "");
                    b.putString("url", href);
                    intent.putExtras(b);
                    // context must be able to start activities, because the Intent carries no
                    // new-task flag.
                    context.startActivity(intent);
                }
                dismiss();
            }
        });
    }

    void onDismiss(DialogInterface dialog) {
        if (targetBitMap != null)
            targetBitMap.recycle();
    }

    /**
     * Fire-and-forget: onNext ignores the response and onError only logs the message, so the
     * caller never learns whether the click was recorded. The work is subscribed on a new thread
     * and its callbacks arrive on the main thread.
     */
    private void hrefClicked(long detailId) {
        CommonModel
                .getInstance()
                .click(detailId)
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
                    public void onNext(JSONObject responseData) {
                    }
                });
    }
}
