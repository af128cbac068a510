/*
 * Connects RechargeActivity's fields to the views of its inflated layout and routes taps back to
 * it. A constructor looks up each view id under a source view and stores the result in the
 * activity's field. For the six containers and the protocol text, it also attaches a listener that
 * forwards the tap to target.onViewClicked. Those views are kept in this object's own fields as
 * well, because unbind needs them to detach the listeners after the activity's fields are cleared.
 * Construction has to come after the layout is set, since every lookup here is a required one and
 * fails when an id is missing.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.MyToolBar;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private RechargeActivity target;

  /**
   * Each of these holds the same view as the matching activity field, so listeners can still be
   * removed after the activity's references are nulled.
   */
  private View clickCl01;
  private View clickCl02;
  private View clickCl03;
  private View clickCl04;
  private View clickCl05;
  private View clickCl06;
  private View clickTvProtocol;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Binding against the decor view means the lookups search the whole window, so this form only
    // works once the activity's content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.tvDiamons = Utils.findRequiredViewAsType(source, R.id.tv_diamons, "field 'tvDiamons'", TextView.class);
    // The view is fetched once and used for three steps: it is cast into the activity's typed
    // field, remembered for unbind and given a click listener. The description string only appears
    // in the exception message if the id is absent.
    view = Utils.findRequiredView(source, R.id.cl01, "field 'cl01' and method 'onViewClicked'");
    target.cl01 = Utils.castView(view, R.id.cl01, "field 'cl01'", ConstraintLayout.class);
    clickCl01 = view;
    // The debouncing listener drops a repeat tap that arrives while an earlier one is still being
    // handled, so a quick double tap on an option reaches onViewClicked once. The tapped view is
    // passed through so the activity can tell the options apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl02, "field 'cl02' and method 'onViewClicked'");
    target.cl02 = Utils.castView(view, R.id.cl02, "field 'cl02'", ConstraintLayout.class);
    clickCl02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl03, "field 'cl03' and method 'onViewClicked'");
    target.cl03 = Utils.castView(view, R.id.cl03, "field 'cl03'", ConstraintLayout.class);
    clickCl03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl04, "field 'cl04' and method 'onViewClicked'");
    target.cl04 = Utils.castView(view, R.id.cl04, "field 'cl04'", ConstraintLayout.class);
    clickCl04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl05, "field 'cl05' and method 'onViewClicked'");
    target.cl05 = Utils.castView(view, R.id.cl05, "field 'cl05'", ConstraintLayout.class);
    clickCl05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl06, "field 'cl06' and method 'onViewClicked'");
    target.cl06 = Utils.castView(view, R.id.cl06, "field 'cl06'", ConstraintLayout.class);
    clickCl06 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The protocol text shares the handler of the six containers, so onViewClicked must also
    // recognise this id.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    clickTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The item number and money labels are display only: they are looked up and cast but get no
    // listener, so unbind only has to null them.
    target.tvItemRechagenum1 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagenum1, "field 'tvItemRechagenum1'", TextView.class);
    target.tvItemRechagemoney1 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagemoney1, "field 'tvItemRechagemoney1'", TextView.class);
    target.tvItemRechagenum2 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagenum2, "field 'tvItemRechagenum2'", TextView.class);
    target.tvItemRechagemoney2 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagemoney2, "field 'tvItemRechagemoney2'", TextView.class);
    target.tvItemRechagenum3 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagenum3, "field 'tvItemRechagenum3'", TextView.class);
    target.tvItemRechagemoney3 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagemoney3, "field 'tvItemRechagemoney3'", TextView.class);
    target.tvItemRechagenum4 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagenum4, "field 'tvItemRechagenum4'", TextView.class);
    target.tvItemRechagemoney4 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagemoney4, "field 'tvItemRechagemoney4'", TextView.class);
    target.tvItemRechagenum5 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagenum5, "field 'tvItemRechagenum5'", TextView.class);
    target.tvItemRechagemoney5 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagemoney5, "field 'tvItemRechagemoney5'", TextView.class);
    target.tvItemRechagenum8 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagenum8, "field 'tvItemRechagenum8'", TextView.class);
    target.tvItemRechagemoney8 = Utils.findRequiredViewAsType(source, R.id.tv_item_rechagemoney8, "field 'tvItemRechagemoney8'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A null target means unbind already ran, and the click fields below would already be null as
    // well.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call fails the check above even if
    // a step below throws.
    this.target = null;

    target.toolbar = null;
    target.tvDiamons = null;
    target.cl01 = null;
    target.cl02 = null;
    target.cl03 = null;
    target.cl04 = null;
    target.cl05 = null;
    target.cl06 = null;
    target.tvProtocol = null;
    target.tvItemRechagenum1 = null;
    target.tvItemRechagemoney1 = null;
    target.tvItemRechagenum2 = null;
    target.tvItemRechagemoney2 = null;
    target.tvItemRechagenum3 = null;
    target.tvItemRechagemoney3 = null;
    target.tvItemRechagenum4 = null;
    target.tvItemRechagemoney4 = null;
    target.tvItemRechagenum5 = null;
    target.tvItemRechagemoney5 = null;
    target.tvItemRechagenum8 = null;
    target.tvItemRechagemoney8 = null;

    // Removing each listener drops the anonymous listener's hold on the activity, which it
    // captured through the final target parameter, so the view no longer refers back to the
    // activity.
    clickCl01.setOnClickListener(null);
    clickCl01 = null;
    clickCl02.setOnClickListener(null);
    clickCl02 = null;
    clickCl03.setOnClickListener(null);
    clickCl03 = null;
    clickCl04.setOnClickListener(null);
    clickCl04 = null;
    clickCl05.setOnClickListener(null);
    clickCl05 = null;
    clickCl06.setOnClickListener(null);
    clickCl06 = null;
    clickTvProtocol.setOnClickListener(null);
    clickTvProtocol = null;
  }
}
