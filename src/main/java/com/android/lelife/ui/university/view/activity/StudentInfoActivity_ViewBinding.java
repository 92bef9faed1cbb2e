/*
 * Connects StudentInfoActivity to its layout. The two-argument constructor looks up thirty views
 * by resource id inside a source view and stores each one, cast to its declared class, in the
 * matching field of the activity. unbind sets those same thirty fields back to null. The
 * one-argument constructor uses the activity's window decor view as the source, so it must run
 * after the content view has been set. The binder keeps the activity in target between the two
 * calls, and unbind succeeds only once.
 */
package com.android.lelife.ui.university.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lelife.R;
import com.android.lelife.widget.FontIconView;

/**
 * Implementing Unbinder lets the caller release every bound view through a single unbind call
 * without knowing the fields.
 */
public class StudentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses null here to detect a second
   * call.
   */
  private StudentInfoActivity target;

  /**
   * Searches the whole window decor view, so every id bound below must exist somewhere in the
   * activity's inflated content.
   */
  public StudentInfoActivity_ViewBinding(StudentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains these ids, so the same lookups can also run against a
   * view other than the window.
   */
  public StudentInfoActivity_ViewBinding(StudentInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent from source or the view
    // is not of the given class; the quoted field name is used only in that exception's message.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textView_title'", TextView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'imageView_back'", ImageView.class);
    target.relativeLayout_submit = Utils.findRequiredViewAsType(source, R.id.relativeLayout_submit, "field 'relativeLayout_submit'", RelativeLayout.class);
    target.textView_idcardNo = Utils.findRequiredViewAsType(source, R.id.textView_idcardNo, "field 'textView_idcardNo'", TextView.class);
    target.textView_mobileNo = Utils.findRequiredViewAsType(source, R.id.textView_mobileNo, "field 'textView_mobileNo'", TextView.class);
    target.textView_address = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textView_address'", TextView.class);
    target.textView_workStatus = Utils.findRequiredViewAsType(source, R.id.textView_workStatus, "field 'textView_workStatus'", TextView.class);
    target.textView_politicalStatus = Utils.findRequiredViewAsType(source, R.id.textView_politicalStatus, "field 'textView_politicalStatus'", TextView.class);
    target.textView_eduLevel = Utils.findRequiredViewAsType(source, R.id.textView_eduLevel, "field 'textView_eduLevel'", TextView.class);
    // The class passed last must match both the widget in the layout and the field type in the
    // activity; changing one without the others breaks the cast for this field.
    target.editText_workunit = Utils.findRequiredViewAsType(source, R.id.editText_workunit, "field 'editText_workunit'", EditText.class);
    target.editText_jobDuty = Utils.findRequiredViewAsType(source, R.id.editText_jobDuty, "field 'editText_jobDuty'", EditText.class);
    target.textView_workunitTpye = Utils.findRequiredViewAsType(source, R.id.textView_workunitTpye, "field 'textView_workunitTpye'", TextView.class);
    target.editText_workRank = Utils.findRequiredViewAsType(source, R.id.editText_workRank, "field 'editText_workRank'", EditText.class);
    target.editText_professor = Utils.findRequiredViewAsType(source, R.id.editText_professor, "field 'editText_professor'", EditText.class);
    target.editText_linker1Name = Utils.findRequiredViewAsType(source, R.id.editText_linker1Name, "field 'editText_linker1Name'", EditText.class);
    target.editText_linker1Relation = Utils.findRequiredViewAsType(source, R.id.editText_linker1Relation, "field 'editText_linker1Relation'", EditText.class);
    target.editText_linker1Mobile = Utils.findRequiredViewAsType(source, R.id.editText_linker1Mobile, "field 'editText_linker1Mobile'", EditText.class);
    target.editText_linker2Name = Utils.findRequiredViewAsType(source, R.id.editText_linker2Name, "field 'editText_linker2Name'", EditText.class);
    target.editText_linker2Relation = Utils.findRequiredViewAsType(source, R.id.editText_linker2Relation, "field 'editText_linker2Relation'", EditText.class);
    target.editText_linker2Mobile = Utils.findRequiredViewAsType(source, R.id.editText_linker2Mobile, "field 'editText_linker2Mobile'", EditText.class);
    // Both the noAuth and the authed containers are bound together, so the layout must hold both
    // of them whatever their visibility.
    target.relativeLayout_noAuth = Utils.findRequiredViewAsType(source, R.id.relativeLayout_noAuth, "field 'relativeLayout_noAuth'", RelativeLayout.class);
    target.linearLayout_authed = Utils.findRequiredViewAsType(source, R.id.linearLayout_authed, "field 'linearLayout_authed'", LinearLayout.class);
    target.textView_idcardName = Utils.findRequiredViewAsType(source, R.id.textView_idcardName, "field 'textView_idcardName'", TextView.class);
    target.textView_idcardSex = Utils.findRequiredViewAsType(source, R.id.textView_idcardSex, "field 'textView_idcardSex'", TextView.class);
    target.textView_nation = Utils.findRequiredViewAsType(source, R.id.textView_nation, "field 'textView_nation'", TextView.class);
    target.textView_birthYear = Utils.findRequiredViewAsType(source, R.id.textView_birthYear, "field 'textView_birthYear'", TextView.class);
    target.textView_birthMonth = Utils.findRequiredViewAsType(source, R.id.textView_birthMonth, "field 'textView_birthMonth'", TextView.class);
    target.textView_birthDay = Utils.findRequiredViewAsType(source, R.id.textView_birthDay, "field 'textView_birthDay'", TextView.class);
    target.imageView_head = Utils.findRequiredViewAsType(source, R.id.imageView_head, "field 'imageView_head'", ImageView.class);
    // FontIconView is the app's own widget class and is checked the same way as the platform
    // widgets.
    target.fontIconView_protocol = Utils.findRequiredViewAsType(source, R.id.fontIconView_protocol, "field 'fontIconView_protocol'", FontIconView.class);
  }

  @Override
  public void unbind() {
    StudentInfoActivity target = this.target;
    // A second unbind fails here with IllegalStateException, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder stops holding the activity even if something keeps a
    // reference to the binder.
    this.target = null;

    // Releases every view reference the constructor set, in the same order; a field added to the
    // constructor needs a matching null here.
    target.textView_title = null;
    target.imageView_back = null;
    target.relativeLayout_submit = null;
    target.textView_idcardNo = null;
    target.textView_mobileNo = null;
    target.textView_address = null;
    target.textView_workStatus = null;
    target.textView_politicalStatus = null;
    target.textView_eduLevel = null;
    target.editText_workunit = null;
    target.editText_jobDuty = null;
    target.textView_workunitTpye = null;
    target.editText_workRank = null;
    target.editText_professor = null;
    target.editText_linker1Name = null;
    target.editText_linker1Relation = null;
    target.editText_linker1Mobile = null;
    target.editText_linker2Name = null;
    target.editText_linker2Relation = null;
    target.editText_linker2Mobile = null;
    target.relativeLayout_noAuth = null;
    target.linearLayout_authed = null;
    target.textView_idcardName = null;
    target.textView_idcardSex = null;
    target.textView_nation = null;
    target.textView_birthYear = null;
    target.textView_birthMonth = null;
    target.textView_birthDay = null;
    target.imageView_head = null;
    target.fontIconView_protocol = null;
  }
}
