/*
 * Ties RankShareActivity's fields to views found by id under a source view, and sends clicks on
 * the save button and the two share buttons to its onClick. The one-argument constructor uses the
 * window's decor view as the source, so it needs the content view already set. Each lookup is
 * required, so a missing id or a wrong view type stops binding in the constructor. unbind undoes
 * the work by nulling the activity's fields and removing the three click listeners.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.CircleImageView;

public class RankShareActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards marks the binding as released.
   */
  private RankShareActivity target;

  /**
   * Held so unbind can remove the listeners after the activity's own fields are nulled.
   */
  private View ivSaveView;
  private View ivWeChatView;
  private View ivWeChatCircleView;

  @UiThread
  public RankShareActivity_ViewBinding(RankShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankShareActivity_ViewBinding(final RankShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_share_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tvName'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_share_2, "field 'tv2'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_share_no, "field 'tvNo'", TextView.class);
    target.tvRobNum = Utils.findRequiredViewAsType(source, R.id.tv_share_rob_num, "field 'tvRobNum'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_share_rank_rate, "field 'tvRate'", TextView.class);
    // Each clickable view is looked up once, then cast for the field and reused for its listener.
    view = Utils.findRequiredView(source, R.id.iv_share_save, "field 'ivSave' and method 'onClick'");
    target.ivSave = Utils.castView(view, R.id.iv_share_save, "field 'ivSave'", ImageView.class);
    ivSaveView = view;
    // DebouncingOnClickListener ignores further clicks, across all such listeners, until a posted
    // re-enable runs on the main thread, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_we_chat, "field 'ivWeChat' and method 'onClick'");
    target.ivWeChat = Utils.castView(view, R.id.iv_share_we_chat, "field 'ivWeChat'", ImageView.class);
    ivWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_we_chat_circle, "field 'ivWeChatCircle' and method 'onClick'");
    target.ivWeChatCircle = Utils.castView(view, R.id.iv_share_we_chat_circle, "field 'ivWeChatCircle'", ImageView.class);
    ivWeChatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_song_title, "field 'tvSongTitle'", TextView.class);
    target.tvLyric = Utils.findRequiredViewAsType(source, R.id.tv_share_lyric, "field 'tvLyric'", TextView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_share_qr_code, "field 'ivQRCode'", ImageView.class);
    target.screenshotLayout = Utils.findRequiredViewAsType(source, R.id.id_3, "field 'screenshotLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankShareActivity target = this.target;
    // Makes a second unbind fail rather than silently touch a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tv2 = null;
    target.tvNo = null;
    target.tvRobNum = null;
    target.tvRate = null;
    target.ivSave = null;
    target.ivWeChat = null;
    target.ivWeChatCircle = null;
    target.tvSongTitle = null;
    target.tvLyric = null;
    target.ivQRCode = null;
    target.screenshotLayout = null;

    // Removing the listeners stops the views from holding the activity through the click
    // callbacks.
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivWeChatView.setOnClickListener(null);
    ivWeChatView = null;
    ivWeChatCircleView.setOnClickListener(null);
    ivWeChatCircleView = null;
  }
}
