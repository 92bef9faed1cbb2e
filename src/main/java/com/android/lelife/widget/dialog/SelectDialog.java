/*
 * Bottom-docked dialog offering two labelled choices and a cancel button. The constructor stores
 * the two labels. onCreate puts them on the buttons and wires each button to record SELECTED1 or
 * SELECTED2 in currentSelected before dismissing. Callers read getCurrentSelected after dismissal.
 * Cancel, back or an outside touch leave the value unchanged: NO_SELECTED on a first show, or the
 * earlier choice on a reused dialog.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.android.lelife.R;
import com.android.lelife.utils.ApplyUtils;

/**
 * 选择对话框
 */

public class SelectDialog extends Dialog {

    public static final int NO_SELECTED = 1;
    public static final int SELECTED1 = 2;
    public static final int SELECTED2 = 3;
    private Context context;
    private int currentSelected = NO_SELECTED;
    private String select1;
    private String select2;
    private Button button_selection1;
    private Button button_selection2;
    private Button button_cancel;

    /**
     * @param context
     * @param select1 选项1
     * @param select2 选项2
     */
    public SelectDialog(Context context, String select1, String select2) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.select1 =select1;
        this.select2 = select2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selector);

        initViews();
        // Labels are applied here, after initViews, because the buttons exist only once
        // setContentView has inflated the layout.
        button_selection1.setText(select1);
        button_selection2.setText(select2);
        button_selection1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so that a dismiss listener calling getCurrentSelected sees
                // the choice.
                currentSelected = SELECTED1;
                dismiss();
            }
        });

        button_selection2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelected = SELECTED2;
                dismiss();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not touch currentSelected.
                dismiss();
            }
        });

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        //x,y表示相对于原始位置的偏移.
        wl.x = 0;
        // Uses the second element of the screen size array as a downward offset, placing the
        // full-width window at the bottom.
        wl.y = ApplyUtils.getScreenWidthHeight(context)[1];
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        //设置动画
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        setCanceledOnTouchOutside(true);
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    private void initViews() {
        button_selection1 = (Button) findViewById(R.id.button_selection1);
        button_selection2 = (Button) findViewById(R.id.button_selection2);
        button_cancel = (Button) findViewById(R.id.button_cancel);
    }
}
