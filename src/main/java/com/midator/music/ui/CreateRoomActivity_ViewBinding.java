/*
 * Finds the create-room screen's tappable views in the source view after the base binding has run,
 * and sends each one's clicks to CreateRoomActivity.onClick. Every view is kept in a field so that
 * unbind can take its listener off again. The two constructors and unbind must be called on the UI
 * thread, and unbind may run only once per binding. The call order is: the superclass binds first,
 * then these views; on unbind, these views are cleared first, then the superclass.
 */
package com.midator.music.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midator.music.R;

/**
 * Binds the room views through BaseRoomActivity_ViewBinding, and routes every tap listed in
 * CreateRoomActivity's @OnClick to onClick.
 */
public class CreateRoomActivity_ViewBinding extends BaseRoomActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind tells that it has
   * already run.
   */
  private CreateRoomActivity target;

  /**
   * Each view field only exists so unbind can detach the listener it was given; none of them is
   * read anywhere else.
   */
  private View viewTvLiveRoomQuick;

  private View viewTvLiveRoomSendMsg;

  private View viewGift;

  private View viewIvLiveRoomMenuTop;

  private View viewIvLiveRoomRob;

  private View viewIvLiveRoomRecording;

  private View viewIvLiveRoomMenuRightReady;

  private View viewIvLiveRoomMenuRightStart;

  private View viewIvLiveRoomMenuRightInvitation;

  private View viewIvLiveRoomMenuRight1;

  private View viewIvLiveRoomMenuRight2;

  private View viewBnLiveRoomPk;

  private View viewIvQuickSingBack;

  private View viewIvQuickSingMenu;

  /**
   * Binds against the activity's decor view, so the ids are searched across the whole window that
   * the activity set.
   */
  @UiThread
  public CreateRoomActivity_ViewBinding(CreateRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source) {
    // Runs first so the views owned by BaseRoomActivity_ViewBinding are bound before the ones
    // added here.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this id and the 'onClick' description if the
    // layout lacks the view, so a removed id breaks binding at startup rather than at tap time.
    view = Utils.findRequiredView(source, R.id.tv_live_room_quick, "method 'onClick'");
    viewTvLiveRoomQuick = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls the same onClick, which must tell them apart by p0.getId(); a new
        // id added here needs a matching case there.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_room_send_msg, "method 'onClick'");
    viewTvLiveRoomSendMsg = view;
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
    view = Utils.findRequiredView(source, R.id.iv_live_room_menu_top, "method 'onClick'");
    viewIvLiveRoomMenuTop = view;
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
    view = Utils.findRequiredView(source, R.id.iv_live_room_recording, "method 'onClick'");
    viewIvLiveRoomRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_room_menu_right_ready, "method 'onClick'");
    viewIvLiveRoomMenuRightReady = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_room_menu_right_start, "method 'onClick'");
    viewIvLiveRoomMenuRightStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_room_menu_right_invitation, "method 'onClick'");
    viewIvLiveRoomMenuRightInvitation = view;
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
    view = Utils.findRequiredView(source, R.id.bn_live_room_pk, "method 'onClick'");
    viewBnLiveRoomPk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quick_sing_back, "method 'onClick'");
    viewIvQuickSingBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quick_sing_menu, "method 'onClick'");
    viewIvQuickSingMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases this binding's views and listeners, then lets the base class release its own.
   */
  @Override
  public void unbind() {
    // A second unbind fails loudly instead of dereferencing views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class, which captured target, so the view no
    // longer keeps the activity alive.
    viewTvLiveRoomQuick.setOnClickListener(null);
    viewTvLiveRoomQuick = null;
    viewTvLiveRoomSendMsg.setOnClickListener(null);
    viewTvLiveRoomSendMsg = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewIvLiveRoomMenuTop.setOnClickListener(null);
    viewIvLiveRoomMenuTop = null;
    viewIvLiveRoomRob.setOnClickListener(null);
    viewIvLiveRoomRob = null;
    viewIvLiveRoomRecording.setOnClickListener(null);
    viewIvLiveRoomRecording = null;
    viewIvLiveRoomMenuRightReady.setOnClickListener(null);
    viewIvLiveRoomMenuRightReady = null;
    viewIvLiveRoomMenuRightStart.setOnClickListener(null);
    viewIvLiveRoomMenuRightStart = null;
    viewIvLiveRoomMenuRightInvitation.setOnClickListener(null);
    viewIvLiveRoomMenuRightInvitation = null;
    viewIvLiveRoomMenuRight1.setOnClickListener(null);
    viewIvLiveRoomMenuRight1 = null;
    viewIvLiveRoomMenuRight2.setOnClickListener(null);
    viewIvLiveRoomMenuRight2 = null;
    viewBnLiveRoomPk.setOnClickListener(null);
    viewBnLiveRoomPk = null;
    viewIvQuickSingBack.setOnClickListener(null);
    viewIvQuickSingBack = null;
    viewIvQuickSingMenu.setOnClickListener(null);
    viewIvQuickSingMenu = null;

    // Called last, after this class has cleared its views.
    super.unbind();
  }
}
