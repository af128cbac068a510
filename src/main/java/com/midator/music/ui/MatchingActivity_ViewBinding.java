/*
 * Connects the matching layout to MatchingActivity: stores the wait-time label and avatar view in
 * its fields and forwards clicks on the cancel view to onClick. unbind clears those fields and the
 * cancel listener.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;

public class MatchingActivity_ViewBinding implements Unbinder {
  private MatchingActivity target;

  private View view2131296617;

  @UiThread
  public MatchingActivity_ViewBinding(MatchingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingActivity_ViewBinding(final MatchingActivity target, View source) {
    this.target = target;

    View view;
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_matching_current_wait_time, "field 'tvCurrentTime'", TextView.class);
    target.ivFaceImg = Utils.findRequiredViewAsType(source, R.id.iv_match_face_img, "field 'ivFaceImg'", ImageView.class);
    // Found only to attach the listener, and kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_matching_cancel, "method 'onClick'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingActivity target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentTime = null;
    target.ivFaceImg = null;

    view2131296617.setOnClickListener(null);
    view2131296617 = null;
  }
}
