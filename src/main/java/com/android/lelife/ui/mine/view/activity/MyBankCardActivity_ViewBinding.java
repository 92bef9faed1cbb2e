/*
 * Binds eight views of a MyBankCardActivity, including its swipe layout, list, progress container
 * and bottom bar, into the matching fields, and nulls them all on unbind. Each field is filled by
 * a required, typed lookup against the source view, so a missing id or a view of another class
 * fails while the binding is being built, before the activity can use any of them.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    // Without an explicit root, lookups run against the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyBankCardActivity_ViewBinding(MyBankCardActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
    target.textView_right = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'textView_right'", TextView.class);
    target.linearLayout_bottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'linearLayout_bottom'", LinearLayout.class);
    target.textView_bottom = Utils.findRequiredViewAsType(source, R.id.textView_bottom, "field 'textView_bottom'", TextView.class);
  }

  @Override
  public void unbind() {
    MyBankCardActivity target = this.target;
    // Clearing target before nulling the fields makes any later unbind call fail here instead of
    // writing to an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.textView_title = null;
    target.imageView_back = null;
    target.recyclerView_data = null;
    target.progress = null;
    target.textView_right = null;
    target.linearLayout_bottom = null;
    target.textView_bottom = null;
  }
}
