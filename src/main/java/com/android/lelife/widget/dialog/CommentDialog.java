/*
 * A bottom input sheet for writing a comment or a reply. It opens with the keyboard showing,
 * enables send only while the text is not empty, and on send sets isConfirm and dismisses. After
 * dismissal the caller checks getConfirm and reads the text with getCommentContent. Closing it
 * with the close icon, an outside tap or the back key leaves isConfirm false.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

public class CommentDialog extends Dialog {
    private Context context;
    private EditText inputDlg;
    ImageView imageView_close;
    TextView tv_send;

    private boolean btnEnable = false;
    /**
     * Set to true only by a successful send. Nothing here resets it, so a reused instance keeps
     * true.
     */
    private boolean isConfirm = false;
    private long money = 0L;

    private String _toUserName;

    public CommentDialog(Context context) {
        super(context, R.style.inputDialogStyle);
        this.context = context;
    }

    /**
     * A non-empty toUserName turns the input hint into a reply prompt.
     */
    public CommentDialog(Context context, String toUserName) {
        super(context, R.style.inputDialogStyle);
        this.context = context;

        _toUserName = toUserName;
    }

    /**
     * Reads the live EditText, so onCreate must have run first. It returns the text even when the
     * dialog was closed without sending.
     */
    public String getCommentContent() {
        return inputDlg.getText().toString();
    }

    public long getReChargeMoney() {
        return money;
    }

    public boolean getConfirm() {
        return isConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_comment_layout);
        initView();
        // The window is full width, as tall as its content, pinned to the bottom, and animated
        // with bottomDialogAnim.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setAttributes(wlp);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.setCanceledOnTouchOutside(true);

        // Called at the end of onCreate, so the EditText exists and the window is set up before
        // focus and the keyboard are requested.
        showSoftInputFromWindow(inputDlg);
    }

    /**
     * 弹出输入法窗口
     */
    public void showSoftInputFromWindow(EditText editText) {
        // The view must take focus before showSoftInput, which targets the focused view. Flag 0
        // asks for the keyboard with no extra options.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    private void initView() {
        inputDlg = (EditText) findViewById(R.id.dialog_comment_content);
        imageView_close = (ImageView) findViewById(R.id.imageView_close);
        tv_send = (TextView) findViewById(R.id.dialog_comment_send);

        if(!StringUtils.isEmpty(_toUserName))
        {
            // For example, toUserName "abc" gives the hint "回复abc：".
            inputDlg.setHint("回复" + _toUserName+"：");
        }

        inputDlg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps send disabled while the text is empty; spaces count as content.
                if (s.length() > 0) {
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setEnabled(false);
                }
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecks the text on tap. If it is empty, a short toast is shown and the dialog
                // stays open. TextUtils.isEmpty treats only length zero as empty, so text made of
                // spaces is sent.
                if (TextUtils.isEmpty(inputDlg.getText().toString())) {
                    ToastUtils.showShort("输入内容为空");
                    return;
                }
                isConfirm = true;
                dismiss();
            }
        });

        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
