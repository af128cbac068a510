/*
 * Shows a leader-sing ranking list and the user's own best entry, plays one recording at a time
 * from either of them, and shares a song as an image. getRankListData and onGetEvent fetch the
 * ranking for the cached user id, replace the adapter's list, and fill or hide the own-best row
 * through refreshMyBest. The own-best play button and the adapter's clickvedio callback both drive
 * the one shared mMediaPlayer through play and stop. They use indexofplaying, viewItem and
 * voiceLineItem to know which row is sounding, so a new tap stops the old one first. share fetches
 * an image URL, asking for storage permission first on API 23 and up, and shareListener reports a
 * finished share to the server.
 */
package com.midator.music.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midator.music.R;
import com.midator.music.adpter.RankingLeaderSingListAdapter;
import com.midator.music.bus.rxbus.event.UpdateRankingSingEvent;
import com.midator.music.bus.rxbus.support.Subscribe;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.MyBestByLeaderSong;
import com.midator.music.client.result.RankListDataResult;
import com.midator.music.client.result.RanklistByLeaderSing;
import com.midator.music.client.result.ShareBeanResult;
import com.midator.music.dialog.PageTripsDialog;
import com.midator.music.utils.MyLinearLayoutManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.VoiceLine;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.fragment.IBaseFragment;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the adapter's RankingSingVedio callback, because it passes itself to the adapter;
 * list rows therefore call back into clickvedio and share here.
 */
public class FragmentLeaderSingRanking extends BaseFragment implements IBaseFragment, RankingLeaderSingListAdapter.RankingSingVedio {
    /**
     * Set by ButterKnife.bind in onCreateView for the bound view fields below.
     */
    Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Own-best row, hidden when the server returns no best entry and shown otherwise.
     */
    @BindView(R.id.cons_mybest)
    ConstraintLayout consMybest;

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_picknum)
    TextView tvPicknum;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_myleadernum)
    TextView tvMyleadernum;
    @BindView(R.id.bt_lapiao)
    Button btLapiao;
    /**
     * Play button of the own-best row; it is also the view that spins while that entry plays.
     */
    @BindView(R.id.ll_play)
    LinearLayout llPlay;

    /**
     * The single player shared by the own-best row and every list row; null until something is
     * started and again after stop() releases it.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Marks which source the player belongs to: -2 before anything has played, -1 for the own-best
     * row, otherwise the value the adapter passed to clickvedio. stop() does not reset it, so it
     * is read only together with isPlaying().
     */
    private int indexofplaying = -2;
    private RankingLeaderSingListAdapter myadapter;
    /**
     * Current ranking rows; each successful load replaces the whole list with the server's list.
     */
    private List<RanklistByLeaderSing> list;
    /**
     * Own best entry from the last successful load, or null when the server sent none;
     * refreshMyBest reads it.
     */
    private MyBestByLeaderSong myBestByLeaderSong;

    /**
     * View whose rotate animation marks the sounding source, either llPlay or a list row's view;
     * its animation is cleared when that source is stopped or switched away from.
     */
    private View viewItem;
    /**
     * VoiceLine of the list row started most recently, kept so the next tap on a different row can
     * stop it.
     */
    private VoiceLine voiceLineItem;

    /**
     * Built once in initView and reused for every share; shareListener closes it after each
     * outcome.
     */
    private ShareAction shareAction;
    private PageTripsDialog pageTripsDialog;

    private View view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_leadersing, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The rules dialog is only created here, not shown; ReportClick is its click handler and
        // only dismisses it.
        pageTripsDialog = new PageTripsDialog(view.getContext(), R.string.leader_rule, "领唱规则", new ReportClick());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //初始化View
    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        // shareListener is a field initializer, so it is already assigned when this line runs.
        shareAction = new ShareAction(getActivity()).withText("来自毒秀的分享")
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener);

    }

    //初始化数据
    @Override
    protected void initData() {
        // setAdapter gives this field to the adapter; a successful load later swaps in the
        // server's list through setNewData.
        list = new ArrayList<>();

        // The spinner is turned on by hand because this first load does not come from a pull;
        // onResult or onError turns it off.
        swipeRefreshLayout.setRefreshing(true);
        getRankListData();
    }

    //设置监视器
    @Override
    protected void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Releases the current recording before reloading, since the rows it belongs to
                // may be replaced.
                stop();
                swipeRefreshLayout.setRefreshing(true);
                getRankListData();
            }
        });
    }

    //设置适配器
    @Override
    protected void setAdapter() {
        myadapter = new RankingLeaderSingListAdapter(R.layout.item_leaderranking, list, this);
        // Vertical and not reversed; scrolling is explicitly left enabled.
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        manager.setScrollEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(myadapter);
    }

    /**
     * Like stop(), this releases the player whatever its state, so a paused or preparing player
     * is freed with the view.
     */
    @Override
    public void onDestroyView() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroyView();
    }


    /**
     * Loads the ranking for the cached user id, then refreshes both the list and the own-best row,
     * and ends the pull-to-refresh spinner on success or failure.
     */
    private void getRankListData() {
        Map<String, Object> map = new HashMap<>();
        // Falls back to user id 1 when no UID is cached.
        map.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
        Observable<FeedBack<RankListDataResult>> observable = DevRing.httpManager().
                getService(Api.class).getRankListByLeaderSing(map);
        // The request is bound to the fragment's DESTROY event through RxLifecycleUtil.
        DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack<RankListDataResult>>() {
            @Override
            public void onResult(FeedBack<RankListDataResult> result) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Any other result code leaves the old list and own-best row as they were and
                // shows no message.
                if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    // Empties the old list object the adapter still holds before the field points
                    // at the server's list, which setNewData then hands to the adapter.
                    list.clear();
                    list = result.getData().getRanklist();
                    myadapter.setNewData(list);
                    myadapter.notifyDataSetChanged();
                    myBestByLeaderSong = result.getData().getMybest();
                    if (null == myBestByLeaderSong) {
                        consMybest.setVisibility(View.GONE);
                    } else {
                        consMybest.setVisibility(View.VISIBLE);
                        // Shows the best take's length in seconds with an S suffix, so a value of
                        // 15 shows as 15S.
                        tvSecond.setText(result.getData().getMybest().getSongsec() + "S");
                        refreshMyBest();
                    }
                }
            }

            @Override
            public void onError(HttpThrowable error) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtil.showShort(error.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(this, FragmentEvent.DESTROY));
    }

    /**
     * Fills the own-best row from myBestByLeaderSong and wires its play button; it is only called
     * after a non-null best entry has been stored. The avatar comes from the cached IMG url, not
     * from the server response.
     */
    private void refreshMyBest() {
        DevRing.imageManager().loadNet(SpUtils.getInstance().getStringCache("IMG", ""),
                ivImg, OtherUtil.getLoadOption());

        tvPicknum.setText(myBestByLeaderSong.getVotecnt() + "次");
        // Ranks above 300 are capped in the display: rank 301 shows 300+, while rank 300 shows
        // 300.
        if (myBestByLeaderSong.getRank() > 300) {
            tvMyleadernum.setText("300+");
        } else {
            tvMyleadernum.setText(myBestByLeaderSong.getRank() + "");
        }
        btLapiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Toggles the own-best recording: stops it if it is the one playing, switches to it if a
        // list row is playing, and otherwise starts it.
        llPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying() is false while a new player is still preparing, so a tap during
                // preparation takes the start branch below.
                if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
                    // -1 means the own-best entry itself is playing, so this tap turns it off.
                    if (indexofplaying == -1) {
                        stop();
                        llPlay.clearAnimation();
                        llPlay.invalidate();
                    } else {
                        stop();

                        // viewItem is the list row that was playing; every start path sets it
                        // before playback can begin, so it is non-null here.
                        viewItem.clearAnimation();
                        viewItem.invalidate();

                        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dismiss_left);
                        rotate.setFillAfter(true);
                        llPlay.startAnimation(rotate);
                        // play() replaces mMediaPlayer, so the completion listener below has to be
                        // attached after this call.
                        play(myBestByLeaderSong.getSongpath());
                        indexofplaying = -1;
                        viewItem = llPlay;
                        // Only the spin is cleared when the track ends; indexofplaying stays -1,
                        // and later checks also require isPlaying().
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                llPlay.clearAnimation();
                                llPlay.invalidate();
                            }
                        });
                    }

                } else {
                    // Starts the own-best entry, either fresh or while an earlier player is still
                    // preparing; play() releases that earlier player.
                    Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dismiss_left);
                    rotate.setFillAfter(true);
                    llPlay.startAnimation(rotate);
                    play(myBestByLeaderSong.getSongpath());
                    viewItem = llPlay;

                    indexofplaying = -1;
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            llPlay.clearAnimation();
                            llPlay.invalidate();
                        }
                    });
                }
            }
        });
    }

    /**
     * Each call releases the previous player and builds a new MediaPlayer in the field, so callers
     * must attach the completion listener after this returns, or it lands on the previous player.
     * Playback starts only in onPrepared, so isPlaying() stays false until preparation finishes.
     */
    private void play(String path) {
        stop();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });


        } catch (IOException e) {
            // When setDataSource throws, the new player stays in the field unprepared, so it never
            // starts and isPlaying() stays false.
            e.printStackTrace();
        }
    }

    /**
     * This releases and clears the player whatever its state; only a playing one is stopped
     * first.
     */
    private void stop() {
        if (null != mMediaPlayer) {
            if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Adapter callback for a row's play button; view and voiceLine belong to that row and
     * indexofplaying identifies it. It has the same three cases as the own-best button: the same
     * row playing toggles off, another source playing switches, and nothing playing starts.
     */
    @Override
    public void clickvedio(final String songPath, final View view, final int indexofplaying, final VoiceLine voiceLine) {
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            // Compares the stored source with this row; the parameter shadows the field, hence the
            // this prefix.
            if (this.indexofplaying == indexofplaying) {
                stop();
                view.clearAnimation();
                view.invalidate();

                voiceLine.stop();
                voiceLineItem = voiceLine;
            } else {

                // no list item may have played yet when the own best entry is playing
                if (voiceLineItem != null) {
                    voiceLineItem.stop();
                }
                // The new row's voice line starts at once, before its recording has been prepared.
                voiceLine.start();
                voiceLine.invalidate();
                voiceLineItem = voiceLine;
                stop();
                // Clears the spin on whichever source was playing, a list row or llPlay.
                viewItem.clearAnimation();
                viewItem.invalidate();
                Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dismiss_left);
                rotate.setFillAfter(true);
                view.startAnimation(rotate);
                play(songPath);
                viewItem = view;
                this.indexofplaying = indexofplaying;
                // The listener captures this row's view and voiceLine parameters rather than the
                // fields, so it always acts on the row it was attached for.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        view.clearAnimation();
                        view.invalidate();

                        voiceLine.stop();
                    }
                });
            }

        } else {
            // Nothing is sounding, which includes a player that is still preparing, so the row
            // starts afresh; play() releases any earlier player.
            Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dismiss_left);
            rotate.setFillAfter(true);
            view.startAnimation(rotate);
            play(songPath);
            viewItem = view;

            voiceLineItem = voiceLine;
            voiceLine.start();
            voiceLine.invalidate();
            this.indexofplaying = indexofplaying;
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    view.clearAnimation();
                    view.invalidate();

                    voiceLine.stop();
                }
            });
        }
    }

    /**
     * Adapter callback: fetches a share image for songid and opens the QQ and WeChat share panel
     * with it. On API 23 and up both storage permissions must be granted first; below that the
     * request goes out directly.
     */
    @Override
    public void share(final long songid) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Both permissions are already granted, so the share image is requested straight away.
            if ((ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                Map<String, Object> map = new HashMap<>();
                map.put("song_id", songid);
                Observable<FeedBack<ShareBeanResult>> observable = DevRing.httpManager().
                        getService(Api.class).getShareURL(map);
                DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack<ShareBeanResult>>() {
                    @Override
                    public void onResult(FeedBack<ShareBeanResult> result) {
                        if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            // Of the two compressStyle assignments the later one, QUALITY, is what
                            // the image keeps, and the output format is PNG.
                            UMImage image = new UMImage(getContext(), result.getData().getImgpath());
                            image.compressStyle = UMImage.CompressStyle.SCALE;
                            //大小压缩，默认为大小压缩，适合普通很大的图
                            image.compressStyle = UMImage.CompressStyle.QUALITY;
                            //质量压缩，适合长图的分享
                            image.compressFormat = Bitmap.CompressFormat.PNG;
                            shareAction.withMedia(image).open();
                        }
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        ToastUtil.showShort("分享发生错误");
                    }
                }, null);
            } else {
                // At least one permission is missing, so both are requested; requestEachCombined
                // emits one combined Permission that is granted only when both are.
                RxPermissions rxPermissions =
                        new RxPermissions(getActivity());
                rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Only a full grant goes on to the share request; a denial of either kind
                        // does nothing further.
                        if (permission.granted) {
                            // `permission.name` is granted !
                            Map<String, Object> map = new HashMap<>();
                            map.put("song_id", songid);
                            Observable<FeedBack<ShareBeanResult>> observable = DevRing.httpManager().
                                    getService(Api.class).getShareURL(map);
                            DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack<ShareBeanResult>>() {
                                @Override
                                public void onResult(FeedBack<ShareBeanResult> result) {
                                    if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                                        UMImage image = new UMImage(getContext(), result.getData().getImgpath());
                                        image.compressStyle = UMImage.CompressStyle.SCALE;
                                        //大小压缩，默认为大小压缩，适合普通很大的图
                                        image.compressStyle = UMImage.CompressStyle.QUALITY;
                                        //质量压缩，适合长图的分享
                                        image.compressFormat = Bitmap.CompressFormat.PNG;
                                        shareAction.withMedia(image).open();

                                    }
                                }

                                @Override
                                public void onError(HttpThrowable error) {

                                }
                            }, null);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                        }
                    }
                });
            }
        } else {
            // Below API 23 storage permissions are granted at install time, so no runtime check is
            // made.
            Map<String, Object> map = new HashMap<>();
            map.put("song_id", songid);
            Observable<FeedBack<ShareBeanResult>> observable = DevRing.httpManager().
                    getService(Api.class).getShareURL(map);
            DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack<ShareBeanResult>>() {
                @Override
                public void onResult(FeedBack<ShareBeanResult> result) {
                    if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                        UMImage image = new UMImage(getContext(), result.getData().getImgpath());
                        image.compressStyle = UMImage.CompressStyle.SCALE;
                        //大小压缩，默认为大小压缩，适合普通很大的图
                        image.compressStyle = UMImage.CompressStyle.QUALITY;
                        //质量压缩，适合长图的分享
                        image.compressFormat = Bitmap.CompressFormat.PNG;
                        shareAction.withMedia(image).open();
                    }
                }

                @Override
                public void onError(HttpThrowable error) {
                    ToastUtil.showShort("分享发生错误");
                }
            }, null);

        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Reloads the ranking when an UpdateRankingSingEvent arrives; the result is handled the same
     * way as in getRankListData, except that the pull-to-refresh spinner is never touched.
     */
    @Subscribe
    public void onGetEvent(UpdateRankingSingEvent updateRankingEvent) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
        Observable<FeedBack<RankListDataResult>> observable = DevRing.httpManager().
                getService(Api.class).getRankListByLeaderSing(map);
        DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack<RankListDataResult>>() {
            @Override
            public void onResult(FeedBack<RankListDataResult> result) {
                if (result.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    list.clear();
                    list = result.getData().getRanklist();
                    myadapter.setNewData(list);
                    myadapter.notifyDataSetChanged();
                    myBestByLeaderSong = result.getData().getMybest();
                    if (null == myBestByLeaderSong) {
                        consMybest.setVisibility(View.GONE);
                    } else {
                        consMybest.setVisibility(View.VISIBLE);
                        tvSecond.setText(result.getData().getMybest().getSongsec() + "S");
                        refreshMyBest();

                    }
                }
            }

            @Override
            public void onError(HttpThrowable error) {
                ToastUtil.showShort(error.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(this, FragmentEvent.DESTROY));
    }

    /**
     * Declared as a field initializer so that initView can hand it to shareAction.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // A completed share is reported to the server with the cached user id; the share panel is
        // closed whether that report succeeds or fails.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //上报分享
            Map<String, Object> map = new HashMap<>();
            map.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
            Observable<FeedBack> observable = DevRing.httpManager().
                    getService(Api.class).ShareNotify(map);
            DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack>() {
                @Override
                public void onResult(FeedBack result) {
                    Log.d("midator", "分享上报成功");
                    shareAction.close();
                }

                @Override
                public void onError(HttpThrowable error) {
                    Log.d("midator", "分享上报失败" + error.message);
                    shareAction.close();
                }
            }, null);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // A failed share shows the error text and closes the panel; nothing is reported to the
            // server.
            ToastUtil.show("分享失败" + throwable.getMessage());
            shareAction.close();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.show("取消了");
            shareAction.close();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name for analytics.
        MobclickAgent.onPageStart("LeaderSingBang");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LeaderSingBang");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//不可见切换
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser == false) {
            stop();
            if (viewItem != null) {
                viewItem.clearAnimation();
                viewItem.invalidate();
            }
        }
    }

    /**
     * Click handler for the rules dialog; only the close control is handled, and other ids are
     * ignored.
     */
    private class ReportClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_trip_close:
                    //点关闭dialog
                    pageTripsDialog.dismiss();
                    break;
            }
        }
    }

    @Override
    public void onSaveState(Bundle savedInstanceState) {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

}
