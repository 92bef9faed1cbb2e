/*
 * Looks up the cash-out screen's views by resource id and stores each one in a field of the
 * CashOutActivity, following the ButterKnife Unbinder pattern. The constructors do all lookups at
 * once, in order, against one root view. Any missing or mistyped view aborts binding with an
 * exception. unbind later nulls the same fields and may run only once per binding instance.
 */
package com.android.lelife.ui.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class CashOutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private CashOutActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public CashOutActivity_ViewBinding(CashOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets callers supply another root view; all ids below are resolved under source, and target
   * receives the results.
   */
  public CashOutActivity_ViewBinding(CashOutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not the given class. The quoted field name only labels that error message.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_avatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageView_avatar'", ImageView.class);
    target.textView_wxName = Utils.findRequiredViewAsType(source, R.id.textView_wxName, "field 'textView_wxName'", TextView.class);
    target.relativeLayout_next = Utils.findRequiredViewAsType(source, R.id.relativeLayout_next, "field 'relativeLayout_next'", RelativeLayout.class);
    target.linearLayout_cash = Utils.findRequiredViewAsType(source, R.id.linearLayout_cash, "field 'linearLayout_cash'", LinearLayout.class);
    target.linearLayout_validCode = Utils.findRequiredViewAsType(source, R.id.linearLayout_validCode, "field 'linearLayout_validCode'", LinearLayout.class);
    target.textView_cashOut = Utils.findRequiredViewAsType(source, R.id.textView_cashOut, "field 'textView_cashOut'", TextView.class);
    target.textView_money = Utils.findRequiredViewAsType(source, R.id.textView_money, "field 'textView_money'", TextView.class);
    target.textView_cashAll = Utils.findRequiredViewAsType(source, R.id.textView_cashAll, "field 'textView_cashAll'", TextView.class);
    target.textView_cashOut_info = Utils.findRequiredViewAsType(source, R.id.textView_cashOut_info, "field 'textView_cashOut_info'", TextView.class);
    target.textView_cashOut_protocol = Utils.findRequiredViewAsType(source, R.id.textView_cashOut_protocol, "field 'textView_cashOut_protocol'", TextView.class);
    target.textView_serviceCash = Utils.findRequiredViewAsType(source, R.id.textView_serviceCash, "field 'textView_serviceCash'", TextView.class);
    target.textView_service = Utils.findRequiredViewAsType(source, R.id.textView_service, "field 'textView_service'", TextView.class);
    target.textView_mobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textView_mobile'", TextView.class);
    target.textView_cash = Utils.findRequiredViewAsType(source, R.id.textView_cash, "field 'textView_cash'", TextView.class);
    target.textView_submit = Utils.findRequiredViewAsType(source, R.id.textView_submit, "field 'textView_submit'", TextView.class);
    // The code field is bound as an EditText while its send button is a TextView. A layout change
    // to either view must keep a compatible class, or binding fails here.
    target.register_randCode = Utils.findRequiredViewAsType(source, R.id.register_randCode, "field 'register_randCode'", EditText.class);
    target.btn_send_randCode = Utils.findRequiredViewAsType(source, R.id.btn_send_randCode, "field 'btn_send_randCode'", TextView.class);
    // The minus and plus controls are typed as TextView, so the layout may use a TextView or any
    // subclass of it, such as a Button.
    target.btn_sku_quantity_minus = Utils.findRequiredViewAsType(source, R.id.btn_sku_quantity_minus, "field 'btn_sku_quantity_minus'", TextView.class);
    target.et_sku_quantity_input = Utils.findRequiredViewAsType(source, R.id.et_sku_quantity_input, "field 'et_sku_quantity_input'", EditText.class);
    target.btn_sku_quantity_plus = Utils.findRequiredViewAsType(source, R.id.btn_sku_quantity_plus, "field 'btn_sku_quantity_plus'", TextView.class);
    target.textView_maxTimes = Utils.findRequiredViewAsType(source, R.id.textView_maxTimes, "field 'textView_maxTimes'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the reference into a local before clearing the field, so the views can still be reset
    // through it below.
    CashOutActivity target = this.target;
    // Makes unbind one-shot: a second call finds null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor so the activity stops referencing its views;
    // a field added to one list needs the matching line in the other.
    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_avatar = null;
    target.textView_wxName = null;
    target.relativeLayout_next = null;
    target.linearLayout_cash = null;
    target.linearLayout_validCode = null;
    target.textView_cashOut = null;
    target.textView_money = null;
    target.textView_cashAll = null;
    target.textView_cashOut_info = null;
    target.textView_cashOut_protocol = null;
    target.textView_serviceCash = null;
    target.textView_service = null;
    target.textView_mobile = null;
    target.textView_cash = null;
    target.textView_submit = null;
    target.register_randCode = null;
    target.btn_send_randCode = null;
    target.btn_sku_quantity_minus = null;
    target.et_sku_quantity_input = null;
    target.btn_sku_quantity_plus = null;
    target.textView_maxTimes = null;
  }
}
