/*
 * Shows an info text, and optionally a title, in a full-size dialog styled by normalDialogStyle
 * that animates with bottomDialogAnim. onCreate sets the content and the window geometry.
 * initViews binds the text and makes both the close area and the content layout dismiss the
 * dialog; a touch outside also cancels it. The text is fixed at construction, since there are no
 * setters.
 */
package com.android.lelife.ui.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.StringUtils;

/**
 * 底部弹出框
 */

public class PosterInfoDialog extends Dialog {
    private Context context;
    private String info;
    private String title;
    private TextView textView_info;
    private TextView textView_title;
    private RelativeLayout relativeLayout_close;

    public PosterInfoDialog(Context context, String info) {
        // Info-only form; title stays null.
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.info = info;
    }

    public PosterInfoDialog(Context context, String info, String title) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.info = info;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_posterinfo);
        // Called after setContentView so that findViewById can find the dialog's views.
        initViews();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes(); // 获取对话框当前的参数值
        layoutParams.x = 0;
        // y takes the second value returned by AppUtil.getScreenWidthHeight; width and height then
        // fill the screen.
        layoutParams.y = AppUtil.getScreenWidthHeight(context)[1];
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);//添加动画
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        textView_info = (TextView) findViewById(R.id.textView_info);
        relativeLayout_close = (RelativeLayout) findViewById(R.id.relativeLayout_close);
        textView_title = (TextView) findViewById(R.id.textView_title);
        // Without a title, the text defined in the layout is left in place.
        if (!StringUtils.isEmpty(title)) textView_title.setText(title);
        textView_info.setText(info);
        relativeLayout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PosterInfoDialog.this.dismiss();
            }
        });
        // Tapping anywhere on the content also dismisses the dialog, not only the close area.
        findViewById(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PosterInfoDialog.this.dismiss();
            }
        });
    }
}
