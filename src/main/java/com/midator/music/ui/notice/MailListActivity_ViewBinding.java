/*
 * Looks up the views of a MailListActivity's layout and stores six of them in the activity's
 * fields. It sends clicks on five views to the activity's single onClick(View) method. The
 * constructor does every lookup at once, and each lookup throws if the id is absent or the view
 * has a different type, so the layout must contain every id used here. unbind() reverses the work
 * by clearing the activity's fields and removing the five click listeners, and it may run only
 * once per binding.
 */
package com.midator.music.ui.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class MailListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private MailListActivity target;

  /**
   * Kept only so that unbind() can remove this view's click listener; the same holds for the four
   * View fields below.
   */
  private View view2131296904;

  private View view2131296903;

  private View view2131296905;

  private View view2131296314;

  private View view2131296313;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole window.
   */
  @UiThread
  public MailListActivity_ViewBinding(MailListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MailListActivity_ViewBinding(final MailListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_base_notify_follow, "field 'tvFollow' and method 'onClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_base_notify_follow, "field 'tvFollow'", TextView.class);
    view2131296904 = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has processed the current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_notify_fins, "field 'tvFans' and method 'onClick'");
    target.tvFans = Utils.castView(view, R.id.tv_base_notify_fins, "field 'tvFans'", TextView.class);
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_base_notify_mutual_follow, "field 'tvMutualFollow' and method 'onClick'");
    target.tvMutualFollow = Utils.castView(view, R.id.tv_base_notify_mutual_follow, "field 'tvMutualFollow'", TextView.class);
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three views get fields but no click handling, so each is found and cast in one step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.review_mail_list, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.contentBg = Utils.findRequiredViewAsType(source, R.id.content_bg, "field 'contentBg'", ConstraintLayout.class);
    // The two buttons below get a listener but no field, so the View fields are the only
    // references this binding keeps to them.
    view = Utils.findRequiredView(source, R.id.bn_base_notify_wx, "method 'onClick'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_base_notify_qq, "method 'onClick'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MailListActivity target = this.target;
    // A second unbind() would otherwise reach fields that are already null; the explicit exception
    // reports the repeated call instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFollow = null;
    target.tvFans = null;
    target.tvMutualFollow = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.contentBg = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
  }
}
