/*
 * Connects MyLeaderSingActivity's three view fields to the views in its layout, and clears them
 * again on unbind. Each lookup requires the id to exist with the expected type. The field name
 * passed in appears in the error raised when it does not.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyLeaderSingActivity_ViewBinding implements Unbinder {
  private MyLeaderSingActivity target;

  @UiThread
  public MyLeaderSingActivity_ViewBinding(MyLeaderSingActivity target) {
    // Using the activity's decor view as the root makes the whole window searchable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLeaderSingActivity_ViewBinding(MyLeaderSingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLeaderSingActivity target = this.target;
    // A second unbind fails rather than passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
