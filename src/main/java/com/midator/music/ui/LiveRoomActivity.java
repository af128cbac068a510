/*
 * Runs the quick-sing live room. It fills the player head list and the chat list from
 * matchSuccess, and handles taps for chat, gifts, robbing a song and the exit menu. Room events
 * arrive through @Subscribe methods, and most of them drop events whose room number differs from
 * roomNumber; the ChatMsg handler is shown without that check. The handlers drive play, the rob
 * countdown, singing and results by posting codes to mHandler, and they share roomNumber,
 * songIndex, robNum, nowSingerId and mUserInfo. When a RecordStop names this user, the recording
 * is uploaded while the HTTP base URL is switched to the upload host.
 */
package com.midator.music.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.R;
import com.midator.music.adpter.MessageAdapter;
import com.midator.music.adpter.RoomHeadListAdapter;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.client.Api;
import com.midator.music.client.Constants;
import com.midator.music.client.result.GiftList;
import com.midator.music.client.result.UploadResult;
import com.midator.music.client.room_im_msg.CountDowmRob;
import com.midator.music.client.room_im_msg.ExitRoom;
import com.midator.music.client.room_im_msg.IMGift;
import com.midator.music.client.room_im_msg.NextSong;
import com.midator.music.client.room_im_msg.NoRob;
import com.midator.music.client.room_im_msg.RecordEnd;
import com.midator.music.client.room_im_msg.SingResult;
import com.midator.music.data.IMSendMsg;
import com.midator.music.data.RequestBody;
import com.midator.music.data.room_match.ChatMsg;
import com.midator.music.data.room_match.GiftMsg;
import com.midator.music.data.room_match.GroupUserInfoByRoom;
import com.midator.music.data.room_match.PlayMusic;
import com.midator.music.data.room_match.RecordStop;
import com.midator.music.data.room_match.RobSong;
import com.midator.music.data.room_match.RobSuccess;
import com.midator.music.fragment.SingStateFragment;
import com.midator.music.utils.GMEUtils;
import com.midator.music.utils.MediaPlayerUtil;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.RoomCode;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.TimCustomType;
import com.midator.music.utils.TimUtils;
import com.midator.music.utils.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.body.ProgressInfo;
import com.ljy.devring.http.support.observer.UploadObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomActivity extends BaseRoomActivity {
  /**
   * Set on each RobSuccess; until then it keeps the int default 0, which is the receiver id the
   * two quick-gift buttons pass.
   */
  private int nowSingerId;
  /**
   * Created on the first upload and reused by later ones, so its callbacks stay bound to this
   * activity.
   */
  UploadObserver mUploadObserver;

  @Override protected void initOther() {
    mContext = this;
    getGiftList();
    hideViewToRight(frameLayoutRob);
    hideViewToRight(flSinger);
    hideViewToRight(rightMenuByGift);
    topViewByCreateRoom.setVisibility(View.INVISIBLE);
    topViewByQuickSing.setVisibility(View.VISIBLE);
    // roomNumber needs at least six characters, because substring(0,6) shows only the first six.
    tvRoomNumber.setText(
        String.format(
            "房间号：%s", roomNumber.substring(0,6)));
    viewPage.setVisibility(View.VISIBLE);
    bnPKByCreateRoom.setVisibility(View.GONE);
    // Each matched player enters mUserInfo already marked ready and online, in matchSuccess order,
    // which is the order the head list shows.
    for (int i = 0; i < matchSuccess.getData().size(); i++) {
      GroupUserInfoByRoom infoByRoom = new GroupUserInfoByRoom();
      infoByRoom.setIsReady(1)
          .setUserId(matchSuccess.getData().get(i).getUserid())
          .setUserSex(matchSuccess.getData().get(i).getUsersex())
          .setImgUrl(matchSuccess.getData().get(i).getImage())
          .setUserName(matchSuccess.getData().get(i).getNickname())
          .setIsLine(1);
      mUserInfo.add(infoByRoom);
    }
    mHeadAdapter = new RoomHeadListAdapter(R.layout.adapter_live_room_head_list, mUserInfo)
        .setShowRoomOwner(false)
        .setShowRemove(false)
        .setShowPosition(true)
        .setShowCrown(true);
    mHeadAdapter.isFirstOnly(false);
    mHeadAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
    mHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      }
    });
    reviewHeadList.setAdapter(mHeadAdapter);
    charMesgList = new ArrayList<>();
    // Seeds the chat with a fixed system tip posted as user id 1, so the list is never empty when
    // it is first shown.
    ChatMsg chatMsg = new ChatMsg();
    chatMsg.setFromUserId(1);
    chatMsg.setMsg("提示：大噶好，我是王子，遇到恶意游戏，低俗评论的家伙，可以点击头像举报，我会封禁他的喔！");
    charMesgList.add(chatMsg);
    messageAdapter = new MessageAdapter(R.layout.item_message, charMesgList);
    lvMsg.setLayoutManager(new LinearLayoutManager(this));
    messageAdapter.isFirstOnly(false);
    messageAdapter.openLoadAnimation();
    lvMsg.setAdapter(messageAdapter);
    // With only the seeded tip this scrolls to position 0.
    lvMsg.scrollToPosition(charMesgList.size() - 1);
    edSendMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      // Fires for any editor action and returns false, so the key is not consumed.
      public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        sendChatMsg();
        return false;
      }
    });
  }

  @OnClick({
      R.id.tv_live_room_send_msg, R.id.tv_live_room_quick, R.id.gift, R.id.iv_live_room_rob,
      R.id.iv_live_room_menu_right_1, R.id.iv_live_room_menu_right_2, R.id.iv_live_room_menu_top,
      R.id.iv_kalan_left, R.id.iv_kalan_right
  }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_live_room_send_msg:
        // The chat text is shown locally and also sent through IM to the room before the box is
        // cleared.
        sendMsg(OtherUtil.getChatMsg(edSendMsg.getText().toString()));
        OtherUtil.sendIMTextMsg(OtherUtil.getChatMsg(edSendMsg.getText().toString()), roomNumber+"");
        edSendMsg.setText("");
        edSendMsg.clearFocus();
        break;
      case R.id.tv_live_room_quick:
        changeIcon();
        break;
      case R.id.iv_live_room_menu_top:
        showPopupByExit();
        break;
      case R.id.iv_live_room_menu_right_1:
        // The button is disabled before the request is sent, so repeat taps cannot send a second
        // gift.
        bnRight1.setClickable(false);
        bnRight1.setEnabled(false);
        //发礼物
        GiftList.DataBean gift1 = new GiftList.DataBean();
        gift1.setId(1);
        // Gift id 1 goes to the current singer; the R.id.iv_live_room_menu_right_2 branch sends id
        // 2 the same way.
        sendGiftByNet(gift1, nowSingerId);
        break;
      case R.id.gift:
        showDialogByGift();
        break;

      case R.id.iv_live_room_menu_right_2:
        bnRight2.setClickable(false);
        bnRight2.setEnabled(false);
        //发礼物
        GiftList.DataBean gift2 = new GiftList.DataBean();
        gift2.setId(2);
        sendGiftByNet(gift2, nowSingerId);
        break;
      case R.id.iv_live_room_rob:
        // The rob view is disabled before the robNum check, so a negative count returns with the
        // view left disabled.
        frameLayoutRob.setEnabled(false);
        if (robNum < 0) {
          return;
        }
        String json = new Gson().toJson(new RequestBody.Builder()
            .setRoomNumber(String.valueOf(roomNumber))
            .setUserId(OtherUtil.getIMId(SpUtils.getInstance().getLongCache("UID", 0L)))
            .setSongindex(songIndex != -1 ? songIndex : 0)
            .setCode(RoomCode.TIM_GRAP_SONG_CODE)
            .build());
        // The request JSON goes in as the string data of a second JSON envelope, so it is encoded
        // twice.
        String msg = new Gson().toJson(new IMSendMsg.Builder()
            .setCode(RoomCode.TIM_GRAP_SONG_CODE)
            .setMsg("")
            .setData(json)
            .build());
        tvChance.setText(String.valueOf(robNum));
        hideViewToRight(frameLayoutRob);
        sendIMMsg(msg, TimCustomType.TIM_CUSTOM_TYPE_CMSG);
        break;
      default:
        break;
    }
  }

  /**
   * Called from the editor action. It shows the text locally, then sends it as a ChatMsg carrying
   * the cached UID and image, and hides the keyboard.
   */
  private void sendChatMsg() {
    sendMsg(OtherUtil.getChatMsg(edSendMsg.getText().toString()));
    ChatMsg chatMsg = new ChatMsg();
    // A missing UID cache gives 0, and the long is narrowed to int.
    chatMsg.setFromUserId((int) SpUtils.getInstance().getLongCache("UID", 0L));
    chatMsg.setMsg(edSendMsg.getText().toString());
    chatMsg.setUserImg(SpUtils.getInstance().getStringCache("IMG", ""));
    OtherUtil.sendIMTextMsg(chatMsg, roomNumber);
    edSendMsg.setText("");
    edSendMsg.clearFocus();
    // Any failure while hiding the keyboard is only logged, so sending is never undone by it.
    try {
      InputMethodManager imm =
          (InputMethodManager) edSendMsg.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(edSendMsg.getWindowToken(), 0);
    } catch (Exception e) {
      Log.e("TAG", e.toString());
    }
  }

  @Subscribe public void PlayMusic(PlayMusic room) {
    if (!TimUtils.isThisRoomMsg(room.getRoomnumber(), roomNumber)) {
      return;
    }
    // The view pager is built lazily when the first play event arrives.
    if (null ==fragmentByQuestion){
      initViewPage();
    }
    Log.d(TAG, "onGetEvent: 开始播歌");
    Log.d(TAG, "onGetEvent: 播放第"+room.getData().getSongindex()+"首歌");
    // songindex indexes Constants.mDataList; a later NextSong updates songIndex, which the rob
    // click uses.
    MediaPlayerUtil.getMediaPlayer()
        .player(Constants.mDataList.getData()
            .get(room.getData()
                .getSongindex())
            .getSongurl());
  }

  @Subscribe public void CountDowmRob(CountDowmRob room) {
    if (!TimUtils.isThisRoomMsg(room.getRoomnumber(), roomNumber)) {
      return;
    }
    Log.d(TAG, "onGetEvent: 倒计时抢歌");
    // The room filter has already matched, so this stores the incoming form of the room number.
    roomNumber = room.getRoomnumber();
    mHandler.sendEmptyMessage(MSG_CODE_ROB_COUNT_DOWM);
  }

  @Subscribe public void SingResult(SingResult room) {
    if (!TimUtils.isThisRoomMsg(room.getRoomnumber(), roomNumber)) {
      return;
    }
    Log.d(TAG, "onGetEvent: 显示系统评判结果");
    showSingResult(room.getData());
  }

  @Subscribe public void NextSong(NextSong room) {
    if (!TimUtils.isThisRoomMsg(room.getRoomnumber(), roomNumber)) {
      return;
    }
    Log.d(TAG, "onGetEvent: 显示系统评判结果");
    ToastUtil.showShort("下一首即将来临");
    // Stores the next song index for the next rob request.
    songIndex = room.getData().getSongindex();
    hideSingResult();
  }

  @Subscribe public void ExitRoomEvent(ExitRoom room) {
    if (!TimUtils.isThisRoomMsg(room.getRoomnumber(), roomNumber)) {
      return;
    }
    // For every leaving entry, the nested loop finds the local player with the same numeric id and
    // copies that player's name and face image. The break stops at the first match, and entries
    // with no match keep their own fields.
    for (int i = 0; i < room.getData().size(); i++) {
      for (int j = 0; j < mUserInfo.size(); j++) {
        if (Integer.valueOf(room.getData().get(i).getUserid()).intValue() == mUserInfo.get(j).getUserId()) {

          room.getData().get(i).setNickName(mUserInfo.get(j).getUserName());
          room.getData().get(i).setFaceImg(mUserInfo.get(j).getImgUrl());
          break;
        }
      }
    }
    startActivity(new Intent(LiveRoomActivity.this, RecordRankActivity.class).putExtra("data", room)
        .putExtra("roomnumber", roomNumber)
        .putExtra("userinfo", matchSuccess));
    // The rank screen receives the event, the room number and matchSuccess, and this room closes.
    finish();
  }

  @Subscribe public void NoRob(NoRob room) {
    if (!TimUtils.isThisRoomMsg(room.getRoomnumber(), roomNumber)) {
      return;
    }
    Log.d(TAG, "onGetEvent: 没人抢");
    showSingResult("这都不会");
    MediaPlayerUtil.getMediaPlayer()
        .stopPlay();
    hideViewToRight(frameLayoutRob);
    hideViewToRight(flSinger);
  }

  @Subscribe public void RecordStop(RecordStop room) {
    if (!TimUtils.isThisRoomMsg(String.valueOf(room.getRoomnumber()), roomNumber)) {
      return;
    }
    // Every client in the room stops its devices; only the client whose cached UID equals the
    // event's user id uploads.
    GMEUtils.stopAllDevice();
    if (room.getUserid() == SpUtils.getInstance()
        .getLongCache("UID", 0L)) {
      uploadMP3();

      Log.d(TAG, "handleMessage: 上传音频文件" + recordFilePath);
    }
  }

  @Subscribe public void onGetEvent(RobSong room) {
    if (!TimUtils.isThisRoomMsg(String.valueOf(room.getRoomnumber()), roomNumber)) {
      return;
    }
    Log.d(TAG, "onGetEvent: " + "用户" + room.getUserid() + "要抢第" + room.getSongid() + "首歌");
  }

  @Subscribe public void onGetEvent(RobSuccess room) {
    if (!TimUtils.isThisRoomMsg(room.getRoomnumber(), roomNumber)) {
      return;
    }
    // The singer id decides the next step: if it is this user, a start-sing message is posted and
    // robNum drops by one; otherwise a listener message is posted.
    nowSingerId = room.getData().getUserid();
    MediaPlayerUtil.getMediaPlayer()
        .stopPlay();
    viewPage.setScroll(true);
    if (nowSingerId == SpUtils.getInstance()
        .getUid()) {
      mHandler.sendEmptyMessage(MSG_CODE_START_SING);
      robNum--;
      tvChance.setText(String.valueOf(robNum));
    } else {
      mHandler.sendEmptyMessage(MSG_CODE_START_LISTENER);
    }
    // The singer's image goes into a static field on SingStateFragment, read from the first
    // mUserInfo entry with a matching id.
    for (int i = 0; i < mUserInfo.size(); i++) {
      if (room.getData().getUserid() == mUserInfo.get(i).getUserId()) {
        SingStateFragment.singerFaceImg = mUserInfo.get(i).getImgUrl();
        break;
      }
    }
    // A 20 s timer that ticks once per second, then posts MSG_CODE_STOP_SING to the handler.
    CountDownTimer countDownTimer = new CountDownTimer(20 * 1000, 1000) {
      @Override public void onTick(final long millisUntilFinished) {

        runOnUiThread(new Runnable() {
          @Override public void run() {
            // millisUntilFinished becomes an int through Math.round, then integer division by 1000
            // gives whole seconds: 19450 ms shows 19.
            ToastUtil.showByDeBug("正在唱歌 " + Math.round(millisUntilFinished) / 1000);
          }
        });
      }

      @Override public void onFinish() {
        mHandler.sendEmptyMessage(MSG_CODE_STOP_SING);
      }
    };
    //启动
    countDownTimer.start();
  }

  @Subscribe @TargetApi(Build.VERSION_CODES.KITKAT) public void onShowGift(IMGift room) {
    if (!TimUtils.isThisRoomMsg(room.getData().getRoomnumber(), roomNumber)) {
      return;
    }

    Log.d(TAG, "handleMessage: " + "发礼物");
    GiftMsg giftMsg = new GiftMsg();
    giftMsg.setFromUserImg(room.getData().getUserimg());
    giftMsg.setToUserImg(room.getData().getReceiveimg());
    giftMsg.setGiftImg(room.getData().getGiftimg());
    showGifByGift(giftMsg);
  }

  @Subscribe public void onGetEvent(RecordEnd room) {
    if (!TimUtils.isThisRoomMsg(room.getRoomnumber(), roomNumber)) {
      return;
    }
    Log.d(TAG, "handleMessage: 别人唱完了");
  }

  @Subscribe public void onGetEvent(ChatMsg room) {
    Log.d(TAG, "onGetEvent: 收到main发过来的消息，准备显示在消息栏中");
    sendMsg(room);
  }

  /**
   * Asks the server to remove this user. The activity finishes only when the JSON code is 100; any
   * other code, and any read or parse failure, leaves it open.
   */
  @Override protected void exitRoom() {
    getRetrofit().exitRoom(new RequestBody.Builder()
        .setRoomNumber(String.valueOf(roomNumber))  //房间号
        .setUserId((int) SpUtils.getInstance()
            .getLongCache("UID", 0L))
        .build()).enqueue(new CustomCallback<ResponseBody>("退出房间") {
      @Override public void onSuccess(@NonNull ResponseBody response) {
        try {
          String body = response.string();
          Log.d("TAG", "退出房间: " + body);
          int code = new JSONObject(body).getInt("code");
          if (100 == code) {
            LiveRoomActivity.this.finish();
          }
        } catch (IOException e) {
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * DevRing's base URL is global, so it is pointed at the upload host and refreshed before
   * getService builds the Api. It is switched back to the voice host on the missing-file path, on
   * error, and when progress reports finished.
   */
  public void uploadMP3() {
    DevRing.configureHttp()
        .setBaseUrl("http://up.music.example");
    DevRing.httpManager()
        .refreshInstance();
    File file = new File(recordFilePath);
    // A missing recording ends here, before any request or loading dialog, with the base URL
    // back on the voice host.
    if (!file.exists()) {
      DevRing.configureHttp().setBaseUrl("http://voice.music.example");
      DevRing.httpManager().refreshInstance();
      return;
    }
    // The whole file goes as one multipart part named file, with the file's own name.
    okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), file);
    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

    Observable<UploadResult> observable =
        DevRing.httpManager().getService(Api.class).upLoadFile(body).subscribeOn(
            Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    if (mUploadObserver == null) {
      mUploadObserver = new UploadObserver<UploadResult>("http://up.music.example/file/upload.do?type=2") {

        @Override public void onResult(UploadResult result) {

          // A success result only logs; the URL restore and dialog dismissal happen in onProgress
          // and onError.
          if (result.getResult().equals("success")) {
            Log.d(TAG, "onResult: 上传成功");
          }
        }

        @Override public void onError(long code, HttpThrowable throwable) {
          DevRing.configureHttp().setBaseUrl("http://voice.music.example");
          DevRing.httpManager().refreshInstance();
          dismissLoadingDialog();
        }

        @Override public void onProgress(ProgressInfo progressInfo) {
          if (progressInfo.isFinish()) {
            dismissLoadingDialog();
            DevRing.configureHttp().setBaseUrl("http://voice.music.example");
            DevRing.httpManager().refreshInstance();
          }
        }
      };
    }
    //显示
    showLoadingDialog();
    DevRing.httpManager().uploadRequest(observable, mUploadObserver, null);
  }
}
