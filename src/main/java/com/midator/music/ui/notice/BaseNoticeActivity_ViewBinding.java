/*
 * Connects the notice activity's view fields to the views in its layout and releases them again.
 * The one-argument constructor searches from the window's decor view. Each lookup is required, so
 * a missing id or a wrong view type throws during construction. unbind nulls the fields and may be
 * called only once.
 */
package com.midator.music.ui.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class BaseNoticeActivity_ViewBinding implements Unbinder {
  private BaseNoticeActivity target;

  @UiThread
  public BaseNoticeActivity_ViewBinding(BaseNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNoticeActivity_ViewBinding(BaseNoticeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.review_base_notify, "field 'recyclerView'", RecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", MyToolBar.class);
    target.contentBg = Utils.findRequiredViewAsType(source, R.id.content_bg, "field 'contentBg'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNoticeActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding releases its views
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolBar = null;
    target.contentBg = null;
  }
}
