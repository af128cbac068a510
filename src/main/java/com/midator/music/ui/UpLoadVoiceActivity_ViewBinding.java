/*
 * Connects UpLoadVoiceActivity's views to its fields by id and sends clicks on the re-record,
 * listen and commit images to onViewClicked. The one-argument constructor uses the window's decor
 * view as the search root. The Butterknife lookups throw if a view is missing or has the wrong
 * type. Each clickable view is kept in a field so that unbind can detach its listener, and unbind
 * then clears every field set here.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.CircleRecordSurfaceView;
import com.midator.music.view.MyToolBar;

public class UpLoadVoiceActivity_ViewBinding implements Unbinder {
  private UpLoadVoiceActivity target;

  /**
   * Holds the iv_rerecod view so that unbind can remove its click listener. The next two fields do
   * the same for iv_listen and iv_commit.
   */
  private View view2131296629;

  private View view2131296600;

  private View view2131296573;

  @UiThread
  public UpLoadVoiceActivity_ViewBinding(UpLoadVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpLoadVoiceActivity_ViewBinding(final UpLoadVoiceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.tvSong01 = Utils.findRequiredViewAsType(source, R.id.tv_song01, "field 'tvSong01'", TextView.class);
    target.tvSong02 = Utils.findRequiredViewAsType(source, R.id.tv_song02, "field 'tvSong02'", TextView.class);
    target.tvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'tvSong'", TextView.class);
    target.ivUploadvoice = Utils.findRequiredViewAsType(source, R.id.iv_uploadvoice, "field 'ivUploadvoice'", ImageView.class);
    target.circleRecord = Utils.findRequiredViewAsType(source, R.id.circleRecord, "field 'circleRecord'", CircleRecordSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.iv_rerecod, "field 'ivRerecod' and method 'onViewClicked'");
    target.ivRerecod = Utils.castView(view, R.id.iv_rerecod, "field 'ivRerecod'", ImageView.class);
    view2131296629 = view;
    // A debouncing listener, so that rapid repeated taps do not run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_listen, "field 'ivListen' and method 'onViewClicked'");
    target.ivListen = Utils.castView(view, R.id.iv_listen, "field 'ivListen'", ImageView.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_commit, "field 'ivCommit' and method 'onViewClicked'");
    target.ivCommit = Utils.castView(view, R.id.iv_commit, "field 'ivCommit'", ImageView.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadVoiceActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSong01 = null;
    target.tvSong02 = null;
    target.tvSong = null;
    target.ivUploadvoice = null;
    target.circleRecord = null;
    target.ivRerecod = null;
    target.ivListen = null;
    target.ivCommit = null;
    target.cl = null;

    // Listeners are removed as well as fields cleared, so the views no longer refer back to the
    // activity.
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
  }
}
