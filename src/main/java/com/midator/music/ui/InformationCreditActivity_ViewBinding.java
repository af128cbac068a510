/*
 * Sets InformationCreditActivity's credit and toolbar fields from views found by id in the source
 * view, which defaults to the window's decor view. Binding fails with the quoted field description
 * if either view is missing or of another type. unbind clears both fields and the stored target,
 * so a second call throws.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class InformationCreditActivity_ViewBinding implements Unbinder {
  private InformationCreditActivity target;

  @UiThread
  public InformationCreditActivity_ViewBinding(InformationCreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationCreditActivity_ViewBinding(InformationCreditActivity target, View source) {
    this.target = target;

    target.credit = Utils.findRequiredViewAsType(source, R.id.credit, "field 'credit'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationCreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.credit = null;
    target.toolbar = null;
  }
}
