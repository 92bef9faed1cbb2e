/*
 * Fills CertificateValidateActivity's nine ButterKnife view fields by resource id and clears them
 * on unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches a given root. Each lookup is required, so a missing id or a view of
 * the wrong type throws from findRequiredViewAsType, with the field name in the message.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;

public class CertificateValidateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null marks the bindings as cleared.
   */
  private CertificateValidateActivity target;

  public CertificateValidateActivity_ViewBinding(CertificateValidateActivity target) {
    // Uses the whole window, so every id must be found somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CertificateValidateActivity_ViewBinding(CertificateValidateActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_certification = Utils.findRequiredViewAsType(source, R.id.imageView_certification, "field 'imageView_certification'", ImageView.class);
    target.linearLayout_certificate = Utils.findRequiredViewAsType(source, R.id.linearLayout_certificate, "field 'linearLayout_certificate'", LinearLayout.class);
    target.linearLayout_confirm = Utils.findRequiredViewAsType(source, R.id.linearLayout_confirm, "field 'linearLayout_confirm'", LinearLayout.class);
    target.linearLayout_goNext = Utils.findRequiredViewAsType(source, R.id.linearLayout_goNext, "field 'linearLayout_goNext'", LinearLayout.class);
    target.textView_confirm = Utils.findRequiredViewAsType(source, R.id.textView_confirm, "field 'textView_confirm'", TextView.class);
    target.relativeLayout_uploadInfo = Utils.findRequiredViewAsType(source, R.id.relativeLayout_uploadInfo, "field 'relativeLayout_uploadInfo'", RelativeLayout.class);
    target.linearLayout_reSign = Utils.findRequiredViewAsType(source, R.id.linearLayout_reSign, "field 'linearLayout_reSign'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CertificateValidateActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, every bound field is null, so any activity code that still touches these views
    // afterwards gets null references.
    target.imageView_back = null;
    target.textView_title = null;
    target.imageView_certification = null;
    target.linearLayout_certificate = null;
    target.linearLayout_confirm = null;
    target.linearLayout_goNext = null;
    target.textView_confirm = null;
    target.relativeLayout_uploadInfo = null;
    target.linearLayout_reSign = null;
  }
}
