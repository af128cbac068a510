/*
 * Connects QuickMatchingActivity's recyclerView, contentBg and toolbar fields to the views with
 * matching ids, and clears them again. The one-argument constructor searches the activity window's
 * decor view; the two-argument one searches any given view. Utils.findRequiredViewAsType throws,
 * naming the field, when a view is missing or has another type. unbind sets the three fields back
 * to null.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class QuickMatchingActivity_ViewBinding implements Unbinder {
  private QuickMatchingActivity target;

  @UiThread
  public QuickMatchingActivity_ViewBinding(QuickMatchingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickMatchingActivity_ViewBinding(QuickMatchingActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.review_quick_matching, "field 'recyclerView'", RecyclerView.class);
    target.contentBg = Utils.findRequiredViewAsType(source, R.id.content_bg, "field 'contentBg'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickMatchingActivity target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contentBg = null;
    target.toolbar = null;
  }
}
