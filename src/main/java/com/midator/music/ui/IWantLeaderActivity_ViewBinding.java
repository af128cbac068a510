/*
 * Connects IWantLeaderActivity's annotated fields to views in its layout and routes clicks on two
 * of them to onViewClicked. The constructor looks up each view by id in the source view and fails
 * with the quoted field description if a required view is absent or of the wrong type. It keeps
 * the two clickable views so unbind can detach their listeners. unbind nulls the activity's fields
 * and the listeners, and may run only once.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class IWantLeaderActivity_ViewBinding implements Unbinder {
  private IWantLeaderActivity target;

  private View btCommitcardView;

  private View tvIwantleaderView;

  @UiThread
  public IWantLeaderActivity_ViewBinding(IWantLeaderActivity target) {
    // With only the activity given, its window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IWantLeaderActivity_ViewBinding(final IWantLeaderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_commitcard, "field 'btCommitcard' and method 'onViewClicked'");
    target.btCommitcard = Utils.castView(view, R.id.bt_commitcard, "field 'btCommitcard'", Button.class);
    btCommitcardView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // on the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_iwantleader, "field 'tvIwantleader' and method 'onViewClicked'");
    target.tvIwantleader = Utils.castView(view, R.id.tv_iwantleader, "field 'tvIwantleader'", TextView.class);
    tvIwantleaderView = view;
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
    IWantLeaderActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.idFlowlayout = null;
    target.btCommitcard = null;
    target.tvIwantleader = null;

    btCommitcardView.setOnClickListener(null);
    btCommitcardView = null;
    tvIwantleaderView.setOnClickListener(null);
    tvIwantleaderView = null;
  }
}
