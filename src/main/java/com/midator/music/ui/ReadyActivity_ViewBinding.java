/*
 * Binds ReadyActivity's views: the constructor looks up both recycler views, the ready button and
 * the timer text by id, stores them in the activity's fields, and routes button clicks to
 * target.onClick through a debouncing listener. unbind clears those fields and the listener.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;

public class ReadyActivity_ViewBinding implements Unbinder {
  private ReadyActivity target;

  private View view2131296329;

  @UiThread
  public ReadyActivity_ViewBinding(ReadyActivity target) {
    // Uses the window's decor view as the root for looking up the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadyActivity_ViewBinding(final ReadyActivity target, View source) {
    this.target = target;

    View view;
    target.reviewTop = Utils.findRequiredViewAsType(source, R.id.review_ready_head_top, "field 'reviewTop'", RecyclerView.class);
    target.reviewBottom = Utils.findRequiredViewAsType(source, R.id.review_ready_head_bottom, "field 'reviewBottom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bn_ready, "field 'bnReady' and method 'onClick'");
    target.bnReady = Utils.castView(view, R.id.bn_ready, "field 'bnReady'", Button.class);
    // Kept so unbind can remove the click listener.
    view2131296329 = view;
    // A debouncing listener ignores rapid repeat clicks, so one tap sends only one ready toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_read_timer, "field 'tvTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadyActivity target = this.target;
    // target is set to null below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewTop = null;
    target.reviewBottom = null;
    target.bnReady = null;
    target.tvTimer = null;

    view2131296329.setOnClickListener(null);
    view2131296329 = null;
  }
}
