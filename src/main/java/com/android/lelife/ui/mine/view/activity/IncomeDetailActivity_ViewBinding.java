/*
 * Assigns IncomeDetailActivity's ten bound TextView and ImageView fields from ids found in a
 * source view, and nulls each of them in unbind. The one-argument constructor searches the
 * activity's window. Every lookup is required, so the layout must contain all ten ids with
 * matching types. textView_payType_label is bound here even though the activity does not set its
 * text.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  @UiThread
  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target) {
    // The decor view holds the whole window, so the ids are searched across the activity's full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target, View source) {
    this.target = target;

    // Each call fails with a message naming the field if the id is missing or the view has another
    // type.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_billTitle = Utils.findRequiredViewAsType(source, R.id.textView_billTitle, "field 'textView_billTitle'", TextView.class);
    target.textView_amount = Utils.findRequiredViewAsType(source, R.id.textView_amount, "field 'textView_amount'", TextView.class);
    target.textView_billType = Utils.findRequiredViewAsType(source, R.id.textView_billType, "field 'textView_billType'", TextView.class);
    target.textView_createTime = Utils.findRequiredViewAsType(source, R.id.textView_createTime, "field 'textView_createTime'", TextView.class);
    target.textView_contributor = Utils.findRequiredViewAsType(source, R.id.textView_contributor, "field 'textView_contributor'", TextView.class);
    target.textView_productName = Utils.findRequiredViewAsType(source, R.id.textView_productName, "field 'textView_productName'", TextView.class);
    target.textView_payType_label = Utils.findRequiredViewAsType(source, R.id.textView_payType_label, "field 'textView_payType_label'", TextView.class);
    target.textView_explain = Utils.findRequiredViewAsType(source, R.id.textView_explain, "field 'textView_explain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the activity object may still be
    // referenced.
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_billTitle = null;
    target.textView_amount = null;
    target.textView_billType = null;
    target.textView_createTime = null;
    target.textView_contributor = null;
    target.textView_productName = null;
    target.textView_payType_label = null;
    target.textView_explain = null;
  }
}
