/*
 * Binds MySettingActivity's four view fields and routes clicks on the logout button and the
 * service row into its onViewClicked. The clicked views are kept, so unbind can detach their
 * listeners as well as null the fields.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View btExitView;

  private View tvServiceView;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    View view;
    // Looked up as a plain View first, so the same view can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.bt_exit, "field 'btExit' and method 'onViewClicked'");
    target.btExit = Utils.castView(view, R.id.bt_exit, "field 'btExit'", Button.class);
    btExitView = view;
    // The debouncing listener ignores rapid repeated clicks before passing the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound to its field only; no listener is attached to it.
    target.tvCheckupdate = Utils.findRequiredViewAsType(source, R.id.tv_checkupdate, "field 'tvCheckupdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    // Calling unbind twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btExit = null;
    target.tvService = null;
    target.tvCheckupdate = null;

    // Removing the listeners stops them from calling into the activity after unbinding.
    btExitView.setOnClickListener(null);
    btExitView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
  }
}
