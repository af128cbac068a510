/*
 * Binds the FragmentHomepage layout's views onto the fragment's fields and routes clicks on eight
 * of them to onViewClicked. The constructor looks up each view by id and casts it to the field's
 * type. For the clickable ones it also installs a debouncing listener and keeps the view in a
 * field of its own. unbind nulls the fragment's fields and uses those kept views to remove the
 * listeners; it works once, and FragmentHomepage calls it from onDestroyView.
 */
package com.midator.music.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.stx.xhb.xbanner.XBanner;

public class FragmentHomepage_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the binding as spent.
   */
  private FragmentHomepage target;

  /**
   * Each ClickView field holds a view that was given a listener, so unbind can clear that listener
   * after the fragment's fields are already null.
   */
  private View photoClickView;
  private View diamondClickView;
  private View goldClickView;
  private View rankingClickView;
  private View taskClickView;
  private View achievementClickView;
  private View fastSingClickView;
  private View createRoomClickView;

  /**
   * Needs the inflated fragment_homepage tree as source and must run on the UI thread. A missing
   * id or a wrong view type throws, and the quoted text names the field in the error message.
   */
  @UiThread
  public FragmentHomepage_ViewBinding(final FragmentHomepage target, View source) {
    this.target = target;

    View view;
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    view = Utils.findRequiredView(source, R.id.iv_fragmenthome_photo, "field 'ivFragmenthomePhoto' and method 'onViewClicked'");
    target.ivFragmenthomePhoto = Utils.castView(view, R.id.iv_fragmenthome_photo, "field 'ivFragmenthomePhoto'", ImageView.class);
    photoClickView = view;
    // Forwards the tapped view so onViewClicked can switch on its id. Debouncing makes a fast
    // double tap count once, which matters for createRoom because each call sends a new request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragmenthome_diamond, "field 'tvFragmenthomeDiamond' and method 'onViewClicked'");
    target.tvFragmenthomeDiamond = Utils.castView(view, R.id.tv_fragmenthome_diamond, "field 'tvFragmenthomeDiamond'", TextView.class);
    diamondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragmenthome_gold, "field 'tvFragmenthomeGold' and method 'onViewClicked'");
    target.tvFragmenthomeGold = Utils.castView(view, R.id.tv_fragmenthome_gold, "field 'tvFragmenthomeGold'", TextView.class);
    goldClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ranking, "field 'btRanking' and method 'onViewClicked'");
    target.btRanking = Utils.castView(view, R.id.bt_ranking, "field 'btRanking'", Button.class);
    rankingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_task, "field 'btTask' and method 'onViewClicked'");
    target.btTask = Utils.castView(view, R.id.bt_task, "field 'btTask'", Button.class);
    taskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_achievement, "field 'btAchievement' and method 'onViewClicked'");
    target.btAchievement = Utils.castView(view, R.id.bt_achievement, "field 'btAchievement'", Button.class);
    achievementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fast_sing, "field 'rlFastSing' and method 'onViewClicked'");
    target.rlFastSing = Utils.castView(view, R.id.rl_fast_sing, "field 'rlFastSing'", RelativeLayout.class);
    fastSingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_createroom, "field 'rlCreateroom' and method 'onViewClicked'");
    target.rlCreateroom = Utils.castView(view, R.id.rl_createroom, "field 'rlCreateroom'", RelativeLayout.class);
    createRoomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFragmenthomeName = Utils.findRequiredViewAsType(source, R.id.tv_fragmenthome_name, "field 'tvFragmenthomeName'", TextView.class);
    target.clFragmentHome = Utils.findRequiredViewAsType(source, R.id.cl_fragment_home, "field 'clFragmentHome'", ConstraintLayout.class);
    // gold_ico gets no listener here. FragmentHomepage sets its own popup listener after binding,
    // and unbind does not clear that listener.
    target.gold_ico = Utils.findRequiredViewAsType(source, R.id.gold_ico, "field 'gold_ico'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing target before anything else makes a second unbind throw
    // IllegalStateException rather than run again.
    FragmentHomepage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xbanner = null;
    target.ivFragmenthomePhoto = null;
    target.tvFragmenthomeDiamond = null;
    target.tvFragmenthomeGold = null;
    target.btRanking = null;
    target.btTask = null;
    target.btAchievement = null;
    target.rlFastSing = null;
    target.rlCreateroom = null;
    target.tvFragmenthomeName = null;
    target.clFragmentHome = null;
    target.gold_ico = null;

    // Clearing the listeners drops the anonymous classes that reference the fragment, so the
    // detached views stop holding it.
    photoClickView.setOnClickListener(null);
    photoClickView = null;
    diamondClickView.setOnClickListener(null);
    diamondClickView = null;
    goldClickView.setOnClickListener(null);
    goldClickView = null;
    rankingClickView.setOnClickListener(null);
    rankingClickView = null;
    taskClickView.setOnClickListener(null);
    taskClickView = null;
    achievementClickView.setOnClickListener(null);
    achievementClickView = null;
    fastSingClickView.setOnClickListener(null);
    fastSingClickView = null;
    createRoomClickView.setOnClickListener(null);
    createRoomClickView = null;
  }
}
