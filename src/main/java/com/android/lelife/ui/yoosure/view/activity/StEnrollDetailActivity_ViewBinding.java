/*
 * Binds the five @BindView fields of the enroll detail activity by looking up each id in a source
 * view, and unbind sets those fields back to null. Without a source view, the window's decor view
 * is searched.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class StEnrollDetailActivity_ViewBinding implements Unbinder {
    private StEnrollDetailActivity target;

    @UiThread
    public StEnrollDetailActivity_ViewBinding(StEnrollDetailActivity target) {
        // The decor view contains the whole content view, so every id used below can be found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StEnrollDetailActivity_ViewBinding(StEnrollDetailActivity target, View source) {
        this.target = target;

        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
        // A required lookup throws when the id is absent or the view is not the expected type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.textView_signUp = Utils.findRequiredViewAsType(source, R.id.textView_signUp, "field 'textView_signUp'", TextView.class);
        target.linearLayout_signup = Utils.findRequiredViewAsType(source, R.id.linearLayout_signup, "field 'linearLayout_signup'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StEnrollDetailActivity target = this.target;
        // A second unbind throws because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView_back = null;
        target.textView_title = null;
        target.webView = null;
        target.textView_signUp = null;
        target.linearLayout_signup = null;
    }
}
