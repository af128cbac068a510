/*
 * Connects the main layout to MainActivity: looks up the content frame, the four tab icons and the
 * four tab containers by id and stores them in the activity's fields. Each tab container's clicks
 * are forwarded to onViewClicked. The containers are also kept here so unbind can clear the
 * activity's fields and detach the listeners in one step.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these four fields holds one tab container, kept only so unbind can remove its click
   * listener.
   */
  private View view2131296768;

  private View view2131296769;

  private View view2131296770;

  private View view2131296771;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when an id is missing from the root, with the quoted field text
    // in the message, so a layout lacking one fails here rather than later on a null field.
    target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", FrameLayout.class);
    target.ivMain01 = Utils.findRequiredViewAsType(source, R.id.iv_main01, "field 'ivMain01'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_main01, "field 'rl_homepage' and method 'onViewClicked'");
    target.rl_homepage = Utils.castView(view, R.id.rl_main01, "field 'rl_homepage'", RelativeLayout.class);
    view2131296768 = view;
    // Clicks reach onViewClicked through a debouncing listener, which suppresses rapid repeat
    // clicks; all four containers share the same handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMain02 = Utils.findRequiredViewAsType(source, R.id.iv_main02, "field 'ivMain02'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_main02, "field 'rl_singer' and method 'onViewClicked'");
    target.rl_singer = Utils.castView(view, R.id.rl_main02, "field 'rl_singer'", RelativeLayout.class);
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMain03 = Utils.findRequiredViewAsType(source, R.id.iv_main03, "field 'ivMain03'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_main03, "field 'rl_message' and method 'onViewClicked'");
    target.rl_message = Utils.castView(view, R.id.rl_main03, "field 'rl_message'", RelativeLayout.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMain04 = Utils.findRequiredViewAsType(source, R.id.iv_main04, "field 'ivMain04'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_main04, "field 'rl_my' and method 'onViewClicked'");
    target.rl_my = Utils.castView(view, R.id.rl_main04, "field 'rl_my'", RelativeLayout.class);
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idContent = null;
    target.ivMain01 = null;
    target.rl_homepage = null;
    target.ivMain02 = null;
    target.rl_singer = null;
    target.ivMain03 = null;
    target.rl_message = null;
    target.ivMain04 = null;
    target.rl_my = null;

    // Removing the listeners drops the anonymous listeners that capture the activity.
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
  }
}
