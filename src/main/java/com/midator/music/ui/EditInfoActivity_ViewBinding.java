/*
 * Binds EditInfoActivity's annotated fields and its click handler to views looked up under a root
 * view, and undoes that binding on unbind. The constructor fills each field and attaches the click
 * listener, and unbind nulls them all out and detaches the listener.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  private View view7f090172;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // Using the window's decor view as the root searches the activity's whole view tree for each
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_edit_info_name, "field 'edName'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rdo_group_edit_info_sex, "field 'radioGroup'", RadioGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.rdoBoy = Utils.findRequiredViewAsType(source, R.id.rdo_edit_info_boy, "field 'rdoBoy'", RadioButton.class);
    // The view is kept in view7f090172 so that unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_register_edit_info_next, "method 'onClick'");
    view7f090172 = view;
    // A debouncing listener drops rapid repeat clicks, so one burst of taps does not start
    // EditHeadImgActivity several times.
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
    EditInfoActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
    target.radioGroup = null;
    target.toolbar = null;
    target.rdoBoy = null;

    // Removing the listener drops this anonymous listener's hold on the activity.
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
  }
}
