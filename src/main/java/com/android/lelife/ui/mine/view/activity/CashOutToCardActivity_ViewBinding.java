/*
 * Looks up the views of CashOutToCardActivity by id and stores them in its package-visible fields,
 * then clears those fields again on unbind. The constructor does every lookup at once against one
 * root view, so the activity's layout must already be set before the binding is created. The
 * instance holds the activity in target until unbind, which nulls each field it set and then
 * refuses any further call.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

/**
 * Implements ButterKnife's Unbinder, so whoever keeps the returned object calls unbind when the
 * activity's views should be released.
 */
public class CashOutToCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind relies on it being null to detect a
   * repeated call.
   */
  private CashOutToCardActivity target;

  @UiThread
  public CashOutToCardActivity_ViewBinding(CashOutToCardActivity target) {
    // Uses the window's decor view as the search root, which contains the whole content view, so
    // every id in the activity layout can be reached from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashOutToCardActivity_ViewBinding(CashOutToCardActivity target, View source) {
    // source is the root for all lookups below; it can be any view that contains these ids, not
    // only the decor view.
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The message names the field from the quoted description, so a layout edit that drops or
    // retypes any of these ids fails here at bind time rather than at first use.
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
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
    // Only register_randCode and et_sku_quantity_input are bound as EditText; the rest are
    // TextView, ImageView or layout containers, and the activity's field types must accept these
    // classes.
    target.register_randCode = Utils.findRequiredViewAsType(source, R.id.register_randCode, "field 'register_randCode'", EditText.class);
    target.btn_send_randCode = Utils.findRequiredViewAsType(source, R.id.btn_send_randCode, "field 'btn_send_randCode'", TextView.class);
    // linearLayout_noCard and linearLayout_hasCard are both bound unconditionally, so the layout
    // must contain both ids whichever one is shown.
    target.linearLayout_noCard = Utils.findRequiredViewAsType(source, R.id.linearLayout_noCard, "field 'linearLayout_noCard'", LinearLayout.class);
    target.relativeLayout_addCard = Utils.findRequiredViewAsType(source, R.id.relativeLayout_addCard, "field 'relativeLayout_addCard'", RelativeLayout.class);
    target.linearLayout_hasCard = Utils.findRequiredViewAsType(source, R.id.linearLayout_hasCard, "field 'linearLayout_hasCard'", LinearLayout.class);
    target.imageView_bankLogo = Utils.findRequiredViewAsType(source, R.id.imageView_bankLogo, "field 'imageView_bankLogo'", ImageView.class);
    target.textView_bankName = Utils.findRequiredViewAsType(source, R.id.textView_bankName, "field 'textView_bankName'", TextView.class);
    target.textView_realName = Utils.findRequiredViewAsType(source, R.id.textView_realName, "field 'textView_realName'", TextView.class);
    target.textView_cardNo = Utils.findRequiredViewAsType(source, R.id.textView_cardNo, "field 'textView_cardNo'", TextView.class);
    target.linearLayout_myCard = Utils.findRequiredViewAsType(source, R.id.linearLayout_myCard, "field 'linearLayout_myCard'", LinearLayout.class);
    target.linearLayout_supportBanks = Utils.findRequiredViewAsType(source, R.id.linearLayout_supportBanks, "field 'linearLayout_supportBanks'", LinearLayout.class);
    // The minus, input and plus views are bound as a group of three, and none of them may be
    // missing from the layout.
    target.btn_sku_quantity_minus = Utils.findRequiredViewAsType(source, R.id.btn_sku_quantity_minus, "field 'btn_sku_quantity_minus'", TextView.class);
    target.et_sku_quantity_input = Utils.findRequiredViewAsType(source, R.id.et_sku_quantity_input, "field 'et_sku_quantity_input'", EditText.class);
    target.btn_sku_quantity_plus = Utils.findRequiredViewAsType(source, R.id.btn_sku_quantity_plus, "field 'btn_sku_quantity_plus'", TextView.class);
    target.textView_maxTimes = Utils.findRequiredViewAsType(source, R.id.textView_maxTimes, "field 'textView_maxTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutToCardActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the clearing below after the instance drops
    // its own reference.
    this.target = null;

    // Nulls each of the thirty fields set in the constructor, so the activity holds no view
    // references after unbind.
    target.imageView_back = null;
    target.textView_title = null;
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
    target.linearLayout_noCard = null;
    target.relativeLayout_addCard = null;
    target.linearLayout_hasCard = null;
    target.imageView_bankLogo = null;
    target.textView_bankName = null;
    target.textView_realName = null;
    target.textView_cardNo = null;
    target.linearLayout_myCard = null;
    target.linearLayout_supportBanks = null;
    target.btn_sku_quantity_minus = null;
    target.et_sku_quantity_input = null;
    target.btn_sku_quantity_plus = null;
    target.textView_maxTimes = null;
  }
}
