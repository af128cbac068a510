/*
 * Connects InviteFriendsDialog's annotated members to its views: the constructor looks up the
 * RecyclerView field and routes close-icon clicks to the dialog's onClick, and unbind reverses
 * both. It keeps the target and the close view for that purpose, and unbind can run only once.
 */
package com.midator.music.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;

public class InviteFriendsDialog_ViewBinding implements Unbinder {
  private InviteFriendsDialog target;

  /**
   * The close view, kept so unbind can remove its click listener.
   */
  private View view2131296592;

  @UiThread
  public InviteFriendsDialog_ViewBinding(InviteFriendsDialog target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsDialog_ViewBinding(final InviteFriendsDialog target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, with the quoted text naming the expected member.
    target.review = Utils.findRequiredViewAsType(source, R.id.review_invitation_dialog_list, "field 'review'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_invitation_dialog_close, "method 'onClick'");
    view2131296592 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // one tap reaches onClick once.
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
    InviteFriendsDialog target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.review = null;

    // Clearing the listener drops its reference to the dialog.
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
  }
}
