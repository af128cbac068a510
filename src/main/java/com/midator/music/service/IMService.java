/*
 * Keeps the app's instant-messaging session alive and turns incoming IM messages into app events.
 * On creation it fetches a login signature over HTTP and stores it in Constants.userSig. It then
 * initializes the IM SDK with connection, group, user-status and message listeners, while a
 * 3-second poll re-runs loginIM whenever no user is logged in. Incoming custom messages are routed
 * by their ext tag to serverCode, dataCode, the gift branch or the chat branch, which parse the
 * JSON payload and post typed objects on the DevRing bus. Chat messages are also saved through the
 * DAO session and mirrored into the friend list.
 */
package com.midator.music.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.midator.music.MyApplication;
import com.midator.music.bus.rxbus.event.IMEvent;
import com.midator.music.bus.rxbus.event.IMGroupEvent;
import com.midator.music.data.room_match.GroupUserInfoByRoom;
import com.midator.music.client.Constants;
import com.midator.music.client.Other;
import com.midator.music.client.result.UserSig;
import com.midator.music.client.room_im_msg.CountDowmRob;
import com.midator.music.client.room_im_msg.CreateRoomEnter;
import com.midator.music.client.room_im_msg.ExitRoom;
import com.midator.music.client.room_im_msg.IMGift;
import com.midator.music.client.room_im_msg.NextSong;
import com.midator.music.client.room_im_msg.NoRob;
import com.midator.music.client.room_im_msg.ReadyFailed;
import com.midator.music.client.room_im_msg.RecordEnd;
import com.midator.music.client.room_im_msg.SingResult;
import com.midator.music.data.ChatDAO;
import com.midator.music.data.EnterRoom;
import com.midator.music.data.QueryMatchSuccess;
import com.midator.music.data.RequestBody;
import com.midator.music.data.gen.ChatDAODao;
import com.midator.music.data.gen.FriendListDAODao;
import com.midator.music.data.room_match.ChatMsg;
import com.midator.music.data.room_match.FriendListDAO;
import com.midator.music.data.room_match.PlayMusic;
import com.midator.music.data.room_match.RobSong;
import com.midator.music.data.room_match.RobSuccess;
import com.midator.music.data.room_match.UserReady;
import com.midator.music.dialog.GetInviteDialog;
import com.midator.music.dialog.OfflineDialog;
import com.midator.music.utils.AppManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.RoomCode;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.TimCustomType;
import com.midator.music.utils.TimUtils;
import com.midator.music.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.ljy.devring.DevRing;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Contract;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IMService extends Service {

    private static String TAG = "TAG.Service.IMService";
    private int ERR_IMSDK_KICKED_BY_OTHERS = 6208;
    /**
     * Login error code that loginIM answers with initTIM right away, instead of leaving the retry
     * to the next poll tick.
     */
    private static final int CODE_IM_NO_INIT = 6013;

    /**
     * Holds the login poller. It is cleared on destroy and on forced offline, and the relogin path
     * re-adds a poller only when this is empty, so relogging in does not stack a second poller.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Returns null, so clients cannot bind; the service works only through start commands and its
     * own listeners.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Runs the permission check, the signature request and the poller start in that order. The
     * signature request is asynchronous, so the first poll tick (delay 0) can run before a
     * signature exists. If Constants.userSig is still unset then, loginIM falls back to requesting
     * one.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        checkPremission();
        // 获取 userSig 进行初始化 IM
        getUserSig();
        mCompositeDisposable.add(getObservable());
    }

    @NonNull
    private DisposableObserver getObservable() {
        // Emits at once and then every 3000 ms, with ticks delivered on the main thread, so
        // loginIM always starts there. The returned disposable is what mCompositeDisposable tracks
        // and clears.
        return Observable.interval(0, 3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                        getObserver()
                );
    }

    private DisposableObserver getObserver() {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // An empty login user means there is no active session, so each tick retries
                // loginIM; once logged in, ticks do nothing.
                String loginUser = TIMManager.getInstance().getLoginUser();
                if (TextUtils.isEmpty(loginUser)) {
                    loginIM();
                }
            }

            // Observable.interval neither completes nor errors by itself, so these handlers stay
            // empty and the poll ends only when disposed.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * 获取 userSig
     */
    private void getUserSig() {
        // The UID is cached as a long and narrowed to int for the request body; a missing cache
        // entry gives 0.
        RequestBody requestBody = new RequestBody((int) SpUtils.getInstance().getLongCache("UID", 0));
        // A fresh Retrofit client is built on every call, and Gson converts the JSON reply into
        // UserSig.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://im-api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Other otherApi = retrofit.create(Other.class);
        Call<UserSig> userSigCall = otherApi.getUserSig(requestBody);
        // enqueue runs the request in the background and reports back later, so getUserSig returns
        // before Constants.userSig is set.
        userSigCall.enqueue(new Callback<UserSig>() {
            @Override
            public void onResponse(Call<UserSig> call, Response<UserSig> response) {
                // body() is null for non-success HTTP responses, and then IM setup is skipped
                // until something calls getUserSig again.
                UserSig result = response.body();
                if (result == null) {
                    Log.d("TAG", "getUserSig: 返回为空");
                    return;
                }
                // Stored statically so loginIM can read the identifier and signature. initTIM runs
                // only after it is in place, and the poller or onConnected then performs the
                // actual login.
                Constants.userSig = result;
                // 初始化IMSDK, 需要登录成功之后才能使用群组和消息等功能
                initTIM();
            }

            @Override
            public void onFailure(Call<UserSig> call, Throwable t) {
                // Failures are only logged; a later loginIM that finds no signature requests one
                // again.
                Log.e("TAG", "userSig: 请求失败" + t.toString());
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command tries a login at once instead of waiting for the next poll tick.
        loginIM();

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poller before logging out, so no tick logs straight back in. The signature is
        // then dropped, so a later login first fetches a fresh one.
        mCompositeDisposable.clear();
        TimUtils.logout();
        Constants.userSig = null;
    }

    /**
     * 初始化TIM
     */
    protected void initTIM() {

        //初始化IMSDK (placeholder app id)
        TIMSdkConfig config = new TIMSdkConfig(0);
        // The SDK logs only errors, does not print its log and keeps crash reporting on.
        config.setLogLevel(TIMLogLevel.ERROR)
                .enableLogPrint(false)
                .enableCrashReport(true);
        // init runs first so the listeners and user config below attach to an initialized manager.
        // loginIM re-runs this whole method when login fails with CODE_IM_NO_INIT.
        TIMManager.getInstance().init(this.getApplication(), config);
        // The user config carries the connection, group and user-status listeners. It is wrapped
        // in the message extension before being applied.
        TIMUserConfigMsgExt userConfigMsgExt = getUserConfigMsgExt(
                new TIMUserConfig()
                        // 设置连接状态回调
                        .setConnectionListener(getTimConnListener())
                        // 设置群组的事件监听回调
                        .setGroupEventListener(getTimGroupEventListener())
                        .setUserStatusListener(getTimUserStatusListener())
        );

        // The message listener is registered on the manager directly, not through the user config.
        TIMManager.getInstance().addMessageListener(
                getTimMessageListener()
        );

        // 设置用户配置
        TIMManager.getInstance().setUserConfig(userConfigMsgExt);
    }

    @NonNull
    private TIMUserStatusListener getTimUserStatusListener() {
        return new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Log.d(TAG, "onForceOffline: 被踢");
                // Clearing the poller stops it from logging straight back in after a kick; login
                // resumes only when the user picks relogin in the dialog.
                mCompositeDisposable.clear();
                // The dialog needs a current activity. Any failure building or showing it is
                // logged, which leaves the service logged out with no poller running.
                try {
                    showOfflineDialog();
                } catch (Exception e) {
                    Log.d(TAG, "onForceOffline: " + e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onUserSigExpired() {
                Log.d(TAG, "onForceOffline: 票据失效");
                // Fetches a new signature. Its success path re-runs initTIM, and the running
                // poller then logs in with the new signature.
                getUserSig();
            }

        };
    }

    /**
     * Shows OfflineDialog over AppManager's current activity. Relogin logs in at once and restarts
     * the poller only when the composite is empty, which it is after onForceOffline cleared it.
     */
    private void showOfflineDialog() throws Exception {
        OfflineDialog offlineDialog = new OfflineDialog(AppManager.getInstance().currentActivity());

        offlineDialog.setOnListener(new OfflineDialog.OnListener() {
            @Override
            public void onReLogin(final OfflineDialog dialog) {
                loginIM();
                if (mCompositeDisposable.size() <= 0)
                    mCompositeDisposable.add(getObservable());
            }

        });
        offlineDialog.show();
    }

    @NonNull
    private TIMMessageListener getTimMessageListener() {
        return new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                // Each message is classified by its first element only; any further elements in
                // the same message are never read.
                for (final TIMMessage msg : msgs) {

                    //获取消息类型
                    TIMElemType elemType = msg.getElement(0).getType();
                    if (elemType == TIMElemType.Custom) {
                        //获取该消息的自定义消息
                        final TIMCustomElem customElem = (TIMCustomElem) msg.getElement(0);

                        // ext holds the custom message type as decimal text in bytes, so ext bytes
                        // "12" give 12. An empty ext leaves -1, which selects the last custom
                        // branch below.
                        int ext = -1;
                        if (customElem.getExt().length > 0) {
                            ext = Integer.valueOf(new String(customElem.getExt()));
                        }
                        Log.d(TAG, "onNewMessages: data ====== " + new String(customElem.getData()));
                        Log.d(TAG, "onNewMessages: ext ====== " + new String(customElem.getExt()));

                        // code is read from the payload's top-level "code" only for non-chat
                        // messages that have data. It stays -1 when the payload is empty, not JSON
                        // or lacks the key, and only the server branch uses it.
                        int code = -1;
                        if (customElem.getData().length > 0 && TimCustomType.TIM_CUST_TYPE_CHAT != ext) {
                            try {
                                code = new JSONObject(new String(customElem.getData())).getInt("code");
                            } catch (JSONException e) {
                                Log.e(TAG, "onNewMessages: ", e);
                            }
                        }// dataJSON 不为null

                        // Server messages pass the pre-parsed code and the raw payload, or an
                        // empty string, to serverCode. Any exception there is caught and logged,
                        // so the remaining messages in the batch are still handled.
                        if (TimCustomType.TIM_CUSTOM_TYPE_SMSG == ext) {//服务器发来的自定义消息，针对code的一些返回值，例如匹配成功，结束
                            try {
                                IMService.this.serverCode(
                                        code,
                                        ((customElem.getData().length > 0) ?
                                                new String(customElem.getData()) : "")
                                );
                            } catch (Exception e) {
                                Log.e(TAG, "onNewMessages: " + customElem.getData());
                            }
                        } else if (TimCustomType.TIM_CUSTOM_TYPE_CMSG == ext) {//扩展系统自定义消息，code 不一样，发送的内容不一样
                            // Client messages have their code parsed again through getCode, which
                            // yields -1 instead of throwing when the payload is not JSON.
                            IMService.this.dataCode(getCode(new String(customElem.getData())),
                                    ((customElem.getData().length > 0) ?
                                            new String(customElem.getData()) : "")
                            );
                        } else if (TimCustomType.TIM_CUSTOM_TYPE_GIFT == ext) {//点歌成功后发的礼物消息
                            // The whole payload is mapped to IMGift and posted as a plain event.
                            DevRing.busManager().postEvent(new Gson().fromJson((new String(customElem.getData())), IMGift.class));
                        } else if (TimCustomType.TIM_CUST_TYPE_CHAT == ext) {
                            // A chat is dropped when its SendData is empty or when a stored chat
                            // already has the same SendData, so a redelivered message is saved
                            // only once.
                            ChatDAO chatDAO = new Gson().fromJson((new String(customElem.getData())), ChatDAO.class);
                            if (TextUtils.isEmpty(chatDAO.getSendData()))
                                continue;
                            if (MyApplication.getDaoSession().getChatDAODao().queryBuilder().where(ChatDAODao.Properties.SendData.eq(chatDAO.getSendData())).list().size() > 0)
                                continue;
                            chatDAO.setIsNewMsg(true);
                            // The new id is the current row count: with 3 stored chats, the new
                            // one gets id 3. The type is then set to 0 before insertion.
                            chatDAO.setId((long) MyApplication.getDaoSession().getChatDAODao().loadAll().size());
                            chatDAO.setType(0);
                            MyApplication.getDaoSession().getChatDAODao().insert(chatDAO);
                            // A failure while updating the friend list is logged and does not stop
                            // the chat event from being posted.
                            try {
                                updateFriendList(chatDAO);
                            } catch (Exception e) {
                                Log.e(TAG, "onNewMessages: ", e);
                            }
                            // Event code 130 is the same number that dataCode uses for its chat
                            // branch.
                            DevRing.busManager().postEvent(new IMEvent(130, chatDAO));
                        } else if (ext == -1) {
                            // Messages without an ext are read as JSON with a nested data.nick,
                            // and the nickname is forwarded in an IMEvent with code -1.
                            String data = new String(customElem.getData());
                            JsonObject jsonObj = new JsonParser().parse(data).getAsJsonObject();
                            String nick = jsonObj.getAsJsonObject("data").get("nick").getAsString();
                            IMEvent imEvent = new IMEvent(-1);
                            imEvent.setNickName(nick);
                            Log.d(TAG, "dataCode: 邀请被拒绝" + nick);
                            DevRing.busManager().postEvent(imEvent);
                        }
                    } else if (TIMElemType.GroupSystem == elemType) {
                        // Only group-deleted and kicked-from-group notices are forwarded, as
                        // sticky IMEvents carrying the group id as the room number; other system
                        // subtypes are ignored.
                        TIMGroupSystemElem element = (TIMGroupSystemElem) msg.getElement(0);
                        TIMGroupSystemElemType timGroupSystemElemType = element.getSubtype();
                        if (timGroupSystemElemType == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE) {
                            DevRing.busManager().postStickyEvent(new IMEvent(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE).
                                    setRoomNumber(element.getGroupId()));
                        } else if (timGroupSystemElemType == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE) {
                            DevRing.busManager().postStickyEvent(new IMEvent(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE).
                                    setRoomNumber(element.getGroupId()));
                        }
                    } else if (elemType == TIMElemType.Text) { //处理文本消息
                        Log.d(TAG, "收到聊天消息");
                        // Text messages carry JSON in their text, which is parsed straight into
                        // ChatMsg.
                        TIMTextElem elem = (TIMTextElem) msg.getElement(0);

                        Log.d(TAG, "准备将聊天消息发送到房间界面");
                        DevRing.busManager().postEvent(new Gson().fromJson(elem.getText(), ChatMsg.class));
                    }
                }
                return true; //返回 true 将终止回调链，不再调用下一个新消息监听器
            }
        };
    }

    @NonNull
    @Contract(pure = true)
    private TIMConnListener getTimConnListener() {
        return new TIMConnListener() {
            @Override
            public void onConnected() {
                // Every reconnect triggers an immediate login attempt instead of waiting for the
                // poller.
                Log.i(TAG, "onConnected");
                ToastUtil.showShort("网络已恢复");
                loginIM();
            }

            @Override
            public void onDisconnected(int code, String desc) {
                // A disconnect only notifies the user; when the connection returns, onConnected
                // logs in again.
                Log.i(TAG, "onDisconnected");
                ToastUtil.showShort("网络断开");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Log.i(TAG, "onWifiNeedAuth " + name);
            }
        };
    }

    @NonNull
    @Contract(pure = true)
    private TIMGroupEventListener getTimGroupEventListener() {
        return new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                // The operator's id string is parsed as an int and passed through
                // OtherUtil.getUserID. The result is posted as an IMGroupEvent together with the
                // tips type, the group id and the operator's profile.
                int userId = OtherUtil.getUserID(Integer.valueOf(elem.getOpUser()));
                String roomNUmber = elem.getGroupId();
                DevRing.busManager().postEvent(new IMGroupEvent(elem.getTipsType())
                        .setUserId(userId)
                        .setRoomNUmber(roomNUmber)
                        .setUserProfile(elem.getOpUserInfo()));
            }
        };
    }

    /**
     * Wraps the base config in the message extension with local message storage turned off, and
     * returns the wrapper that setUserConfig receives.
     */
    private TIMUserConfigMsgExt getUserConfigMsgExt(TIMUserConfig userConfig) {
        TIMUserConfigMsgExt ext = new TIMUserConfigMsgExt(userConfig);
        return ext.enableStorage(false);
    }

    /**
     * Keeps one friend-list row per ImId, keyed by the chat's friend id, and uses the chat's
     * SendData as the send time. A first message inserts a row whose id equals the current row
     * count. Later messages update the first matching row's text, time and new-message flag, while
     * the nickname and avatar keep their first stored values.
     */
    private void updateFriendList(ChatDAO chatDAO) throws Exception {
        FriendListDAODao friendListDAODao = MyApplication.getDaoSession().getFriendListDAODao();
        if (friendListDAODao.queryBuilder().where(FriendListDAODao.Properties.ImId.eq(chatDAO.getFriendId())).list().size() <= 0) {
            FriendListDAO friendListDAO = new FriendListDAO();
            friendListDAO.setNickName(chatDAO.getNickName());
            friendListDAO.setNewMsg(chatDAO.getMsgContent());
            friendListDAO.setSendTime(chatDAO.getSendData());
            friendListDAO.setImId(chatDAO.getFriendId());
            friendListDAO.setFaceImg(chatDAO.getFaceImg());
            friendListDAO.setId((long) friendListDAODao.loadAll().size());
            friendListDAO.setIsNewMsg(true);
            friendListDAODao.insert(friendListDAO);
        } else {
            FriendListDAO friendListDAO = friendListDAODao.queryBuilder().where(FriendListDAODao.Properties.ImId.eq(chatDAO.getFriendId())).list().get(0);
            friendListDAO.setNewMsg(chatDAO.getMsgContent());
            friendListDAO.setSendTime(chatDAO.getSendData());
            friendListDAO.setIsNewMsg(true);
            friendListDAODao.update(friendListDAO);
        }
    }

    /**
     * Maps a server-side room code to the payload type that subscribers expect and posts it on the
     * bus; codes that match no branch are ignored. Data is the whole message JSON, so each target
     * type is parsed from the full object.
     */
    private void serverCode(int code, String Data) throws Exception {
        if (RoomCode.TIM_MATCH_SUCCESS_CODE == code) { //匹配成功
            Log.d(TAG, "serverCode: 匹配成功");
            // Parse errors here are caught locally. In most other branches, errors propagate to
            // the listener's catch instead.
            try {
                QueryMatchSuccess queryMatchSuccess = new Gson().fromJson(Data, QueryMatchSuccess.class);
                Log.d(TAG, "serverCode: " + queryMatchSuccess.getCode());
                Log.d(TAG, "serverCode: " + queryMatchSuccess.getRoomnumber());
                DevRing.busManager()
                        .postEvent(queryMatchSuccess);
            } catch (Exception e) {
                Log.e(TAG, "serverCode: 匹配成功", e);
            }
        } else if (RoomCode.TIM_ALL_READY_CODE == code) {//进入房间
            Log.d(TAG, "serverCode: 进入房间");
            DevRing.busManager()
                    .postEvent(new Gson().fromJson(Data, EnterRoom.class));
        } else if (RoomCode.TIM_READY_FAIL == code) {//准备失败
            Log.d(TAG, "serverCode: 准备失败");
            // From here on, most room-flow results are posted as sticky events, so a subscriber
            // that registers after the message arrived still receives the latest one.
            DevRing.busManager()
                    .postStickyEvent(new Gson().fromJson(Data, ReadyFailed.class));
        } else if (RoomCode.TIM_PLAY_SONG == code) {//开始播歌 321
            Log.d(TAG, "serverCode: 开始播歌");
            DevRing.busManager()
                    .postStickyEvent(new Gson().fromJson(Data, PlayMusic.class));
        } else if (RoomCode.TIM_GRAP_READY_CODE == code) {
            Log.d(TAG, "serverCode: 抢唱倒计时通知");
            DevRing.busManager()
                    .postStickyEvent(new Gson().fromJson(Data, CountDowmRob.class));
        } else if (RoomCode.TIM_GRAP_SUCCESS_CODE == code) {
            Log.d(TAG, "serverCode: 抢歌结果");
            // Every square bracket is stripped before parsing, so a payload such as [{...}]
            // becomes {...} and maps to a single RobSuccess. Brackets anywhere else in the text
            // are removed as well.
            DevRing.busManager()
                    .postStickyEvent(new Gson().fromJson(Data.replace("[", "")
                            .replace("]", ""), RobSuccess.class));
        } else if (RoomCode.TIM_GRAP_NO_BODY_CODE == code) {
            Log.d(TAG, "serverCode: 抢唱失败，没人抢");
            DevRing.busManager()
                    .postStickyEvent(new Gson().fromJson(Data, NoRob.class));
        } else if (110 == code) {
            Log.d(TAG, "serverCode: 显示系统评判结果");
            DevRing.busManager()
                    .postStickyEvent(new Gson().fromJson(Data, SingResult.class));
        } else if (RoomCode.TIM_ROOM_RANK == code) {
            Log.d(TAG, "serverCode: 结束");
            DevRing.busManager()
                    .postStickyEvent(new Gson().fromJson(Data, ExitRoom.class));
        } else if (RoomCode.TIM_PLAY_NEXT == code) {
            Log.d(TAG, "serverCode: 下一首");
            DevRing.busManager()
                    .postStickyEvent(new Gson().fromJson(Data, NextSong.class));
        } else if (RoomCode.USER_ROOM_USER_JOIN == code) {
            Log.d(TAG, "serverCode: 用户入群");
            // A malformed join payload shows a debug toast and is logged instead of propagating.
            try {
                CreateRoomEnter createRoomEnter = new Gson().fromJson(Data, CreateRoomEnter.class);
                DevRing.busManager()
                        .postStickyEvent(createRoomEnter);
            } catch (JsonSyntaxException e) {
                ToastUtil.showByDeBug("用户入群消息解析异常");
                Log.e(TAG, "用户入群: ", e);
            }
        } else if (RoomCode.USER_ROOM_USER_EXIT == code) { //用户退群
            Log.d(TAG, "serverCode: 用户退群");
            // The exit payload is parsed as IMGift only to reach its data.roomnumber and
            // data.userid, which are forwarded in an IMEvent.
            IMGift imGift = new Gson().fromJson(Data, IMGift.class);
            DevRing.busManager()
                    .postStickyEvent(new IMEvent(RoomCode.USER_ROOM_USER_EXIT).setRoomNumber(imGift.getData().getRoomnumber()).setUserId(imGift.getData().getUserid()));
        } else if (RoomCode.USER_ROOM_OWNEWR_CAN_START == code) { // 群主可点击开始按键 通知
            Log.d(TAG, "serverCode: 群主可点击开始按键");
            // This branch and the match-state branches below send only their code downstream; the
            // payload is not parsed.
            DevRing.busManager()
                    .postEvent(new IMEvent(RoomCode.USER_ROOM_OWNEWR_CAN_START));
        } else if (RoomCode.USER_ROOM_OWNEWR_DESTROY == code) {
            Log.d(TAG, "serverCode: 游戏结束，群已被注销");
            DevRing.busManager()
                    .postEvent(new IMEvent(RoomCode.USER_ROOM_OWNEWR_DESTROY));
        } else if (RoomCode.USER_ROOM_SUC_IN_MATCH == code) {
            DevRing.busManager()
                    .postEvent(new IMEvent(RoomCode.USER_ROOM_SUC_IN_MATCH));
        } else if (RoomCode.USER_ROOM_FAIL_IN_MATCH == code) {
            DevRing.busManager()
                    .postEvent(new IMEvent(RoomCode.USER_ROOM_FAIL_IN_MATCH));
        } else if (RoomCode.USER_ROOM_SUC_CANCEL_MATCH == code) {
            DevRing.busManager()
                    .postEvent(new IMEvent(RoomCode.USER_ROOM_SUC_CANCEL_MATCH));
        }

    }

    /**
     * Handles messages exchanged between clients in a room, where the code comes from getCode.
     * Like serverCode, it posts typed payloads, but several branches read fields from the nested
     * data object directly.
     */
    private void dataCode(int code, String Data) {
        if (RoomCode.TIM_USER_READY_CODE == code) {
            Log.d(TAG, "serverCode: 有客户端点击准备" + Data);
            // Ready and cancel-ready both map to UserReady, so subscribers must tell them apart
            // from the parsed payload.
            DevRing.busManager()
                    .postStickyEvent(new Gson().fromJson(Data, UserReady.class));
        } else if (RoomCode.TIM_CANCEL_READY_CODE == code) {
            Log.d(TAG, "serverCode: 有客户端取消准备" + Data);
            DevRing.busManager()
                    .postStickyEvent(new Gson().fromJson(Data, UserReady.class));
        } else if (RoomCode.TIM_GRAP_SONG_CODE == code) {
            Log.d(TAG, "serverCode: 客户端点击抢唱");
            // Only the nested data object is parsed as RobSong; bad JSON or a missing data object
            // is printed and dropped.
            try {
                JSONObject jsonObject = new JSONObject(Data);
                String s = jsonObject.getJSONObject("data").toString();
                Log.d(TAG, "dataCode: 有人点击了抢歌按钮  " + s);
                DevRing.busManager()
                        .postStickyEvent(new Gson().fromJson(s, RobSong.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RoomCode.TIM_GRAP_SONG_END == code) {
            DevRing.busManager()
                    .postStickyEvent(new Gson().fromJson(Data, RecordEnd.class));
        } else if (RoomCode.USER_ROOM_READY == code || RoomCode.USER_ROOM_CANCEL_READY == code) {//准备或取消准备
            try {
                JSONObject jsonObject = new JSONObject(Data);
                // isReady is derived as the code minus 771, so its value depends on the numeric
                // values of the two ready codes. The user id is read as a long from data.userid
                // and passed through OtherUtil.getUserID.
                DevRing.busManager().postEvent(new GroupUserInfoByRoom().setCode(code).setIsReady(code - 771)
                        .setUserId(OtherUtil.getUserID(jsonObject.getJSONObject("data").getLong("userid"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RoomCode.USER_ROOM_START_GAME == code) {//开始游戏
            DevRing.busManager().postEvent(new IMEvent(code));
        } else if (RoomCode.USER_ROOM_MATCH_ROOM == code) {//同步房间号
            try {
                JSONObject jsonObject = new JSONObject(Data);
                // The synced room number comes from data.roomnumber.
                DevRing.busManager().postEvent(new IMEvent(code).setRoomNumber(jsonObject.getJSONObject("data").getString("roomnumber")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RoomCode.TIM_SEND_INVITE == code) {//邀请进房
            Log.d(TAG, "dataCode: 被邀请");
            // An invite reads data.userid and data.roomnumber and shows GetInviteDialog over the
            // current activity. The positive-click callback given here only logs.
            JsonObject jsonObj = new JsonParser().parse(Data).getAsJsonObject();
            Log.d(TAG, "dataCode: jsonObj == " + jsonObj.toString());
            String userId = jsonObj.getAsJsonObject("data").get("userid").getAsString();
            String roomNumber = jsonObj.getAsJsonObject("data").get("roomnumber").getAsString();
            new GetInviteDialog(AppManager.getInstance().currentActivity(), roomNumber, userId, new GetInviteDialog.NoticeDialogListener() {
                @Override
                public void onDialogPositiveClick() {
                    Log.d(TAG, "onDialogPositiveClick: 进入房间");
                }
            }).show();
        } else if (RoomCode.TIM_SEND_GIFT == code) {//有人发送礼物
            Log.d(TAG, "dataCode: 有人发礼物");
            DevRing.busManager().postStickyEvent(new Gson().fromJson(Data, IMGift.class));
        } else if (130 == code) {
            Log.d(TAG, "收到聊天消息" + Data);
            // A chat that arrives as a client message is posted as ChatMsg without being stored,
            // unlike the chat ext branch in the message listener.
            DevRing.busManager().postEvent(new Gson().fromJson(Data, ChatMsg.class));
        } else if (RoomCode.CODE_CUSTOM_REMOVED == code) {//有用户被踢
            Log.d(TAG, "被踢了" + Data);
            JsonObject jsonObj = new JsonParser().parse(Data).getAsJsonObject();
            // The removed user's id is read from a top-level userid, not from a nested data object
            // as in the other branches.
            int userId = jsonObj.get("userid").getAsInt();
            DevRing.busManager().postEvent(new IMEvent(RoomCode.CODE_CUSTOM_REMOVED, userId));
        }
    }

    /**
     * 获取消息的code
     *
     * @param jsonData (json格式的string)
     * @return int
     */
    private int getCode(String jsonData) {
        // -1 stands for no code: invalid JSON, a missing key and a non-integer value all end
        // there. This matches the default the message listener uses.
        try {
            JSONObject json = new JSONObject(jsonData);
            return json.getInt("code");
        } catch (JSONException ignored) {
        }
        return -1;
    }

    /**
     * 登录腾讯IM
     */
    public void loginIM() {
        // identifier 为用户名，userSig 为服务端签发的登录票据

        try {
            // When Constants.userSig or its data is still unset, this line throws and the catch
            // below requests a signature instead. Otherwise the login result arrives later through
            // the callback.
            TIMManager.getInstance().login(Constants.userSig.getData().getIdentifier(), Constants.userSig.getData().getUser_sig(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "onError: 登录 === " + code + " ==== " + desc);
                    // 未初始化时先初始化；其余失败由每 3 秒的轮询重新登录
                    if (code == CODE_IM_NO_INIT) {
                        initTIM();
                    }
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "onSuccess: IM 登录成功 == " + Constants.userSig.getData().getIdentifier());
                }
            });
        } catch (Exception e) {
            getUserSig();
        }
    }

    /**
     * 检查是否获取了全部权限
     */
    private void checkPremission() {
        // Before API level M, permissions are granted at install time, so there is nothing to
        // request at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // RxPermissions is bound to whatever activity AppManager reports as current, so the check
        // relies on an activity existing when the service is created.
        RxPermissions rxPermissions = new RxPermissions(AppManager.getInstance().currentActivity());
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                //IM所需权限
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.VIBRATE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (!permission.granted) {
                            boolean shouldShowRequestPermissionRationale = permission.shouldShowRequestPermissionRationale;
                        }
                    }
                });
    }

}
