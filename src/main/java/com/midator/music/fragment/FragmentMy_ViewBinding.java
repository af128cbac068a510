/*
 * Connects the FragmentMy layout to the fragment's fields. The constructor looks up each view in
 * the given root and casts it into the matching field of the target. Nine of these views get
 * debounced click listeners, and all of them call target.onClick. The clickable views are also
 * kept in this object so that unbind can detach their listeners later. unbind clears every bound
 * field and every listener, and it can only succeed once.
 */
package com.midator.music.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;

public class FragmentMy_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value is how unbind knows the bindings were already cleared.
   */
  private FragmentMy target;

  /**
   * Each of these nine fields keeps the view that received a click listener, separate from the
   * target's own field, so unbind can still remove the listener after it has nulled the target's
   * fields.
   */
  private View tvIdClickView;
  private View tvPraiseNumClickView;
  private View tvFollowNumClickView;
  private View tvIndeteNumClickView;
  private View ivHeadImgClickView;
  private View tvRechargeClickView;
  private View tvCreditValueClickView;
  private View tvFeedbackClickView;
  private View tvSettingClickView;

  @UiThread
  public FragmentMy_ViewBinding(final FragmentMy target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or if the view is not a
    // ConstraintLayout; the quoted text names the field in that error. This view is bound but gets
    // no listener.
    target.clFragmentMy = Utils.findRequiredViewAsType(source, R.id.cl_fragment_my, "field 'clFragmentMy'", ConstraintLayout.class);
    View view;
    // The same steps repeat for each clickable view: findRequiredView fails if the id is absent,
    // castView checks the view's type against the field, the view is remembered for unbind, and a
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_information_id, "field 'tvId' and method 'onClick'");
    target.tvId = Utils.castView(view, R.id.tv_information_id, "field 'tvId'", TextView.class);
    tvIdClickView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs. Every
    // listener here forwards to the single target.onClick, so that method must tell the views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_information_praise_num, "field 'tvPraiseNum' and method 'onClick'");
    target.tvPraiseNum = Utils.castView(view, R.id.tv_information_praise_num, "field 'tvPraiseNum'", TextView.class);
    tvPraiseNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_information_follow_num, "field 'tvFollowNum' and method 'onClick'");
    target.tvFollowNum = Utils.castView(view, R.id.tv_information_follow_num, "field 'tvFollowNum'", TextView.class);
    tvFollowNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_information_indite_num, "field 'tvIndeteNum' and method 'onClick'");
    target.tvIndeteNum = Utils.castView(view, R.id.tv_information_indite_num, "field 'tvIndeteNum'", TextView.class);
    tvIndeteNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other views, this one is cast to ImageView, so the layout view with this id must
    // be an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_information_head_img, "field 'ivHeadImg' and method 'onClick'");
    target.ivHeadImg = Utils.castView(view, R.id.iv_information_head_img, "field 'ivHeadImg'", ImageView.class);
    ivHeadImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_information_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_information_recharge, "field 'tvRecharge'", TextView.class);
    tvRechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_information_credit_value, "field 'tvCreditValue' and method 'onClick'");
    target.tvCreditValue = Utils.castView(view, R.id.tv_information_credit_value, "field 'tvCreditValue'", TextView.class);
    tvCreditValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_information_feedback, "field 'tvFeedback' and method 'onClick'");
    target.tvFeedback = Utils.castView(view, R.id.tv_information_feedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_information_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_information_setting, "field 'tvSetting'", TextView.class);
    tvSettingClickView = view;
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
    // Reads target into a local and nulls the field before clearing anything, so a second unbind
    // call hits the check and throws IllegalStateException instead of clearing twice.
    FragmentMy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the fragment holds no view references after unbind; fragment code
    // must not touch these fields afterwards.
    target.clFragmentMy = null;
    target.tvId = null;
    target.tvPraiseNum = null;
    target.tvFollowNum = null;
    target.tvIndeteNum = null;
    target.ivHeadImg = null;
    target.tvRecharge = null;
    target.tvCreditValue = null;
    target.tvFeedback = null;
    target.tvSetting = null;

    // Listeners are removed through the views kept in this object, because the target's fields are
    // already null; each kept view is dropped once its listener is detached.
    tvIdClickView.setOnClickListener(null);
    tvIdClickView = null;
    tvPraiseNumClickView.setOnClickListener(null);
    tvPraiseNumClickView = null;
    tvFollowNumClickView.setOnClickListener(null);
    tvFollowNumClickView = null;
    tvIndeteNumClickView.setOnClickListener(null);
    tvIndeteNumClickView = null;
    ivHeadImgClickView.setOnClickListener(null);
    ivHeadImgClickView = null;
    tvRechargeClickView.setOnClickListener(null);
    tvRechargeClickView = null;
    tvCreditValueClickView.setOnClickListener(null);
    tvCreditValueClickView = null;
    tvFeedbackClickView.setOnClickListener(null);
    tvFeedbackClickView = null;
    tvSettingClickView.setOnClickListener(null);
    tvSettingClickView = null;
  }
}
