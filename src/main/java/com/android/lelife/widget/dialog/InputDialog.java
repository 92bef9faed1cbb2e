/*
 * A bottom-anchored dialog that asks for a positive whole-number amount and hands it back to the
 * caller once it closes. onCreate inflates the layout and wires the listeners through initView,
 * then stretches the window to full width and slides it in from the bottom. A text watcher keeps
 * btnEnable in step with the input and recolours the confirm button. A confirm click with valid
 * input stores the parsed amount in money, sets isConfirm and dismisses. Callers read getConfirm
 * and getReChargeMoney after the dialog closes; the close icon or an outside tap leaves both at
 * their defaults.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

public class InputDialog extends Dialog {
    ImageView imageView_close;
    EditText editText_money;
    Button button_payNow;
    private Context context;
    /**
     * Mirrors whether the confirm button counts as active; only setConfirmEnable writes it, so the
     * flag and the button colour always agree.
     */
    private boolean btnEnable = false;
    /**
     * isConfirm and money keep false and 0 unless the confirm button was pressed while enabled, so
     * closing by icon or outside tap reads as "not confirmed".
     */
    private boolean isConfirm = false;
    private long money = 0;

    public InputDialog(Context context) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
    }

    public long getReChargeMoney() {
        return money;
    }

    public boolean getConfirm() {
        return isConfirm;
    }

    @Override
    protected void onCreate(Bundle saveInstanceSate) {
        super.onCreate(saveInstanceSate);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        initView();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // ADJUST_PAN shifts the window so the field stays visible above the soft keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        imageView_close = (ImageView) findViewById(R.id.imageView_close);
        editText_money = (EditText) findViewById(R.id.editText_money);
        button_payNow = (Button) findViewById(R.id.button_payNow);
        // The field starts empty, so the button starts in the inactive colour.
        setConfirmEnable(btnEnable);
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        editText_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a value above zero enables confirm: "50" gives 50 and enables it, while "0"
                // or cleared text disables it.
                String moneyString = editText_money.getText().toString();
                if (!StringUtils.isEmpty(moneyString)) {
                    int value = Integer.parseInt(moneyString);
                    if (value > 0) {
                        setConfirmEnable(true);
                    } else {
                        setConfirmEnable(false);
                    }
                } else {
                    setConfirmEnable(false);
                }
            }
        });
        button_payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once btnEnable is true, the text held a positive number at the last edit, so
                // parsing the same text here yields that amount.
                if (btnEnable) {
                    isConfirm = true;
                    money = Long.parseLong(editText_money.getText().toString());
                    dismiss();
                } else {
                    ToastUtils.showShort("请输入充值金额");
                }
            }
        });
    }

    /**
     * Stores the flag and switches the background between the orange active colour and the grey
     * inactive one; the button stays clickable either way, which is why its click handler checks
     * btnEnable itself.
     */
    private void setConfirmEnable(boolean enable) {
        btnEnable = enable;
        if (enable) {
            button_payNow.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDeDaoOrange));
        } else {
            button_payNow.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDeepGrayFont));
        }
    }
}
