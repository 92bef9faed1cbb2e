/*
 * Shows agreement text with two tappable ranges that open the in-app web page activity, plus
 * cancel and agree buttons. onCreate copies the layout's text into a SpannableStringBuilder and
 * marks the two ranges with click and color spans. It then turns on link handling for the
 * TextView. The agree button sets isAgree before dismissing; any other way of closing leaves it
 * false, so callers check isAgree after dismissal.
 */
package com.android.lelife.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;

/**
 * 协议对话框
 */

public class ProtocolDialog extends Dialog {

    /**
     * Kept as an Activity because the link spans start UnWebViewActivity from it.
     */
    private Activity context;
    //点击了同意
    private boolean isAgree;
    private TextView textView_content;

    /**
     * Read after dismissal; false unless the agree button closed the dialog.
     */
    public boolean isAgree() {
        return isAgree;
    }

    public ProtocolDialog(Activity context) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_protocol);

        textView_content = (TextView) findViewById(R.id.textView_content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The spans below index into this copied text, so the layout string must be at least 79
        // characters long or setSpan throws IndexOutOfBoundsException.
        builder.append(textView_content.getText().toString());

        // Each span puts its page address under the "url" extra and starts UnWebViewActivity from
        // the host Activity held in context.
        ClickableSpan serviceProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", Constant.url_root + "api/app/protocol.html");
                Intent intent = new Intent(context, UnWebViewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        };

        ClickableSpan privacyAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", Constant.url_root + "api/cms/article/1174565400231403521");
                Intent intent = new Intent(context, UnWebViewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        };
        // Characters 66 to 71 and 73 to 78 become tappable because the end index is exclusive.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        builder.setSpan(serviceProtocol, 66, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyAgreement, 73, 79, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_content.setText(builder);
        // Two separate color span objects are needed because one span instance marks only one
        // range in a builder; setting the same object again would move it instead of adding a
        // second range.
        ForegroundColorSpan loginSp = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan loginSp2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        builder.setSpan(loginSp, 66, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(loginSp2, 73, 79, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        textView_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the builder again after the color spans were added makes the view display them.
        textView_content.setText(builder);

        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.button_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgree = true;
                dismiss();
            }
        });
    }


}
