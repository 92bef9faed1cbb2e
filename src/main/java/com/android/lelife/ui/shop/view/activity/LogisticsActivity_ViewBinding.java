/*
 * Binds LogisticsActivity's layout views to its fields under a source root and clears them on
 * unbind. The status icon and delivery-address text in the list header are not bound here, because
 * the activity looks those up itself.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // Looks up views from the decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.textView_logisticsStatus = Utils.findRequiredViewAsType(source, R.id.textView_logisticsStatus, "field 'textView_logisticsStatus'", TextView.class);
    target.linearLayout_hasLogistics = Utils.findRequiredViewAsType(source, R.id.linearLayout_hasLogistics, "field 'linearLayout_hasLogistics'", LinearLayout.class);
    target.textView_logisticsName = Utils.findRequiredViewAsType(source, R.id.textView_logisticsName, "field 'textView_logisticsName'", TextView.class);
    target.textView_logisticsNo = Utils.findRequiredViewAsType(source, R.id.textView_logisticsNo, "field 'textView_logisticsNo'", TextView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LogisticsActivity target = this.target;
    // Throws on a second unbind because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.textView_logisticsStatus = null;
    target.linearLayout_hasLogistics = null;
    target.textView_logisticsName = null;
    target.textView_logisticsNo = null;
    target.recyclerView_data = null;
  }
}
