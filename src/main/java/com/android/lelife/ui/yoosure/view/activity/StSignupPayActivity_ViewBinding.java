/*
 * Binds the views of the signup payment screen to the activity's fields, including a
 * pull-to-refresh container from the Android support library, and releases them later. The
 * constructor does all 29 lookups in one pass against a root view that must already hold the
 * inflated layout. `unbind()` then clears the same 29 fields. The stored `target` links the two
 * steps and allows only one `unbind()` call.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

/**
 * Acts as the `Unbinder` handed back to the activity. Its lifetime covers the span from binding
 * until the activity calls `unbind()`.
 */
public class StSignupPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first `unbind()`. Null here means the views were
   * already released.
   */
  private StSignupPayActivity target;

  /**
   * Uses the window's decor view as the search root, which works only once `setContentView` has
   * run. Otherwise `findRequiredViewAsType` throws for the first id.
   */
  public StSignupPayActivity_ViewBinding(StSignupPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each line resolves one id under `source`, checks the view's type and writes it to the matching
   * field. A missing id or wrong widget type throws `IllegalStateException` that names the field,
   * and earlier assignments are not rolled back.
   */
  public StSignupPayActivity_ViewBinding(StSignupPayActivity target, View source) {
    this.target = target;

    // Typed as the support-library `SwipeRefreshLayout`, so the layout must use that exact class
    // or a subclass for the cast to pass.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_orderStatus = Utils.findRequiredViewAsType(source, R.id.textView_orderStatus, "field 'textView_orderStatus'", TextView.class);
    target.textView_orderNo = Utils.findRequiredViewAsType(source, R.id.textView_orderNo, "field 'textView_orderNo'", TextView.class);
    target.textView_orderDate = Utils.findRequiredViewAsType(source, R.id.textView_orderDate, "field 'textView_orderDate'", TextView.class);
    target.textView_collegeName = Utils.findRequiredViewAsType(source, R.id.textView_collegeName, "field 'textView_collegeName'", TextView.class);
    target.textView_baseName = Utils.findRequiredViewAsType(source, R.id.textView_baseName, "field 'textView_baseName'", TextView.class);
    target.textView_packageName = Utils.findRequiredViewAsType(source, R.id.textView_packageName, "field 'textView_packageName'", TextView.class);
    target.textView_totalAmount = Utils.findRequiredViewAsType(source, R.id.textView_totalAmount, "field 'textView_totalAmount'", TextView.class);
    target.textView_signupFee = Utils.findRequiredViewAsType(source, R.id.textView_signupFee, "field 'textView_signupFee'", TextView.class);
    target.textView_insuranceFee = Utils.findRequiredViewAsType(source, R.id.textView_insuranceFee, "field 'textView_insuranceFee'", TextView.class);
    target.linearLayout_payFee = Utils.findRequiredViewAsType(source, R.id.linearLayout_payFee, "field 'linearLayout_payFee'", LinearLayout.class);
    target.linearLayout_cancel = Utils.findRequiredViewAsType(source, R.id.linearLayout_cancel, "field 'linearLayout_cancel'", LinearLayout.class);
    target.linearLayout_remark = Utils.findRequiredViewAsType(source, R.id.linearLayout_remark, "field 'linearLayout_remark'", LinearLayout.class);
    target.linearLayout_pay = Utils.findRequiredViewAsType(source, R.id.linearLayout_pay, "field 'linearLayout_pay'", LinearLayout.class);
    target.textView_payNotify = Utils.findRequiredViewAsType(source, R.id.textView_payNotify, "field 'textView_payNotify'", TextView.class);
    target.linearLayout_teamInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_teamInfo, "field 'linearLayout_teamInfo'", LinearLayout.class);
    target.linearLayout_viewTeam = Utils.findRequiredViewAsType(source, R.id.linearLayout_viewTeam, "field 'linearLayout_viewTeam'", LinearLayout.class);
    target.textView_memberCount = Utils.findRequiredViewAsType(source, R.id.textView_memberCount, "field 'textView_memberCount'", TextView.class);
    target.textView_teamName = Utils.findRequiredViewAsType(source, R.id.textView_teamName, "field 'textView_teamName'", TextView.class);
    target.textView_memberStatus = Utils.findRequiredViewAsType(source, R.id.textView_memberStatus, "field 'textView_memberStatus'", TextView.class);
    target.linearLayout_payHandler = Utils.findRequiredViewAsType(source, R.id.linearLayout_payHandler, "field 'linearLayout_payHandler'", LinearLayout.class);
    target.linearLayout_viewRecords = Utils.findRequiredViewAsType(source, R.id.linearLayout_viewRecords, "field 'linearLayout_viewRecords'", LinearLayout.class);
    target.linearLayout_price = Utils.findRequiredViewAsType(source, R.id.linearLayout_price, "field 'linearLayout_price'", LinearLayout.class);
    target.textView_totalprice = Utils.findRequiredViewAsType(source, R.id.textView_totalprice, "field 'textView_totalprice'", TextView.class);
    target.linearLayout_stuInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_stuInfo, "field 'linearLayout_stuInfo'", LinearLayout.class);
    target.linearLayout_userInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout_userInfo, "field 'linearLayout_userInfo'", LinearLayout.class);
    target.linearLayout_healthCertificate = Utils.findRequiredViewAsType(source, R.id.linearLayout_healthCertificate, "field 'linearLayout_healthCertificate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the shared reference once so the check and the clearing use the same activity
    // instance.
    StSignupPayActivity target = this.target;
    // Second and later calls end here with an exception rather than clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first guarantees the guard above trips on any repeat call.
    this.target = null;

    // Releases every view reference the constructor set, in the same order, so the activity keeps
    // none of them after unbinding.
    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.textView_orderStatus = null;
    target.textView_orderNo = null;
    target.textView_orderDate = null;
    target.textView_collegeName = null;
    target.textView_baseName = null;
    target.textView_packageName = null;
    target.textView_totalAmount = null;
    target.textView_signupFee = null;
    target.textView_insuranceFee = null;
    target.linearLayout_payFee = null;
    target.linearLayout_cancel = null;
    target.linearLayout_remark = null;
    target.linearLayout_pay = null;
    target.textView_payNotify = null;
    target.linearLayout_teamInfo = null;
    target.linearLayout_viewTeam = null;
    target.textView_memberCount = null;
    target.textView_teamName = null;
    target.textView_memberStatus = null;
    target.linearLayout_payHandler = null;
    target.linearLayout_viewRecords = null;
    target.linearLayout_price = null;
    target.textView_totalprice = null;
    target.linearLayout_stuInfo = null;
    target.linearLayout_userInfo = null;
    // Closes the list of 29 cleared fields. It must stay in step with the constructor's
    // assignments.
    target.linearLayout_healthCertificate = null;
  }
}
