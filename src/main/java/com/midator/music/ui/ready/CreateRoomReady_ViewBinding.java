/*
 * Binds CreateRoomReady's two RecyclerViews, its ready button and its timer text by id, and routes
 * ready-button clicks to its onClick(View). Every lookup throws if the id is missing or the view
 * has a different type. unbind() clears the four fields and the click listener, and it may be
 * called only once.
 */
package com.midator.music.ui.ready;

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

public class CreateRoomReady_ViewBinding implements Unbinder {
  private CreateRoomReady target;

  /**
   * Held only so that unbind() can detach the ready button's listener.
   */
  private View view2131296329;

  @UiThread
  public CreateRoomReady_ViewBinding(CreateRoomReady activity) {
    // Searches the whole window by using the decor view as the root.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CreateRoomReady_ViewBinding(final CreateRoomReady target, View source) {
    this.target = target;

    View view;
    target.reviewTop = Utils.findRequiredViewAsType(source, R.id.review_ready_head_top, "field 'reviewTop'", RecyclerView.class);
    target.reviewBottom = Utils.findRequiredViewAsType(source, R.id.review_ready_head_bottom, "field 'reviewBottom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bn_ready, "field 'bnReady' and method 'onClick'");
    target.bnReady = Utils.castView(view, R.id.bn_ready, "field 'bnReady'", Button.class);
    view2131296329 = view;
    // Debounced so that a fast double tap reaches onClick once and toggles the ready state a
    // single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_read_timer, "field 'tvTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRoomReady target = this.target;
    // A repeated call finds the target already null and throws here instead of touching cleared
    // views.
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
