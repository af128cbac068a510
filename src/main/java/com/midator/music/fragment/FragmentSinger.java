package com.midator.music.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midator.music.R;
import com.midator.music.adpter.AllLeaderSingAdapter;
import com.midator.music.client.Api;
import com.midator.music.client.result.AllLeaderSingResult;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.ShareBeanResult;
import com.midator.music.dialog.PageTripsDialog;
import com.midator.music.ui.IWantLeaderActivity;
import com.midator.music.ui.MyInfoActivity;
import com.midator.music.ui.MyLeaderSingActivity;
import com.midator.music.utils.MyLinearLayoutManager;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.TimeUtil;
import com.midator.music.utils.ToastUtil;
import com.midator.music.utils.UIUtil;
import com.midator.music.utils.UiTools;
import com.midator.music.view.VoiceLine;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter receives this fragment as its ClickyoPlay in initData, which is how item taps reach
 * clickplay, share and clickpic.
 */
public class FragmentSinger extends BaseFragment implements AllLeaderSingAdapter.ClickyoPlay {

    @BindView(R.id.cl_fragment_singer)
    ConstraintLayout clFragmentSinger;
    @BindView(R.id.bt_fragment_singer_leader)
    Button btFragmentSingerLeader;
    @BindView(R.id.bt_fragment_singer_why)
    Button btFragmentSingerWhy;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bt_iwant)
    Button btIwant;
    /**
     * Both animations are loaded in initData; the scroll listener starts them on btIwant.
     */
    private Animation animationDissmiss; //消失的动画
    private Animation animationShow; //显示的动画
    /**
     * Set only in the matching onAnimationEnd and cleared by the opposite animation's end, so
     * scroll events after the button is fully hidden (or fully shown) don't restart the same
     * animation.
     */
    private boolean isEndAnimationDissmiss; //判断动画是否执行完成
    private boolean isEndAnimationShow; //判断动画是否执行完成
    private View view;
    Unbinder unbinder;
    /**
     * Raw list that starts empty; each successful fetch replaces the reference with the server's
     * list and hands it to the adapter.
     */
    private List myrandomcardList; //列表list
    private AllLeaderSingAdapter allLeaderSingAdapter; //适配器

    private PageTripsDialog pageTripsDialog;
    private ShareAction shareAction;

    /**
     * Countdown parts, filled by initData and decremented by computeTime; after initData hour is
     * 0–23 and min and mSecond are 0–59.
     */
    private long day;
    private long hour;
    private long min;
    private long mSecond;// 秒

    /**
     * Null whenever no player is held; play creates a new one and stop releases and nulls it.
     */
    private MediaPlayer mMediaPlayer = null;

    /**
     * Index of the item last started; clickplay compares a tapped index against it to choose
     * between stopping and switching.
     */
    private int indexofplaying; //正在播放的index；
    /**
     * The wave and the item view of the playing item, kept so a tap on another item can stop the
     * wave and clear the slide-out animation of the old one.
     */
    private VoiceLine voiceLineItem; //每个item的声音的波浪线；
    private View viewItem; //每个item点击之后出现的view


    /**
     * The ticking thread reads this each second. startRun sets it and onDestroyView clears it; the
     * loop then ends after its current sleep, and a tick it still posts is not shown.
     */
    private volatile boolean isRun = true; //倒计时的开关
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the fragment, and the TextView updates happen there instead of on the ticking thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Tick code posted once per second by the thread in startRun.
                case 61717:
                    // A tick posted after onDestroyView has no views to show it.
                    if (!isRun) break;
                    computeTime();
                    if (day < 0 && hour < 0) {
                        long time = min;
                    }
                    // Concatenating with "" turns each long into text; values are shown without
                    // padding, so five seconds shows as 5.
                    tvDay.setText(day + "");
                    tvHour.setText(hour + "");
                    tvMin.setText(min + "");
                    tvSecond.setText(mSecond + "");
                    break;
            }
            super.handleMessage(msg);
        }


    };
    /**
     * Receives the outcome of the share panel; every branch closes the panel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // A completed share is reported to the server with the user id cached under "UID".
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
            Observable<FeedBack> feedBackObservable = DevRing.httpManager().getService(Api.class).ShareNotify(stringObjectMap);
            DevRing.httpManager().commonRequest(feedBackObservable, new CommonObserver<FeedBack>() {
                @Override
                public void onError(HttpThrowable throwable) {
                    Log.d("midator", "分享上报失败" + throwable.message);
                    shareAction.close();
                }

                @Override
                public void onResult(FeedBack result) {
                    Log.d("midator", "分享上报成功");
                    shareAction.close();
                }
            }, null);


        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.show("分享失败" + throwable.getMessage());
            shareAction.close();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.show("取消了");
            shareAction.close();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Each loop sleeps one second and then posts a tick, so the first tick arrives about a second
     * after start; exceptions from sleep are printed and the loop continues while isRun holds.
     */
    private void startRun() {
        isRun = true;
        new Thread(new Runnable() {

            @Override
            public void run() {

                while (isRun) {

                    try {

                        Thread.sleep(1000);// sleep 1000ms

                        Message message = Message.obtain();

                        message.what = 61717;

                        handler.sendMessage(message);

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }

            }

        }).start();

    }


    /**
     * Inflates the layout and binds the annotated fields; the unbinder kept here is released in
     * onDestroyView.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_singer, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Top padding equal to the status bar height keeps the content below the status bar.
        clFragmentSinger.setPadding(0, UIUtil.getStatusBarHeight(), 0, 0);
        // ReportClick handles the dialog's close button.
        pageTripsDialog = new PageTripsDialog(getContext(), R.string.leader_rule, "领唱规则", new ReportClick());
        btFragmentSingerWhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出popupwindow
                pageTripsDialog.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, UiTools.dip2px(v.getContext(), 10), UiTools.dip2px(v.getContext(), 105));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Built once with two share targets and shareListener; share later attaches an image and
        // opens it.
        shareAction = new ShareAction(getActivity()).withText("来自毒秀的分享").setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN).setCallback(shareListener);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    protected void initData() {
        // Worked example: dif = 90,061,000 ms gives day = 1, hour = 25 − 24 = 1, min = 1501 − 1440
        // − 60 = 1, and mSecond = 90061 − 86400 − 3600 − 60 = 1.
        long timesWeeknight = TimeUtil.getTimesWeeknight(); //星期天最后一刻的时间戳
        Date futureDate = new Date(timesWeeknight);//未来日期
        Date nowDate = new Date();//现在的时间
        long dif = futureDate.getTime() - nowDate.getTime(); //时间差
        // This local shadows the hour field, which is why the field is written as this.hour below.
        long hour = 1000 * 60 * 60;
        long minute = 1000 * 60;
        day = dif / (24 * hour);
        this.hour = dif / hour - 24 * day;
        min = dif / minute - day * 24 * 60 - this.hour * 60;
        mSecond = dif / 1000 - day * 24 * 60 * 60 - this.hour * 60 * 60 - min * 60;
        // Starts ticking only after the four fields hold their first values.
        startRun();

        animationDissmiss = AnimationUtils.loadAnimation(getContext(), R.anim.dismiss_top_to_bottom);
        // A view animation moves only the drawing and not the touch area, so onAnimationEnd also
        // turns off clicks on the hidden button.
        animationDissmiss.setFillAfter(true); //执行完动画停在执行完的位置
        animationDissmiss.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束执行的方法
                isEndAnimationDissmiss = true;
                isEndAnimationShow = false;
                btIwant.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationShow = AnimationUtils.loadAnimation(getContext(), R.anim.show_bottom_to_top);
        animationShow.setFillAfter(true);
        animationShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束执行的方法
                isEndAnimationShow = true;
                isEndAnimationDissmiss = false;
                // Clicks are turned back on only once the button is fully shown again.
                btIwant.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        myrandomcardList = new ArrayList();
        // The adapter receives this fragment as its callback target.
        allLeaderSingAdapter = new AllLeaderSingAdapter(R.layout.item_musicranking, myrandomcardList, this, getActivity());
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        linearLayoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(allLeaderSingAdapter);
    }

    @Override
    protected void setListener() {
        // A positive dy means the list moved toward later items and hides the button; a negative
        // dy shows it again; zero does nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //向下消失
                if (dy > 0) {
                    if (!isEndAnimationDissmiss) {
                        btIwant.startAnimation(animationDissmiss);

                    }
                }
                //向上显示
                if (dy < 0) {
                    if (!isEndAnimationShow) {
                        btIwant.startAnimation(animationShow);
                    }
                }
            }
        });
        // The refresh indicator stays on until getRandomCardList's onError or onResult turns it
        // off.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下啦刷新数据
                swipeRefreshLayout.setRefreshing(true);
                getRandomCardList();
            }
        });

    }

    /**
     * Loads the first list with the refresh indicator shown.
     */
    @Override
    protected void setAdapter() {
        swipeRefreshLayout.setRefreshing(true);
        getRandomCardList();
    }

    /**
     * 获取领唱列表
     */
    private void getRandomCardList() {
        // Sends the cached user id; on error the indicator stops and the message is toasted.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
        Observable<FeedBack<List<AllLeaderSingResult>>> feedBackObservable = DevRing.httpManager().getService(Api.class).RandomCard(stringObjectMap);
        // Bound to the host activity, whose destruction unbinds this tab's views, so a late result
        // is not delivered to them.
        DevRing.httpManager().commonRequest(feedBackObservable, new CommonObserver<FeedBack<List<AllLeaderSingResult>>>() {
            @Override
            public void onError(HttpThrowable throwable) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShort(throwable.message);
            }

            @Override
            public void onResult(FeedBack<List<AllLeaderSingResult>> result) {
                swipeRefreshLayout.setRefreshing(false);
                // A reply with any other code only stops the indicator and leaves the list as it
                // was.
                if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    myrandomcardList.clear();
                    myrandomcardList = result.getData();
                    allLeaderSingAdapter.setNewData(myrandomcardList);
                    allLeaderSingAdapter.notifyDataSetChanged();
                }
            }
        }, RxLifecycleUtil.bindUntilEvent(getActivity(), ActivityEvent.DESTROY));


    }

    /**
     * Borrows downward one unit at a time: 1d 0h 0m 0s becomes 0d 23h 59m 59s. Day is not clamped,
     * so from 0d 0h 0m 0s the next tick gives day −1 with 23h 59m 59s.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            min--;
            mSecond = 59;
            if (min < 0) {
                min = 59;
                hour--;
                if (hour < 0) {
                    // 退到前一天
                    hour = 23;
                    day--;
                }
            }
        }
    }

    /**
     * Click handling is attached through the view binding for these two button ids.
     */
    @OnClick({R.id.bt_fragment_singer_leader, R.id.bt_iwant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_fragment_singer_leader://点击后跳转到我的领唱的页面
                startActivity(new Intent(getActivity(), MyLeaderSingActivity.class));
                break;
            case R.id.bt_iwant: //跳转到我要领唱页面
                startActivity(new Intent(getActivity(), IWantLeaderActivity.class));
                break;
        }
    }

    /**
     * The flag and queue are cleared before unbind nulls the TextViews, so a later tick finds
     * isRun false and skips the view updates.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isRun = false;
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * Three cases: tapping the playing item stops it; tapping another item while audio plays
     * switches to it; otherwise the tapped item starts.
     */
    @Override
    public void clickplay(String path, View view, int indexofplaying, VoiceLine voiceLine) {
        // isPlaying is also false before the async preparation has finished or after playback
        // ended, so those taps take the start branch.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            if (FragmentSinger.this.indexofplaying == indexofplaying) {
                stop(); //停止
                view.clearAnimation();
                view.invalidate();
                voiceLine.stop();
                this.voiceLineItem = voiceLine;
            } else {
                // The old wave is stopped before stop() releases the player, then the new item
                // slides out and play starts its audio.
                voiceLineItem.stop();//停止上一个波浪线
                voiceLine.start();
                voiceLine.invalidate();
                this.voiceLineItem = voiceLine;
                stop(); //停止
                viewItem.clearAnimation();
                viewItem.invalidate();
                Animation translate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_dismiss_left);
                translate.setFillAfter(true); //执行完动画停在执行完的位置
                view.startAnimation(translate);
                play(path); //开始播放
                viewItem = view;
                FragmentSinger.this.indexofplaying = indexofplaying;
                // Registered on the player that play just created; on completion only this item's
                // animation and wave are cleared, and the player stays held until the next play or
                // stop.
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
            Animation translate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_dismiss_left);
            translate.setFillAfter(true); //执行完动画停在执行完的位置
            view.startAnimation(translate);
            play(path);
            viewItem = view;
            voiceLineItem = voiceLine;
            voiceLine.start();
            voiceLine.invalidate();
            FragmentSinger.this.indexofplaying = indexofplaying;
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

    /**
     * Every path asks the server for the song's share image and opens the share panel with it.
     * Below API 23 it fetches at once; on 23 and up it first requests both storage permissions
     * when either is missing.
     */
    @Override
    public void share(long songid) {
        if (Build.VERSION.SDK_INT < 23) {
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("song_id", songid);
            Observable<FeedBack<ShareBeanResult>> feedBackObservable = DevRing.httpManager().getService(Api.class).getShareURL(stringObjectMap);
            DevRing.httpManager().commonRequest(feedBackObservable, new CommonObserver<FeedBack<ShareBeanResult>>() {
                @Override
                public void onError(HttpThrowable throwable) {
                    ToastUtil.showShort("分享发生错误");
                }

                @Override
                public void onResult(FeedBack<ShareBeanResult> result) {
                    if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                        UMImage umImage = new UMImage(getContext(), result.getData().getImgpath());
                        umImage.compressStyle = UMImage.CompressStyle.SCALE;
                        umImage.compressStyle = UMImage.CompressStyle.QUALITY;
                        // The image is compressed as PNG before being attached to the reused
                        // shareAction.
                        umImage.compressFormat = Bitmap.CompressFormat.PNG;
                        shareAction.withMedia(umImage)
                                .open();
                    }
                }
            }, null);
        } else if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            // requestEachCombined emits one Permission for the pair, granted only when both are
            // granted, so the fetch runs only then.
            rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                        @Override
                        public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                            if (permission.granted) {
                                Map<String, Object> stringObjectMap = new HashMap<>();
                                stringObjectMap.put("song_id", songid);
                                Observable<FeedBack<ShareBeanResult>> feedBackObservable = DevRing.httpManager().getService(Api.class).getShareURL(stringObjectMap);
                                DevRing.httpManager().commonRequest(feedBackObservable, new CommonObserver<FeedBack<ShareBeanResult>>() {
                                    @Override
                                    public void onError(HttpThrowable throwable) {

                                    }

                                    @Override
                                    public void onResult(FeedBack<ShareBeanResult> result) {
                                        if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                            UMImage umImage = new UMImage(getContext(), result.getData().getImgpath());
                                            umImage.compressStyle = UMImage.CompressStyle.SCALE;
                                            umImage.compressStyle = UMImage.CompressStyle.QUALITY;
                                            umImage.compressFormat = Bitmap.CompressFormat.PNG;
                                            shareAction.withMedia(umImage)
                                                    .open();
                                        }
                                    }
                                }, null);
                            }

                        }
                    });
        } else {
            // Both permissions are already held, so the fetch runs without a prompt.
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("song_id", songid);
            Observable<FeedBack<ShareBeanResult>> feedBackObservable = DevRing.httpManager().getService(Api.class).getShareURL(stringObjectMap);
            DevRing.httpManager().commonRequest(feedBackObservable, new CommonObserver<FeedBack<ShareBeanResult>>() {
                @Override
                public void onError(HttpThrowable throwable) {
                    ToastUtil.showShort("分享发生错误");
                }

                @Override
                public void onResult(FeedBack<ShareBeanResult> result) {
                    if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                        UMImage umImage = new UMImage(getContext(), result.getData().getImgpath());
                        umImage.compressStyle = UMImage.CompressStyle.SCALE;
                        umImage.compressStyle = UMImage.CompressStyle.QUALITY;
                        umImage.compressFormat = Bitmap.CompressFormat.PNG;
                        shareAction.withMedia(umImage)
                                .open();
                    }
                }
            }, null);
        }
    }

    @Override
    public void clickpic(String image,long followId) {
        // The followed user's id travels as the "followid" extra, and the image is cached under
        // "ONEIMG" before the activity starts.
        Intent intent = new Intent(getActivity(), MyInfoActivity.class);
        intent.putExtra("followid",followId);
        SpUtils.getInstance().setStringCache("ONEIMG",image);
        startActivity(intent);
    }

    //规则弹窗的点击回调
    private class ReportClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_trip_close:
                    pageTripsDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Each call releases the previous player, creates a new one and starts it once async
     * preparation ends, so the UI thread is not blocked. On IOException only the trace is logged,
     * and the new player stays unprepared.
     */
    private void play(String url) {
        // Releasing first keeps at most one player alive.
        stop();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(url);
            // Playback starts from onPrepared; the listener is set right after prepareAsync,
            // before preparation can finish on this thread's looper.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases and nulls the player whatever its state; only a playing one is stopped first.
     */
    private void stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Drops any queued ticks and releases a player that is still held when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(61717);
        handler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be paired with the onPageEnd call in onPause under the same page name.
        MobclickAgent.onPageStart("AllLeaderPage");//统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AllLeaderPage");//统计页面结束
    }
}
