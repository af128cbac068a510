/*
 * Finds RankingActivity's exit and rules buttons, its pager and its tab layout by id and assigns
 * them to its fields. Any missing id or mismatched type throws during construction. unbind nulls
 * the fields again and throws if called twice.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midator.music.R;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target) {
    // Uses the window's decor view, so it only finds views after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target, View source) {
    this.target = target;

    target.ivTitleExit = Utils.findRequiredViewAsType(source, R.id.iv_title_exit, "field 'ivTitleExit'", ImageView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayou = Utils.findRequiredViewAsType(source, R.id.tablayou, "field 'tablayou'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first lets a repeated unbind hit the check above instead of nulling
    // fields again.
    this.target = null;

    target.ivTitleExit = null;
    target.ivTitleRight = null;
    target.viewpager = null;
    target.tablayou = null;
  }
}
