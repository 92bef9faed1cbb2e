/*
 * A bottom sheet offering three map apps and a cancel button. Each tap stores a CHOOSE_ constant
 * and dismisses, and the caller reads getChooseType afterwards to decide what to launch. initViews
 * must run before the listeners are attached, because it assigns the buttons they are set on.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.android.lelife.R;
import com.android.lelife.utils.AppUtil;

public class ChooseNavigationDialog extends Dialog {
    private Context context;
    /**
     * Starts as CHOOSE_NONE, so closing by back key or outside tap reads the same as pressing
     * cancel.
     */
    private int chooseType = CHOOSE_NONE;

    /**
     * The values start at 1, so none of the choices is 0.
     */
    public final static int CHOOSE_NONE = 1;
    public final static int CHOOSE_GAODE = 2;
    public final static int CHOOSE_BAIDU = 3;
    public final static int CHOOSE_TENCENT = 4;

    private Button button_gaode;
    private Button button_baidu;
    private Button button_tencent;
    private Button button_cancel;

    public ChooseNavigationDialog(Context context) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_choose_dialog);
        initViews();

        button_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseType = CHOOSE_GAODE;
                dismiss();
            }
        });

        button_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseType = CHOOSE_BAIDU;
                dismiss();
            }
        });

        button_tencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseType = CHOOSE_TENCENT;
                dismiss();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseType = CHOOSE_NONE;
                dismiss();
            }
        });

        // Full width but only as tall as its content. y is set to the screen height from AppUtil,
        // and the window uses bottomDialogAnim.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = AppUtil.getScreenWidthHeight(context)[1];
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);

        // Outside taps close the dialog without changing chooseType.
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Read this after dismissal. It returns the last tapped choice, or CHOOSE_NONE, and is not
     * reset when the dialog is shown again.
     */
    public int getChooseType() {
        return chooseType;
    }

    private void initViews() {
        button_gaode = (Button) this.findViewById(R.id.button_gaode);
        button_baidu = (Button) this.findViewById(R.id.button_baidu);
        button_tencent = (Button) this.findViewById(R.id.button_tencent);
        button_cancel = (Button) this.findViewById(R.id.button_cancel);
    }
}
