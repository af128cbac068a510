/*
 * Shows the players matched for a PK round in a three-column grid, runs a ten-second on-screen
 * countdown, and sends this user's ready or cancel-ready choice to the room's IM group. Bus events
 * drive the rest: userReady marks other players ready or not in matchData and redraws their row,
 * ReadyFailed leaves or restarts matching, and enterRoom moves on to the live room. Countdown
 * ticks and ready failures go through mHandle, so the view changes run on the thread that built
 * it. The button's text serves as this user's own ready state and is read by onClick,
 * sendIMMsgByGroup and the handler.
 */
package com.midator.music.ui.ready;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.ReadyHeadAdapter;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.client.Constants;
import com.midator.music.client.room_im_msg.ReadyFailed;
import com.midator.music.data.EnterRoom;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.data.room_match.UserReady;
import com.midator.music.ui.LiveRoomActivity;
import com.midator.music.ui.MatchingActivity;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.RoomCode;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * @ describe PK匹配成功后的准备界面，显示玩家头像和准备状态，并通过IM群消息同步准备状态
 */

public class MatchReadyActivity extends BaseActivity {

    @BindView(R.id.review_macth_ready_head)
    RecyclerView reviewTop;

    @BindView(R.id.bn_macth_ready)
    Button bnReady;

    @BindView(R.id.tv_macth_read_timer)
    TextView tvTimer;

    private QueryMatchSuccess matchData;

    private ReadyHeadAdapter topAdapter;

    private int classicId;

    private CountDownTimer countDownTimer;

    private String TAG = "TAG.PKReady";

    private String roomNumber;

    @Override
    protected int getContentView() {
        return R.layout.activity_ready_macth;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.room_bgcoloe));
        DevRing.busManager().register(this);

        // The intent must carry a QueryMatchSuccess under "data", since getRoomnumber is called on
        // it at once; classicId falls back to 1 when absent.
        matchData = (QueryMatchSuccess) getIntent().getSerializableExtra("data");
        classicId = getIntent().getIntExtra("classicId", 1);
        roomNumber = matchData.getRoomnumber();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        reviewTop.setLayoutManager(gridLayoutManager);
        // The adapter shares matchData's player list, so setIsready changes made in userReady show
        // up after notifyItemChanged.
        topAdapter = new ReadyHeadAdapter(R.layout.adapter_ready_headimg, matchData.getData());
        topAdapter.isFirstOnly(false);
        topAdapter.openLoadAnimation();

        reviewTop.setAdapter(topAdapter);
    }

    @Override
    protected void initData() {

        //开始倒计时
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
                // The remaining millis are rounded to an int and then integer-divided, so 9400 ms
                // left shows as 9.
                mHandle.sendMessage(mHandle.obtainMessage(3, Math.round(l) / 1000, -1));

            }

            @Override
            public void onFinish() {
                //计时结束
                Log.d(TAG, "onFinish: 计时时间结束");

            }
        }.start();

        topAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.bn_macth_ready)
    public void onClick(View view) {
        int code;//205 准备，201 取消准备
        // The current label picks the direction: it is compared with the R.string.ready resource
        // and flipped before sending, so sendIMMsgByGroup already sees the new label.
        if (TextUtils.equals(bnReady.getText().toString(), getResources().getString(R.string.ready))) {
            bnReady.setText("取消准备");
            code = RoomCode.TIM_USER_READY_CODE;
        } else {
            code = RoomCode.TIM_CANCEL_READY_CODE;
            bnReady.setText("准备");
        }

        // Built by concatenation with roomNumber quoted and userid and code left bare; the UID
        // long is narrowed to int and is 0 when nothing is cached.
        String groupMsg = "{\"msg\": \"点击准备或者取消准备\",\"data\": {\"userid\": " + (int) SpUtils.getInstance().getLongCache("UID", 0) + ",\"roomnumber\":\"" + roomNumber
                + "\"},\"code\": " + code + "}";
        Log.e(TAG, "点击准备按钮: " + groupMsg);
        sendIMMsgByGroup(groupMsg);


    }


    /**
     * Sent as an online custom message to the group whose id is the room number, with ext "101".
     * The button text has already changed by now; a failure sets it back, as the others never saw
     * the change.
     */
    public void sendIMMsgByGroup(String json) {
        Log.d(TAG, "sendIMMsgByGroup: 发送消息 ==== " + json);
        // Captured after onClick has already flipped the label, so it is the state the user just
        // asked for.
        final String shown = bnReady.getText().toString();
        TIMMessage msg = new TIMMessage();
        //自定义内容
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes());
        elem.setExt(String.valueOf(101).getBytes());
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }

        //发送消息
        TIMManager.getInstance().getConversation(TIMConversationType.Group, roomNumber).sendOnlineMessage(msg, new
                TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String errmsg) {
                        Log.d(TAG, "邀请好友入群消息发送失败. code: " + code + " errmsg: " + errmsg);
                        // The binding class nulls bnReady when it unbinds, and this callback can
                        // arrive after that.
                        if (bnReady != null) {
                            // If shown is "准备" (the user just cancelled), the label goes back to
                            // "取消准备", and the other way round.
                            bnReady.setText(TextUtils.equals(shown, "准备") ? "取消准备" : "准备");
                        }
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                        Log.e(TAG, "邀请好友入群消息发送成功");
                    }
                });

    }

    //进入房间
    @Subscribe
    public void enterRoom(EnterRoom data) {
        // The room list is kept in static Constants fields with position 0, so the next screen can
        // read it from there as well as from the extras.
        Constants.mDataList = data;
        Constants.mPosition = 0;
        Log.d(TAG, "enterRoom: " + Constants.mDataList.getData().size());
        startActivity(new Intent(this, LiveRoomActivity.class)
                .putExtra("data", data)
                .putExtra("user_info", matchData)
                .putExtra("roomNumber", matchData.getRoomnumber()));
        // Finishing keeps Back from returning to the ready screen.
        finish();
    }

    //准备失败，有人没有点击准备按钮
    @Subscribe
    public void ReadyFailed(ReadyFailed failed) {
        // Events for other rooms are ignored; the handling is posted to mHandle instead of being
        // done here.
        if (!failed.getRoomnumber().equals(roomNumber)) return;
        mHandle.sendEmptyMessage(1);
        Log.d(TAG, "ReadyFailed: " + new Gson().toJson(failed));
    }

    //监听有人点击准备
    @Subscribe
    public void userReady(UserReady ready) {
        // Only a cancel or ready code changes anything; the first player whose userid matches is
        // updated and the loop returns, and an unknown userid changes nothing.
        if (!ready.getData().getRoomnumber().equals(roomNumber)) return;
        Log.d(TAG, "有人点击准备按钮: " + new Gson().toJson(ready));
        if (ready.getCode() == RoomCode.TIM_CANCEL_READY_CODE) {
            for (int i = 0; i < matchData.getData().size(); i++) {
                if (matchData.getData().get(i).getUserid() == ready.getData().getUserid()) {
                    matchData.getData().get(i).setIsready(0);
                    topAdapter.notifyItemChanged(i);
                    Log.d(TAG, ready.getData().getUserid() + "点了取消准备");
                    return;
                }
            }
        } else if (RoomCode.TIM_USER_READY_CODE == ready.getCode()) {
            for (int i = 0; i < matchData.getData().size(); i++) {
                if (matchData.getData().get(i).getUserid() == ready.getData().getUserid()) {
                    matchData.getData().get(i).setIsready(1);
                    topAdapter.notifyItemChanged(i);
                    Log.d(TAG, ready.getData().getUserid() + "点了准备");
                    return;
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events reaching the finished activity, and removing every
        // message drops pending ticks and failure handling.
        DevRing.busManager().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mHandle.removeCallbacksAndMessages(null);
    }

    private Handler mHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                case 1:
                    //自己没有点击准备则退出，否则重新匹配
                    if (TextUtils.equals(bnReady.getText().toString(), "准备")) {
                        ToastUtil.showShort("你没有点击准备，被踢出了房间");
                        finish();
                    } else {
                        ToastUtil.showShort("有人没有点准备，现在重新匹配");
                        startActivity(new Intent(MatchReadyActivity.this, MatchingActivity.class).putExtra("classicId", classicId));
                        finish();
                    }

                    break;

                case 3:
                    if (tvTimer != null) {
                        tvTimer.setText(String.valueOf(message.arg1));
                    }
                    break;
            }

            return true;
        }
    });
}
