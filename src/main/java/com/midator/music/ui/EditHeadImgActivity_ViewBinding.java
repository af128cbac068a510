/*
 * Connects EditHeadImgActivity's layout to its fields and click handler. The constructor looks up
 * each view by id, assigns the matching field and routes clicks on four views to target.onClick
 * through debouncing listeners. The clicked views are kept so unbind can detach their listeners
 * and clear every field.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class EditHeadImgActivity_ViewBinding implements Unbinder {
  private EditHeadImgActivity target;

  private View viewIvEditHeadSelect;
  private View viewTvEditHeadAddress;
  private View viewTvEditHeadDate;
  private View viewIvEditHeadNext;

  @UiThread
  public EditHeadImgActivity_ViewBinding(EditHeadImgActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHeadImgActivity_ViewBinding(final EditHeadImgActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.llReg = Utils.findRequiredViewAsType(source, R.id.ll_reg, "field 'llReg'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_head_select, "field 'ivHeadImg' and method 'onClick'");
    target.ivHeadImg = Utils.castView(view, R.id.iv_edit_head_select, "field 'ivHeadImg'", ImageView.class);
    viewIvEditHeadSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_head_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_edit_head_address, "field 'tvAddress'", TextView.class);
    viewTvEditHeadAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_head_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_edit_head_date, "field 'tvDate'", TextView.class);
    viewTvEditHeadDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The next button gets a listener only; no field holds it.
    view = Utils.findRequiredView(source, R.id.iv_edit_head_next, "method 'onClick'");
    viewIvEditHeadNext = view;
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
    EditHeadImgActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llReg = null;
    target.toolbar = null;
    target.ivHeadImg = null;
    target.tvAddress = null;
    target.tvDate = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    viewIvEditHeadSelect.setOnClickListener(null);
    viewIvEditHeadSelect = null;
    viewTvEditHeadAddress.setOnClickListener(null);
    viewTvEditHeadAddress = null;
    viewTvEditHeadDate.setOnClickListener(null);
    viewTvEditHeadDate = null;
    viewIvEditHeadNext.setOnClickListener(null);
    viewIvEditHeadNext = null;
  }
}
