/*
 * Binds RecordRankActivity's eight view fields to its layout and sends taps on the share,
 * play-again and back buttons to its single onClick, which tells them apart by view id. The
 * activity has no fields for the three buttons, so only this object keeps them, letting unbind
 * remove their listeners after it clears the activity's fields. A second unbind throws.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.CircleImageView;

public class RecordRankActivity_ViewBinding implements Unbinder {
  private RecordRankActivity target;

  /**
   * These references exist only for unbind; the activity itself keeps none of these buttons.
   */
  private View rankShareView;
  private View rankAgainView;
  private View rankBackView;

  @UiThread
  public RecordRankActivity_ViewBinding(RecordRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordRankActivity_ViewBinding(final RecordRankActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or, for the typed form, if
    // the view is not of the given class.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_record_rank_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_record_rank_name, "field 'tvName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_record_rank_comment, "field 'tvComment'", TextView.class);
    // ivRank is an ImageView, and the cast fails if the layout uses another type.
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_record_rank, "field 'ivRank'", ImageView.class);
    target.tvRobNum = Utils.findRequiredViewAsType(source, R.id.tv_record_rob_num, "field 'tvRobNum'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_record_rob_rate, "field 'tvRate'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_record_rob_lv, "field 'ivLevel'", ImageView.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review_record_rank, "field 'review'", RecyclerView.class);
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.bn_record_rank_shard, "method 'onClick'");
    rankShareView = view;
    // The tapped view is forwarded unchanged so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_record_rank_again, "method 'onClick'");
    rankAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_record_rank_back, "method 'onClick'");
    rankBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordRankActivity target = this.target;
    // Only the first unbind call passes this check, because target is cleared on the very next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvComment = null;
    target.ivRank = null;
    target.tvRobNum = null;
    target.tvRate = null;
    target.ivLevel = null;
    target.review = null;

    // Detaching the listeners drops each view's reference to the activity, which the anonymous
    // listener captured.
    rankShareView.setOnClickListener(null);
    rankShareView = null;
    rankAgainView.setOnClickListener(null);
    rankAgainView = null;
    rankBackView.setOnClickListener(null);
    rankBackView = null;
  }
}
