/*
 * Binds SearchActivity's tv and et views through ButterKnife and sends tv's clicks to
 * onViewClicked. The tv view is kept in tvView so unbind can detach that listener as well as
 * clearing the fields.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onViewClicked'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
    tvView = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread has
    // re-enabled it, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.et = null;

    // Removing the listener stops tv from reaching the activity after unbinding.
    tvView.setOnClickListener(null);
    tvView = null;
  }
}
