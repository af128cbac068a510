/*
 * Runs the pre-game ready screen for a matched room: players from the intent extras fill a top and
 * a bottom row of horizontal avatar lists, and a ten-second countdown starts. Tapping the ready
 * button toggles its label and sends a JSON ready or cancel message to the room's IM group, and
 * UserReady bus events then set the matching player's isready flag and refresh only that avatar.
 * Timer ticks, timer expiry and ReadyFailed events all go through mHandle, so every failure path
 * ends in the same branch that closes the screen, sometimes with a result asking for a rematch. An
 * EnterRoom event opens the live room. The bus registration in initView is undone in onDestroy,
 * which also cancels the timer and clears pending handler messages.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.ReadyHeadAdapter;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.client.room_im_msg.ReadyFailed;
import com.midator.music.data.EnterRoom;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.data.room_match.UserReady;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.RoomCode;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;

/**
 * 准备
 */
public class ReadyActivity extends BaseActivity {

    /**
     * Set by ReadyActivity_ViewBinding, along with bnReady and tvTimer.
     */
    @BindView(R.id.review_ready_head_top)
    RecyclerView reviewTop;
    @BindView(R.id.review_ready_head_bottom)
    RecyclerView reviewBottom;
    @BindView(R.id.bn_ready)
    Button bnReady;
    //是否是创建房间的人
    private boolean isCreateRoom = false;
    /**
     * The adapters hold these lists directly, so the code changes the list first and then notifies
     * the matching adapter to redraw.
     */
    private ArrayList<QueryMatchSuccess.DataBean> dataTop = new ArrayList<>();
    private ArrayList<QueryMatchSuccess.DataBean> dataBottom = new ArrayList<>();
    private ReadyHeadAdapter topAdapter;
    private ReadyHeadAdapter bottomAdapter;
    /**
     * Match result from the "data" extra; its room number and user list drive this screen, and it
     * is forwarded to the live room as "user_info".
     */
    private QueryMatchSuccess matchData;
    /**
     * Defaults to 1 when the extra is absent, and is only passed back in the rematch result.
     */
    private int classicId;
    /**
     * Serves both as the IM group id for sending and as the filter for incoming UserReady events.
     */
    private String roomNumber;
    @BindView(R.id.tv_read_timer)
    TextView tvTimer;
    /**
     * Set to null in onDestroy; the handler checks this before updating the countdown text.
     */
    private CountDownTimer timer;

    @Override
    protected int getContentView() {
        return R.layout.activity_ready;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //设置状态栏颜色问题
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.room_bgcoloe));
        //注册EventBus
        DevRing.busManager().register(this);
        // Chooses what happens on timeout: the room creator just closes, everyone else gets a
        // toast and maybe a rematch.
        isCreateRoom = getIntent().getBooleanExtra("isCreateRoom", false);
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(this);
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        reviewTop.setLayoutManager(topLayoutManager);

        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(this);
        bottomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reviewBottom.setLayoutManager(bottomLayoutManager);
        // isFirstOnly(false) makes the alpha animation replay each time an item is bound, not only
        // on first display.
        bottomAdapter = new ReadyHeadAdapter(R.layout.adapter_ready_headimg, dataBottom);
        bottomAdapter.isFirstOnly(false);
        bottomAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        reviewBottom.setAdapter(bottomAdapter);


        topAdapter = new ReadyHeadAdapter(R.layout.adapter_ready_headimg, dataTop);
        topAdapter.isFirstOnly(false);
        topAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        reviewTop.setAdapter(topAdapter);

        // There is no null check, so this screen needs the "data" extra to be present.
        matchData = (QueryMatchSuccess) getIntent().getSerializableExtra("data");

        // Exactly six players means a quick match: indices 0–2 go to the top row and 3–5 to the
        // bottom. Any other count puts the match list on top and the optional "groupMember" list
        // on the bottom.
        if (matchData.getData().size() == 6) { //快速匹配时候分两边
            Log.d(TAG, "initView: 快捷匹配");
            for (int i = 0; i < 6; i++) {
                if (i < 3) {
                    Log.d(TAG, "initView: dataTop");
                    dataTop.add(matchData.getData().get(i));
                } else {
                    Log.d(TAG, "initView: dataBottom");
                    dataBottom.add(matchData.getData().get(i));
                }
            }
        } else {    // 逐个用户网友匹配
            if (getIntent().hasExtra("groupMember")) {
                dataBottom.addAll(((QueryMatchSuccess) getIntent().getSerializableExtra("groupMember")).getData());
            }
            dataTop.addAll(matchData.getData());
        }
        // The adapters were attached while the lists were still empty, so they must be told to
        // redraw now.
        topAdapter.notifyDataSetChanged();
        bottomAdapter.notifyDataSetChanged();


        classicId = getIntent().getIntExtra("classicId", 1);
        roomNumber = matchData.getRoomnumber();
        Log.d("TAG", "房间号============" + matchData.getRoomnumber());

        //计时器
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // arg1 is whole seconds left by integer division, e.g. 9,500 ms gives 9.
                mHandle.sendMessage(mHandle.obtainMessage(3, Math.round(millisUntilFinished) / 1000, -1));
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish: 计时时间结束");
                // Expiry sends message 1, the same outcome as a ReadyFailed event.
                mHandle.sendEmptyMessage(1);
            }
        }.start();
    }

    private static final int MSG_CODE_CLICK_READY = 100;

    private static final int MSG_CODE_TO_ROOM = 101;

    private static final int MSG_CODE_REFRESH_IMG = 102;

    /**
     * Built during activity construction, so messages are handled on the main thread, where
     * touching views is allowed.
     */
    private Handler mHandle = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // If the local label still reads "准备", this user never readied and is simply
                // removed. Otherwise someone else failed to ready, so result code 1 with classicId
                // is returned for a rematch.
                case 1: //倒计时结束或准备失败
                    if (isCreateRoom) { //自己就是房主
                        Log.d(TAG, "handleMessage: 匹配野生网友准备未成功");
                        finish();
                    } else {
                        Log.d(TAG, "handleMessage: 准备未成功");
                        if (TextUtils.equals(bnReady.getText().toString(), "准备")) {
                            ToastUtil.showShort("你没有点击准备，被踢出了房间");
                            finish();
                        } else { //被房间踢了
                            ToastUtil.showShort("有人没有点准备，现在重新匹配");
                            setResult(1, new Intent(ReadyActivity.this, MatchingActivity.class).putExtra("classicId", classicId));
                            finish();
                        }

                    }
                    break;
                case 3: //刷新倒计时
                    // After onDestroy the timer is null, so a late tick is dropped instead of
                    // touching views.
                    if (timer == null) {
                        return false;
                    }
                    tvTimer.setText(String.valueOf(message.arg1));
                    break;
            }
            return true;
        }
    });

    private String TAG = "TAG.ReadyActivity";

    @OnClick(R.id.bn_ready)
    public void onClick(View view) {
        int code = 0;
        // The button label is the only record of the local user's ready state. If it matches
        // R.string.ready, the user readies and the label becomes cancel; otherwise the user
        // cancels and the label goes back to "准备".
        if (TextUtils.equals(bnReady.getText().toString(), getResources().getString(R.string.ready))) {
            bnReady.setText("取消准备");
            code = RoomCode.TIM_USER_READY_CODE; //点准备
        } else {
            code = RoomCode.TIM_CANCEL_READY_CODE; //点取消准备
            bnReady.setText("准备");
        }
        // Built by string concatenation: the cached "UID" long is cast to int, and the room number
        // is quoted. For example, uid 42 in room R1 gives "data": {"userid": 42,"roomnumber":"R1"}
        // followed by the code.
        String msg = "{\"msg\": \"点击准备或者取消准备\",\"data\": {\"userid\": " + ((int) SpUtils.getInstance().getLongCache("UID", 0))
                + ",\"roomnumber\":\"" + roomNumber + "\"},\"code\": " + code + "}";
        Log.e(TAG, "点击准备按钮: " + msg);
        sendIMMsgByGroup(msg);
    }

    /**
     * 群发信息
     *
     * @param msg
     */
    public void sendIMMsgByGroup(String msg) {
        Log.d(TAG, "sendIMMsgByGroup: 发送消息 ==== " + msg);
        TIMMessage timMessage = new TIMMessage();
        //互动消息
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON goes in as the custom element's bytes, using the platform default charset, with
        // ext set to the bytes of "101".
        elem.setData(msg.getBytes());
        elem.setExt(String.valueOf(101).getBytes());
        // A nonzero return means the element was not added, so nothing is sent.
        if (timMessage.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        //发送消息
        TIMConversation timConversation = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,
                roomNumber);
        // Both callbacks only log, and there is no retry even though the button label has already
        // changed.
        timConversation.sendOnlineMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String errmsg) {
                Log.d(TAG, "邀请好友入群消息发送失败. code: " + code + " errmsg: " + errmsg);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.e(TAG, "邀请好友入群消息发送成功");
            }
        });

    }

    //这里是准备的处理，用EventBus来监听
    @Subscribe
    public void userReady(UserReady data) {
        // Ignores ready changes from other rooms, because several screens may share the same bus.
        if (!data.getData().getRoomnumber().equals(roomNumber)){
            return; //不是自己房间的人点的准备取消准备不需要管
        }
        Log.d(TAG, "有人点击准备按钮: " + new Gson().toJson(data));
        // A cancel code sets isready to 0 and a ready code sets it to 1. Each branch searches the
        // top row and then the bottom row, stops at the first userid match, and ignores users that
        // are not found.
        if (data.getCode() == RoomCode.TIM_CANCEL_READY_CODE) { //201的时候是有人取消点准备
            for (int i = 0; i < dataTop.size(); i++) {
                if (dataTop.get(i).getUserid() == data.getData().getUserid()) {
                    dataTop.get(i).setIsready(0);
                    topAdapter.notifyItemChanged(i);
                    Log.d(TAG, data.getData().getUserid() + "点了取消准备");
                    return;
                }
            }
            for (int i = 0; i < dataBottom.size(); i++) {
                if (dataBottom.get(i).getUserid() == data.getData().getUserid()) {
                    dataBottom.get(i).setIsready(0);
                    bottomAdapter.notifyItemChanged(i);
                    Log.d(TAG, data.getData().getUserid() + "点了准备");
                    return;
                }
            }

        } else if (RoomCode.TIM_USER_READY_CODE == data.getCode()) {
            for (int i = 0; i < dataTop.size(); i++) {
                if (dataTop.get(i).getUserid() == data.getData().getUserid()) {
                    dataTop.get(i).setIsready(1);
                    topAdapter.notifyItemChanged(i);
                    Log.d(TAG, data.getData().getUserid() + "点了准备");
                    return;
                }
            }

            for (int i = 0; i < dataBottom.size(); i++) {
                if (dataBottom.get(i).getUserid() == data.getData().getUserid()) {
                    dataBottom.get(i).setIsready(1);
                    bottomAdapter.notifyItemChanged(i);
                    Log.d(TAG, data.getData().getUserid() + "点了准备");
                    return;
                }
            }

        }
    }

    /**
     * 6个人都准备，进入房间了
     *
     * @param data
     */
    @Subscribe
    public void enterRoom(EnterRoom data) {
        // Forwards the EnterRoom event, the match data and the room number, then finishes so Back
        // does not return to this screen.
        startActivity(new Intent(ReadyActivity.this, LiveRoomActivity.class).
                putExtra("data", data).
                putExtra("user_info", matchData).
                putExtra("roomNumber", matchData.getRoomnumber()));
        Log.d(TAG, "enterRoom: " + new Gson().toJson(matchData));
        finish();
    }

    /**
     * 有准备准备不了也发这个事件
     */
    @Subscribe
    public void onGetEvent(ReadyFailed event) {
        Log.d(TAG, "onGetEvent: 没有人点准备");
        // Sent to the handler so it takes the same timeout branch as timer expiry.
        mHandle.sendEmptyMessage(1);
    }

    /**
     * Marks userId as ready in row 0 (top) or row 1 (bottom) and refreshes that avatar; any other
     * row value changes nothing.
     */
    private void setImgNormal(int userId, int row) {
        if (row == 0) { //上边
            for (int i = 0; i < dataTop.size(); i++) {
                if (dataTop.get(i).getUserid() == userId) {
                    dataTop.get(i).setIsready(1);
                    topAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else if (row == 1) {//下边
            for (int i = 0; i < dataBottom.size(); i++) {
                if (dataBottom.get(i).getUserid() == userId) {
                    dataBottom.get(i).setIsready(1);
                    bottomAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so bus events stop reaching this destroyed screen.
        DevRing.busManager().unregister(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Passing null removes every pending message, so no queued tick or timeout runs after
        // destroy.
        mHandle.removeCallbacksAndMessages(null);
    }

}
