/*
 * A full-screen menu dialog that slides up from the bottom, records which of two rows the user
 * tapped, then closes. onCreate inflates the layout, attaches the click handlers in iniListener
 * and stretches the window to match the screen. The article row sets menuType to POINTS and the
 * saysay row sets it to INFO. A tap on the surrounding content area dismisses without changing
 * menuType. Callers read getContentType after dismissal and can reset the value with
 * setContentType.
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

public class MallMenuDialog extends Dialog {
    private Activity context;
    /**
     * 0 means no row was chosen; only the two menu rows and setContentType change it.
     */
    private int menuType = 0;
    public final static int POINTS = 1;
    public final static int INFO = 2;

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getContentType(){
        return menuType;
    }

    public void setContentType(int contentType){
        this.menuType = contentType;
    }

    public MallMenuDialog(Activity context) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle saveInstanceSate) {
        super.onCreate(saveInstanceSate);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mall_menu);
        iniListener();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = AppUtil.getScreenWidthHeight(context)[1];
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        setCanceledOnTouchOutside(true);
    }

    private void iniListener() {
        findViewById(R.id.linearLayout_article).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuType = POINTS;
                dismiss();
            }
        });
        findViewById(R.id.linearLayout_saysay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuType = INFO;
                dismiss();
            }
        });
        // The window fills the screen, so there is no outside area for setCanceledOnTouchOutside
        // to catch. A tap on this root area is what closes the dialog with no selection.
        findViewById(R.id.relativeLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
