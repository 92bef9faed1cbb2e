/*
 * A centered dialog with one or two buttons. It records the tapped button as LEFT or RIGHT, which
 * the caller reads through getSelected after dismissal. The right button is shown only when a
 * right label is given, so the one- and two-argument constructors produce a single-button dialog.
 * The width is 90% of the display.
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

public class ChooseConfirmDialog extends Dialog {
    private Context context;
    private String message = "";

    private TextView textView_message;
    private TextView button_left;
    private TextView button_right;

    /**
     * -1 means the dialog closed without a button tap, for example by the back key. The value is
     * not reset between shows.
     */
    private int selected = -1;

    public final static int LEFT = 0;
    public final static int RIGHT = 1;

    private String btnLeftName;
    private String btnRightName;

    public ChooseConfirmDialog(Context context, String message) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.message = message;
    }

    public ChooseConfirmDialog(Context context, String message, String btnLeftName) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.message = message;
        this.btnLeftName = btnLeftName;
    }

    /**
     * The left button is the layout's textView_cancel view and the right button is textView_OK.
     */
    public ChooseConfirmDialog(Context context, String message, String btnLeftName, String btnRightName) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.message = message;
        this.btnLeftName = btnLeftName;
        this.btnRightName = btnRightName;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_choose_confirm);

        initViews();
        textView_message.setText(message);

        button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = RIGHT;
                dismiss();
            }
        });

        button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = LEFT;
                dismiss();
            }
        });

        // Set to GONE, so the hidden right button takes no space and only the left button can set
        // a value.
        if (StringUtils.isEmpty(btnRightName)) {
            button_right.setVisibility(View.GONE);
        }

        // get Display ,set Display width
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 720 px wide display gives (int)(0.9 * 720) = 648 px.
        params.width = (int) (0.9 * metrics.widthPixels);
        getWindow().setAttributes(params);
    }

    private void initViews() {
        textView_message = (TextView) this.findViewById(R.id.textView_message);

        button_left = (TextView) this.findViewById(R.id.textView_cancel);
        button_right = (TextView) this.findViewById(R.id.textView_OK);

        if (!StringUtils.isEmpty(btnLeftName))
            button_left.setText(btnLeftName);

        if (!StringUtils.isEmpty(btnRightName))
            button_right.setText(btnRightName);
    }
}
