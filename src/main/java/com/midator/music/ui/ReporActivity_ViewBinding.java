/*
 * Binds the four views of ReporActivity's layout into its fields through ButterKnife and clears
 * them again on unbind. Every lookup is required, so a missing id or a view of another type fails
 * during binding instead of leaving a null field.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ReporActivity_ViewBinding implements Unbinder {
  private ReporActivity target;

  @UiThread
  public ReporActivity_ViewBinding(ReporActivity target) {
    // With no source view given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReporActivity_ViewBinding(ReporActivity target, View source) {
    this.target = target;

    target.bnReport = Utils.findRequiredViewAsType(source, R.id.bn_report, "field 'bnReport'", Button.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.tagflowlayout_report, "field 'idFlowlayout'", TagFlowLayout.class);
    target.edInputReason = Utils.findRequiredViewAsType(source, R.id.ed_report_input_reason, "field 'edInputReason'", EditText.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", MyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReporActivity target = this.target;
    // unbind works once; the target is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bnReport = null;
    target.idFlowlayout = null;
    target.edInputReason = null;
    target.toolBar = null;
  }
}
