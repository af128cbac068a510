/*
 * Connects FragmentSinger's view fields and click handling to an inflated layout. The constructor
 * looks up each required view by id, assigns it to the target's field, and attaches debouncing
 * listeners to the two buttons that forward taps to onViewClicked. unbind reverses this by nulling
 * every field and listener, and it throws if it is called a second time.
 */
package com.midator.music.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;

/**
 * Returned by ButterKnife.bind in onCreateView and kept there as unbinder.
 */
public class FragmentSinger_ViewBinding implements Unbinder {
  private FragmentSinger target;

  /**
   * The two clickable views are held so unbind can remove their listeners.
   */
  private View viewBtFragmentSingerLeader;

  private View viewBtIwant;

  @UiThread
  public FragmentSinger_ViewBinding(final FragmentSinger target, View source) {
    this.target = target;

    View view;
    target.clFragmentSinger = Utils.findRequiredViewAsType(source, R.id.cl_fragment_singer, "field 'clFragmentSinger'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_fragment_singer_leader, "field 'btFragmentSingerLeader' and method 'onViewClicked'");
    target.btFragmentSingerLeader = Utils.castView(view, R.id.bt_fragment_singer_leader, "field 'btFragmentSingerLeader'", Button.class);
    viewBtFragmentSingerLeader = view;
    // A debouncing listener drops clicks that follow one another too quickly, so a double tap
    // opens one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btFragmentSingerWhy = Utils.findRequiredViewAsType(source, R.id.bt_fragment_singer_why, "field 'btFragmentSingerWhy'", Button.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_iwant, "field 'btIwant' and method 'onViewClicked'");
    target.btIwant = Utils.castView(view, R.id.bt_iwant, "field 'btIwant'", Button.class);
    viewBtIwant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSinger target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clFragmentSinger = null;
    target.btFragmentSingerLeader = null;
    target.btFragmentSingerWhy = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMin = null;
    target.tvSecond = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.btIwant = null;

    // Removing the listeners lets the buttons stop referring to this binding and its fragment.
    viewBtFragmentSingerLeader.setOnClickListener(null);
    viewBtFragmentSingerLeader = null;
    viewBtIwant.setOnClickListener(null);
    viewBtIwant = null;
  }
}
