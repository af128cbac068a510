/*
 * Shows an incoming room invitation with the inviter's profile and lets the user accept or
 * decline. The four-argument constructor stores the room number and inviter id and at once
 * requests the inviter's profile over Retrofit; the result is written into views that onCreate
 * looks up. Accepting applies to join the Tencent IM group named by the room number, then notifies
 * the listener and opens CreateRoomActivity. Declining sends the inviter a custom IM message with
 * code -1 plus the cached nickname and image, then closes. The dialog is not cancelable, so only
 * these paths dismiss it.
 */
package com.midator.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.midator.music.R;
import com.midator.music.client.LiveRoomApis;
import com.midator.music.client.result.UserInfoBean;
import com.midator.music.ui.CreateRoomActivity;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.CircleImageView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 邀请对话框
 */
public class GetInviteDialog extends Dialog implements View.OnClickListener{
    private String TAG= "TAG.GetInviteDialog";

    private Button bnSure, bnNo;
    private TextView tvText,tvName,tvAge, tvAddress, tvConstellation;
    private CircleImageView ivImg;

    /**
     * Holds the room number, used both as the IM group id in joinGroup and as the roomNumber
     * extra.
     */
    private String name;
    private String roomNumber;
    private NoticeDialogListener listener;
    private Context mContext;
    /**
     * Inviter id as a string; getUserinfo and sendIMMsg parse it, so it must be numeric.
     */
    private String userId;


    /**
     * Only applies the theme; the room, inviter, listener and context used by the buttons are set
     * by the other constructor.
     */
    public GetInviteDialog(@NonNull Context context, int themeResId){
        super(context, themeResId);
    }

    public GetInviteDialog(@NonNull Context context, String roomNumber, String userId , NoticeDialogListener listener){
        super(context, R.style.dialogTranslucent);
        this.listener =listener;
        this.name = roomNumber;
        this.userId = userId;
        this.mContext = context;
        Log.e(TAG, "SendMsg userId："+userId+"" );
        // The request starts before show() and onCreate, yet its callback writes into views
        // onCreate assigns, so the dialog must be shown before the response arrives. A non-numeric
        // userId throws NumberFormatException here.
        getUserinfo(Integer.parseInt(userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite); //设置Diglog布局
        setCancelable(false);

        tvText = findViewById(R.id.tv_dialog_invite_text);
        tvAge  = findViewById(R.id.tv_dialog_invite_age);
        tvName = findViewById(R.id.tv_dialog_invite_name);
        tvAddress = findViewById(R.id.tv_dialog_invite_address);
        tvConstellation = findViewById(R.id.tv_dialog_invite_constellation);
        ivImg = findViewById(R.id.iv_dialog_invite_img);

        //确定按钮
        bnSure = findViewById(R.id.bn_dialog_invite_sure);
        bnSure.setOnClickListener(this);
        //取消按钮
        bnNo = findViewById(R.id.bn_dialog_invite_no);
        bnNo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by id; accepting leaves the dialog open until the join succeeds.
        if (v.getId() == bnSure.getId()) {          //确定，申请加群
            joinGroup(name);
        } else if(v.getId() == bnNo.getId()) {
            String nickname = SpUtils.getInstance().getStringCache("NICKNAME");
            JsonObject data = new JsonObject();
            data.addProperty("nick", nickname);
            JsonObject json = new JsonObject();
            // Declining sends JSON shaped like {"code":-1,"msg":cached IMG,"data":{"nick":cached
            // NICKNAME}}; it is sent before dismiss and its delivery is not awaited.
            json.addProperty("code", -1);
            json.addProperty("msg", SpUtils.getInstance().getStringCache("IMG",""));
            json.add("data", data);
            sendIMMsg(json.toString());

            dismiss();                              //取消，退出
        }
    }

    private void joinGroup(String name) {
        Log.d(TAG, "JoinGroup: 申请加群 === " + name);
        // The callback can run after the dialog has been dismissed or detached.
        TIMGroupManager.getInstance().applyJoinGroup(name, "some reason", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e(TAG, "申请入群失败" + code + "    desc == " + desc);
                // Error 10015 gets a room-closed message, other codes show the SDK description;
                // the dialog stays open so the user can retry or decline.
                if (code == 10015){
                    ToastUtil.showShort("进入房间失败,该房间可能已经关闭");
                }else {
                    ToastUtil.showShort("进入房间失败：" + desc);
                }
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "申请加群成功");
                // listener must be non-null here; it is notified before the room activity starts
                // and the dialog closes.
                listener.onDialogPositiveClick();

                mContext.startActivity(new Intent(mContext,CreateRoomActivity.class)
                        .putExtra("roomNumber", name));

                dismiss();
            }
        });
    }


    /**
     * Implemented by the caller to react once the user has joined the group.
     */
    public interface NoticeDialogListener {
        void onDialogPositiveClick();
    }



    /**
     * 发送 IM 消息
     */
    private void sendIMMsg(String msg){
        TIMMessage inviteMsg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON text is the custom element's payload, and the ext field carries "-1", matching
        // the code inside the JSON.
        elem.setData(msg.getBytes());

        elem.setExt(String.valueOf(-1).getBytes());
        // addElement returns 0 on success; any other result drops the message with only a log
        // line.
        if (inviteMsg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }

        Log.d(TAG, "sendIMMsg: 发送消息===" + msg);

        // The target IM account comes from OtherUtil.getIMId applied to the inviter's numeric id,
        // in a one-to-one C2C conversation.
        int id = OtherUtil.getIMId(Integer.valueOf(userId));
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, String.valueOf(id)).sendOnlineMessage(inviteMsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.d(TAG, "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage message) {

                Log.e(TAG, "SendMsg ok："+msg );
            }
        });
    }


    //获得用户信息
    private void getUserinfo(long userid) {
        // Request body: userid is the inviter, followid the current user's cached UID, read with
        // 0L as the cache default.
        Map<String, Object> jsonObject = new HashMap<>();          //用户信息部分
        jsonObject.put("userid", userid);
        jsonObject.put("followid", SpUtils.getInstance().getLongCache("UID", 0L));

        // A new Retrofit client is built on each call, with Gson for JSON and the RxJava2 adapter
        // so getUserInfo returns an observable.
        LiveRoomApis api = new Retrofit.Builder()
                .baseUrl("http://voice.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LiveRoomApis.class);

        // The request runs on the IO scheduler and results arrive on the main thread, where views
        // may be touched.
        api.getUserInfo(jsonObject).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean info) throws Exception {
                        tvAge.setText(info.getData().getAge());
                        tvName.setText(info.getData().getNickname());
                        tvAddress.setText(info.getData().getArea());
                        tvConstellation.setText( info.getData().getConstellation());

                        RequestOptions requestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE);//禁用磁盘缓存
                        Glide.with(mContext).load(info.getData().getHeadimg())
                                .apply(requestOptions)
                                .into(ivImg);                 //加载头像
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; the profile views keep what the layout shows.
                        Log.e(TAG, "获得用户信息异常: ", throwable);
                    }
                });

    }

}
