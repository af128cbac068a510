/*
 * Fills twenty-seven view fields of BaseRoomActivity by looking up ids under a root view. These
 * cover the chat list, gift view, message input, right-side menus, the singer and rob countdowns,
 * the top bars and the question-card pager. Each field is assigned once in the constructor, and
 * unbind sets every field back to null and detaches the binder from the activity. The two
 * constructors differ only in the root view searched.
 */
package com.midator.music.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midator.music.R;
import com.midator.music.view.GiftItemView;
import com.midator.music.view.NoScrollViewPage;

public class BaseRoomActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; it being null marks the bindings as already
   * cleared.
   */
  private BaseRoomActivity target;

  @UiThread
  public BaseRoomActivity_ViewBinding(BaseRoomActivity target) {
    // Without an explicit root, the search covers the activity's full window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRoomActivity_ViewBinding(BaseRoomActivity target, View source) {
    // Every lookup below is required, so the layout in use must contain all of these ids; the
    // first missing one stops binding with an error that names its field.
    this.target = target;

    // Typed lookups check the found view against the requested class, so changing a widget's type
    // in the layout also means changing the field's type here.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", ConstraintLayout.class);
    target.lvMsg = Utils.findRequiredViewAsType(source, R.id.review_room_chat, "field 'lvMsg'", RecyclerView.class);
    target.giftView = Utils.findRequiredViewAsType(source, R.id.gift_item_first, "field 'giftView'", GiftItemView.class);
    target.edSendMsg = Utils.findRequiredViewAsType(source, R.id.ed_live_room_input_msg, "field 'edSendMsg'", EditText.class);
    target.bnRight1 = Utils.findRequiredViewAsType(source, R.id.iv_live_room_menu_right_1, "field 'bnRight1'", ImageView.class);
    target.bnRight2 = Utils.findRequiredViewAsType(source, R.id.iv_live_room_menu_right_2, "field 'bnRight2'", ImageView.class);
    target.tvChance = Utils.findRequiredViewAsType(source, R.id.tv_live_room_chance, "field 'tvChance'", TextView.class);
    target.reviewHeadList = Utils.findRequiredViewAsType(source, R.id.review_live_room_head_list, "field 'reviewHeadList'", RecyclerView.class);
    // Untyped lookups keep the field as a plain View, which suits containers that are only shown,
    // hidden or positioned.
    target.rightMenuByGift = Utils.findRequiredView(source, R.id.layout_live_room_right_menu_gift, "field 'rightMenuByGift'");
    target.flSinger = Utils.findRequiredViewAsType(source, R.id.fl_room_singer, "field 'flSinger'", FrameLayout.class);
    target.pbSinger = Utils.findRequiredViewAsType(source, R.id.pb_room_singer_count_down, "field 'pbSinger'", ProgressBar.class);
    target.bnInvitation = Utils.findRequiredViewAsType(source, R.id.iv_live_room_menu_right_invitation, "field 'bnInvitation'", ImageView.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_live_room_menu_right_start, "field 'ivStart'", ImageView.class);
    target.ivReady = Utils.findRequiredViewAsType(source, R.id.iv_live_room_menu_right_ready, "field 'ivReady'", ImageView.class);
    // Bound as the custom pager type, so the activity can use its methods directly without a cast.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page_question_card, "field 'viewPage'", NoScrollViewPage.class);
    target.ivMenuRight = Utils.findRequiredViewAsType(source, R.id.iv_live_room_menu_top, "field 'ivMenuRight'", ImageView.class);
    target.tvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_live_room_id, "field 'tvRoomNumber'", TextView.class);
    target.tvRoomNumberByCreate = Utils.findRequiredViewAsType(source, R.id.tv_quick_sing_room_no, "field 'tvRoomNumberByCreate'", TextView.class);
    // The three layout sections bound here and on the next two lines are plain Views as well,
    // typically toggled as whole blocks.
    target.topViewByQuickSing = Utils.findRequiredView(source, R.id.layout_room_question_card, "field 'topViewByQuickSing'");
    target.topViewByCreateRoom = Utils.findRequiredView(source, R.id.layout_top_bar_by_quick_sing, "field 'topViewByCreateRoom'");
    target.rightMenuByAction = Utils.findRequiredView(source, R.id.layout_live_room_right_menu_action, "field 'rightMenuByAction'");
    target.bottomChatLayout = Utils.findRequiredView(source, R.id.layout_room_bottom_chat, "field 'bottomChatLayout'");
    target.bnPKByCreateRoom = Utils.findRequiredViewAsType(source, R.id.bn_live_room_pk, "field 'bnPKByCreateRoom'", Button.class);
    // The declared class must match the view in the layout for this id, whatever the id's prefix
    // suggests, or the typed lookup fails.
    target.bnQuick = Utils.findRequiredViewAsType(source, R.id.tv_live_room_quick, "field 'bnQuick'", ImageView.class);
    target.ivMenuRightByCreate = Utils.findRequiredViewAsType(source, R.id.iv_quick_sing_menu, "field 'ivMenuRightByCreate'", ImageView.class);
    target.robProgress = Utils.findRequiredViewAsType(source, R.id.pb_room_rob_count_down, "field 'robProgress'", ProgressBar.class);
    target.frameLayoutRob = Utils.findRequiredViewAsType(source, R.id.fl_room_rob, "field 'frameLayoutRob'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRoomActivity target = this.target;
    // A second unbind call is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is released before the fields, so after this call the binder keeps
    // nothing alive.
    this.target = null;

    // Every field set in the constructor is cleared here; a field added above must also be cleared
    // in this list.
    target.activityMain = null;
    target.lvMsg = null;
    target.giftView = null;
    target.edSendMsg = null;
    target.bnRight1 = null;
    target.bnRight2 = null;
    target.tvChance = null;
    target.reviewHeadList = null;
    target.rightMenuByGift = null;
    target.flSinger = null;
    target.pbSinger = null;
    target.bnInvitation = null;
    target.ivStart = null;
    target.ivReady = null;
    target.viewPage = null;
    target.ivMenuRight = null;
    target.tvRoomNumber = null;
    target.tvRoomNumberByCreate = null;
    target.topViewByQuickSing = null;
    target.topViewByCreateRoom = null;
    target.rightMenuByAction = null;
    target.bottomChatLayout = null;
    target.bnPKByCreateRoom = null;
    target.bnQuick = null;
    target.ivMenuRightByCreate = null;
    target.robProgress = null;
    target.frameLayoutRob = null;
  }
}
