/*
 * Looks up the activity's three views by id, stores them in its fields, and sends clicks on the
 * ready button to MatchReadyActivity.onClick. unbind nulls those fields and detaches the click
 * listener, and a second unbind throws.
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

public class MatchReadyActivity_ViewBinding implements Unbinder {
  private MatchReadyActivity target;

  /**
   * Keeps the button so unbind can remove its listener.
   */
  private View view2131296326;

  @UiThread
  public MatchReadyActivity_ViewBinding(MatchReadyActivity target) {
    // Searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchReadyActivity_ViewBinding(final MatchReadyActivity target, View source) {
    this.target = target;

    View view;
    target.reviewTop = Utils.findRequiredViewAsType(source, R.id.review_macth_ready_head, "field 'reviewTop'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bn_macth_ready, "field 'bnReady' and method 'onClick'");
    target.bnReady = Utils.castView(view, R.id.bn_macth_ready, "field 'bnReady'", Button.class);
    view2131296326 = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_macth_read_timer, "field 'tvTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchReadyActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewTop = null;
    target.bnReady = null;
    target.tvTimer = null;

    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
