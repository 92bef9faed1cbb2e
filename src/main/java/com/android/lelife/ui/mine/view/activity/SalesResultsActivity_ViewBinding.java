/*
 * Binds SalesResultsActivity's annotated view fields: the constructor looks up each id under a
 * root view, checks its type and assigns it to the matching field, and unbind sets those fields
 * back to null. The one-argument constructor takes the window's decor view as root, so the
 * activity's content must already be set. Only the @BindView fields are covered; the points, purse
 * and rule-name rows are found by findViewById in the activity instead.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class SalesResultsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses it as the guard against a second call.
   */
  private SalesResultsActivity target;

  public SalesResultsActivity_ViewBinding(SalesResultsActivity target) {
    // The decor view holds the whole window, so every id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public SalesResultsActivity_ViewBinding(SalesResultsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or its view has another type, and the
    // quoted field name is put in that error message.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.textView_points = Utils.findRequiredViewAsType(source, R.id.textView_points, "field 'textView_points'", TextView.class);
    target.textView_balance = Utils.findRequiredViewAsType(source, R.id.textView_balance, "field 'textView_balance'", TextView.class);
    target.textView_memberCount = Utils.findRequiredViewAsType(source, R.id.textView_memberCount, "field 'textView_memberCount'", TextView.class);
    target.imageView_visiable = Utils.findRequiredViewAsType(source, R.id.imageView_visiable, "field 'imageView_visiable'", ImageView.class);
    target.editText_query = Utils.findRequiredViewAsType(source, R.id.editText_query, "field 'editText_query'", EditText.class);
    target.linearLayout_cashOut = Utils.findRequiredViewAsType(source, R.id.linearLayout_cashOut, "field 'linearLayout_cashOut'", LinearLayout.class);
    target.textView_cash = Utils.findRequiredViewAsType(source, R.id.textView_cash, "field 'textView_cash'", TextView.class);
    target.textView_totalIncome = Utils.findRequiredViewAsType(source, R.id.textView_totalIncome, "field 'textView_totalIncome'", TextView.class);
    target.linearLayout_outToWeixin = Utils.findRequiredViewAsType(source, R.id.linearLayout_outToWeixin, "field 'linearLayout_outToWeixin'", LinearLayout.class);
    target.linearLayout_outToCard = Utils.findRequiredViewAsType(source, R.id.linearLayout_outToCard, "field 'linearLayout_outToCard'", LinearLayout.class);
    target.linearLayout_ruleGroups = Utils.findRequiredViewAsType(source, R.id.linearLayout_ruleGroups, "field 'linearLayout_ruleGroups'", LinearLayout.class);
    target.textView_ruleName = Utils.findRequiredViewAsType(source, R.id.textView_ruleName, "field 'textView_ruleName'", TextView.class);
  }

  @Override
  public void unbind() {
    SalesResultsActivity target = this.target;
    // A second unbind throws instead of running again on an activity whose fields are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to these views once binding ends.
    target.textView_title = null;
    target.imageView_back = null;
    target.recyclerView_data = null;
    target.textView_right = null;
    target.textView_points = null;
    target.textView_balance = null;
    target.textView_memberCount = null;
    target.imageView_visiable = null;
    target.editText_query = null;
    target.linearLayout_cashOut = null;
    target.textView_cash = null;
    target.textView_totalIncome = null;
    target.linearLayout_outToWeixin = null;
    target.linearLayout_outToCard = null;
    target.linearLayout_ruleGroups = null;
    target.textView_ruleName = null;
  }
}
