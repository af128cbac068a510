/*
 * Runs the screen for a private singing room that one user creates and friends join, from the
 * waiting lobby through the rob-a-song rounds to the exit. The activity registers on the event bus
 * in onStart and leaves it in onStop. Between those calls, the @Subscribe handlers take parsed IM
 * messages, keep only those whose room number matches roomNumber, and update the shared mUserInfo
 * list and its head adapter. Local actions go out the other way: ready, start, PK, kick and rob
 * commands are built as JSON strings and sent as custom messages to the IM group whose id is
 * roomNumber. Round timing is handed to mHandler through MSG_CODE_* messages. Friend lists for the
 * invite dialog are loaded in initData and reloaded from the server each time that dialog closes.
 */
package com.midator.music.ui;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midator.music.R;
import com.midator.music.adpter.InviteDialogAdapter;
import com.midator.music.adpter.MessageAdapter;
import com.midator.music.adpter.RoomHeadListAdapter;
import com.midator.music.adpter.SearchInviteDialogAdapter;
import com.midator.music.bus.rxbus.event.IMEvent;
import com.midator.music.bus.rxbus.event.IMGroupEvent;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.bus.rxbus.support.ThreadMode;
import com.midator.music.client.Api;
import com.midator.music.client.Constants;
import com.midator.music.client.LiveRoomApis;
import com.midator.music.client.UserAction;
import com.midator.music.client.result.FriendList;
import com.midator.music.client.result.GiftList;
import com.midator.music.client.result.SearchFriend;
import com.midator.music.client.result.UserInfoBean;
import com.midator.music.client.room_im_msg.CountDowmRob;
import com.midator.music.client.room_im_msg.CreateRoomEnter;
import com.midator.music.client.room_im_msg.ExitRoom;
import com.midator.music.client.room_im_msg.IMGift;
import com.midator.music.client.room_im_msg.NextSong;
import com.midator.music.client.room_im_msg.NoRob;
import com.midator.music.client.room_im_msg.RecordEnd;
import com.midator.music.client.room_im_msg.SingResult;
import com.midator.music.data.CommonResult;
import com.midator.music.data.EnterRoom;
import com.midator.music.data.IMSendMsg;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.data.RequestBody;
import com.midator.music.data.room_match.ChatMsg;
import com.midator.music.data.room_match.GiftMsg;
import com.midator.music.data.room_match.GroupUserInfoByRoom;
import com.midator.music.data.room_match.PlayMusic;
import com.midator.music.data.room_match.RecordStop;
import com.midator.music.data.room_match.RobSong;
import com.midator.music.data.room_match.RobSuccess;
import com.midator.music.dialog.RemovedDialog;
import com.midator.music.fragment.SingStateFragment;
import com.midator.music.ui.match.CreateRoomMatchActivity;
import com.midator.music.utils.GMEUtils;
import com.midator.music.utils.MediaPlayerUtil;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.RoomCode;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.TimCustomType;
import com.midator.music.utils.TimUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.RoomReplayMsgPopupWindow;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.ljy.devring.DevRing;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建房间
 */

public class CreateRoomActivity extends BaseRoomActivity {

    /**
     * Read from the "isRoomOwner" intent extra in initView. It gates the owner-only UI (remove
     * icons, start, PK, invite) and decides whether exitRoom dissolves the group or only quits it.
     */
    private boolean isRoomOwner = false;
    private MessageAdapter messageAdapter;
    /**
     * Backing list of messageAdapter; sendMsg appends to it and tells the adapter about the new
     * last row, so rows must only be added through sendMsg.
     */
    private ArrayList<ChatMsg> charMsgList;
    protected BottomSheetDialog infoDialog;
    protected BottomSheetDialog inviteFriendDialog;
    private String TAG = "TAG.CreateRoomActivity";
    private RoomReplayMsgPopupWindow roomReplayMsgPopupWindow;
    /**
     * Local ready flag, flipped only by the ready button; incoming ready events from other members
     * update mUserInfo instead and never touch it.
     */
    private boolean isReady = false;
    private InviteDialogAdapter inviteDialogAdapter;
    /**
     * List object bound to the invite dialog's adapter; its contents are replaced from
     * mDataByInvite or mDataByNewly whenever the dialog opens or its tab changes.
     */
    protected List<FriendList.DataBean> mDataByDialogAdapter = new ArrayList<>();
    /**
     * Followed-friends list from the server: appended once by initFriendList, then cleared and
     * refilled by getInviteFriendList after each close of the invite dialog.
     */
    protected List<FriendList.DataBean> mDataByInvite = new ArrayList<>();

    /**
     * User id of the member who won the current rob, set in the RobSuccess handler; the two quick
     * gift buttons send to it, and it is 0 before the first RobSuccess arrives.
     */
    private int nowSingerId;

    @Override
    protected void onStart() {
        // Registration here is paired with the unregister in onStop, and the current user's
        // profile is requested again on every start.
        super.onStart();
        DevRing.busManager().register(this);
        //查询用户图片
        getUserinfo(SpUtils.getInstance().getLongCache("UID", 0L));
    }

    @Override
    protected void onStop() {
        super.onStop();
        DevRing.busManager().unregister(this);
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Bus registration is left to onStart, which runs after view setup; this drops any
        // registration present while the view is built.
        DevRing.busManager().unregister(this);//onStart 注册
        topViewByQuickSing.setVisibility(View.INVISIBLE);
        mContext = this;
        //获得礼物id和价格列表
        getGiftList();
        // The room number is shown as its first six characters, so it must be non-null and at
        // least 6 characters long or substring throws; for example "12345678" is shown as
        // "房间号:123456".
        isRoomOwner = getIntent().getBooleanExtra("isRoomOwner",false);
        topViewByCreateRoom.setVisibility(View.VISIBLE);
        topViewByQuickSing.setVisibility(View.INVISIBLE);
        roomNumber = getIntent().getStringExtra("roomNumber");
        Log.d(TAG, "initOther: 创建房间 == "+roomNumber);
        tvRoomNumberByCreate.setText(String.format("房间号:%s",roomNumber.substring(0,6)));
        // Six heads per row, which matches the six-member point in enterRoom where inviting is
        // switched off.
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        reviewHeadList.setLayoutManager(manager);
        if(isRoomOwner){
            // The owner puts their own entry in the head list before any join event, marked as
            // group owner and online. The cached long UID is cast to int, as every userId in this
            // list is.
            GroupUserInfoByRoom infoByRoom = new GroupUserInfoByRoom();
            infoByRoom.setUserId((int) SpUtils.getInstance().getLongCache("UID", 0L));
            infoByRoom.setImgUrl(SpUtils.getInstance().getStringCache("IMG",""));
            infoByRoom.setUserSex(SpUtils.getInstance().getIntCache("SEX",0));
            infoByRoom.setIsGroupOwn(true);
            infoByRoom.setIsLine(1);
            mUserInfo.add(infoByRoom);
        }
        // Head badges depend on ownership: only the owner sees the owner mark and the remove
        // icons. initQuestionData later turns all of them off for the game.
        mHeadAdapter = new RoomHeadListAdapter(R.layout.adapter_live_room_head_list, mUserInfo)
                .setShowRoomOwner(isRoomOwner)
                .setShowRemove(isRoomOwner)
                .setShowCrown(false)
                .setShowPosition(false);
        mHeadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking a head's child view kicks that member, passing the list entry's userId,
                // which removeGroupMember expects rather than an IM id.
                removeGroupMember(mUserInfo.get(position).getUserId());
            }
        });
        mHeadAdapter.isFirstOnly(false);
        mHeadAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // A plain click on a head records that position and opens the gift dialog; see
        // adapterItemClickListener.
        mHeadAdapter.setOnItemClickListener(new adapterItemClickListener());
        reviewHeadList.setAdapter(mHeadAdapter);
        if(isRoomOwner){
            // The owner creates the IM group here and starts with the start and ready buttons
            // hidden. The start button is revealed only when an IMEvent with
            // USER_ROOM_OWNEWR_CAN_START arrives. Members instead get the ready button and never
            // see start or PK.
            createIMGroup();
            hideViewToRight(ivStart);
            hideViewToRight(ivReady);
            showViewForRight(rightMenuByAction);
            showViewForRight(bnInvitation);
        }else {
            showViewForRight(rightMenuByAction);
            ivStart.setVisibility(View.GONE);
            ivReady.setVisibility(View.VISIBLE);
            bnPKByCreateRoom.setVisibility(View.GONE);
        }

        charMsgList = new ArrayList<>();
        // Seeds the chat with one system tip from user id 1, so the list is never empty and
        // scrolling to size()-1 is valid.
        ChatMsg systemMsg = new ChatMsg();
        systemMsg.setFromUserId(1);
        systemMsg.setMsg("提示：大噶好，我是王子，遇到恶意游戏，低俗评论的家伙，可以点击头像举报，我会封禁他的喔！");
        charMsgList.add(systemMsg);

        messageAdapter = new MessageAdapter(R.layout.item_message, charMsgList);
        lvMsg.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter.isFirstOnly(false);
        messageAdapter.openLoadAnimation();
        lvMsg.setAdapter(messageAdapter);
        lvMsg.scrollToPosition(charMsgList.size() - 1);
        edSendMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty input is ignored. Otherwise the text is shown locally through sendMsg and
                // sent to the group, with getChatMsg building a separate ChatMsg for each call.
                // Returning false leaves the editor action unconsumed, so the system's default
                // handling still runs.
                if(TextUtils.isEmpty(edSendMsg.getText())){
                    return false;
                }
                sendMsg(getChatMsg(edSendMsg.getText().toString()));
                OtherUtil.sendIMTextMsg(getChatMsg(edSendMsg.getText().toString()),roomNumber+"");
                edSendMsg.setText("");
                return false;
            }
        });
    }

    private void initFriendList() {
        // The friend list response is appended to both the invite source and the dialog list
        // without clearing, so this is meant for the first load from initData only. Failures
        // inside the callback, such as null data, are logged and leave the lists as they were.
        int userId = (int) SpUtils.getInstance().getLongCache("UID", 0L);
        getRetrofit2("http://room.example")
                .getFriendList(new RequestBody(userId))
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                .subscribe(new Consumer<FriendList>() {
                    @Override
                    public void accept(FriendList friendList) throws Exception {
                        try {
                            mDataByInvite.addAll(friendList.getData());
                            mDataByDialogAdapter.addAll(friendList.getData());
                            Log.d(TAG, "onSuccess: 好友个数 ===== "+mDataByInvite.size());
                        }catch (Exception e){
                            Log.d(TAG, "onSuccess: 好友列表"+e);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "accept: "+throwable);
                    }
                });
    }

    /**
     * Recently invited friends, shown when the second tab of the invite dialog is selected;
     * appended here and replaced wholesale by getNewlyList.
     */
    protected List<FriendList.DataBean> mDataByNewly = new ArrayList<>();
    private void initNewlyInvite() {
        getRetrofit2("http://room.example")
                .getNewlyInvite(new RequestBody((int) SpUtils.getInstance().getLongCache("UID", 0L)))
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                .subscribe(new Consumer<FriendList>() {
                    @Override
                    public void accept(FriendList friendList) throws Exception {
                        if (mDataByNewly == null) {
                            mDataByNewly = new ArrayList<>();
                        }
                        mDataByNewly.addAll(friendList.getData());
                        Log.d(TAG, "onSuccess: 最近邀请的好友列表 in size == "+mDataByNewly.size());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "accept: 获得最近邀请好友异常:"+throwable.getMessage());
                    }
                });
    }

    @Override
    protected void initData() {
        // Both list requests start in parallel on the IO scheduler. If the invite dialog is opened
        // before they return, it shows whatever has arrived by then, possibly nothing.
        super.initData();
        initFriendList();
        initNewlyInvite();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the screen directly; it always goes through
        // the exit confirmation in exitRoom.
        exitRoom();
    }

    /**
     * 弹出资料对话框
     *
     */
    protected void showDialogByInfo(final int userId) {
        infoDialog = new BottomSheetDialog(this);
        // Needs a cached profile for userId in userInfoArray before the dialog opens; the text
        // fields are filled from that entry, and the avatar falls back to default_head while
        // loading.
        UserInfoBean.DataBean dataBean = userInfoArray.get(userId);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_user_info, null);
        ImageView ivDialogInfoImg = view.findViewById(R.id.iv_dialog_info_img);//头像
        Glide.with(this).load(dataBean.getHeadimg()).apply(new RequestOptions().placeholder(R.drawable.default_head)).into(ivDialogInfoImg);

        TextView tvDialogInfoReport = view.findViewById(R.id.tv_dialog_info_report);//举报按钮
        tvDialogInfoReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen gets the viewed user as a Long "reportedid" plus the room
                // number, so reports are tied to this room.
                startActivity(new Intent(mContext, ReporActivity.class).
                        putExtra("reportedid", Long.valueOf(userId)).
                        putExtra("roomnumber",roomNumber));
            }
        });

        TextView tvDialogInfoName = view.findViewById(R.id.tv_dialog_info_name);//名称
        tvDialogInfoName.setText(dataBean.getNickname());

        TextView tvDialogInfoId = view.findViewById(R.id.tv_dialog_info_id);//id
        tvDialogInfoId.setText(dataBean.getUsercode());

        TextView tvDialogInfoAge = view.findViewById(R.id.tv_dialog_info_age);//年龄
        tvDialogInfoAge.setText(dataBean.getAge());


        TextView tvDialogInfoAddress = view.findViewById(R.id.tv_dialog_info_address);//地址
        tvDialogInfoAddress.setText(dataBean.getArea());

        TextView tvDialogInfoConstellation = view.findViewById(R.id.tv_dialog_info_constellation);//星座
        tvDialogInfoConstellation.setText(dataBean.getConstellation());

        Button bnDialogInforSendGift = view.findViewById(R.id.bn_dialog_info_send_gift);//送礼物
        bnDialogInforSendGift.setOnClickListener(new InformationDialogClickListener());

        // The follow button is kept in a field because followUser reads its current label to
        // decide between follow and unfollow, and rewrites that label on success.
        bnFollowByInfoDialog = view.findViewById(R.id.bn_dialog_info_follow);//关注
        bnFollowByInfoDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser(userId);
            }
        });
        infoDialog.setContentView(view);
        infoDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        infoDialog.setVolumeControlStream(9);
        infoDialog.show();
    }

    private Button bnFollowByInfoDialog;

    /**
     * 关注用户
     * @param userId
     */
    private void followUser(long userId) {
        // The direction comes from the button text: "已关注" means already followed, so the unfollow
        // call is made; any other label means follow. The label changes only when the server
        // returns REQUEST_CODE_SUCCESS; on failure or a network error it stays.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
        params.put("followedid", userId);
        if (TextUtils.equals(bnFollowByInfoDialog.getText().toString(), "已关注")) {
            //取关
            Retrofit retrofit = getRetrofit3("http://voice.example");
            UserAction api = retrofit.create(UserAction.class);
            api.unattentionUser(params)
                    .subscribeOn(Schedulers.io())//IO线程加载数据
                    .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                    .subscribe(new Consumer<CommonResult>() {
                        @Override
                        public void accept(CommonResult commonResult) throws Exception {
                            // The server message is toasted on every unfollow response, including
                            // failures, before the code is checked.
                            ToastUtil.showShort(commonResult.getMsg());
                            if (commonResult.getCode() != Api.REQUEST_CODE_SUCCESS) {
                                return;
                            }
                            bnFollowByInfoDialog.setText("关注");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.d(TAG, "取消接口异常: " + throwable);
                        }
                    });
        } else {
            Retrofit retrofit = getRetrofit3("http://voice.example");
            UserAction api = retrofit.create(UserAction.class);
            api.attentionUser(params)
                    .subscribeOn(Schedulers.io())//IO线程加载数据
                    .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                    .subscribe(new Consumer<NextSong>() {
                        @Override
                        public void accept(NextSong nextSong) throws Exception {
                            // Only getCode and getMsg of the follow response are read: the message
                            // is toasted on failure, and success sets the label and shows a fixed
                            // toast.
                            if (nextSong.getCode() != Api.REQUEST_CODE_SUCCESS) {
                                ToastUtil.showShort(nextSong.getMsg());
                                return;
                            }
                            bnFollowByInfoDialog.setText("已关注");
                            ToastUtil.showShort("关注成功");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.d(TAG, "关注接口异常: " + throwable);
                        }
                    });
        }
    }

    /**
     * 给好友发送入群邀请消息
     */
    private void addGroupMemberInfo(int imId) {
        //{"msg":"","code":779,"data":{"userid":112234,"roomnumber":4582}}
        String customJson = "{\"msg\":\"\"\n" +
                ",\"code\":779," +
                "\"data\":{" +
                "\"userid\":" + SpUtils.getInstance().getLongCache("UID", 0L) + "," +
                "\"roomnumber\":" + roomNumber + "" +
                "}" +
                "}";

        // The invite is hand-built JSON carrying code 779, the sender's UID and roomNumber
        // inserted without quotes, so the body is valid JSON only when roomNumber is numeric. It
        // is sent one-to-one to the friend's IM id.
        Log.d(TAG, "addGroupMemberInfo: 发送邀请消息 == " + customJson);
        Log.d(TAG, "addGroupMemberInfo: userid: " + SpUtils.getInstance().getLongCache("UID", 0L));
        Log.d(TAG, "addGroupMemberInfo: user im id" + OtherUtil.getIMId(SpUtils.getInstance().getLongCache("UID", 0L)));

        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(customJson.getBytes());
        // The extension bytes "101" mark the payload as JSON, the same marker sendIMSendMsg uses
        // for group commands.
        elem.setExt(String.valueOf(101).getBytes());    //设置消息扩展信息为101,表示Json

        // A nonzero result from addElement means the element was not attached, so nothing is sent.
        if (message.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        //getConversation 的第二个参数在群聊中为groupId，在C2C即对方的Id
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, imId + "").sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.d(TAG, "邀请好友入群消息发送失败. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                Log.e(TAG, "邀请好友入群消息发送成功");
            }
        });

    }

    private void delGroupMember(String imId) {
        // Removes one member from the IM group by IM id and only logs each per-user result. Unlike
        // removeGroupMember, it sends no notices and leaves mUserInfo unchanged.
        List<String> users = new ArrayList<>();
        users.add(imId);
        TIMGroupManagerExt.DeleteMemberParam param = new TIMGroupManagerExt.DeleteMemberParam(roomNumber + "", users);
        param.setReason("some reason");

        TIMGroupManagerExt.getInstance().deleteGroupMember(param, new TIMValueCallBack<List<TIMGroupMemberResult>>() {

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "deleteGroupMember onErr. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> result) {
                for (TIMGroupMemberResult memberResult : result) {
                    Log.d(TAG, "result: " + memberResult.getResult() + " user: " + memberResult.getUser());
                }
            }
        });
    }

    @OnClick({R.id.tv_live_room_quick, R.id.tv_live_room_send_msg, R.id.gift, R.id.iv_live_room_menu_top, R.id.iv_live_room_rob, R.id.iv_live_room_recording, R.id.iv_live_room_menu_right_ready, R.id.iv_live_room_menu_right_start, R.id.iv_live_room_menu_right_invitation, R.id.iv_live_room_menu_right_1, R.id.iv_live_room_menu_right_2, R.id.bn_live_room_pk,R.id.iv_quick_sing_back,R.id.iv_quick_sing_menu})
    public void onClick(View view) {
        // The two menu ids share one branch, so both open the same exit popup.
        switch (view.getId()) {
            case R.id.iv_quick_sing_menu:
            case R.id.iv_live_room_menu_top:
                showPopupByExit();
                break;
            case R.id.tv_live_room_quick:
                changeIcon();
                break;
            case R.id.tv_live_room_send_msg:
                // Same send path as the editor action, except focus is also cleared after the
                // input is emptied.
                if(TextUtils.isEmpty(edSendMsg.getText())){
                    return;
                }
                sendMsg(getChatMsg(edSendMsg.getText().toString()));
                OtherUtil.sendIMTextMsg(getChatMsg(edSendMsg.getText().toString()),roomNumber+"");
                edSendMsg.setText("");
                edSendMsg.clearFocus();
                break;
            case R.id.iv_live_room_rob:
                // The rob button is disabled before robNum is checked, so it stays disabled even
                // when the early return fires. Only a negative count returns; robNum 0 still sends
                // a grab.
                frameLayoutRob.setEnabled(false);
                if(robNum < 0){
                    return;
                }
                // The grab request carries the room, own IM id, the current songIndex and the grab
                // code. It is serialized to JSON and then embedded as the data string of an
                // IMSendMsg, so the payload is JSON nested inside JSON, sent through sendIMMsg
                // with the CMSG type.
                RequestBody build = new RequestBody.Builder()
                        .setRoomNumber(String.valueOf(roomNumber))
                        .setUserId(OtherUtil.getIMId(SpUtils.getInstance().getLongCache("UID", 0L)))
                        .setSongindex(songIndex)
                        .setCode(RoomCode.TIM_GRAP_SONG_CODE)
                        .build();
                String json = new Gson().toJson(build);
                String msg = new Gson().toJson(new IMSendMsg.Builder().setCode(RoomCode.TIM_GRAP_SONG_CODE).setMsg("").setData(json).build());
                hideViewToRight(frameLayoutRob);
                sendIMMsg(msg,TimCustomType.TIM_CUSTOM_TYPE_CMSG);
                break;
            case R.id.iv_live_room_recording:
                break;
            case R.id.iv_live_room_menu_right_ready:
                /**
                 * 准备按钮
                 * 如果前台未准备，点击即准备，发消息给房间（注意：所有用户均能收到消息，处理请根据userid来展示）
                 * {"code":771,"msg":"准备或者取消准备","data":{"roomnumber":房间号,"userid":自己的userid}}
                 *
                 */
                int readyCode;
                // Each press flips the state. From not ready it sends 771, and from ready it sends
                // 772. The selected state of ivReady is set opposite to isReady.
                if(!isReady){
                    // The command code follows the state before the press: for example, with
                    // isReady false the press sends USER_ROOM_READY and leaves isReady true.
                    readyCode = RoomCode.USER_ROOM_READY;
                    isReady = true;
                    ivReady.setSelected(false);
                }else {
                    readyCode = RoomCode.USER_ROOM_CANCEL_READY;
                    isReady = false;
                    ivReady.setSelected(true);
                }
                // Every member receives this broadcast; receivers match it by userid in
                // memberReady.
                String readystate = "{\"code\":"+readyCode+",\"msg\":\"准备或者取消准备\",\"data\":{\"roomnumber\":"+roomNumber
                        +",\"userid\":"+OtherUtil.getIMId(SpUtils.getInstance().getLongCache("UID", 0L))
                        +"}"
                        +"}";
                sendIMSendMsg(readystate);
                break;
            case R.id.iv_live_room_menu_right_start:
                // The owner switches to the game view locally first and then broadcasts code 773;
                // other members react in bnttonListener's USER_ROOM_START_GAME branch by calling
                // startGame.
                startGame();
                /**
                 * 开始游戏，发消息给房间。
                 * {"code":773,msg":"开始游戏","data":{"roomnumber":房间号,"userid":自己的id}}
                 */
                String state = "{\"code\":"+773+",\"msg\":\"开始游戏\",\"data\":{\"roomnumber\":"+roomNumber
                        +",\"userid\":"+OtherUtil.getIMId(SpUtils.getInstance().getLongCache("UID", 0L))
                        +"}"
                        +"}";

                sendIMSendMsg(state);
                break;
            case R.id.iv_live_room_menu_right_invitation:
                /**
                 * 邀请好友，显示用户列表。
                 */
                if(mDataByDialogAdapter == null){
                    ToastUtil.showShort("正在拉取好友信息，请稍等");
                }else {
                    showDialogByInvitation();
                }
                break;
            case R.id.iv_live_room_menu_right_1:
                // 给当前演唱者送礼物1
                bnRight1.setClickable(false);
                bnRight1.setEnabled(false);
                GiftList.DataBean dataBean = new GiftList.DataBean();
                dataBean.setId(1);
                sendGiftByNet(dataBean,nowSingerId);
                break;
            case R.id.iv_live_room_menu_right_2:
                // 给当前演唱者送礼物2
                bnRight2.setClickable(false);
                bnRight2.setEnabled(false);
                GiftList.DataBean data = new GiftList.DataBean();
                data.setId(2);
                sendGiftByNet(data,nowSingerId);
                break;
            case R.id.bn_live_room_pk:
                /**
                 * pk发消息给房间
                 * {"code":778,"msg":"可以PK野生网友","data":{"roomnumber":677581,"userid":112251}}
                 * 参数  房间号、用户ID
                 */
                sendIMSendMsg("{\"code\":778,\"msg\":\"可以PK野生网友\",\"data\":{\"roomnumber\":"+roomNumber
                        +",\"userid\":"+OtherUtil.getIMId(SpUtils.getInstance().getLongCache("UID", 0L))
                        +"}"
                        +"}");
                break;
            case R.id.gift:
                showDialogByGift();
                break;
            case R.id.iv_quick_sing_back:
                exitRoom();
                break;
        }
    }

    private void startGame() {
        // Hides the lobby menu and reveals viewPage; its question pages are built later, when
        // initQuestionData receives the EnterRoom data.
        hideViewToRight(rightMenuByAction);
        viewPage.setVisibility(View.VISIBLE);
    }

    /**
     * 显示邀请好友的弹出框
     */
    private void showDialogByInvitation() {
        // Builds a new dialog and adapter on each call and refills the shared dialog list from
        // mDataByInvite, so the followed tab is the starting view.
        inviteFriendDialog = new BottomSheetDialog(this,R.style.BottomSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_room_invitation_dialog, null, false);
        RecyclerView reviewList = inflate.findViewById(R.id.review_invitation_dialog_list);
        reviewList.setHasFixedSize(true);
        reviewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        reviewList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        if (mDataByDialogAdapter == null) {
            mDataByDialogAdapter = new ArrayList<>();
        }else {
            mDataByDialogAdapter.clear();
        }
        mDataByDialogAdapter.addAll(mDataByInvite);
        inviteDialogAdapter = new InviteDialogAdapter(R.layout.adapter_invite_dialog, mDataByDialogAdapter);
        inviteDialogAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_recyclerview_empty, null, false));
        inviteDialogAdapter.isFirstOnly(false);
        inviteDialogAdapter.openLoadAnimation();
        inviteDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only entries whose status equals 2 can be invited; others toast their
                // server-given statustitle. An invite sends the IM message and sets isInvite to 1
                // so that row redraws.
                if(mDataByDialogAdapter.get(position).getStatus() != 2){
                    ToastUtil.showShort(mDataByDialogAdapter.get(position).getStatustitle()+"，不可邀请");
                }else {
                    int userid = mDataByDialogAdapter.get(position).getUserid();
                    addGroupMemberInfo(OtherUtil.getIMId(userid));
                    mDataByDialogAdapter.get(position).setIsInvite(1);
                    inviteDialogAdapter.notifyItemChanged(position);
                }

            }
        });
        reviewList.setAdapter(inviteDialogAdapter);
        ImageView ivInvitationDialogSearch = inflate.findViewById(R.id.iv_invitation_dialog_search);
        ivInvitationDialogSearch.setOnClickListener(new AdapterClickListener());
        ImageView ivInvitationDialogClose = inflate.findViewById(R.id.iv_invitation_dialog_close);
        ivInvitationDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteFriendDialog.dismiss();
            }
        });
        RadioGroup rdoGroupInviteDialog = inflate.findViewById(R.id.rdo_group_invite_dialog);
        RadioButton rdoInviteDialogFollow = inflate.findViewById(R.id.rdo_invite_dialog_follow);
        RadioButton rdoInviteDialogNewly = inflate.findViewById(R.id.rdo_invite_dialog_newly);
        rdoGroupInviteDialog.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs copies the chosen source list into the adapter's list, swaps the
                // two text colors, and then redraws the whole list.
                if (checkedId == R.id.rdo_invite_dialog_follow) {
                    mDataByDialogAdapter.clear();
                    mDataByDialogAdapter.addAll(mDataByInvite);
                    rdoInviteDialogNewly.setTextColor(getResources().getColor(R.color.title_info_msg));
                    rdoInviteDialogFollow.setTextColor(getResources().getColor(R.color.song_color));
                } else {
                    mDataByDialogAdapter.clear();
                    mDataByDialogAdapter.addAll(mDataByNewly);
                    rdoInviteDialogFollow.setTextColor(getResources().getColor(R.color.title_info_msg));
                    rdoInviteDialogNewly.setTextColor(getResources().getColor(R.color.song_color));
                }
                inviteDialogAdapter.notifyDataSetChanged();
            }
        });
        inviteFriendDialog.setContentView(inflate);
        inviteFriendDialog.setVolumeControlStream(9);
        inviteFriendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog reloads both sources from the server, so the next opening
                // shows fresh statuses; the isInvite marks set here were on objects that the
                // reload replaces.
                Log.d(TAG, "onDismiss: 邀请对话框关闭，刷新数据集");
                getInviteFriendList();
                getNewlyList();
            }
        });
        inviteFriendDialog.show();
    }

    private boolean isEnterRoomByInviteDialog(int userId) {
        // Linear search of mUserInfo that returns true on the first entry with a matching userId,
        // and false otherwise, including when the list is empty.
        boolean isEnterRoom = false;
        for (int i = 0; i < mUserInfo.size(); i++) {
            if (userId == mUserInfo.get(i).getUserId()) {
                return true;
            }
        }
        return isEnterRoom;
    }

    // View点击事件
    class AdapterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_invitation_dialog_search:
                    // The invite dialog is dismissed before the search dialog opens, which also
                    // fires its dismiss listener and starts the list reload.
                    inviteFriendDialog.dismiss();
                    showDialogBySearchFriends();
                    break;
            }
        }
    }

    /**
     * 搜索好友的弹窗
     */
    protected List<SearchFriend.DataBean> mDataBySearch = new ArrayList<>();
    /**
     * Adapter over mDataBySearch, recreated on each call to showDialogBySearchFriends; the search
     * subscription refreshes whichever instance the field holds when results arrive.
     */
    private SearchInviteDialogAdapter mAdapterBySearch;

    @UiThread
    protected void showDialogBySearchFriends() {
        // A new dialog, adapter and search subscription are created per call. Closing the dialog
        // clears mDataBySearch, so each search starts empty.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setVolumeControlStream(12);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_search_friend, null, false);
        RecyclerView reviewDialogSearch = inflate.findViewById(R.id.review_dialog_search);
        EditText edSearchFriend = inflate.findViewById(R.id.ed_search_friend);
        fromSearchView(edSearchFriend);
        reviewDialogSearch.setLayoutManager(new LinearLayoutManager(this));
        reviewDialogSearch.setHasFixedSize(true);
        reviewDialogSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        reviewDialogSearch.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        TextView tvSearchFriendCancel = inflate.findViewById(R.id.tv_search_friend_cancel);
        tvSearchFriendCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mAdapterBySearch = new SearchInviteDialogAdapter(R.layout.adapter_invite_dialog, mDataBySearch);
        mAdapterBySearch.setEmptyView(getLayoutInflater().inflate(R.layout.layout_recyclerview_empty, null, false));
        mAdapterBySearch.isFirstOnly(false);
        mAdapterBySearch.openLoadAnimation(546);
        mAdapterBySearch.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same rule as the invite dialog: only status 2 can be invited, and a
                // sent invite sets isInvite to 1 for that row.
                if(mDataBySearch.get(position).getStatus() != 2){
                    ToastUtil.showShort(mDataBySearch.get(position).getStatustitle()+"，不可邀请");
                }else {
                    int userid = mDataBySearch.get(position).getUserid();
                    addGroupMemberInfo(OtherUtil.getIMId(userid));
                    mDataBySearch.get(position).setIsInvite(1);
                    mAdapterBySearch.notifyItemChanged(position);
                }
            }
        });
        reviewDialogSearch.setAdapter(mAdapterBySearch);
        dialog.setContentView(inflate);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDataBySearch.clear();
                mAdapterBySearch.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * 搜索好友
     *
     * @param editText
     */
    public void fromSearchView(@NonNull EditText editText) {
        // The pipeline waits 500 ms after the last keystroke, drops blank or whitespace-only text,
        // and sends one request per remaining value. For example, quickly typing "ab" and then
        // "abc" yields a single request for "abc". flatMap does not cancel earlier requests, so
        // whichever response arrives last fills the list.
        RxTextView.textChanges(editText)//创建一个Observable，当editText变化时，发射一个CharSequence数据
                .debounce(500, TimeUnit.MILLISECONDS)//数据延迟，500毫秒
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) throws Exception {
                        return charSequence.toString().trim().length() > 0;
                    }
                })//如果不满足条件，则不发射数据（即不调用onNext），返回false表示不发射数据
                .flatMap(new Function<CharSequence, ObservableSource<SearchFriend>>() {
                    @Override
                    public ObservableSource<SearchFriend> apply(CharSequence text) throws Exception {
                        /**
                         * 异步请求网络
                         */
                        RequestBody requestBody = new RequestBody.Builder()
                                .setRoomNumber(String.valueOf(roomNumber))
                                .setUserId((int) SpUtils.getInstance().getLongCache("UID", 0L))
                                .setSearchuser(text.toString())
                                .build();
                        Log.d(TAG, "搜索请求参数: " + new Gson().toJson(requestBody));
                        // A new Retrofit instance is built for each search; the request carries
                        // the room, the cached UID as int, and the raw query text.
                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl("http://room.example")
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .build();
                        LiveRoomApis api = retrofit.create(LiveRoomApis.class);
                        return api.searchFriend(requestBody);
                    }
                })
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                .subscribe(new Consumer<SearchFriend>() {
                    @Override
                    public void accept(SearchFriend searchFriend) throws Exception {
                        if (searchFriend == null) {
                            Log.d(TAG, "accept: 搜索结果 为空");
                            return;
                        }
                        // A result replaces the whole list and toasts the count. Any error ends
                        // the stream under RxJava rules, so later typing in the same dialog sends
                        // no more searches.
                        Log.d(TAG, "accept: 搜索结果 长度为" + searchFriend.getData().size());
                        ToastUtil.showShort("搜索到" + searchFriend.getData().size() + "条记录");
                        mDataBySearch.clear();
                        mDataBySearch.addAll(searchFriend.getData());
                        mAdapterBySearch.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "搜索好友出现异常====", throwable);
                        ToastUtil.showShort("搜索好友出现异常:" + throwable.getMessage());
                    }
                });
    }


    /**
     * 发送给房间所有人
     * @param msg
     */
    private void sendIMSendMsg(String msg) {
        // Sends a raw JSON command string as a custom element marked "101" to the Group
        // conversation whose id is roomNumber. A failure is logged and toasted, and the command is
        // not retried.
        Log.d(TAG, "sendIMSendMsg: "+msg);
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(msg.getBytes());
        elem.setExt(String.valueOf(101).getBytes());    //设置消息扩展信息为101,表示Json
        if (message.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            ToastUtil.showShort("addElement failed");
            return;
        }
        //getConversation 的第二个参数在群聊中为groupId，在C2C即对方的Id
        TIMManager.getInstance().getConversation(TIMConversationType.Group, String.valueOf(roomNumber)).sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.d(TAG, "send message failed. code: " + code + " errmsg: " + desc);
                ToastUtil.showShort("send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                //调用回调形式发送消息成功
                Log.e(TAG, "SendMsg ok：");
            }
        });
    }

    /**
     * 包装文本消息
     * @return
     * @param msg
     */
    private ChatMsg getChatMsg(@NonNull String msg) {
        // Builds a local chat row from the current user's IM id and cached avatar; the avatar may
        // be "", and sendMsg fills it again in that case.
        ChatMsg bean = new ChatMsg();
        bean.setFromUserId(OtherUtil.getIMId(SpUtils.getInstance().getUid()));
        bean.setMsg(msg);
        bean.setUserImg(SpUtils.getInstance().getStringCache("IMG", ""));
        return bean;
    }


    /**
     * Unlike the other handlers here, this one does not check the room number and acts on the
     * event code alone. Only the owner has the start button revealed, and it is made both
     * clickable and selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_THREAD)
    public void bnttonListener(IMEvent event) {
        Log.d(TAG, "enterRoom: ===========");
        if (event.getCode() == RoomCode.USER_ROOM_OWNEWR_CAN_START) {
            //准备好了，可以开始游戏
            Log.d(TAG, "enterRoom: 可以点击开始按钮");
            if (isRoomOwner){
                showViewForRight(ivStart);
                ivStart.setClickable(true);
                ivStart.setSelected(true);
            }
        } else if (event.getCode() == RoomCode.USER_ROOM_START_GAME) {
            /**
             * 开始游戏
             *
             * "code": 773,
             "msg": "开始游戏",
             "data": {
             "userid": 88888,
             "roomnumber": 888888
             }
             */

            Log.d(TAG, "enterRoom: 点击开始按钮");
            startGame();
        }else if(event.getCode() == RoomCode.USER_ROOM_MATCH_ROOM){
            Log.d(TAG, "enterRoom: 匹配野生网友");
        }else if(RoomCode.USER_ROOM_SUC_IN_MATCH == event.getCode()){
            Log.d(TAG, "成功加入匹配野生网友");
            // Snapshots every head entry (id, sex, image) into a QueryMatchSuccess and opens the
            // match screen with the ownership flag and room. This activity is not finished, so it
            // stays in the back stack.
            QueryMatchSuccess matchSuccess = new QueryMatchSuccess();

            List<QueryMatchSuccess.DataBean> beans = new ArrayList<>();
            for (int i = 0; i < mUserInfo.size(); i++) {
                QueryMatchSuccess.DataBean bean = new QueryMatchSuccess.DataBean();
                bean.setUserid(mUserInfo.get(i).getUserId());
                bean.setUsersex(mUserInfo.get(i).getUserSex());
                bean.setImage(mUserInfo.get(i).getImgUrl());
                beans.add(bean);
            }
            matchSuccess.setData(beans);
            Log.d(TAG, "bnttonListener: === "+new Gson().toJson(matchSuccess));
            startActivity(new Intent(mContext,CreateRoomMatchActivity.class).
                    putExtra("users" , matchSuccess).
                    putExtra("isRoomOwner",isRoomOwner).
                    putExtra("roomNumber",roomNumber+""));
        }else if(RoomCode.USER_ROOM_FAIL_IN_MATCH == event.getCode()){
            ToastUtil.showShort("加入PK野生网友队列失败");
            // A failed match returns the PK button, but only to the owner, who is the only one who
            // could have pressed it.
            if(isRoomOwner){
                showViewForRight(bnPKByCreateRoom);
            }
        }else if(event.getCode() == -1){
            // Code -1 is a refused invite, and the event's nickname is shown in the toast.
            Log.d(TAG, "bnttonListener: 用户拒绝了你的邀请");
            ToastUtil.showShort(event.getNickName()+"拒绝了你的邀请");

        }
    }

    public String getUserNameByList(int userId){
        // Returns the name of the first entry with a matching userId, or "" when none matches; the
        // name is only present once the profile has been loaded.
        String value = "";
        for (int i = 0; i < mUserInfo.size(); i++) {
            if(mUserInfo.get(i).getUserId() == userId){
                value = mUserInfo.get(i).getUserName();
                break;
            }
        }
        return value;
    }


    /**
     * 用户加入房间
     * @param enterByFriend
     */
    @Subscribe(threadMode = ThreadMode.MAIN_THREAD)
    public void enterRoom(CreateRoomEnter enterByFriend) {
        // Messages for other rooms are dropped. With an empty head list, every listed member is
        // added and the whole grid redraws. Otherwise only ids not yet in mUserInfo are added,
        // each with an insert notification. Each new member is online, is group owner when its
        // userid equals groupOwnID, and has its profile requested.
        if (!TimUtils.isThisRoomMsg(enterByFriend.getRoomnumber(),roomNumber)) {
            return;
        }
        Log.d(TAG, "enterRoom: 用户入群");
        List<CreateRoomEnter.DataBean> members = enterByFriend.getData();
        if (mUserInfo.size()<=0) {
            for (int i = 0; i < members.size(); i++) {
                GroupUserInfoByRoom infoByRoom = new GroupUserInfoByRoom();
                infoByRoom.setUserId(members.get(i).getUserid());
                infoByRoom.setImgUrl(members.get(i).getImage());
                infoByRoom.setUserSex(members.get(i).getUsersex());
                infoByRoom.setIsLine(1);
                infoByRoom.setIsGroupOwn(members.get(i).getUserid() == members.get(i).getGroupOwnID());
                mUserInfo.add(infoByRoom);
                getUserinfo(infoByRoom.getUserId());
            }
            mHeadAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < members.size(); i++) {
                boolean isNew = true;
                for (int j = 0; j < mUserInfo.size(); j++) {
                    if (mUserInfo.get(j).getUserId() == members.get(i).getUserid()) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    GroupUserInfoByRoom infoByRoom = new GroupUserInfoByRoom();
                    infoByRoom.setUserId(members.get(i).getUserid());
                    infoByRoom.setImgUrl(members.get(i).getImage());
                    infoByRoom.setIsLine(1);
                    infoByRoom.setUserSex(members.get(i).getUsersex());
                    infoByRoom.setIsGroupOwn(members.get(i).getUserid() == members.get(i).getGroupOwnID());
                    mUserInfo.add(infoByRoom);

                    getUserinfo(infoByRoom.getUserId());
                    mHeadAdapter.notifyItemInserted(mUserInfo.indexOf(infoByRoom));
                }
            }
        }
        Log.d(TAG, "enterRoom: 房间用户数量 === "+mUserInfo.size());
        // The owner gets the PK button only with 2 to 4 members: owner plus two friends is 3 and
        // shows it, while 5 does not.
        if(mUserInfo.size() > 1 && mUserInfo.size() < 5 && isRoomOwner){
            showViewForRight(bnPKByCreateRoom);
        }
        // From six members on, inviting is switched off and the group info is updated through
        // TimUtils.modifyGroupInfoParam.
        if(mUserInfo.size() >= 6){
            bnInvitation.setEnabled(false);
            bnInvitation.setClickable(false);
            TimUtils.modifyGroupInfoParam(roomNumber);
        }
    }

    /**
     * 群变化
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN_THREAD)
    public void imGroupEvent(IMGroupEvent event){
        // Join posts a chat line with the joiner's face URL. Quit is acted on only for a user
        // already in mUserInfo, posting a leave line and removing them through updateUserList.
        // Kick is only logged.
        if(!TimUtils.isThisRoomMsg(event.getRoomNUmber(),roomNumber)){
            return;
        }
        if (event.getTipsType() == TIMGroupTipsType.Join) {
            if(!event.getRoomNUmber().equals(roomNumber)){
                return;
            }
            notifyUserJoin(event.getUserId(),event.getUserProfile().getFaceUrl());
        } else if (event.getTipsType() == TIMGroupTipsType.Quit) {
            for (int i = 0; i < mUserInfo.size(); i++) {
                if (mUserInfo.get(i).getUserId() == event.getUserId()) {
                    ChatMsg chatMsg = new ChatMsg();
                    chatMsg.setMsg("离开了房间");
                    chatMsg.setUserImg(event.getUserProfile().getFaceUrl());
                    sendMsg(chatMsg);
                    updateUserList(event.getUserId());
                    break;
                }

            }
        }else if(TIMGroupTipsType.Kick == event.getTipsType()){
            Log.d(TAG, "imGroupEvent: 群事件 被踢"+event.getUserProfile().getNickName());
            Log.d(TAG, "imGroupEvent: 群事件 被踢"+event.getUserProfile().getIdentifier());
            Log.d(TAG, "imGroupEvent: 群事件 被踢"+event.getUserId());
        }
    }

    /**
     * 通知有人进群
     *
     * @param userId
     * @param profile
     */
    private void notifyUserJoin(int userId, String profile) {
        // The chat row carries only the face URL and text, so sendMsg fills the avatar with the
        // current user's image when that URL is empty.
        Log.d(TAG, "notifyUserJoin: " + userId);
        Log.d(TAG, "notifyUserJoin: " + OtherUtil.getIMId(userId));
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setUserImg(profile);
        chatMsg.setMsg("进入了房间");
        sendMsg(chatMsg);
    }

    @Subscribe
    public void initQuestionData(EnterRoom dataList) {
        // Stores the question data in the shared Constants fields and resets the position to 0
        // before building the pages. The head badges and remove icons are then switched off and PK
        // is hidden, since kicking and matching end once the game starts.
        Constants.mDataList = dataList;
        Constants.mPosition = 0;
        initViewPage();
        mHeadAdapter.setShowRemove(false).setShowCrown(false).setShowPosition(false).setShowRoomOwner(false);
        mHeadAdapter.notifyDataSetChanged();
        hideViewToRight(bnPKByCreateRoom);
    }

    /**
     * 用户退群（code 775）
     */
    @Subscribe
    public void userExitGroup(IMEvent event) {
        // Only code USER_ROOM_USER_EXIT for this room is handled. The first matching entry is
        // removed and its index reported to the adapter; the break matters, because removal shifts
        // the later indices.
        if(!TimUtils.isThisRoomMsg(event.getRoomNumber(),roomNumber)){
            return;
        }
        if(RoomCode.USER_ROOM_USER_EXIT != event.getCode()){
            return;
        }
        Log.d(TAG, "userExitGroup: 用户退群");
        for (int i = 0; i < mUserInfo.size(); i++) {
            if (mUserInfo.get(i).getUserId() == event.getUserId()) {
                Log.d(TAG, "用户退群:  position === " + i);
                mUserInfo.remove(i);
                mHeadAdapter.notifyItemRemoved(i);
                break;
            }
        }


    }

    /**
     * 此处imId与userid对换，因为imid是userid
     * 踢成员
     * 发送给踢的人的消息：{"userid":110000}
     * 删除成功后向房间发送用户退群消息
     * @param imId
     */
    private void removeGroupMember(int imId) {
        // The kick notice (code 990) is sent to the room before the member is deleted from the IM
        // group, so it goes out even when the deletion then fails. The member is addressed by
        // converting the list's userId to an IM id.
        sendIMMsg("{\"code\":990,\"userid\":" + imId + "}", TimCustomType.TIM_CUSTOM_TYPE_CMSG);

        List<String> users = new ArrayList<>();
        users.add(String.valueOf(OtherUtil.getIMId(imId)));
        TIMGroupManagerExt.DeleteMemberParam param = new TIMGroupManagerExt.DeleteMemberParam(roomNumber, users);
        param.setReason("some reason");

        TIMGroupManagerExt.getInstance().deleteGroupMember(param, new TIMValueCallBack<List<TIMGroupMemberResult>>() {

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "踢人. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> result) {
                for (TIMGroupMemberResult memberResult : result) {
                    Log.d(TAG, "踢人: " + memberResult.getResult() + " user: " + memberResult.getUser());

                    // The returned member string is parsed and a fixed constant subtracted to get
                    // the id that is broadcast as code 97 and matched against mUserInfo.
                    int userId = Integer.valueOf(memberResult.getUser()) - 112233;
                    /**
                     * 用户退群
                     *
                     * "code": 97,
                     "msg": "用户退群",
                     "data": {
                     "userid": 88888,
                     "roomnumber": 888888
                     }
                     */
                    String json = "{\"code\":"+97+",\"msg\":\"用户退群\",\"data\":{\"roomnumber\":"+roomNumber
                            +",\"userid\":"+userId
                            +"}"
                            +"}";
                    // Every member is told of the removal with code 97, and the local list drops
                    // the user through updateUserList only when the user is still present.
                    sendIMSendMsg(json);
                    //根据imid==userid删除好友
                    for (int j = 0; j < mUserInfo.size(); j++) {
                        if (mUserInfo.get(j).getUserId() == userId) {
                            Log.d(TAG, "onSuccess: 删除 == " + userId);
                            updateUserList(userId);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 被人踢出房间
     * @param musicImMsg
     */
    @Subscribe
    public void removedIMMsg(IMEvent musicImMsg) {
        // Acts only on the kicked-from-group system type for this room; the dialog's button closes
        // this screen.
        if (musicImMsg.getGroupSystemElemType() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE) {
            if(!musicImMsg.getRoomNumber().equals(roomNumber)){
                return;
            }
            new RemovedDialog(CreateRoomActivity.this).setListener(new RemovedDialog.OnClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            }).show();
        }
    }

    /**
     * 群定制消息
     *
     * @param bean 用户准备或取消准备
     *             "code": 771,
     "msg": "准备或者取消准备",
     "data": {
     "userid": 88888,    用户id
     "roomnumber": 888888  房间号
     }
     */
    @Subscribe (threadMode = ThreadMode.MAIN_THREAD)
    public void memberReady(GroupUserInfoByRoom bean) {
        // Only the ready and cancel-ready codes are handled. An isReady of 0 in the event means
        // the member pressed ready, and it is stored on the head entry as 1. Any other value is
        // stored as 0, so the event and the list use opposite values. The name comes from
        // mUserInfo and is "" if it is not loaded.
        if(RoomCode.USER_ROOM_READY != bean.getCode() && RoomCode.USER_ROOM_CANCEL_READY != bean.getCode()){
            return;
        }
        Log.d(TAG, "memberReady: =======");
        bean.setUserName(getUserNameByList(bean.getUserId()));
        if(bean.getIsReady() == 0){
            ToastUtil.showShort("用户【"+bean.getUserName()+"】点击了准备");
        }else {
            ToastUtil.showShort("用户【"+bean.getUserName()+"】取消了准备");
        }
        for (int i = 0; i < mUserInfo.size(); i++) {
            if (mUserInfo.get(i).getUserId() == bean.getUserId()) {
                mUserInfo.get(i).setIsReady(bean.getIsReady() == 0 ? 1 : 0);
                mHeadAdapter.notifyItemChanged(i);

                break;
            }
        }
    }

    @Subscribe
    public void signOut(IMEvent bean) {
        if (bean.getCode() == RoomCode.USER_ROOM_OWNEWR_DESTROY) {
            // With a 1000 ms total and a 3000 ms interval, a single tick fires when the timer
            // starts, then onFinish fires about 1 s later. For example, millisUntilFinished of 999
            // gives arg1 0 after integer division.
            new CountDownTimer(1000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick posts MSG_CODE_EXIT_ROOM with the whole seconds left in arg1. The
                    // final message carries arg1 -1 so the handler can tell it apart.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_CODE_EXIT_ROOM, Math.round(millisUntilFinished) / 1000, 1));
                }

                @Override
                public void onFinish() {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_CODE_EXIT_ROOM, -1, 0));
                }
            }.start();
        }
    }

    @Subscribe
    public void groupDeleted(IMEvent deleteGroup) {
        // A dissolved group for this room ends the screen with a toast; unlike the exit flows, it
        // does not open MainActivity first.
        if(!TimUtils.isThisRoomMsg(deleteGroup.getRoomNumber(),roomNumber)){
            return;
        }
        if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == deleteGroup.getGroupSystemElemType()) {
            if(!deleteGroup.getRoomNumber().equals(roomNumber)){
                return;
            }
            ToastUtil.showShort("房主解散了房间");
            finish();
        }
    }

    @Override
    protected void sendMsg(ChatMsg bean) {
        // A null message is ignored, and an empty avatar is replaced by the current user's cached
        // image. The row is appended, then the last index is reported and scrolled to, so the
        // newest line stays visible.
        if(bean == null){
            return;
        }
        if (charMsgList == null) {
            charMsgList = new ArrayList<>();
        }
        if(TextUtils.isEmpty(bean.getUserImg())){
            bean.setUserImg(SpUtils.getInstance().getStringCache("IMG",""));
        }
        charMsgList.add(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        lvMsg.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    @Override
    protected void exitRoom() {
        // The owner's exit dissolves the IM group for everyone, while other members only quit;
        // both go through a confirmation dialog first.
        if (isRoomOwner) {
            showStandardDialog("您当前是群主，退出将解散群，确认退出吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteGroup(dialog);
                }
            }).show();

        } else {
            showStandardDialog("确认退出吗", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    quitGroup(dialog);
                }
            }).show();

        }
    }

    private void quitGroup(final DialogInterface dialog) {
        TIMGroupManager.getInstance().quitGroup(roomNumber, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // An error whose description contains "not exist" means the group is already gone,
                // so the user is sent home anyway. Other errors keep the user in the room with a
                // toast.
                dialog.dismiss();
                //错误码code和错误描述desc，可用于定位请求失败原因
                if(desc.contains("not exist")){
                    startActivity(new Intent(mContext,MainActivity.class));
                    finish();
                    return;
                }
                ToastUtil.showShort("退出房间失败：" + desc);
                Log.d(TAG, "onError: code: " + code + "  desc: " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "退出群组 quit group succ");
                dialog.dismiss();
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
    }

    private void deleteGroup(final DialogInterface dialog) {
        // Both success and failure dismiss the dialog, open MainActivity and finish, so the owner
        // always leaves the screen once they confirm.
        TIMGroupManager.getInstance().deleteGroup(roomNumber, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                dialog.dismiss();
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                Log.d(TAG, "解散群组失败: " + code + "   desc  " + desc);
            }

            @Override
            public void onSuccess() {
                dialog.dismiss();
                Log.d(TAG, "退出群组 quit group succ");
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * 开始播歌
     * @param playMusic
     */
    @Subscribe
    public void onGetEvent(PlayMusic playMusic) {
        // Plays the entry at songIndex from Constants.mDataList, so initQuestionData must have
        // filled that list first.
        if(!TimUtils.isThisRoomMsg(playMusic.getRoomnumber(),roomNumber)){
            return;
        }
        Log.d(TAG, "onGetEvent: 开始播歌");
        Log.d(TAG, "onGetEvent: 播放第"+playMusic.getData().getSongindex()+"首歌");
        MediaPlayerUtil.getMediaPlayer().player(Constants.mDataList.getData().get(songIndex).getSongurl());
    }

    /**
     * 按钮倒计时抢歌
     * @param countDowmRob
     */
    @Subscribe
    public void onGetEvent(CountDowmRob countDowmRob) {
        if(!TimUtils.isThisRoomMsg(countDowmRob.getRoomnumber(),roomNumber)){
            return;
        }
        Log.d(TAG, "onGetEvent: 倒计时抢歌");
        // The rob countdown itself runs in mHandler under MSG_CODE_ROB_COUNT_DOWM.
        mHandler.sendEmptyMessage(MSG_CODE_ROB_COUNT_DOWM);
    }

    /**
     * 显示系统评判结果
     * @param singResult
     */
    @Subscribe
    public void onGetEvent(SingResult singResult) {
        if(!TimUtils.isThisRoomMsg(singResult.getRoomnumber(),roomNumber)){
            return;
        }
        Log.d(TAG, "onGetEvent: 显示系统评判结果");
        showSingResult(singResult.getData());
    }

    @Subscribe
    public void onGetEvent(NextSong nextSong) {
        if(!TimUtils.isThisRoomMsg(nextSong.getRoomnumber(),roomNumber)){
            return;
        }
        // The result overlay is hidden and songIndex takes the new index; if reading it throws,
        // for example on null data, the exception is logged and the old index is kept.
        ToastUtil.showShort("下一首即将来临");
        hideSingResult();
        try{
            songIndex = nextSong.getData().getSongindex();
        }catch (Exception e){
            Log.e(TAG,"刷新题卡: ",e);
        }
    }

    /**
     * 用户退出成功
     * @param exitRoom
     */
    @Subscribe
    public void onGetEvent(ExitRoom exitRoom) {
        if(!TimUtils.isThisRoomMsg(exitRoom.getRoomnumber(),roomNumber)){
            return;
        }
        // Each ranking entry gets the nickname and avatar of the head entry whose id matches its
        // userid (parsed from a string). Entries with no match keep their own fields before the
        // rank screen opens with flag 1 and this screen finishes.
        for (int i = 0; i < exitRoom.getData().size(); i++) {
            for (int j = 0; j < mUserInfo.size(); j++) {
                if(Integer.valueOf(exitRoom.getData().get(i).getUserid()) == mUserInfo.get(j).getUserId()){
                    exitRoom.getData().get(i).setNickName(mUserInfo.get(j).getUserName());
                    exitRoom.getData().get(i).setFaceImg(mUserInfo.get(j).getImgUrl());
                    break;
                }
            }
        }
        startActivity(new Intent(this,RecordRankActivity.class).putExtra("data",exitRoom).
                putExtra("flag",1).putExtra("userinfo",matchSuccess).putExtra("roomnumber",roomNumber));
        finish();
    }

    /**
     * 没人抢
     * @param noRob
     */
    @Subscribe
    public void onGetEvent(NoRob noRob) {
        if(!TimUtils.isThisRoomMsg(noRob.getRoomnumber(),roomNumber)){
            return;
        }
        Log.d(TAG, "onGetEvent: 没人抢");
        // With no winner, the round shows "全军覆没", stops the song, and hides both the rob button
        // and the singer view.
        showSingResult("全军覆没");
        MediaPlayerUtil.getMediaPlayer().stopPlay();
        hideViewToRight(frameLayoutRob);
        hideViewToRight(flSinger);
    }

    /**
     * 录音停止，上传录音文件
     * @param recordStop
     */
    @Subscribe
    public void onGetEvent(RecordStop recordStop) {
        if(!TimUtils.isThisRoomMsg(recordStop.getRoomnumber()+"",roomNumber)){
            return;
        }
        // The UID check only decides the log line. uploadRecordFile is tried on every client in
        // the room, and a failure is logged before the devices stop and the gift menu hides.
        if (recordStop.getUserid() == SpUtils.getInstance().getLongCache("UID", 0L)) {
            Log.d(TAG, "handleMessage: 上传音频文件" + recordFilePath);
        }
        try {
            uploadRecordFile(recordFilePath);
        }catch (Exception e){
            Log.e(TAG, "上传文件异常: ",e);
        }
        GMEUtils.stopAllDevice();
        hideViewToRight(rightMenuByGift);
    }

    /**
     * 有人先按下按钮获得抢歌权
     * @param robSong
     */
    @Subscribe
    public void onGetEvent(RobSong robSong) {
        if(!TimUtils.isThisRoomMsg(robSong.getRoomnumber()+"",roomNumber)){
            return;
        }
        // Only logs who pressed first; the outcome comes later as a RobSuccess or NoRob event.
        Log.d(TAG, "onGetEvent: 用户"+robSong.getUserid()+"要抢第"+robSong.getSongid()+"首歌");
    }

    /**
     * 用户抢成功
     * @param robSuccess
     */
    @Subscribe
    public void onGetEvent(RobSuccess robSuccess) {
        if(!TimUtils.isThisRoomMsg(robSuccess.getRoomnumber(),roomNumber)){
            return;
        }
        // The player is stopped on every client so the backing track never plays over the singer.
        nowSingerId = robSuccess.getData().getUserid();
        //确保不合唱，则关闭播放器
        MediaPlayerUtil.getMediaPlayer().stopPlay();

        // nowSingerId is an int widened to long for this comparison with the cached UID. Only the
        // winning client takes the MSG_CODE_START_SING path and spends one rob chance.
        if(nowSingerId == SpUtils.getInstance().getLongCache("UID", 0L)){
            //说明自己抢到了
            mHandler.sendEmptyMessage(MSG_CODE_START_SING);
            robNum--;
            tvChance.setText(String.valueOf(robNum));
        }else {
            mHandler.sendEmptyMessage(MSG_CODE_START_LISTENER);
        }
        // Copies the winner's avatar into SingStateFragment's static field; if the winner is not
        // in mUserInfo, the previous value stays.
        for (int i = 0; i < mUserInfo.size(); i++) {
            if(robSuccess.getData().getUserid() == mUserInfo.get(i).getUserId()){
                SingStateFragment.singerFaceImg = mUserInfo.get(i).getImgUrl();
                break;
            }
        }
        // The 20 s timer ticks once a second with a countdown toast. On finish it posts
        // MSG_CODE_STOP_SING, so the singing turn ends on this client's clock, not on a server
        // message.
        new CountDownTimer(20 * 1000, 1*1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort("正在唱歌 "+Math.round(millisUntilFinished)/1000);
                    }
                });
            }

            @Override
            public void onFinish() {
                mHandler.sendEmptyMessage(MSG_CODE_STOP_SING);
            }
        }.start();
    }

    /**
     * 收到礼物消息，展示礼物动画
     * @param bean
     */
    @Subscribe
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onGetEvent(IMGift bean) {
        // No room check is made here; the three image URLs from the event go into a GiftMsg that
        // drives the gift animation.
        Log.d(TAG, "onGetEvent: 发礼物");
        Log.d(TAG, "onGetEvent: getUserimg == "+bean.getData().getUserimg());
        Log.d(TAG, "onGetEvent: getReceiveimg == "+bean.getData().getReceiveimg());
        Log.d(TAG, "onGetEvent: getGiftimg == "+bean.getData().getGiftimg());

        GiftMsg giftMsg = new GiftMsg();
        giftMsg.setFromUserImg(bean.getData().getUserimg());
        giftMsg.setToUserImg(bean.getData().getReceiveimg());
        giftMsg.setGiftImg(bean.getData().getGiftimg());
        showGifByGift(giftMsg);
    }

    /**
     * 切歌后，语音消息停止，上传文件
     * @param recordEnd
     */
    @Subscribe
    public void onGetEvent(RecordEnd recordEnd) {
        if(!TimUtils.isThisRoomMsg(recordEnd.getRoomnumber(),roomNumber)){
            return;
        }
        Log.d(TAG, "handleMessage: 别人唱完了");
        // The same steps as the RecordStop handler, triggered when a song changes: the UID check
        // only affects logging, and upload and device shutdown run on every client.
        if (recordEnd.getData().getUserid() == SpUtils.getInstance().getLongCache("UID", 0L)) {
            Log.d(TAG, "handleMessage: 上传音频文件" + recordFilePath);
        }
        try {
            uploadRecordFile(recordFilePath);
        }catch (Exception e){
            Log.e(TAG, "onGetEvent: 上传文件异常",e);
        }
        GMEUtils.stopAllDevice();
        hideViewToRight(rightMenuByGift);
    }


    /******************************以下是tim数据**************************************/
    @Subscribe
    public void onGetEvent(ChatMsg bean) {
        // Chat lines forwarded from the main screen go through sendMsg, so an empty avatar is
        // filled the same way as for local lines.
        Log.d(TAG, "onGetEvent: 收到main发过来的消息，准备显示在消息栏中");
        sendMsg(bean);
    }

    /**
     * 重新获取邀请列表
     */
    private void getInviteFriendList() {
        // Replaces mDataByInvite with the server list after the invite dialog closes. If getData
        // returns null, addAll throws after the clear, so the list is left empty, and network
        // errors are ignored.
        int userId = (int) SpUtils.getInstance().getLongCache("UID", 0L);
        getRetrofit2("http://room.example")
                .getFriendList(new RequestBody(userId))
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                .subscribe(new Consumer<FriendList>() {
                    @Override
                    public void accept(FriendList friendList) throws Exception {
                        try {

                            mDataByInvite.clear();
                            mDataByInvite.addAll(friendList.getData());
                            Log.d(TAG, "onSuccess: 好友个数 ===== "+mDataByInvite.size());
                        }catch (Exception e){
                            Log.d(TAG, "onSuccess: 好友列表");

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }

    /**
     * Replaces mDataByNewly with the server list. An exception thrown in the success callback is
     * passed by RxJava to the error consumer, which logs it.
     */
    private void getNewlyList() {
        getRetrofit2("http://room.example")
                .getNewlyInvite(new RequestBody((int) SpUtils.getInstance().getLongCache("UID", 0L)))
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                .subscribe(new Consumer<FriendList>() {
                    @Override
                    public void accept(FriendList friendList) throws Exception {
                        if (mDataByNewly == null) {
                            mDataByNewly = new ArrayList<>();
                        }
                        mDataByNewly.clear();
                        mDataByNewly.addAll(friendList.getData());
                        Log.d(TAG, "onSuccess: 最近邀请的好友列表 in size == "+mDataByNewly.size());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "accept: 获得最近邀请好友异常:"+throwable.getMessage());
                    }
                });
    }

    // 头像点击，记录选中位置并弹出送礼对话框
    class adapterItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked index is stored on the head adapter, where
            // InformationDialogClickListener later reads it to pick the gift target.
            mHeadAdapter.selectPosition = position;
            showDialogByGift();
        }
    }

    // 信息Dialog事件
    class InformationDialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only the send-gift button gets this listener in showDialogByInfo; the report button
            // there has its own inline listener that passes the user and room.
            switch (view.getId()) {
                case R.id.bn_dialog_info_send_gift:
                    infoDialog.dismiss();
                    // The gift goes to the head entry at the last clicked position, not
                    // necessarily the user whose profile was shown.
                    showDialogByGift(mUserInfo.get(mHeadAdapter.selectPosition));
                    break;
                case R.id.tv_dialog_info_report:
                    startActivity(new Intent(mContext, ReporActivity.class));
                    break;
            }
        }
    }
}
