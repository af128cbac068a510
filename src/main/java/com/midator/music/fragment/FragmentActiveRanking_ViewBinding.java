/*
 * Binds the views of a FragmentActiveRanking layout onto that fragment's fields and wires up click
 * handling, then undoes both. The constructor looks up each view by id in source and stores it in
 * the matching target field. For the four image views it also installs a listener that forwards
 * the tapped view to target.onViewClicked. Those four views are also kept in this object's own
 * fields, because unbind must reach them to remove the listeners after it has nulled the target's
 * fields. unbind works once per binding; a second call throws.
 */
package com.midator.music.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;

public class FragmentActiveRanking_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private FragmentActiveRanking target;

  /**
   * Kept only so unbind can detach the listener set on this view; the other three click fields
   * serve the same purpose.
   */
  private View secondClickView;
  private View firstClickView;
  private View threeClickView;
  private View myClickView;

  /**
   * Must run on the UI thread with source already inflated. Each lookup throws if its id is
   * missing from source or if the view is of another type; the quoted text names the field in that
   * error message.
   */
  @UiThread
  public FragmentActiveRanking_ViewBinding(final FragmentActiveRanking target, View source) {
    this.target = target;

    View view;
    target.lvRanking = Utils.findRequiredViewAsType(source, R.id.lv_ranking, "field 'lvRanking'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_second, "field 'ivSecond' and method 'onViewClicked'");
    target.ivSecond = Utils.castView(view, R.id.iv_second, "field 'ivSecond'", ImageView.class);
    secondClickView = view;
    // The debouncing listener lets a quick double tap reach onViewClicked only once. The view
    // passed on lets the fragment tell the four images apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSecondname = Utils.findRequiredViewAsType(source, R.id.tv_secondname, "field 'tvSecondname'", TextView.class);
    target.tvSecondpick = Utils.findRequiredViewAsType(source, R.id.tv_secondpick, "field 'tvSecondpick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_first, "field 'ivFirst' and method 'onViewClicked'");
    target.ivFirst = Utils.castView(view, R.id.iv_first, "field 'ivFirst'", ImageView.class);
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFirstname = Utils.findRequiredViewAsType(source, R.id.tv_firstname, "field 'tvFirstname'", TextView.class);
    target.tvFirstpick = Utils.findRequiredViewAsType(source, R.id.tv_firstpick, "field 'tvFirstpick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_three, "field 'ivThree' and method 'onViewClicked'");
    target.ivThree = Utils.castView(view, R.id.iv_three, "field 'ivThree'", ImageView.class);
    threeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvThreename = Utils.findRequiredViewAsType(source, R.id.tv_threename, "field 'tvThreename'", TextView.class);
    target.tvThreepick = Utils.findRequiredViewAsType(source, R.id.tv_threepick, "field 'tvThreepick'", TextView.class);
    target.relativeLayoutMy = Utils.findRequiredViewAsType(source, R.id.relativeLayoutmy, "field 'relativeLayoutMy'", RelativeLayout.class);
    target.tvMyranking = Utils.findRequiredViewAsType(source, R.id.tv_myranking, "field 'tvMyranking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_my, "field 'ivMy' and method 'onViewClicked'");
    target.ivMy = Utils.castView(view, R.id.iv_my, "field 'ivMy'", ImageView.class);
    myClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyname = Utils.findRequiredViewAsType(source, R.id.tv_myname, "field 'tvMyname'", TextView.class);
    target.tvMypick = Utils.findRequiredViewAsType(source, R.id.tv_mypick, "field 'tvMypick'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second call fail fast with IllegalStateException
    // instead of nulling fields twice.
    FragmentActiveRanking target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRanking = null;
    target.ivSecond = null;
    target.tvSecondname = null;
    target.tvSecondpick = null;
    target.ivFirst = null;
    target.tvFirstname = null;
    target.tvFirstpick = null;
    target.ivThree = null;
    target.tvThreename = null;
    target.tvThreepick = null;
    target.relativeLayoutMy = null;
    target.tvMyranking = null;
    target.ivMy = null;
    target.tvMyname = null;
    target.tvMypick = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    threeClickView.setOnClickListener(null);
    threeClickView = null;
    myClickView.setOnClickListener(null);
    myClickView = null;
  }
}
