/*
 * Binds a FragmentNowRanking to the views inside a given root view and later releases them. The
 * constructor looks up each view by resource id and stores it in the fragment's fields. For the
 * four clickable image views it also keeps a private reference and installs a debounced click
 * listener that forwards to the fragment's onViewClicked. unbind may succeed only once per
 * binding; it nulls the fragment's fields, detaches those listeners and drops the held views.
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

public class FragmentNowRanking_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private FragmentNowRanking target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove each image's click listener
   * after those fields have been nulled.
   */
  private View ivSecondView;
  private View ivFirstView;
  private View ivThreeView;
  private View ivMyView;

  @UiThread
  public FragmentNowRanking_ViewBinding(final FragmentNowRanking target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted text names the field in that error, so a layout missing any of these ids
    // fails during binding rather than on first use.
    target.lvRanking = Utils.findRequiredViewAsType(source, R.id.lv_ranking, "field 'lvRanking'", ListView.class);
    // The clickable image is fetched untyped first so the same View can be both cast into the
    // fragment field and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_second, "field 'ivSecond' and method 'onViewClicked'");
    target.ivSecond = Utils.castView(view, R.id.iv_second, "field 'ivSecond'", ImageView.class);
    ivSecondView = view;
    // DebouncingOnClickListener ignores clicks arriving too soon after an accepted one, so a fast
    // double tap reaches onViewClicked once; the fragment tells the four images apart by the
    // clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSecondname = Utils.findRequiredViewAsType(source, R.id.tv_secondname, "field 'tvSecondname'", TextView.class);
    target.tvSecondpick = Utils.findRequiredViewAsType(source, R.id.tv_secondpick, "field 'tvSecondpick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_first, "field 'ivFirst' and method 'onViewClicked'");
    target.ivFirst = Utils.castView(view, R.id.iv_first, "field 'ivFirst'", ImageView.class);
    ivFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFirstname = Utils.findRequiredViewAsType(source, R.id.tv_firstname, "field 'tvFirstname'", TextView.class);
    target.tvFirstpick = Utils.findRequiredViewAsType(source, R.id.tv_firstpick, "field 'tvFirstpick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_three, "field 'ivThree' and method 'onViewClicked'");
    target.ivThree = Utils.castView(view, R.id.iv_three, "field 'ivThree'", ImageView.class);
    ivThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvThreename = Utils.findRequiredViewAsType(source, R.id.tv_threename, "field 'tvThreename'", TextView.class);
    target.tvThreepick = Utils.findRequiredViewAsType(source, R.id.tv_threepick, "field 'tvThreepick'", TextView.class);
    target.relativeLayoutMy = Utils.findRequiredViewAsType(source, R.id.relativeLayoutmy, "field 'relativeLayoutMy'", RelativeLayout.class);
    target.tvMyranking = Utils.findRequiredViewAsType(source, R.id.tv_myranking, "field 'tvMyranking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_my, "field 'ivMy' and method 'onViewClicked'");
    target.ivMy = Utils.castView(view, R.id.iv_my, "field 'ivMy'", ImageView.class);
    ivMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMyname = Utils.findRequiredViewAsType(source, R.id.tv_myname, "field 'tvMyname'", TextView.class);
    target.tvMypick = Utils.findRequiredViewAsType(source, R.id.tv_mypick, "field 'tvMypick'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNowRanking target = this.target;
    // A second call throws here, because the first call already set target to null.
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

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // fragment reachable through views that outlive the binding.
    ivSecondView.setOnClickListener(null);
    ivSecondView = null;
    ivFirstView.setOnClickListener(null);
    ivFirstView = null;
    ivThreeView.setOnClickListener(null);
    ivThreeView = null;
    ivMyView.setOnClickListener(null);
    ivMyView = null;
  }
}
