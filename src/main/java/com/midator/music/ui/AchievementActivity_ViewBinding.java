/*
 * Connects AchievementActivity's three annotated fields to views looked up by id. The lookup runs
 * under the activity's decor view by default or under a supplied view, and unbind clears the
 * fields again.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class AchievementActivity_ViewBinding implements Unbinder {
  private AchievementActivity target;

  @UiThread
  public AchievementActivity_ViewBinding(AchievementActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementActivity_ViewBinding(AchievementActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails right away, and the error names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_achievement, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementActivity target = this.target;
    // Calling unbind twice throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binder no longer holds the activity once
    // unbinding starts.
    this.target = null;

    target.toolbar = null;
    target.tv = null;
    target.linearLayout = null;
  }
}
