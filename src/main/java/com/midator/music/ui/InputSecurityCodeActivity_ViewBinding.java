/*
 * Binds an InputSecurityCodeActivity to its views. The constructor finds the timer text, the code
 * input view and the toolbar and stores them in the activity's fields. It routes clicks on the
 * timer and on the iv_register_input_code_next view to the activity's onClick through debouncing
 * listeners. unbind nulls those fields and detaches both listeners.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;
import com.midator.music.view.NumberInputView;

public class InputSecurityCodeActivity_ViewBinding implements Unbinder {
  private InputSecurityCodeActivity target;

  /**
   * Held only so unbind can remove the timer view's click listener; view2131296627 plays the same
   * role for the next view.
   */
  private View view2131297030;

  private View view2131296627;

  @UiThread
  public InputSecurityCodeActivity_ViewBinding(InputSecurityCodeActivity target) {
    // Searches from the window's decor view, so every bound id must be present in the activity's
    // inflated content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputSecurityCodeActivity_ViewBinding(final InputSecurityCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_register_timer, "field 'tvTimer' and method 'onClick'");
    target.tvTimer = Utils.castView(view, R.id.tv_register_timer, "field 'tvTimer'", TextView.class);
    view2131297030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.view_input_security_code, "field 'inputCode'", NumberInputView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    view = Utils.findRequiredView(source, R.id.iv_register_input_code_next, "method 'onClick'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputSecurityCodeActivity target = this.target;
    // unbind works once: it nulls target, so a second call fails here instead of touching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimer = null;
    target.inputCode = null;
    target.toolbar = null;

    view2131297030.setOnClickListener(null);
    view2131297030 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
  }
}
