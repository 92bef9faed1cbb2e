/*
 * A centered yes/no dialog whose outcome the caller reads after dismissal through isConfirmed and
 * isCancel. onCreate picks the blue or default layout from dialogStyle, fills in the message and
 * button labels, and sets the width to 90% of the display. Closing it without a button, for
 * example with the back key, leaves both flags false.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.utils.StringUtils;

public class CenterConfirmDialog extends Dialog {
    private Context context;
    private String message = "";

    private TextView textView_message;
    private TextView button_cancel;
    private TextView button_OK;

    private String cancelBtnName;
    private String confirmedBtnName;

    private boolean isConfirmed = false;
    private boolean isCancel = false;

    /**
     * -1 and RED both select the default layout; only BLUE selects the blue one. The four-argument
     * constructor leaves this at -1.
     */
    private int dialogStyle = -1;//样式

    public static final int RED = 0;
    public static final int BLUE = 1;

    public CenterConfirmDialog(Context context, String message) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.message = message;
    }

    public CenterConfirmDialog(Context context, String message, int dialogStyle) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.message = message;
        this.dialogStyle = dialogStyle;
    }

    /**
     * The custom labels replace the layout's texts only when they are not empty.
     */
    public CenterConfirmDialog(Context context, String message, String cancelBtnName, String confirmedBtnName) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.message = message;
        this.cancelBtnName = cancelBtnName;
        this.confirmedBtnName = confirmedBtnName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(dialogStyle==BLUE){
            this.setContentView(R.layout.dialog_center_confirm_blue);
        }else{
            this.setContentView(R.layout.dialog_center_confirm);
        }
        initViews();
        textView_message.setText(message);

        button_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set on each tap, so a reopened instance reports the latest button
                // rather than a mix of earlier ones.
                isConfirmed = true;
                isCancel = false;

                dismiss();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConfirmed = false;
                isCancel = true;

                dismiss();
            }
        });

        // get Display ,set Display width
        DisplayMetrics metrics = new DisplayMetrics();
        // The width is 90% of the default display width, truncated to int; for example, 1080 px
        // gives 972 px.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (0.9 * metrics.widthPixels);
        getWindow().setAttributes(params);
    }

    private void initViews() {
        textView_message = (TextView) this.findViewById(R.id.textView_message);

        button_cancel = (TextView) this.findViewById(R.id.textView_cancel);
        button_OK = (TextView) this.findViewById(R.id.textView_OK);

        if (!StringUtils.isEmpty(cancelBtnName))
            button_cancel.setText(cancelBtnName);

        if (!StringUtils.isEmpty(confirmedBtnName))
            button_OK.setText(confirmedBtnName);
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public boolean isCancel() {
        return isCancel;
    }

    /**
     * Works only after onCreate has run, because button_cancel is found there; the same holds for
     * setConfirmedBtnName.
     */
    public void setCancelBtnName(String cancelBtnName) {
        button_cancel.setText(cancelBtnName);
    }

    public void setConfirmedBtnName(String confirmedBtnName) {
        button_OK.setText(confirmedBtnName);
    }
}
