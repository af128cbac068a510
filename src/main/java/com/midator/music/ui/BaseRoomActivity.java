/*
 * Base activity for a live singing room. It holds the room's shared state: room number, member
 * lists and maps, gift list, song index and recording path. It also holds the right-hand menu
 * panels and a pager of question, sing-state and result fragments. One main-thread Handler moves
 * the room through its phases: it signs in to GME after entering, switches between listener and
 * recording devices, and shows the rob-to-sing countdown. When singing stops it uploads the
 * recording and broadcasts a song-end IM message. Gift sends go from a popup callback through a
 * cached-balance check to a server call, whose success lowers the cached balance and posts bus
 * events. Subclasses supply initOther and exitRoom.
 */
package com.midator.music.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.MessageAdapter;
import com.midator.music.adpter.QuestionCardPageAdapter;
import com.midator.music.adpter.RoomHeadListAdapter;
import com.midator.music.bus.rxbus.event.DiamondEvent;
import com.midator.music.bus.rxbus.event.GoldEvent;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.client.Api;
import com.midator.music.client.Constants;
import com.midator.music.client.LiveRoomApis;
import com.midator.music.client.result.GiftList;
import com.midator.music.client.result.UploadResult;
import com.midator.music.client.result.UserInfoBean;
import com.midator.music.client.room_im_msg.RecordEnd;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.data.RequestBody;
import com.midator.music.data.room_match.ChatMsg;
import com.midator.music.data.room_match.GiftMsg;
import com.midator.music.data.room_match.GroupUserInfoByRoom;
import com.midator.music.entity.Gift;
import com.midator.music.fragment.QuestionFragment;
import com.midator.music.fragment.SingResultFragment;
import com.midator.music.fragment.SingStateFragment;
import com.midator.music.utils.GMEUtils;
import com.midator.music.utils.MediaPlayerUtil;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.RoomCode;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.TimCustomType;
import com.midator.music.utils.ToastUtil;
import com.midator.music.utils.UIUtil;
import com.midator.music.view.GiftItemView;
import com.midator.music.view.LiveRoomGiftPopupWindow;
import com.midator.music.view.NoScrollViewPage;
import com.midator.music.view.RoomReplayMsgPopupWindow;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 直播间基类,定义了所有直播间需要公共的Field和action
 */
public abstract class BaseRoomActivity extends BaseActivity {

  /**
   * Message codes dispatched by mHandler. The meaning of arg1, arg2 and obj differs per code and
   * is read only inside the matching case.
   */
  protected static final int MSG_CODE_REMOVE_USER = 122;
  protected static final int MSG_CODE_START_LISTENER = 103;
  protected static final int MSG_CODE_START_SING = 102;
  protected static final int MSG_CODE_STOP_SING = 104;
  /**
   * With arg2 equal to 0 this code returns to MainActivity and finishes the room. Any other arg2
   * value only shows a toast.
   */
  protected static final int MSG_CODE_EXIT_ROOM = 900;
  protected static final int MSG_CODE_ROB_COUNT_DOWM = 106;
  private static final int MSG_CODE_START_START_PLAY_NET_SONG = 110;
  private static final int MSG_CODE_START_STOP_PLAY_NET_SONG = 111;
  private static final int MSG_CODE_SING_HIDE_RESULT = 107;
  private static final int MSG_CODE_SEND_IM_MSG = 182;
  private static final int MSG_CODE_OTHER_ROB = 183;
  private static final int MSG_CODE_SEND_GIFT = 120;
  /**
   * Handled by signing in to GME and then re-sending arg1 as a new message code 500 ms later.
   * initData sends it empty, so arg1 is 0, the follow-up has what 0, and it falls into the default
   * branch.
   */
  private static final int MSG_CODE_SIGN_GME = 199;
  protected final int MSG_CODE_INIT_GIFT_LIST = 501;
  private static final int TIME_SING_COUNT_DOWN = 20;
  private static final int TIME_ROB_COUNT_DOWN = 3;
  /**
   * Path returned by GMEUtils.startReCording. It is cleared to "" when singing stops and again
   * once the upload succeeds, so an empty value means there is nothing to upload.
   */
  protected String recordFilePath;
  /**
   * Index of the current song, sent in the song-end message and in uploadFilePath. A value of -1
   * is sent as 0 in the song-end message, and hideSingResult clamps any negative value to 0.
   */
  protected int songIndex = 0;
  /**
   * Backs the head-avatar list. updateUserList removes by position and notifies mHeadAdapter with
   * that same position, so this list must keep the adapter's order.
   */
  protected List<GroupUserInfoByRoom> mUserInfo = new ArrayList<>();
  protected RoomReplayMsgPopupWindow mReplayMsgPopup;
  protected QueryMatchSuccess matchSuccess;
  protected RoomHeadListAdapter mHeadAdapter;
  protected String TAG = "TAG.BASE_ROOM_ACTIVITY";
  /**
   * Profile data keyed by the user id narrowed to int, filled asynchronously by getUserinfo.
   */
  protected SparseArray<UserInfoBean.DataBean> userInfoArray = new SparseArray<>();
  protected Context mContext;
  /**
   * Created during field initialisation with the no-looper constructor, so it binds to the looper
   * of the thread constructing the activity, and every case below runs there. Each case returns
   * false, which is harmless because this callback is the handler's only processing.
   */
  protected Handler mHandler = new Handler(new Handler.Callback() {
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_CODE_REMOVE_USER:
          updateUserList(msg.arg1);
          break;
        case MSG_CODE_EXIT_ROOM:
          if (msg.arg2 == 0) {
            ToastUtil.showShort("再见");
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
          } else {
            ToastUtil.showShort(" 后退出");
          }
          break;
        case MSG_CODE_START_STOP_PLAY_NET_SONG:
          Log.d(TAG, "handleMessage: MSG_CODE_START_STOP_PLAY_NET_SONG");
          MediaPlayerUtil.getMediaPlayer().stopPlay();
          break;
        // The record device is opened before recording starts. The returned path is kept so
        // STOP_SING can upload it. Only the singer panel stays on the right; the rob and gift
        // panels slide away.
        case MSG_CODE_START_SING:
          GMEUtils.openRecordDevice();
          recordFilePath = GMEUtils.startReCording();
          showViewForRight(flSinger);
          startSingerAnmi();
          if (frameLayoutRob.getVisibility() == View.VISIBLE) {
            hideViewToRight(frameLayoutRob);
          }
          if (rightMenuByGift.getVisibility() == View.VISIBLE) {
            hideViewToRight(rightMenuByGift);
          }
          break;
        // Listener mode opens the playback device and shows the gift menu instead of the rob
        // button.
        case MSG_CODE_START_LISTENER:
          GMEUtils.openListenerDevice();
          if (rightMenuByGift.getVisibility() != View.VISIBLE) {
            showViewForRight(rightMenuByGift);
          }
          if (frameLayoutRob.getVisibility() == View.VISIBLE) {
            hideViewToRight(frameLayoutRob);
          }
          break;
        // Devices are stopped before the path is handed to uploadRecordFile. That call only reads
        // the string argument, so clearing recordFilePath right after does not affect the upload
        // already started.
        case MSG_CODE_STOP_SING:
          GMEUtils.stopAllDevice();
          try {
            //录制完毕后上传录音文件
            uploadRecordFile(recordFilePath);
          } catch (Exception e) {
            Log.e(TAG, "上传文件", e);
          }
          recordFilePath = "";
          // When the singer panel is already gone this returns before the song-end message is
          // built. The recording is still uploaded, but no end broadcast is sent.
          if (flSinger.getVisibility() == View.GONE) {
            return false;
          }
          hideViewToRight(flSinger);
          if (rightMenuByGift.getVisibility() == View.VISIBLE) {
            hideViewToRight(rightMenuByGift);
          }
          //发送演唱完毕的指令，通知大家演唱结束了
          RecordEnd end = new RecordEnd();
          end.setCode(RoomCode.TIM_GRAP_SONG_END);
          end.setMsg("");
          RecordEnd.DataBean endData = new RecordEnd.DataBean();
          endData.setRoomnumber(roomNumber);
          // Example: songIndex -1 is sent as 0, and songIndex 3 is sent as 3.
          endData.setSongindex(songIndex == -1 ? 0 : songIndex);
          // The user id is cached as a long and narrowed to int for the message body.
          endData.setUserid((int) SpUtils.getInstance().getLongCache("UID", 0L));
          end.setData(endData);
          //发送演唱结束的消息
          sendIMMsg(new Gson().toJson(end), TimCustomType.TIM_CUSTOM_TYPE_CMSG);
          break;
        // Enables and shows the rob button and starts its 3-second progress drain. The gift and
        // singer panels are hidden so only one right panel is visible.
        case MSG_CODE_ROB_COUNT_DOWM://显示抢唱按钮并开始倒计时
          frameLayoutRob.setEnabled(true);
          showViewForRight(frameLayoutRob);
          startRobAnmi();
          if (rightMenuByGift.getVisibility() == View.VISIBLE) {
            hideViewToRight(rightMenuByGift);
          }
          if (flSinger.getVisibility() == View.VISIBLE) {
            hideViewToRight(flSinger);
          }
          break;
        case MSG_CODE_SING_HIDE_RESULT:
          hideSingResult();
          break;
        // GMEUtils.InitGME is called with the room number, so roomNumber must already be set;
        // initData sets it just before sending this code.
        case MSG_CODE_SIGN_GME://加入房间后登陆GME
          GMEUtils.InitGME(roomNumber);
          mHandler.sendMessageDelayed(getMsg(msg.arg1, 0), 500);
          break;
        // Gift case. obj must be a GiftList.DataBean, arg1 is the receiver's id and arg2 the gift
        // id. Both the receiver id and the sender's IM id must be keys in userInfos for the name
        // and image lookups below.
        case 701://发送礼物
          GiftList.DataBean giftInfo = (GiftList.DataBean) msg.obj;
          //发送礼物需要儿发消息
          GiftMsg bean = new GiftMsg();
          bean.setFromUserId(OtherUtil.getIMId(SpUtils.getInstance().getLongCache("UID", 0L)));
          bean.setFromUserName("这是昵称");
          bean.setToUserId(msg.arg1);
          bean.setToUserName(userInfos.get(msg.arg1).getUserName());
          bean.setId(msg.arg2);
          bean.setNumber(1);
          bean.setFromUserImg(userInfos.get(OtherUtil.getIMId(SpUtils.getInstance().getLongCache("UID", 0L))).getImgUrl());
          bean.setToUserImg(userInfos.get(msg.arg1).getImgUrl());
          bean.setGiftImg(giftInfo.getImgpath());
          //发送礼物显示的消息
          sendIMMsg(new Gson().toJson(bean), TimCustomType.TIM_CUSTOM_TYPE_GIFT);
          //显示礼物
          showGifByGift(bean);
          break;
        default:
          break;
      }
      return false;
    }
  });

  /**
   * Creates a public IM group whose id is the room number, with joining open to anyone. The member
   * query below is issued right away, not from the create callback, so it does not wait for
   * creation to finish. Its result is only logged.
   */
  protected void createIMGroup(){
    //腾讯SDK
    TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("Public","test_group");
    param.setGroupId(roomNumber);
    param.setIntroduction("群简介");
    param.setNotification(getResources().getString(R.string.room_sys_tip));
    param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
    TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
      @Override
      public void onError(int code, String desc) {
        Log.d(TAG, "创建群组失败. code: " + code + " errmsg: " + desc);
      }

      @Override
      public void onSuccess(String s) {
        Log.d(TAG, "onSuccess: 创建群组成功, groupId:"+s);
      }
    });

    TIMValueCallBack callBack = new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
      @Override
      public void onError(int i, String s) {
        Log.d(TAG, "onError: "+s+"   code == "+i);
      }

      //成功返回并列出roomNumber群所有的成员信息
      @Override
      public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
        for (TIMGroupMemberInfo info:timGroupMemberInfos){
          Log.d(TAG, "user: "+info.getUser()+"join time: "+info.getJoinTime()+"role: "+info.getRole());
        }
      }
    };
    // roomNumber is already a String; the concatenation leaves it unchanged apart from turning
    // null into the text "null".
    TIMGroupManagerExt.getInstance().getGroupMembers(roomNumber+"",callBack);
  }

  @BindView(R.id.layout_live_room_right_menu_gift)
  View rightMenuByGift;
  @BindView(R.id.iv_live_room_menu_right_1)
  ImageView bnRight1;
  @BindView(R.id.iv_live_room_menu_right_2)
  ImageView bnRight2;
  @BindView(R.id.iv_live_room_menu_right_ready)
  ImageView ivReady;
  @BindView(R.id.iv_live_room_menu_right_invitation)
  ImageView bnInvitation;
  @BindView(R.id.iv_live_room_menu_right_start)
  ImageView ivStart;
  @BindView(R.id.layout_room_question_card)
  View topViewByQuickSing;
  @BindView(R.id.view_page_question_card)
  NoScrollViewPage viewPage;
  @BindView(R.id.pb_room_rob_count_down)
  ProgressBar robProgress;
  @BindView(R.id.fl_room_rob)
  FrameLayout frameLayoutRob;
  @BindView(R.id.ed_live_room_input_msg)
  EditText edSendMsg;
  @BindView(R.id.layout_live_room_right_menu_action)
  View rightMenuByAction;
  @BindView(R.id.iv_live_room_menu_top)
  ImageView ivMenuRight;
  @BindView(R.id.gift_item_first)
  GiftItemView giftView;
  protected int robNum = 5;

  @BindView(R.id.tv_live_room_chance)
  TextView tvChance;

  @BindView(R.id.tv_live_room_id)
  TextView tvRoomNumber;

  @BindView(R.id.tv_quick_sing_room_no)
  TextView tvRoomNumberByCreate;

  @BindView(R.id.tv_live_room_quick)
  ImageView bnQuick;

  @BindView(R.id.pb_room_singer_count_down)
  ProgressBar pbSinger;

  @BindView(R.id.fl_room_singer)
  FrameLayout flSinger;
  protected LiveRoomGiftPopupWindow mGiftPopup;
  @BindView(R.id.bn_live_room_pk)
  Button bnPKByCreateRoom;

  @BindView(R.id.iv_quick_sing_menu)
  ImageView ivMenuRightByCreate;

  @BindView(R.id.layout_room_bottom_chat)
  View bottomChatLayout;
  @BindView(R.id.activity_main)
  ConstraintLayout activityMain;
  /**
   * Member info keyed by IM user id; the gift case reads sender and receiver names and images from
   * here. initView clears it before loading match data.
   */
  protected SparseArray<GroupUserInfoByRoom> userInfos = new SparseArray<>();//保存用户信息
  protected QuestionFragment fragmentByQuestion;
  protected SingStateFragment fragmentSingStatus;
  protected SingResultFragment fragmentBySingResult;
  @BindView(R.id.review_room_chat)
  RecyclerView lvMsg;
  protected GiftList mGiftList;//聊天礼物列表
  /**
   * Every shown gift is appended here and nothing in this class removes entries, so the list only
   * grows for the life of the activity.
   */
  protected ArrayList<GiftMsg> gifts = new ArrayList<>();//保存礼物到列表
  protected MessageAdapter messageAdapter;
  @BindView(R.id.layout_top_bar_by_quick_sing)
  View topViewByCreateRoom;//强唱顶部
  /**
   * Chat history shown by messageAdapter, created lazily by sendMsg on the first message.
   */
  ArrayList<ChatMsg> charMesgList;
  protected Gift mGiftInfo = new Gift();
  /**
   * Room id read from the intent in initData. It is the IM group id, the GME room and the
   * roomNumber parameter of every server call here.
   */
  public String roomNumber;

  @BindView(R.id.review_live_room_head_list)
  RecyclerView reviewHeadList;
  private ArrayList<Fragment> listFragment;
  private QuestionCardPageAdapter pagerAdapter;
  private InputMethodManager inputMethodManager;
  private boolean isHideInputMethod = false;
  private TranslateAnimation animation;
  private View popupView;
  private PopupWindow popupWindow;

  private void DeductionFee(int fee, int type) {
    if (type == 0) {//金币礼物
      Constants.goldNum -= fee;
    } else {
      Constants.diamondNum -= fee;
    }
  }

  @Override protected int getContentView() {
    return R.layout.activity_live_room;
  }

  /**
   * initOther runs after BaseActivity.onCreate, so the subclass hook sees whatever setup the base
   * class does there.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initOther();
  }

  /**
   * Adds a top padding equal to the status bar height so content starts below it. Push is stopped
   * while in the room and resumed in onDestroy. Bus registration here is undone in onDestroy.
   */
  @Override protected void initView() {
    activityMain.setPadding(0,UIUtil.getStatusBarHeight(),0,0);
    JPushInterface.stopPush(getApplicationContext());
    try {
      Log.d(TAG, "onCreate: toJson ==== " + new Gson().toJson(Constants.mDataList));
      // Reset here on entry and again in onDestroy, so every room visit starts at position 0.
      Constants.mPosition = 0;
      //处理从匹配成功列表跳转过来的信息
      matchSuccess = (QueryMatchSuccess) getIntent().getSerializableExtra("user_info");
      userInfos.clear();
      //保存用户信息
      for (int i = 0; i < matchSuccess.getData().size(); i++) {
        getUserinfo(matchSuccess.getData().get(i).getUserid());
      }
    } catch (Exception e) {
      Log.e(TAG, "初始化 ", e);
    }
    DevRing.busManager().register(this);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    reviewHeadList.setLayoutManager(linearLayoutManager);
  }

  /**
   * roomNumber must be read before GME sign-in is queued, because that handler case uses it.
   */
  @Override protected void initData() {
    //记录房间编号，用于IM,SDK,以及Http对接
    roomNumber = getIntent().getStringExtra("roomNumber");
    mHandler.sendEmptyMessage(MSG_CODE_SIGN_GME);
  }

  /**
   * Gift popup for one fixed recipient. It acts as a toggle: a popup is built only when none is
   * showing, and then a showing popup is dismissed while a hidden one is shown below the chat
   * input. A second call while open therefore closes it.
   */
  protected void showDialogByGift(GroupUserInfoByRoom entity) {
    List<GroupUserInfoByRoom> users = new ArrayList<>();
    users.add(entity);
    if (mGiftPopup == null || !mGiftPopup.isShowing()) {
      DisplayMetrics dm = getResources().getDisplayMetrics();
      View view = LayoutInflater.from(this).inflate(R.layout.dialog_room_gift, null, false);
      mGiftPopup = new LiveRoomGiftPopupWindow(view, this, dm.widthPixels, dm.heightPixels / 3, mGiftList, users);
      mGiftPopup.setOtherListner(new LiveRoomGiftPopupWindow.OtherListner() {
        @Override public void OnSend(@NotNull GiftList.DataBean data, int receiverId) {
          // A receiverId of 0 means no recipient was chosen, so nothing is sent.
          if (receiverId == 0) {
            ToastUtil.showShort("送给谁？");
            return;
          }
          switch (data.getCointype()) {
            case 0://金币
              // The balance check uses the locally cached amount. Example: GOLD 50 and a 60-coin
              // gift gives -10, so the toast shows; a 50-coin gift gives 0 and is sent. Cointype
              // values other than 0 and 1 fall through without sending.
              if ((SpUtils.getInstance().getIntCache("GOLD", 0) - data.getCoinnum()) >= 0) {//金币包含判断操作
                sendGiftByNet(data, receiverId);
              } else {
                ToastUtil.showShort("对不起，您的余额不足");
              }
              break;
            case 1://钻石
              if ((SpUtils.getInstance().getIntCache("DIAMOND", 0) - data.getCoinnum()) >= 0) {//钻石包含判断操作
                sendGiftByNet(data, receiverId);
              } else {
                ToastUtil.showShort("对不起，您的余额不足");
              }
              break;
          }
        }

        @Override public void OnRecharge() {
          startActivity(new Intent(mContext, RechargeActivity.class));
        }
      });
    }
    if (mGiftPopup.isShowing()) {
      mGiftPopup.dismiss();
    } else {
      mGiftPopup.showAsDropDown(edSendMsg, 0, 0);
    }
  }

  /**
   * Removes only the first entry whose id matches. If no entry matches it does nothing. It is
   * synchronized on the activity because the list and adapter change together.
   */
  protected synchronized void updateUserList(int userId) {
    try {
      for (int i = 0; i < mUserInfo.size(); i++) {
        if (mUserInfo.get(i).getUserId() == userId) {
          mUserInfo.remove(i);
          mHeadAdapter.notifyItemRemoved(i);
          return;
        }
      }
    } catch (Exception e) {
      Log.e(TAG, "updateUserList: ", e);
    }
  }

  /**
   * initViewPage must have run first. The result fragment is added once at index 2, after question
   * (0) and sing state (1), and the pager jumps there with swiping turned off.
   */
  protected void showSingResult(String result) {
    viewPage.setScroll(false);
    if (!listFragment.contains(fragmentBySingResult)) {
      listFragment.add(fragmentBySingResult);
    }
    pagerAdapter.notifyDataSetChanged();
    fragmentBySingResult.setResult(result);
    viewPage.setCurrentItem(2, true);
  }

  /**
   * Swiping is turned back on and the pager returns to page 1. The result fragment is removed 400
   * ms later, after that smooth scroll has had time to run, rather than at the same moment.
   */
  protected void hideSingResult() {
    try {
      viewPage.setScroll(true);
      if (songIndex < 0) {
        songIndex = 0;
      }
      viewPage.setCurrentItem(1, true);
      mHandler.postDelayed(new Runnable() {
        @Override public void run() {
          runOnUiThread(new Runnable() {
            @Override public void run() {
              listFragment.remove(fragmentBySingResult);
              pagerAdapter.notifyDataSetChanged();
            }
          });
        }
      }, 400);
    } catch (Exception e) {
      Log.e(TAG, "hideSingResult: ", e);
    }
  }

  /**
   * Records the gift and shows it in the single gift item view, adding 1 to its counter.
   */
  protected void showGifByGift(GiftMsg msg) {
    gifts.add(msg);
    giftView.setGift(msg);
    giftView.addNum(1);
  }

  /**
   * Recipients are everyone except the current user when the room has more than one member.
   * Example: [A, me, B] becomes [A, B]. With one member the list is kept as is. Show and dismiss
   * work the same toggle way as the single-recipient overload.
   */
  protected void showDialogByGift() {
    List<GroupUserInfoByRoom> users = new ArrayList<>();
    if (mUserInfo.size() > 1) {//用户不是房主
      for (GroupUserInfoByRoom entity : mUserInfo) {
        if (entity.getUserId() == (int) SpUtils.getInstance().getLongCache("UID", 0L)) {
        } else {
          users.add(entity);
        }
      }
    } else {//用户是房主
      users.addAll(mUserInfo);
    }
    if (mGiftPopup == null || !mGiftPopup.isShowing()) {
      DisplayMetrics dm = getResources().getDisplayMetrics();
      View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_room_gift, null, false);
      mGiftPopup = new LiveRoomGiftPopupWindow(view, mContext, dm.widthPixels, dm.heightPixels / 3, mGiftList, users);
      mGiftPopup.setOtherListner(new LiveRoomGiftPopupWindow.OtherListner() {
        @Override public void OnSend(GiftList.DataBean data, int receiverId) {
          if (receiverId == 0) {
            ToastUtil.showShort("送给谁？");
            return;
          }
          switch (data.getCointype()) {
            case 0://金币
              if ((SpUtils.getInstance().getIntCache("GOLD", 0) - data.getCoinnum()) >= 0) {//金币包含判断操作
                sendGiftByNet(data, receiverId);
              } else {
                ToastUtil.showShort("对不起，您的余额不足");
              }
              break;
            case 1://钻石
              if ((SpUtils.getInstance().getIntCache("DIAMOND", 0) - data.getCoinnum()) >= 0) {//钻石包含判断操作
                sendGiftByNet(data, receiverId);
              } else {
                ToastUtil.showShort("对不起，您的余额不足");
              }
              break;
          }
        }

        @Override public void OnRecharge() {
          startActivity(new Intent(BaseRoomActivity.this, RechargeActivity.class));
        }
      });
    }
    if (mGiftPopup.isShowing()) {
      mGiftPopup.dismiss();
    } else {
      mGiftPopup.showAsDropDown(edSendMsg, 0, 0);
    }
  }

  /**
   * Builds a new Retrofit client on every call. The cached balance is lowered only after the
   * server answers code 100, so failed or rejected sends leave it untouched. Other codes show the
   * server's msg text, and parse or read errors are only printed.
   */
  protected void sendGiftByNet(@NotNull GiftList.DataBean giftInfo, int id) {
    Log.d(TAG, "sendGiftByNet: " + new Gson().toJson(giftInfo));
    Log.d(TAG, "setReciveUserid: " + id);
    Log.d(TAG, "roomNumber: " + roomNumber);
    Retrofit retrofit = new Retrofit.Builder().baseUrl("http://voice.music-app.example").addConverterFactory(
        GsonConverterFactory.create()).build();
    LiveRoomApis liveRoomApis = retrofit.create(LiveRoomApis.class);
    Call<ResponseBody> call = liveRoomApis.sendGift(new RequestBody.Builder().setUserId((int) SpUtils.getInstance().getLongCache("UID", 0L)).setGiftid(
        giftInfo.getId()).setReciveUserid(id).setRoomNumber(roomNumber).build());
    call.enqueue(new CustomCallback<ResponseBody>("发送礼物") {
      @Override public void onSuccess(@NonNull ResponseBody responseBody) {
        try {
          String string = responseBody.string();
          Log.d(TAG, "onSuccess: 发送礼物接口：" + string);
          JSONObject jsonObject = new JSONObject(string);
          if (jsonObject.getInt("code") == 100) {//成功
            switch (giftInfo.getCointype()) {
              case 0:
                //BUS总线
                int diff = SpUtils.getInstance().getIntCache("GOLD", 0) - giftInfo.getCoinnum();
                SpUtils.getInstance().setIntCache("GOLD", diff);
                GoldEvent event = new GoldEvent(diff);
                DevRing.busManager().postEvent(event);
                break;
              case 1:
                // Both expressions read DIAMOND before it is written, so the posted event carries
                // the same value that is stored.
                DiamondEvent diamondEvent =
                    new DiamondEvent((SpUtils.getInstance().getIntCache("DIAMOND", 0) - giftInfo.getCoinnum()));
                int diamondDiff = SpUtils.getInstance().getIntCache("DIAMOND", 0) - giftInfo.getCoinnum();
                SpUtils.getInstance().setIntCache("DIAMOND", diamondDiff);
                DevRing.busManager().postEvent(diamondEvent);
                break;
            }
            if (mGiftPopup != null && mGiftPopup.isShowing()) {
              mGiftPopup.refreshBalance();
            }
          } else {
            ToastUtil.showShort(jsonObject.getString("msg"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * mGiftList is handed to each gift popup at construction, so a popup built before this response
   * arrives keeps the earlier value.
   */
  protected void getGiftList() {
    Retrofit retrofit = new Retrofit.Builder().baseUrl("http://voice.music-app.example").addConverterFactory(
        GsonConverterFactory.create()).build();
    LiveRoomApis service = retrofit.create(LiveRoomApis.class);
    Call<GiftList> giftListCall =
        service.getGiftList(new RequestBody((int) SpUtils.getInstance().getLongCache("UID", 0L)));
    giftListCall.enqueue(new CustomCallback<GiftList>("礼物列表") {
      @Override public void onSuccess(@NonNull GiftList giftList) {
        Log.d(TAG, "onSuccess: 礼物列表" + "  ===========");
        mGiftList = giftList;
      }
    });
  }

  /**
   * Undoes the room setup: bus registration, paused push, media and GME devices and room. It also
   * drops every pending handler message and runnable, so delayed sign-in follow-ups or result-page
   * removals cannot run after destroy.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    DevRing.busManager().unregister(this);
    JPushInterface.resumePush(getApplicationContext());
    Log.d(TAG, "onDestroy: activity 销毁了");
    MediaPlayerUtil.getMediaPlayer().stopPlay();
    GMEUtils.stopAllDevice();
    GMEUtils.exitRoom();
    mHandler.removeCallbacksAndMessages(null);
    Constants.mData = null;
    Constants.mPosition = 0;
  }

  /**
   * super.onBackPressed runs first, then playback stops and the subclass's exitRoom is called
   * before finishing.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    MediaPlayerUtil.getMediaPlayer().stopPlay();
    exitRoom();
    finish();
  }

  /**
   * Slides and fades viewByHide out over 300 ms. Only when that ends is it set GONE and viewByShow
   * slid in, so the two panels swap in sequence and never overlap.
   */
  protected void hideRightLayout(View viewByShow, View viewByHide) {

    ObjectAnimator objectInfo = ObjectAnimator.ofFloat(viewByHide, "translationX", 0f, 300f);
    ObjectAnimator objectAlpha = ObjectAnimator.ofFloat(viewByHide, "alpha", 1f, 0f);
    AnimatorSet set = new AnimatorSet();
    set.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        viewByHide.setVisibility(View.GONE);
        showViewForRight(viewByShow);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    set.playTogether(objectInfo, objectAlpha);
    set.setDuration(300);
    set.start();
  }

  /**
   * Does nothing if the view is already visible. Otherwise it slides the view in from 500 px to
   * the right while fading it in over 300 ms.
   */
  @MainThread
  protected void showViewForRight(View viewByShow) {
    if (viewByShow.getVisibility() == View.VISIBLE) {
      return;
    }
    viewByShow.setVisibility(View.VISIBLE);
    ObjectAnimator objectInfo = ObjectAnimator.ofFloat(viewByShow, "translationX", 500f, 0f);
    ObjectAnimator objectAlpha = ObjectAnimator.ofFloat(viewByShow, "alpha", 0f, 1f);
    AnimatorSet setHide = new AnimatorSet();
    setHide.playTogether(objectInfo, objectAlpha);
    setHide.setDuration(300);
    setHide.start();
  }

  /**
   * Does nothing if the view is already GONE. The view stays VISIBLE for the whole 300 ms slide
   * and fade and is set GONE only when the animation ends.
   */
  protected void hideViewToRight(View viewByHide) {
    if (viewByHide.getVisibility() == View.GONE) {
      return;
    }
    ObjectAnimator objectInfo = ObjectAnimator.ofFloat(viewByHide, "translationX", 0f, 300f);
    ObjectAnimator objectAlpha = ObjectAnimator.ofFloat(viewByHide, "alpha", 1f, 0f);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(objectInfo, objectAlpha);
    set.setDuration(300);
    set.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        viewByHide.setVisibility(View.GONE);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    set.start();
  }

  //弹出菜单，选择退出时退出房间
  protected void showPopupByExit() {

    // The popup is anchored to ivMenuRight, and only the exit item does anything. Every click
    // returns true to mark the event handled.
    PopupMenu mPopupMenu = new PopupMenu(this, ivMenuRight);
    getMenuInflater().inflate(R.menu.menu_right, mPopupMenu.getMenu());
    mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_exit) {
          exitRoom();
        }
        return true;
      }
    });
    mPopupMenu.show();
  }

  /**
   * Called from the exit menu item and from onBackPressed.
   */
  protected abstract void exitRoom();

  /**
   * Runs only for diamond events. The balance text is rebuilt from both cached values, DIAMOND
   * then GOLD, so it also reflects any earlier gold change.
   */
  @Subscribe public void onGetEvent(DiamondEvent event) {
    if (mGiftPopup != null && mGiftPopup.isShowing()) {
      mGiftPopup.setBalance(String.format(mContext.getResources().getString(R.string.balance),
          SpUtils.getInstance().getIntCache("DIAMOND", 0), SpUtils.getInstance().getIntCache("GOLD", 0)));
    }
  }

  //发送消息并列表刷新
  protected void sendMsg(ChatMsg chatMsg) {
    // A null message is ignored. A missing avatar is filled from the cached IMG value. After
    // appending, the whole list is refreshed and scrolled to the newest item.
    Log.d(TAG, "sendMsg: chatMsg == null -----  " + (chatMsg == null));
    if (chatMsg == null) {
      return;
    }
    //消息不为空替换图标
    if (charMesgList == null) {
      charMesgList = new ArrayList<>();
    }
    if (TextUtils.isEmpty(chatMsg.getUserImg())) {
      chatMsg.setUserImg(SpUtils.getInstance().getStringCache("IMG", ""));
    }
    charMesgList.add(chatMsg);
    messageAdapter.notifyDataSetChanged();
    lvMsg.scrollToPosition(messageAdapter.getItemCount() - 1);
  }

  /**
   * Returns quietly for an empty path or a file that no longer exists. The upload runs on the IO
   * scheduler and its result comes back on the main thread. The local file is deleted and the URL
   * registered only on success; on failure it is logged and the file is left in place.
   */
  protected void uploadRecordFile(String file) throws Exception {
    if (TextUtils.isEmpty(file)) return;

    final File file2 = new File(file);
    if (!file2.exists()) return;

    okhttp3.RequestBody requestFile = okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), file2);
    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file2.getName(), requestFile);
    Retrofit retrofit = getRetrofit3("http://up.music-app.example");
    Api service = retrofit.create(Api.class);
    service.upLoadFile(body)
        .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
        .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
        .subscribe(new Consumer<UploadResult>() {
          @Override public void accept(UploadResult uploadResult) throws Exception {
            Log.d(TAG, "accept: 上传结果 =========== " + uploadResult.getUrl());
            //删除文件
            boolean isDelete = file2.delete();
            Log.d(TAG, "accept: 文件删除结果 isDelete ==== " + isDelete);
            recordFilePath = "";
            uploadFilePath(uploadResult.getUrl());
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            Log.e(TAG, "accept: 文件上传失败", throwable);
          }
        });
  }

  /**
   * Registers the uploaded URL with the room server along with roomNumber and the current
   * songIndex. songIndex is read when this runs, not when the recording started.
   */
  private void uploadFilePath(String url) {
    Map<String, Object> params = new HashMap<>();
    params.put("roomNumber", roomNumber);
    params.put("songindex", songIndex);
    params.put("file", url);
    getRetrofit2("http://room.music-app.example").uploadsong(params)
        .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
        .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
        .subscribe(new Consumer<ResponseBody>() {
          @Override public void accept(ResponseBody responseBody) throws Exception {
            Log.d(TAG, "accept: Url上传成功");
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            Log.e(TAG, "accept: 歌曲Url上传失败", throwable);
          }
        });
  }

  /**
   * Page 0 is the question card and page 1 the sing state; the result page is added later at index
   * 2. An offscreen limit of 3 keeps all three fragments alive, and the pager opens on page 1 with
   * swiping turned off.
   */
  protected void initViewPage() {
    Log.d(TAG, "initViewPage: " + new Gson().toJson(Constants.mDataList));
    //初始化viewPage
    listFragment = new ArrayList<>();
    fragmentSingStatus = new SingStateFragment();
    fragmentBySingResult = new SingResultFragment();
    fragmentByQuestion = new QuestionFragment();
    listFragment.add(fragmentByQuestion);
    listFragment.add(fragmentSingStatus);
    FragmentManager fragmentManager = getSupportFragmentManager();
    pagerAdapter = new QuestionCardPageAdapter(fragmentManager, listFragment);
    viewPage.setOffscreenPageLimit(3);
    viewPage.setAdapter(pagerAdapter);
    viewPage.setCurrentItem(1, true);
    viewPage.setScroll(false);
  }

  /**
   * Builds a message carrying arg1; arg2 is always 0.
   */
  private Message getMsg(int what, int arg1) {
    return mHandler.obtainMessage(what, arg1, 0);
  }

  //事件参数
  //100:发送礼物
  //101:录音结束
  protected void sendIMMsg(String imMsg, int type) {
    // The payload travels as the element's data and the numeric type as its decimal text in ext,
    // both encoded with the platform default charset. If the element cannot be added the message
    // is dropped. Sending is online-only to the group named by roomNumber.
    TIMMessage msg = new TIMMessage();
    TIMCustomElem elem = new TIMCustomElem();
    elem.setData(imMsg.getBytes());
    elem.setExt(String.valueOf(type).getBytes());
    if (msg.addElement(elem) != 0) {
      Log.d(TAG, "addElement failed");
      return;
    }
    Log.d(TAG, "sendIMMsg: 发送消息===" + imMsg);
    TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomNumber);
    conversation.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {
      @Override public void onError(int i, String s) {
        Log.d(TAG, "send message failed. code: " + i + " errmsg: " + s);
      }

      @Override public void onSuccess(TIMMessage timMessage) {
        Log.e(TAG, "SendMsg ok：" + imMsg);
      }
    });
  }

  /**
   * Results go into userInfoArray, and matching entries in mUserInfo get the nickname.
   * mHeadAdapter is not notified here, so the change appears only on the next redraw.
   */
  protected void getUserinfo(long userId) {
    Map<String, Object> params = new HashMap<>();
    params.put("userid", userId);
    params.put("followid", SpUtils.getInstance().getLongCache("UID", 0L));
    getRetrofit2().getUserInfo(params)
        .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
        .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
        .subscribe(new Consumer<UserInfoBean>() {
          @Override public void accept(UserInfoBean userInfoBean) throws Exception {
            userInfoArray.put((int) userId, userInfoBean.getData());
            for (GroupUserInfoByRoom head : mUserInfo) {
              if (head.getUserId() == userId) head.setUserName(userInfoBean.getData().getNickname());
            }
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            Log.e(TAG, "获得用户信息异常: ", throwable);
          }
        });
  }

  /**
   * Subclass hook run at the end of onCreate.
   */
  protected abstract void initOther();

  /**
   * The quick-message popup and its animation are built only on the first call and reused after.
   * Each phrase is shown locally through sendMsg and sent as an IM text message to the room, each
   * from its own ChatMsg, and then the popup closes.
   */
  protected void changeIcon() {
    if (popupWindow == null) {
      popupView = View.inflate(this, R.layout.item_quick_msg, null);
      // 创建出一个popupwindow，并且为popupwindow设定view、宽、高
      popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override public void onDismiss() {
        }
      });
      // A background drawable is set so that outside touches can dismiss the popup.
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      // 设置popwindow可以获取焦点
      popupWindow.setFocusable(true);
      // 设置点击popupwindow外部关闭popupwindow
      popupWindow.setOutsideTouchable(true);
      // Slides the view from one parent height below up to its place over 200 ms, accelerating as
      // it goes.
      animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0
          , TranslateAnimation.RELATIVE_TO_PARENT, 0
          , TranslateAnimation.RELATIVE_TO_PARENT, 1.0f
          , TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
      animation.setInterpolator(new AccelerateInterpolator());//插值器 加速
      animation.setDuration(200);

      LinearLayout layout = popupView.findViewById(R.id.msg_list);
      int num = layout.getChildCount();
      for (int i = 0; i < num; i++) {
        final TextView textView = (TextView) layout.getChildAt(i);
        textView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            String text = textView.getText().toString();
            sendMsg(OtherUtil.getChatMsg(text));
            ChatMsg chatMsg = OtherUtil.getChatMsg(text);
            OtherUtil.sendIMTextMsg(chatMsg, roomNumber + "");
            popupWindow.dismiss();
          }
        });
      }
    }
    // If already showing, the popup is dismissed and shown again, which restarts the slide-up
    // animation.
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    popupWindow.showAtLocation(bnQuick, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    popupView.startAnimation(animation);
  }

  //qiang倒计动画数字动画
  protected void startRobAnmi() {
    // The bar drains from 300 to 0 linearly over 3000 ms; at 1.5 s it reads 150. When the drain
    // ends the rob button hides if it is still visible.
    robProgress.setMax(300);
    robProgress.setProgress(300);
    ObjectAnimator objectInfo = ObjectAnimator.ofInt(robProgress, "progress", 0);
    objectInfo.setDuration(3000);
    objectInfo.setInterpolator(new LinearInterpolator());
    objectInfo.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        try {
          if (frameLayoutRob.getVisibility() == View.VISIBLE) {
            hideViewToRight(frameLayoutRob);
          }
        } catch (Exception e) {
          Log.e(TAG, "onAnimationEnd: ", e);
        }
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    objectInfo.start();
  }

  protected void startSingerAnmi() {
    // The bar drains from 1000 to 0 over 20 s; at 5 s it reads 750. On end the singer panel hides
    // if still visible. The null check covers an unbound view.
    pbSinger.setMax(1000);
    pbSinger.setProgress(1000);
    ObjectAnimator objectInfo = ObjectAnimator.ofInt(pbSinger, "progress", 0);
    objectInfo.setDuration(20000);
    objectInfo.setInterpolator(new LinearInterpolator());
    objectInfo.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        if (flSinger == null) return;
        if (flSinger.getVisibility() == View.VISIBLE) {
          hideViewToRight(flSinger);
        }
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    objectInfo.start();
  }

  // 收起软键盘
  private void hideSoftKeyBaord() {
    // The input manager is fetched once and reused. Hiding is posted to the edit text so it runs
    // after pending work on that view, and it only acts while the manager reports active.
    if (inputMethodManager == null) {
      inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    Log.d("TAG", "closeInputMethod: 收起软键盘");
    edSendMsg.post(new Runnable() {
      @Override public void run() {
        if (inputMethodManager.isActive()) {
          inputMethodManager.hideSoftInputFromWindow(edSendMsg.getWindowToken(), 0);
          isHideInputMethod = false;
        }
      }
    });
  }
}
