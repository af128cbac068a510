/*
 * Finds the live room's tappable views in the source view after the base binding has run, and
 * sends each one's clicks to LiveRoomActivity.onClick. Every view is held in a field until unbind
 * removes its listener. Binding and unbinding are UI-thread calls, and unbinding may happen once.
 */
package com.midator.music.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;

/**
 * Binds the room views through BaseRoomActivity_ViewBinding, and routes every tap listed in
 * LiveRoomActivity's @OnClick to onClick.
 */
public class LiveRoomActivity_ViewBinding extends BaseRoomActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and treats a null value as a second call.
   */
  private LiveRoomActivity target;

  /**
   * The view fields are held only so unbind can reach the same views again.
   */
  private View viewTvLiveRoomSendMsg;

  private View viewTvLiveRoomQuick;

  private View viewGift;

  private View viewIvLiveRoomRob;

  private View viewIvLiveRoomMenuRight1;

  private View viewIvLiveRoomMenuRight2;

  private View viewIvLiveRoomMenuTop;

  private View viewIvKalanLeft;

  private View viewIvKalanRight;

  /**
   * Searches the whole window through the decor view.
   */
  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
    // The base class binds its views before the ones added here.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no such id, naming the 'onClick' method in the error.
    view = Utils.findRequiredView(source, R.id.tv_live_room_send_msg, "method 'onClick'");
    viewTvLiveRoomSendMsg = view;
    // Debounced, so quick repeat taps reach onClick once; all nine views share that one handler,
    // which picks by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_room_quick, "method 'onClick'");
    viewTvLiveRoomQuick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift, "method 'onClick'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_room_rob, "method 'onClick'");
    viewIvLiveRoomRob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_room_menu_right_1, "method 'onClick'");
    viewIvLiveRoomMenuRight1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_room_menu_right_2, "method 'onClick'");
    viewIvLiveRoomMenuRight2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_room_menu_top, "method 'onClick'");
    viewIvLiveRoomMenuTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kalan_left, "method 'onClick'");
    viewIvKalanLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kalan_right, "method 'onClick'");
    viewIvKalanRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second call, after which the view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener also releases the captured target activity.
    viewTvLiveRoomSendMsg.setOnClickListener(null);
    viewTvLiveRoomSendMsg = null;
    viewTvLiveRoomQuick.setOnClickListener(null);
    viewTvLiveRoomQuick = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewIvLiveRoomRob.setOnClickListener(null);
    viewIvLiveRoomRob = null;
    viewIvLiveRoomMenuRight1.setOnClickListener(null);
    viewIvLiveRoomMenuRight1 = null;
    viewIvLiveRoomMenuRight2.setOnClickListener(null);
    viewIvLiveRoomMenuRight2 = null;
    viewIvLiveRoomMenuTop.setOnClickListener(null);
    viewIvLiveRoomMenuTop = null;
    viewIvKalanLeft.setOnClickListener(null);
    viewIvKalanLeft = null;
    viewIvKalanRight.setOnClickListener(null);
    viewIvKalanRight = null;

    // The base class clears its own bindings after this class has cleared its views.
    super.unbind();
  }
}
