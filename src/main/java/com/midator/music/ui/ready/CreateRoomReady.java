/*
 * Shows the members of a matched room before the user enters the live room, lets the user mark
 * themself ready or not ready, and closes when a 10-second countdown ends or the room reports a
 * failed ready check. The intent extra "data" fills the top row, and the optional extra
 * "groupMember" fills the bottom row. The ready button sends a custom group message through
 * Tencent IM to the group named by the room number. Ready, ready-failed and enter-room events
 * arrive on the DevRing bus and either update the rows, close the screen, or open
 * LiveRoomActivity. Timer ticks and the decision to leave go through one main-thread Handler, as
 * what 3 and what 1.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.ReadyHeadAdapter;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.client.room_im_msg.ReadyFailed;
import com.midator.music.data.EnterRoom;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.data.room_match.UserReady;
import com.midator.music.ui.LiveRoomActivity;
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

public class CreateRoomReady extends BaseActivity {


    @BindView(R.id.review_ready_head_top)
    RecyclerView reviewTop;
    @BindView(R.id.review_ready_head_bottom)
    RecyclerView reviewBottom;
    @BindView(R.id.bn_ready)
    Button bnReady;

    @BindView(R.id.tv_read_timer)
    TextView tvTimer;
    private String TAG="TAG.CreateRoomReady";
    /**
     * Created in the constructor, so it is bound to the main thread's looper, where activities are
     * constructed. A what of 1 means leave, and a what of 3 carries the seconds left in arg1.
     */
    private Handler mHandle;


    /**
     * The adapters get these exact lists, so setting a member's ready flag here and notifying the
     * adapter redraws that row.
     */
    private ArrayList<QueryMatchSuccess.DataBean> dataTop;
    private ArrayList<QueryMatchSuccess.DataBean> dataBottom;
    private ReadyHeadAdapter topAdapter;
    private ReadyHeadAdapter bottomAdapter;

    public CreateRoomReady() {
        mHandle = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {

                    // ready failed or countdown finished
                    case 1:

                        // bnReady is null once the view binding has been cleared, and in that case
                        // the message changes nothing.
                        if (bnReady != null) {
                            // If the button still reads 准备, this user never pressed ready or
                            // cancelled, so the toast says they were removed. Any other text means
                            // the user was ready and someone else was not. Both cases close the
                            // screen.
                            if (TextUtils.equals(bnReady.getText().toString(), "准备")) {

                                ToastUtil.showShort("你没有点击准备，被踢出了房间");
                                finish();
                            } else {
                                ToastUtil.showShort("有人没有点准备，回到房间");
                                finish();
                            }
                        }
                        break;
                    // countdown tick
                    case 3:
                        if(tvTimer==null){
                            // Returning false lets the Handler fall back to its own handleMessage,
                            // which does nothing.
                            return false;
                        }
                        tvTimer.setText(String.valueOf(msg.arg1));
                        break;
                }
                return true;
            }
        });
        dataTop = new ArrayList<>();
        dataBottom = new ArrayList<>();
    }

    private QueryMatchSuccess matchData;

    @Override
    protected void initView() {

        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.room_bgcoloe));
        DevRing.busManager().register(this);
        // This extra must be present, because the room number and the top row are read from it
        // without a null check.
        matchData = (QueryMatchSuccess) getIntent().getSerializableExtra("data");

        roomNumber = matchData.getRoomnumber();
        QueryMatchSuccess groupMember = (QueryMatchSuccess) getIntent().getSerializableExtra("groupMember");



        // Both lists are filled before initAdapter(), so each adapter starts with its full member
        // list.
        initTopListLayoutManger();

        initBottomListLayoutManger(groupMember);

        initAdapter();
    }

    /**
     * Serves as the group id for IM messages and as the filter that drops ready events from other
     * rooms.
     */
    private String roomNumber;

    @Subscribe
    public void enterRoom(EnterRoom data) {
        // Appends the bottom row to the match's member list so that LiveRoomActivity receives
        // every member under user_info. Unlike the other two bus handlers, this one does not
        // compare the room number.
        matchData.getData().addAll(dataBottom);
        Log.d(TAG, "所有成员准备: EnterRoom == " + new Gson().toJson(data));
        Log.d(TAG, "所有成员准备: matchData == " + new Gson().toJson(matchData));
        startActivity(new Intent(this, LiveRoomActivity.class)
                .putExtra("data", data).putExtra("user_info", matchData).putExtra("roomNumber",matchData.getRoomnumber()));
        Log.d(TAG, "enterRoom: "+new Gson().toJson(matchData));
        finish();
    }

    @Subscribe
    public void ReadyFailed(ReadyFailed data){
        //忽略其他房间的数据
        if(!data.getRoomnumber().equals(roomNumber)){
            return;

        }
        // Handled the same way as the end of the countdown.
        mHandle.sendEmptyMessage(1);
        Log.d(TAG, "ReadyFailed: " + new Gson().toJson(data));
    }

    @Subscribe
    public void userReady(final UserReady data){
        if(!data.getData().getRoomnumber().equals(roomNumber)){
            return;
        }
        Log.d(TAG, "有人点击准备按钮: " + new Gson().toJson(data));
        // The top row is searched first. The first member with a matching user id is updated and
        // the method returns, so an id present in both rows only changes the top one.
        if (data.getCode() == RoomCode.TIM_USER_READY_CODE) {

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

        }else if (RoomCode.TIM_CANCEL_READY_CODE==data.getCode()) {
            // Cancelling sets the flag back to 0, using the same top-then-bottom search.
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

        }

    }

    private void initAdapter() {
        Log.d(TAG, "initAdapter: dataTop == " + new Gson().toJson(dataTop));
        Log.d(TAG, "initAdapter: dataBottom == " + new Gson().toJson(dataBottom));

        topAdapter = new ReadyHeadAdapter(R.layout.adapter_ready_headimg, dataTop);
        topAdapter.isFirstOnly(false);

        // The top row uses the adapter's default load animation, while the bottom row fades in
        // with ALPHAIN.
        topAdapter.openLoadAnimation();
        reviewTop.setAdapter(topAdapter);

        bottomAdapter = new ReadyHeadAdapter(R.layout.adapter_ready_headimg, dataBottom);
        bottomAdapter.isFirstOnly(false);
        bottomAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        reviewBottom.setAdapter(bottomAdapter);
    }

    private void initTopListLayoutManger() {
        dataTop.addAll(matchData.getData());
        Log.d(TAG, "initTopListLayoutManger: " + new Gson().toJson(dataTop));
        int count = dataTop.size();

        // The span count equals the member count, so all members share one row; with four members,
        // each takes a quarter of the width. The match data therefore needs at least one member,
        // since a grid needs a span count of one or more.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, count);
        gridLayoutManager.setAutoMeasureEnabled(true);
        reviewTop.setLayoutManager(gridLayoutManager);
    }

    private void initBottomListLayoutManger(QueryMatchSuccess data) {
        // Without group members, the bottom list stays empty and gets no layout manager.
        if (null == data) {
            return;
        }

        dataBottom.addAll(data.getData());
        int count = dataBottom.size();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, count);
        gridLayoutManager.setAutoMeasureEnabled(true);
        reviewBottom.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onDestroy() {
        // Drops queued tick and leave messages so that none reaches a finished activity.
        // Unregistering stops further bus events.
        mHandle.removeCallbacksAndMessages(null);
        DevRing.busManager().unregister(this);

        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ready;
    }

    @Override
    protected void initData() {

        // Counts ten seconds in one-second steps. Each tick passes the whole seconds left,
        // truncated, so 9987 ms left gives 9987 / 1000 = 9.
        new CountDownTimer(1000 * 10, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mHandle.sendMessage(mHandle.obtainMessage(
                        3, Math.round(millisUntilFinished) / 1000,-1));
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish: 计时时间结束");
                // Time is up: message 1 picks the toast from the button text and closes the
                // screen.
                mHandle.sendEmptyMessage(1);
            }
        }.start();
    }

    @OnClick(R.id.bn_ready)
    public void onClick(View view) {
        int action;
        // The text flips before the message is sent, so it shows the new state at once;
        // sendIMMsgByGroup flips it back if the send fails.
        if(TextUtils.equals(bnReady.getText().toString(), getResources().getString(R.string.ready))){
            action=RoomCode.TIM_USER_READY_CODE;
            bnReady.setText("取消准备");
        }else{
            action = RoomCode.TIM_CANCEL_READY_CODE;
            bnReady.setText("准备");
        }
        // Falls back to 0 when no UID is cached, and the id is cast to int inside the message.
        final long userId = SpUtils.getInstance().getLongCache("UID", 0L);
        // Hand-built JSON with msg, data.userid, data.roomnumber and code, where code is the ready
        // or cancel code chosen above. For example, a user with id 42 pressing ready sends userid
        // 42 with the ready code.
        String groupMsg = "{\"msg\": \"点击准备或者取消准备\",\"data\": {\"userid\": " + (int) userId + ",\"roomnumber\":\"" + roomNumber + "\"},\"code\": " + action + "}";
        Log.e(TAG, "点击准备按钮: " + groupMsg);
        sendIMMsgByGroup(groupMsg);
    }

    public void sendIMMsgByGroup(final String json) {
        Log.d(TAG, "sendIMMsgByGroup: 发送消息 ==== " + json);
        // The button text has already changed; a failed send sets it back.
        final String shown = bnReady.getText().toString();

        TIMMessage msg = new TIMMessage(); //消息对象
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes());
        // The extension field carries the text 101 as bytes alongside the JSON payload.
        elem.setExt(String.valueOf(101).getBytes());

        // A non-zero result means the element was not added. The method then returns without
        // sending and without restoring the button text.
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }

        // The group conversation's id is the room number, so every member of the room receives the
        // message.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomNumber);
//发送消息

        conversation.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String errmsg) {
                Log.d(TAG, "邀请好友入群消息发送失败. code: " + code + " errmsg: " + errmsg);
                // bnReady is null once the views are unbound. Otherwise the text from before the
                // click is restored: if the new text was 准备, meaning a cancel, it goes back to
                // 取消准备, and the reverse.
                if (bnReady != null) {
                    bnReady.setText(TextUtils.equals(shown, "准备") ? "取消准备" : "准备");
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                Log.e(TAG, "邀请好友入群消息发送成功");


            }
        });
    }
}
