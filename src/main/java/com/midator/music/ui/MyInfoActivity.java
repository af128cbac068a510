/*
 * Shows a user profile in a RecyclerView, either the signed-in user's own profile (no "followid"
 * extra, so followid stays -1) or another user's profile. The profile comes from the getMyinfo
 * endpoint and goes into a MyInfoAdapter, whose click callbacks drive the rest of the activity.
 * Voice clips play through one shared MediaPlayer: play() replaces it, stop() frees a playing one,
 * and indexofplaying, viewItem and voiceLineItem remember the animating row so a second tap can
 * stop it or switch rows. Sharing fetches an image URL per song and opens the ShareAction built in
 * initView. For another user, the callbacks also follow, unfollow, report, chat and send gifts,
 * and balance and profile edits arrive as bus events.
 */
package com.midator.music.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.MyInfoAdapter;
import com.midator.music.bus.rxbus.event.DiamondEvent;
import com.midator.music.bus.rxbus.event.EditInfoEvent;
import com.midator.music.bus.rxbus.event.GoldEvent;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.client.Api;
import com.midator.music.client.request.EditMyInfoRequest;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.GiftList;
import com.midator.music.client.result.MyInfoResult;
import com.midator.music.client.result.ShareBeanResult;
import com.midator.music.dialog.MyInfoGiftPopupWindow;
import com.midator.music.dialog.ReportPopupWindow;
import com.midator.music.utils.MyLinearLayoutManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.utils.UiTools;
import com.midator.music.view.VoiceLine;
import com.google.gson.JsonObject;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.activity.IBaseActivity;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity implements IBaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Diamond balance held in memory. It is seeded from the "DIAMOND" cache (default 0) in
     * initData, lowered after a diamond gift succeeds, and overwritten by every DiamondEvent.
     * OnSend checks diamond gifts against this value, while gold gifts re-read the "GOLD" cache
     * each time.
     */
    protected int Diamons;
    private MyInfoAdapter myInfoAdapter;
    /**
     * Id of the profile owner, read from the intent with -1 as the default. -1 selects the
     * own-profile branch in initData. Any other value is used as the follow target, the gift
     * receiveid, the reportedid and the chat id source.
     */
    private Long followid;
    private ReportPopupWindow reportPopupWindow;
    private MyInfoGiftPopupWindow myInfoGiftPopupWindow;
    /**
     * The only player the activity holds. It is null before the first clip and after stop() or
     * onDestroy. play() releases whatever instance is here before creating the next one.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Row index of the clip started last. playclick compares it with the tapped index only while
     * mMediaPlayer reports playing, so its initial 0 is never consulted before a clip has started.
     */
    private int indexofplaying;
    /**
     * Waveform and button view of the row started last, kept so that tapping a different row can
     * stop that waveform and clear that button's animation.
     */
    private VoiceLine voiceLineItem;
    private View viewItem;
    /**
     * Profile data. It is assigned only when a getMyinfo response succeeds. The follow, unfollow,
     * gift and EditInfoEvent paths read or mutate it and push it back into the adapter.
     */
    private MyInfoResult myInfoResult;
    private MyLinearLayoutManager myLinearLayoutManager;
    /**
     * One ShareAction reused for every share. Each share attaches a fresh image with withMedia
     * before open(), and every outcome of shareListener closes it.
     */
    private ShareAction shareAction;

    /**
     * Only a completed share reports back to the server, through ShareNotify with the cached "UID"
     * (default 1). Error and cancel just toast and close, and onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Map<String, Object> map = new HashMap<>();
            map.put("userid", SpUtils.getInstance().getLongCache("UID", 1l));
            Observable<FeedBack> observable = DevRing.httpManager().getService(Api.class).ShareNotify(map);
            // Passes null where the profile load passes a DESTROY-bound transformer, so this
            // report is not tied to the activity lifecycle by the code here.
            DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack>() {
                @Override
                public void onResult(FeedBack feedBack) {
                    Log.d("midator", "分享上报成功");
                    // The share panel is closed whether the report succeeds or fails.
                    shareAction.close();
                }

                @Override
                public void onError(HttpThrowable httpThrowable) {
                    Log.d("midator", "分享上报失败" + httpThrowable.message);
                    shareAction.close();
                }
            }, null);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show("分享失败" + t.getMessage());
            shareAction.close();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("取消了");
            shareAction.close();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_myinfo;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);


    }

    /**
     * Builds the share panel once, with fixed text, only QQ and WeChat in its display list, and
     * shareListener as the callback. The per-song image is added later in the share callbacks.
     */
    @Override
    protected void initView() {
        shareAction = new ShareAction(this)
                .withText("来自毒秀的分享")
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener);
    }

    @Override
    protected void initData() {
        // setScrollEnabled(true) leaves list scrolling on; MyLinearLayoutManager exposes this
        // switch.
        myLinearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myLinearLayoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(myLinearLayoutManager);
        // Starting diamond balance; later gift checks and deductions work on this copy.
        Diamons = SpUtils.getInstance().getIntCache("DIAMOND", 0);
        followid = getIntent().getLongExtra("followid", -1l);
        reportPopupWindow = new ReportPopupWindow(this, new ReportClick());
        followid = getIntent().getLongExtra("followid", -1l);
        // -1 means no "followid" extra was passed, so the signed-in user's own profile is shown.
        // With no other user to act on, the own-profile listener leaves attention, unattention,
        // report, chat and sendgift empty.
        if (followid == -1l) {
            myInfoAdapter = new MyInfoAdapter(this, new MyInfoAdapter.MyinfoClickListener() {
                @Override
                public void attention() {

                }

                @Override
                public void unattention() {

                }

                @Override
                public void report() {
                }

                @Override
                public void chat() {

                }

                @Override
                public void sendgift() {

                }

                @Override
                public void playclick(String url, View view, int index, VoiceLine voiceLine) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        // Same row tapped while playing: free the player and reset this row's
                        // button animation and waveform.
                        if (indexofplaying == index) {
                            stop();
                            view.clearAnimation();
                            view.invalidate();
                            voiceLine.stop();
                            voiceLineItem = voiceLine;
                        } else {
                            // Different row: the previous row's waveform stops and the tapped
                            // row's starts before the audio is swapped.
                            voiceLineItem.stop();
                            voiceLine.start();
                            voiceLine.invalidate();
                            voiceLineItem = voiceLine;
                            // stop() runs before play(), which overwrites mMediaPlayer after
                            // releasing whatever player is still there.
                            stop();
                            // viewItem still points at the previous row's button here; it is
                            // reassigned to the new view only after play().
                            viewItem.clearAnimation();
                            viewItem.invalidate();
                            // setFillAfter(true) keeps the animation's last frame on screen until
                            // clearAnimation() is called on completion, on a second tap or on a
                            // row switch.
                            Animation mShakeAnimation = AnimationUtils.loadAnimation(MyInfoActivity.this, R.anim.anim_dismiss_left);
                            mShakeAnimation.setFillAfter(true);
                            view.startAnimation(mShakeAnimation);
                            play(url);
                            viewItem = view;
                            indexofplaying = index;
                            // The completion listener must be attached after play(), because
                            // play() assigns a brand-new MediaPlayer. Attached earlier, it would
                            // land on the instance that play() releases.
                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Completion resets only this row's visuals. A finished player
                                    // is not playing, so stop() skips it; the next play() or
                                    // onDestroy releases it.
                                    view.clearAnimation();
                                    view.invalidate();
                                    voiceLine.stop();
                                }
                            });
                        }
                    } else {
                        // Nothing playing: start the tapped row and record its views and index for
                        // the next tap.
                        Animation mShakeAnimation = AnimationUtils.loadAnimation(MyInfoActivity.this, R.anim.anim_dismiss_left);
                        mShakeAnimation.setFillAfter(true);
                        view.startAnimation(mShakeAnimation);
                        play(url);
                        viewItem = view;
                        voiceLineItem = voiceLine;
                        voiceLine.start();
                        voiceLine.invalidate();
                        indexofplaying = index;
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                view.clearAnimation();
                                view.invalidate();
                                voiceLine.stop();
                            }
                        });
                    }

                }

                @Override
                public void share(int songid) {


                    if (Build.VERSION.SDK_INT >= 23) {
                        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.GET_ACCOUNTS};

                        new RxPermissions(MyInfoActivity.this)
                                .requestEachCombined(mPermissionList)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {


                                            // The server is asked for share data for this song id.
                                            // Only a success code opens the panel, using
                                            // getImgpath() as the image.
                                            Map<String, Object> shareMap = new HashMap<>();
                                            shareMap.put("song_id", songid);
                                            Observable<FeedBack<ShareBeanResult>> shareUrl = DevRing.httpManager().getService(Api.class).getShareURL(shareMap);
                                            DevRing.httpManager().commonRequest(shareUrl, new CommonObserver<FeedBack<ShareBeanResult>>() {
                                                @Override
                                                public void onResult(FeedBack<ShareBeanResult> shareBeanResultFeedBack) {
                                                    if (shareBeanResultFeedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                                        UMImage image = new UMImage(MyInfoActivity.this, shareBeanResultFeedBack.getData().getImgpath());
                                                        image.compressStyle = UMImage.CompressStyle.SCALE;
                                                        // This assignment replaces the SCALE value set on
                                                        // the line before, so QUALITY is the style the image
                                                        // carries.
                                                        image.compressStyle = UMImage.CompressStyle.QUALITY;
                                                        image.compressFormat = Bitmap.CompressFormat.PNG;
                                                        // withMedia attaches this image to the shared
                                                        // ShareAction, and open() shows the QQ/WeChat panel.
                                                        shareAction.withMedia(image).open();

                                                    }
                                                }

                                                // A failed share URL request ends without any
                                                // message to the user.
                                                @Override
                                                public void onError(HttpThrowable httpThrowable) {

                                                }
                                            }, null);

                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            // Denied permission without ask never again
                                            ToastUtil.show("分享需要" + permission.name + "权限");
                                        } else {
                                            // Denied permission with ask never again
                                            // Need to go to the settings
                                            ToastUtil.show("分享需要" + permission.name + "权限");
                                        }
                                    }
                                });

                    } else {

                        // Pre-Marshmallow path: no runtime permission step, same request and panel
                        // as the granted case above.
                        Map<String, Object> shareMap = new HashMap<>();
                        shareMap.put("song_id", songid);
                        Observable<FeedBack<ShareBeanResult>> shareUrl = DevRing.httpManager().getService(Api.class).getShareURL(shareMap);
                        DevRing.httpManager().commonRequest(shareUrl, new CommonObserver<FeedBack<ShareBeanResult>>() {
                            @Override
                            public void onResult(FeedBack<ShareBeanResult> shareBeanResultFeedBack) {
                                if (shareBeanResultFeedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                    UMImage image = new UMImage(MyInfoActivity.this, shareBeanResultFeedBack.getData().getImgpath());
                                    image.compressStyle = UMImage.CompressStyle.SCALE;
                                    image.compressStyle = UMImage.CompressStyle.QUALITY;
                                    image.compressFormat = Bitmap.CompressFormat.PNG;
                                    shareAction.withMedia(image).open();

                                }
                            }

                            @Override
                            public void onError(HttpThrowable httpThrowable) {

                            }
                        }, null);

                    }


                }

            });
            // Must be set before setAdapter, because RecyclerView.Adapter rejects a stable-id
            // change once observers are registered.
            myInfoAdapter.setHasStableIds(true);
            recyclerView.setAdapter(myInfoAdapter);
            // For the own profile, both userid and followid carry the signed-in user's cached UID
            // (default 1).
            Map<String, Object> map = new HashMap<>();
            map.put("userid", SpUtils.getInstance().getLongCache("UID", 1l));
            map.put("followid", SpUtils.getInstance().getLongCache("UID", 1l));
            Observable<FeedBack<MyInfoResult>> myinfo = DevRing.httpManager().getService(Api.class).getMyinfo(map);
            // The loading dialog is dismissed in both the result and the error callback.
            showLoadingDialog();
            DevRing.httpManager().commonRequest(myinfo, new CommonObserver<FeedBack<MyInfoResult>>() {
                @Override
                public void onResult(FeedBack<MyInfoResult> myInfoResultFeedBack) {
                    dismissLoadingDialog();
                    if (myInfoResultFeedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                        myInfoResult = myInfoResultFeedBack.getData();
                        myInfoAdapter.setData(myInfoResult);
                        myInfoAdapter.notifyDataSetChanged();

                        // On success, a snapshot of the own profile is built for later editing.
                        // Sex becomes 1 when the returned sex equals "男" and 0 otherwise, and
                        // userid comes from the UID cache.
                        EditMyInfoRequest.Builder builder = new EditMyInfoRequest.Builder();
                        EditMyInfoRequest editMyInfo = builder.setBirth(myInfoResult.getBirth()).setCity(myInfoResult.getAge()).setCityid(myInfoResult.getCityid()).setHeadimg(myInfoResult.getHeadimg())
                                .setSex(TextUtils.equals("男", myInfoResult.getSex()) ? 1 : 0).setNickname(myInfoResult.getNickname()).setProvinceid(myInfoResult.getProvinceid()).setCity(myInfoResult.getArea()).setUserid(SpUtils.getInstance().getLongCache("UID", 1l))
                                .build();
                        // The snapshot is stored under "editmyinfo" and the province name under
                        // "province". Only the own-profile branch writes these two entries.
                        SpUtils.getInstance().putBean("editmyinfo", editMyInfo);
                        SpUtils.getInstance().setStringCache("province", myInfoResultFeedBack.getData().getProvince());
                    } else {
                        // A non-success code shows the server's message and leaves myInfoResult
                        // null.
                        ToastUtil.show(myInfoResultFeedBack.getMsg());
                    }
                }

                @Override
                public void onError(HttpThrowable httpThrowable) {
                    dismissLoadingDialog();
                    ToastUtil.showShort(httpThrowable.message);
                }
            }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));
        } else {
            // Listener for another user's profile. Unlike the own-profile one, it wires follow,
            // unfollow, report, chat and gift actions to followid.
            myInfoAdapter = new MyInfoAdapter(this, new MyInfoAdapter.MyinfoClickListener() {
                @Override
                public void attention() {
                    // Follows the viewed user on behalf of the cached UID; the outcome is applied
                    // to myInfoResult in followUser.
                    followUser(SpUtils.getInstance().getLongCache("UID", 1l), followid);
                }

                @Override
                public void unattention() {
                    unfollowUser(SpUtils.getInstance().getLongCache("UID", 1l), followid);

                }

                @Override
                public void report() {
                    // A transparent background is set before showing. The popup is anchored
                    // top-right of the list, offset 8dp horizontally and 53dp vertically,
                    // converted to pixels by dip2px.
                    reportPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
                    reportPopupWindow.showAtLocation(recyclerView, Gravity.RIGHT | Gravity.TOP, UiTools.dip2px(MyInfoActivity.this, 8), UiTools.dip2px(MyInfoActivity.this, 53));
                }

                @Override
                public void chat() {
                    Intent intent = new Intent(MyInfoActivity.this, ChatActivity.class);
                    // The chat screen receives an IM id derived from followid, not the raw user
                    // id.
                    intent.putExtra("imId", OtherUtil.getIMId(followid));
                    startActivity(intent);
                }

                @Override
                public void sendgift() {
                    // Fetches gifts first; the popup opens only after that request succeeds.
                    getGiftList();
                }

                @Override
                public void playclick(String url, View view, int index, VoiceLine voiceLine) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        if (indexofplaying == index) {
                            stop();
                            view.clearAnimation();
                            view.invalidate();
                            voiceLine.stop();
                            voiceLineItem = voiceLine;
                        } else {
                            voiceLineItem.stop();
                            voiceLine.start();
                            voiceLine.invalidate();
                            voiceLineItem = voiceLine;
                            stop();
                            viewItem.clearAnimation();
                            viewItem.invalidate();
                            Animation mShakeAnimation = AnimationUtils.loadAnimation(MyInfoActivity.this, R.anim.anim_dismiss_left);
                            mShakeAnimation.setFillAfter(true);
                            view.startAnimation(mShakeAnimation);
                            play(url);
                            viewItem = view;
                            indexofplaying = index;
                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    view.clearAnimation();
                                    view.invalidate();
                                    voiceLine.stop();
                                }
                            });
                        }
                    } else {
                        Animation mShakeAnimation = AnimationUtils.loadAnimation(MyInfoActivity.this, R.anim.anim_dismiss_left);
                        mShakeAnimation.setFillAfter(true);
                        view.startAnimation(mShakeAnimation);
                        play(url);
                        viewItem = view;
                        voiceLineItem = voiceLine;
                        voiceLine.start();
                        voiceLine.invalidate();
                        indexofplaying = index;
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                view.clearAnimation();
                                view.invalidate();
                                voiceLine.stop();
                            }
                        });
                    }

                }

                @Override
                public void share(int songid) {


                    if (Build.VERSION.SDK_INT >= 23) {
                        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
                        // Both storage permissions must be granted for this fast path; one missing
                        // sends the flow to the RxPermissions request.
                        if (ActivityCompat.checkSelfPermission(MyInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(MyInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Map<String, Object> shareMap = new HashMap<>();
                            shareMap.put("song_id", songid);
                            Observable<FeedBack<ShareBeanResult>> shareUrl = DevRing.httpManager().getService(Api.class).getShareURL(shareMap);
                            DevRing.httpManager().commonRequest(shareUrl, new CommonObserver<FeedBack<ShareBeanResult>>() {
                                @Override
                                public void onResult(FeedBack<ShareBeanResult> shareBeanResultFeedBack) {
                                    if (shareBeanResultFeedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                        UMImage image = new UMImage(MyInfoActivity.this, shareBeanResultFeedBack.getData().getImgpath());
                                        image.compressStyle = UMImage.CompressStyle.SCALE;
                                        image.compressStyle = UMImage.CompressStyle.QUALITY;
                                        image.compressFormat = Bitmap.CompressFormat.PNG;
                                        shareAction.withMedia(image).open();

                                    }
                                }

                                @Override
                                public void onError(HttpThrowable httpThrowable) {

                                }
                            }, null);

                        } else {
                            new RxPermissions(MyInfoActivity.this)
                                    .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            // Granted is true only if both READ_EXTERNAL_STORAGE
                                            // and READ_PHONE_STATE were granted.
                                            if (permission.granted) {

                                                Map<String, Object> shareMap = new HashMap<>();
                                                shareMap.put("song_id", songid);
                                                Observable<FeedBack<ShareBeanResult>> shareUrl = DevRing.httpManager().getService(Api.class).getShareURL(shareMap);
                                                DevRing.httpManager().commonRequest(shareUrl, new CommonObserver<FeedBack<ShareBeanResult>>() {
                                                    @Override
                                                    public void onResult(FeedBack<ShareBeanResult> shareBeanResultFeedBack) {
                                                        if (shareBeanResultFeedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                                            UMImage image = new UMImage(MyInfoActivity.this, shareBeanResultFeedBack.getData().getImgpath());
                                                            image.compressStyle = UMImage.CompressStyle.SCALE;
                                                            image.compressStyle = UMImage.CompressStyle.QUALITY;
                                                            image.compressFormat = Bitmap.CompressFormat.PNG;
                                                            shareAction.withMedia(image).open();

                                                        }
                                                    }

                                                    @Override
                                                    public void onError(HttpThrowable httpThrowable) {

                                                    }
                                                }, null);

                                            } else if (permission.shouldShowRequestPermissionRationale) {
                                                // Denied permission without ask never again
                                            } else {
                                                // Denied permission with ask never again
                                                // Need to go to the settings
                                            }
                                        }
                                    });

                        }

                    } else {
                        // Below API 23 the share URL is fetched with no permission step.
                        Map<String, Object> shareMap = new HashMap<>();
                        shareMap.put("song_id", songid);
                        Observable<FeedBack<ShareBeanResult>> shareUrl = DevRing.httpManager().getService(Api.class).getShareURL(shareMap);
                        DevRing.httpManager().commonRequest(shareUrl, new CommonObserver<FeedBack<ShareBeanResult>>() {
                            @Override
                            public void onResult(FeedBack<ShareBeanResult> shareBeanResultFeedBack) {
                                if (shareBeanResultFeedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                    UMImage image = new UMImage(MyInfoActivity.this, shareBeanResultFeedBack.getData().getImgpath());
                                    image.compressStyle = UMImage.CompressStyle.SCALE;
                                    image.compressStyle = UMImage.CompressStyle.QUALITY;
                                    image.compressFormat = Bitmap.CompressFormat.PNG;
                                    shareAction.withMedia(image).open();

                                }
                            }

                            @Override
                            public void onError(HttpThrowable httpThrowable) {

                            }
                        }, null);

                    }


                }

            });
            // As in the own-profile branch, stable ids are declared before the adapter is
            // attached.
            myInfoAdapter.setHasStableIds(true);
            recyclerView.setAdapter(myInfoAdapter);
            // Here userid is the viewed user (followid) and followid is the viewer's cached UID,
            // the reverse pairing of the own-profile request.
            Map<String, Object> map = new HashMap<>();
            map.put("userid", followid);
            map.put("followid", SpUtils.getInstance().getLongCache("UID", 1l));
            Observable<FeedBack<MyInfoResult>> myinfo = DevRing.httpManager().getService(Api.class).getMyinfo(map);
            showLoadingDialog();
            DevRing.httpManager().commonRequest(myinfo, new CommonObserver<FeedBack<MyInfoResult>>() {
                @Override
                public void onResult(FeedBack<MyInfoResult> myInfoResultFeedBack) {
                    dismissLoadingDialog();
                    // Another user's data only refreshes the adapter; nothing is written to the
                    // "editmyinfo" or "province" cache.
                    if (myInfoResultFeedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                        myInfoResult = myInfoResultFeedBack.getData();
                        myInfoAdapter.setData(myInfoResult);
                        myInfoAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(myInfoResultFeedBack.getMsg());
                    }
                }

                @Override
                public void onError(HttpThrowable httpThrowable) {
                    dismissLoadingDialog();
                    ToastUtil.showShort(httpThrowable.message);
                }
            }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));
        }


    }


    /**
     * Click handler passed into ReportPopupWindow. Cancel only dismisses. Report dismisses and
     * opens ReporActivity with reportedid set to followid. Any other view id is ignored.
     */
    private class ReportClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_popup_cancel:
                    reportPopupWindow.dismiss();
                    break;
                case R.id.tv_popup_report:
                    reportPopupWindow.dismiss();
                    Intent intent = new Intent(MyInfoActivity.this, ReporActivity.class);
                    intent.putExtra("reportedid", followid);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches the gift catalogue and, on a success code, builds a new popup addressed with
     * myInfoResult's nickname. It relies on the profile load in initData having succeeded first. A
     * non-success code only closes the loading dialog, so no popup appears.
     */
    private void getGiftList() {
        showLoadingDialog();
        Observable<GiftList> giftList = DevRing.httpManager().getService(Api.class).getGiftList();
        DevRing.httpManager().commonRequest(giftList, new CommonObserver<GiftList>() {
            @Override
            public void onResult(GiftList giftList) {
                dismissLoadingDialog();
                if (giftList.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    myInfoGiftPopupWindow = new MyInfoGiftPopupWindow(MyInfoActivity.this, giftList, myInfoResult.getNickname());
                    myInfoGiftPopupWindow.setOtherListner(new MyInfoGiftPopupWindow.OtherListner() {
                        @Override
                        public void OnSend(@NotNull GiftList.DataBean dataBean) {
                            // Coin type 0 is checked against the cached "GOLD" value and type 1
                            // against Diamons. Any other type sends nothing. For example, with 50
                            // gold a gift costing 80 gives -30 and is refused, while one costing
                            // exactly 50 gives 0 and is sent.
                            switch (dataBean.getCointype()) {
                                case 0:
                                    if ((SpUtils.getInstance().getIntCache("GOLD", 0) - dataBean.getCoinnum()) >= 0) {
                                        sendGift(dataBean);
                                    } else {
                                        ToastUtil.showShort("对不起，您的余额不足");
                                    }
                                    break;
                                case 1:
                                    if ((Diamons - dataBean.getCoinnum()) >= 0) {
                                        sendGift(dataBean);
                                    } else {
                                        ToastUtil.showShort("对不起，您的余额不足");
                                    }

                                    break;
                            }
                        }

                        @Override
                        public void OnRecharge() {
                            // Opens recharge while the gift popup stays as it is; balances refresh
                            // later through DiamondEvent or refreshBalance.
                            startActivity(new Intent(MyInfoActivity.this, RechargeActivity.class));
                        }
                    });
                    // Each successful fetch creates and stores a new popup, so
                    // myInfoGiftPopupWindow always refers to the one shown last.
                    myInfoGiftPopupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                dismissLoadingDialog();
                ToastUtil.showShort(httpThrowable.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));
    }

    /**
     * Sends the chosen gift from the cached UID to followid. The balance is deducted locally only
     * after the server returns the success code; the amount is the gift's coinnum, not a
     * server-reported balance.
     */
    private void sendGift(GiftList.DataBean dataBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", SpUtils.getInstance().getLongCache("UID", 1l));
        map.put("receiveid", followid);
        map.put("giftid", dataBean.getId());
        showLoadingDialog();
        Observable<FeedBack> observable = DevRing.httpManager().getService(Api.class).sendGift(map);
        DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack>() {
            @Override
            public void onResult(FeedBack feedBack) {
                dismissLoadingDialog();
                if (feedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    ToastUtil.showShort("礼物发送成功");
                    switch (dataBean.getCointype()) {
                        case 0:
                            // Gold is recomputed from the cache, written back and broadcast. For
                            // example, a cached 120 minus a 30-coin gift stores 90 and posts
                            // GoldEvent(90).
                            int gold = SpUtils.getInstance().getIntCache("GOLD", 0) - dataBean.getCoinnum();
                            SpUtils.getInstance().setIntCache("GOLD", gold);
                            GoldEvent goldEvent = new GoldEvent(gold);
                            DevRing.busManager().postEvent(goldEvent);
                            break;
                        case 1:
                            // Diamonds are deducted from the in-memory copy, then cached and
                            // broadcast. For example, Diamons 100 and a 30-coin gift give 70 under
                            // "DIAMOND". Because this activity subscribes to DiamondEvent,
                            // onGetEvent below can receive the same 70 back.
                            Diamons -= dataBean.getCoinnum();
                            SpUtils.getInstance().setIntCache("DIAMOND", Diamons);
                            DiamondEvent diamondEvent = new DiamondEvent(Diamons);
                            DevRing.busManager().postEvent(diamondEvent);
                            break;
                    }
                    // The popup's balance is refreshed only while it is visible; a dismissed popup
                    // is left alone.
                    if (myInfoGiftPopupWindow.isShowing()) {
                        myInfoGiftPopupWindow.refreshBalance();
                    }

                } else {
                    // Any non-success code leaves both balances unchanged.
                    ToastUtil.showShort("扣费失败");
                }
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                dismissLoadingDialog();
                ToastUtil.showShort(httpThrowable.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));
    }

    /**
     * Keeps Diamons in step with balance changes posted on the bus. The popup text is formatted
     * from R.string.balance using the cached DIAMOND and GOLD values, not the event's number, and
     * is updated only while the popup shows.
     */
    @Subscribe
    public void onGetEvent(DiamondEvent diamondEvent) {
        Diamons = diamondEvent.getDiamond();
        if (myInfoGiftPopupWindow.isShowing()) {
            myInfoGiftPopupWindow.setBalance(String.format(getResources().getString(R.string.balance), SpUtils.getInstance().getIntCache("DIAMOND", 0), SpUtils.getInstance().getIntCache("GOLD", 0)));
        }
    }

    /**
     * Applies profile edits to the loaded myInfoResult: head image, nickname, birth, city (stored
     * as area) and sex. It then redraws the whole list. It needs myInfoResult to have been loaded.
     */
    @Subscribe
    public void onGetEvent(EditInfoEvent editInfoEvent) {
        myInfoResult.setHeadimg(editInfoEvent.getImg());
        myInfoResult.setNickname(editInfoEvent.getUsername());
        myInfoResult.setBirth(editInfoEvent.getBirth());
        myInfoResult.setArea(editInfoEvent.getCity());
        myInfoResult.setSex(editInfoEvent.getSex());
        myInfoAdapter.setData(myInfoResult);
        myInfoAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public boolean isUseFragment() {
        return false;
    }


    //开始播放
    private void play(String url) {
        // The old player, whatever its state, is released before the assignment below replaces
        // the only reference to it.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            // A fresh player per clip. Its data source is the remote URL, and prepareAsync returns
            // at once instead of blocking the UI thread.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            // Registering the listener right after prepareAsync still takes effect. The prepared
            // callback is posted to this thread's looper, so it runs after this method returns,
            // and onPrepared then starts playback.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // If setDataSource throws, the new unprepared player stays in mMediaPlayer and a
            // failure toast is shown. A NullPointerException is only logged.
            ToastUtil.showShort("播放失败");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //停止播放
    private void stop() {
        // Acts only on a player that is currently playing. A preparing or completed player is left
        // for the next play() call or for onDestroy to release.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Follows followid as myid. The server message is toasted on every response. On success,
     * relactiontype is read as an int from the returned JSON data and the followed count string is
     * incremented, so "12" becomes "13". Only adapter position 0 is redrawn. A JSONException is
     * only logged; a non-numeric count would throw NumberFormatException, which is not caught
     * here.
     */
    private void followUser(long myid, long followid) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", myid);
        map.put("followedid", followid);
        Observable<FeedBack<JsonObject>> observable = DevRing.httpManager().getService(Api.class).attentionUser(map);
        showLoadingDialog();
        DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack<JsonObject>>() {
            @Override
            public void onResult(FeedBack<JsonObject> jsonObjectFeedBack) {
                dismissLoadingDialog();
                ToastUtil.show(jsonObjectFeedBack.getMsg());
                if (jsonObjectFeedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonObjectFeedBack.getData().toString());
                        myInfoResult.setRelactiontype(jsonObject.getInt("relactiontype"));
                        myInfoResult.setFollowednum(Integer.parseInt(myInfoResult.getFollowednum()) + 1 + "");
                        myInfoAdapter.setData(myInfoResult);
                        myInfoAdapter.notifyItemChanged(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                dismissLoadingDialog();
                ToastUtil.showShort(httpThrowable.message);
            }
        }, null);
    }

    /**
     * Unfollows without a loading dialog. On success, relactiontype becomes 0 and the followed
     * count string is decremented, so "13" becomes "12", then position 0 is redrawn. A non-success
     * code shows the server message and then the unfollow-failed toast.
     */
    private void unfollowUser(long myid, long followid) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", myid);
        map.put("followedid", followid);
        Observable<FeedBack> observable = DevRing.httpManager().getService(Api.class).unattentionUser(map);
        DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack>() {
            @Override
            public void onResult(FeedBack feedBack) {
                ToastUtil.show(feedBack.getMsg());
                if (feedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    myInfoResult.setRelactiontype(0);
                    myInfoResult.setFollowednum(Integer.parseInt(myInfoResult.getFollowednum()) - 1 + "");
                    myInfoAdapter.setData(myInfoResult);
                    myInfoAdapter.notifyItemChanged(0);
                } else {
                    ToastUtil.showShort("取关失败");
                }
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                ToastUtil.showShort(httpThrowable.message);
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player whether or not it is playing, unlike stop(), so a preparing or
        // paused player is freed as well. Only a playing one is stopped: stop() throws on a player
        // whose clip could not be loaded.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
