/*
 * Binds RegisterActivity's phone field and toolbar to the layout and sends taps on the next button
 * to its no-argument onClick. The next button is kept here so unbind can remove its listener after
 * clearing the activity's two fields; calling unbind twice throws.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View nextView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ed_register_number, "field 'edPhoneNumber'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    view = Utils.findRequiredView(source, R.id.iv_register_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because the activity's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is nulled right after this check, so only the first unbind call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhoneNumber = null;
    target.toolbar = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
