/*
 * A full-screen picker for the kind of post to create. Tapping the article, saysay or video row
 * stores ARTICLE, SAYSAY or VIDEO and dismisses, and the caller reads getContentType afterwards.
 * Tapping the surrounding content area, or outside the window, dismisses without storing a choice.
 */
package com.android.lelife.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.lelife.R;
import com.android.lelife.utils.AppUtil;

public class CircleContentTypeDialog extends Dialog {
    /**
     * 阅文
     */
    public final static int ARTICLE = 1;
    /***
     * 说说
     */
    public final static int SAYSAY = 2;
    /***
     * 视频
     */
    public final static int VIDEO = 3;
    private Activity context;
    //记录选择状态
    private int contentType = 0;

    public CircleContentTypeDialog(Activity context) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
    }

    /**
     * The int field is boxed to Integer here, so the result is never null.
     */
    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_circle_contenttype);

        // Must follow setContentView, because findViewById finds the rows only after the layout is
        // set.
        iniListener();

        // Full-screen window with bottomDialogAnim. y is set to the screen height from AppUtil.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = AppUtil.getScreenWidthHeight(context)[1];
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);

        this.setCanceledOnTouchOutside(true);
    }

    private void iniListener() {
        findViewById(R.id.linearLayout_article).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentType = ARTICLE;
                CircleContentTypeDialog.this.dismiss();
            }
        });
        findViewById(R.id.linearLayout_saysay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentType = SAYSAY;
                CircleContentTypeDialog.this.dismiss();
            }
        });
        findViewById(R.id.linearLayout_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentType = VIDEO;
                CircleContentTypeDialog.this.dismiss();
            }
        });
        // Leaves contentType unchanged, so it reads as no choice only if it was still 0.
        findViewById(R.id.relativeLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleContentTypeDialog.this.dismiss();
            }
        });

    }

}
