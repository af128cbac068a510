/*
 * Connects the activity's view fields and click handlers to views found under a root view, and
 * disconnects them again. The one-argument constructor uses the window's decor view as the root.
 * Both clickable views send taps to onViewClicked through DebouncingOnClickListener. unbind works
 * once: it sets the fields and listeners to null, and a second call throws IllegalStateException.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CardSongListActivity_ViewBinding implements Unbinder {
  private CardSongListActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view936;
  private View view960;

  @UiThread
  public CardSongListActivity_ViewBinding(CardSongListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardSongListActivity_ViewBinding(final CardSongListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method that depend on this view, for use in
    // the error raised when no view with this id is found.
    view = Utils.findRequiredView(source, R.id.iv_title_exit, "field 'ivTitleExit' and method 'onViewClicked'");
    target.ivTitleExit = Utils.castView(view, R.id.iv_title_exit, "field 'ivTitleExit'", ImageView.class);
    view936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvclock = Utils.findRequiredViewAsType(source, R.id.tvclock, "field 'tvclock'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_iwant, "field 'btIwant' and method 'onViewClicked'");
    target.btIwant = Utils.castView(view, R.id.bt_iwant, "field 'btIwant'", Button.class);
    view960 = view;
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
    CardSongListActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleExit = null;
    target.tvclock = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.btIwant = null;

    view936.setOnClickListener(null);
    view936 = null;
    view960.setOnClickListener(null);
    view960 = null;
  }
}
