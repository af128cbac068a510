/*
 * Shows the signed-in user's led songs and other songs in one list, and plays a row's audio when
 * the adapter reports a tap. The first load and every pull-to-refresh send the same request, keyed
 * by the cached user id. Each successful response rebuilds the shared list with lead songs first,
 * then songs, and hands it back to the adapter. Playback uses one MediaPlayer at a time. The
 * player, the tapped row view, its VoiceLine and its position are kept in fields, so a later tap
 * can tell whether to stop the same row or switch to another one.
 */
package com.midator.music.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.MyLeaderSingAdapter;
import com.midator.music.client.Api;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.MyLeaderResult;
import com.midator.music.client.result.MyLeadersongs;
import com.midator.music.client.result.MySongs;
import com.midator.music.entity.MyLeaderSingsEntity;
import com.midator.music.utils.MyLinearLayoutManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.MyToolBar;
import com.midator.music.view.VoiceLine;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的领唱
 */
public class MyLeaderSingActivity extends BaseActivity implements MyToolBar.Delegate, MyLeaderSingAdapter.ClickyoPlay {

    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Rows given to the adapter. The same instance is cleared and refilled on each load, so the
     * adapter and the activity share it.
     */
    private List<MyLeaderSingsEntity> list;
    /**
     * Raw lists from the last successful response; each rebuild replaces both with the lists from
     * the new response.
     */
    private List<MyLeadersongs> leadsonglist;
    private List<MySongs> songlist;
    private MyLeaderSingAdapter myLeaderSingAdapter;

    /**
     * Null until the first play and again after stop() releases it; play() replaces it on every
     * call.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Row view whose slide animation belongs to the current track, so a switch to another row can
     * clear it.
     */
    private View viewItem;
    /**
     * Compared with the position of the next tap: equal while playing means stop, different means
     * switch.
     */
    private int indexofplaying; //点击的索引位置
    /**
     * VoiceLine started for the current track; it is stopped when another row is tapped.
     */
    private VoiceLine voiceLineItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_myleadersing;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.purple));
        list = new ArrayList<>();
        leadsonglist = new ArrayList<>();
        songlist = new ArrayList<>();
        // The adapter keeps this list reference and takes this activity as its tap callback, which
        // leads into clickplay.
        myLeaderSingAdapter = new MyLeaderSingAdapter(list, this);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myLinearLayoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(myLinearLayoutManager);
        recyclerView.setAdapter(myLeaderSingAdapter);
    }

    @Override
    protected void initData() {
        toolbar.setDelegate(this);

        // Load-more is off, so the whole list always comes from one request, with no paging.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableSize(20));
        refreshLayout.setEnableLoadMore(false);
        // Loads once on open; later reloads come only from the refresh listener registered below.
        getMyLeaderList();
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Map<String, Object> mapParam = new HashMap<>();
                // Id of the signed-in user from preferences, falling back to 1 when none is
                // cached.
                mapParam.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
                Observable<FeedBack<MyLeaderResult>> observable = DevRing.httpManager().getService(Api.class).MyLeader(mapParam);
                DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack<MyLeaderResult>>() {
                    @Override
                    public void onResult(FeedBack<MyLeaderResult> feedBack) {
                        // Ends the refresh spinner before the code is checked, so it also stops
                        // when the server answers with a non-success code.
                        refreshLayout.finishRefresh();
                        if (feedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                            leadsonglist = feedBack.getData().getLeadsonglist();
                            songlist = feedBack.getData().getSonglist();
                            list.clear();
                            // Lead songs go first, tagged type 1, then songs tagged type 2. For
                            // example, 2 lead songs and 3 songs give 5 rows: indices 0 and 1 of
                            // type 1, and 2 to 4 of type 2.
                            for (int i = 0; i < leadsonglist.size(); i++) {
                                list.add(new MyLeaderSingsEntity(leadsonglist.get(i), null, 1));
                            }
                            for (int i = 0; i < songlist.size(); i++) {
                                list.add(new MyLeaderSingsEntity(null, songlist.get(i), 2));
                            }
                            // Hands the same list instance back and notifies, so every row is
                            // redrawn.
                            myLeaderSingAdapter.setNewData(list);
                            myLeaderSingAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        // Shows the error text and also closes the spinner, so a failed refresh
                        // does not leave it running.
                        ToastUtil.showShort(httpThrowable.message);
                        refreshLayout.finishRefresh();
                    }
                }, null);
            }
        });
    }

    /**
     * Same request and rebuild as the refresh handler, but it does not end a refresh. It needs
     * list and the adapter from initView to exist. A failed request changes nothing and shows
     * nothing.
     */
    private void getMyLeaderList() {
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("userid", SpUtils.getInstance().getLongCache("UID", 1L));
        Observable<FeedBack<MyLeaderResult>> observable = DevRing.httpManager().getService(Api.class).MyLeader(mapParam);
        DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack<MyLeaderResult>>() {
            @Override
            public void onResult(FeedBack<MyLeaderResult> feedBack) {
                if (feedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
                    leadsonglist = feedBack.getData().getLeadsonglist();
                    songlist = feedBack.getData().getSonglist();
                    list.clear();
                    for (int i = 0; i < leadsonglist.size(); i++) {
                        list.add(new MyLeaderSingsEntity(leadsonglist.get(i), null, 1));
                    }
                    for (int i = 0; i < songlist.size(); i++) {
                        list.add(new MyLeaderSingsEntity(null, songlist.get(i), 2));
                    }
                    myLeaderSingAdapter.setNewData(list);
                    myLeaderSingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {

            }
        }, null);
    }

    /**
     * Image taps from the adapter are ignored.
     */
    @Override
    public void clickImage() {

    }

    /**
     * Handles a play tap on a row: v gets the slide animation, vl the voice-line animation, and
     * postion identifies the row. Tapping the row that is playing stops it. Tapping another row
     * while one plays switches to it. Any other case starts fresh.
     */
    @Override
    public void clickplay(String url, View v, int postion, VoiceLine vl) {

        // isPlaying is false while a track is still preparing or after it has finished, so both of
        // those take the fresh-start branch.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            if (this.indexofplaying == postion) {
                // stop() nulls the player, so the next tap on any row takes the else branch.
                stop();
                v.clearAnimation();
                v.invalidate();
                vl.stop();
                voiceLineItem = vl;
            } else {
                // Switching turns off the old row's voice line and slide, starts the new row's
                // animations, then replaces the player through play().
                voiceLineItem.stop();
                vl.start();
                vl.invalidate();
                voiceLineItem = vl;
                stop();
                viewItem.clearAnimation();
                viewItem.invalidate();
                Animation animation;
                animation = AnimationUtils.loadAnimation(this, R.anim.anim_dismiss_left);
                animation.setFillAfter(true);
                v.startAnimation(animation);
                // play() leaves the new player preparing; the completion listener is then attached
                // to that same instance.
                play(url);
                viewItem = v;
                this.indexofplaying = postion;
                // When the track ends, this row's animations are reset. The fields still point at
                // this row until another tap.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        v.clearAnimation();
                        v.invalidate();
                        vl.stop();
                    }
                });
            }
        } else {
            // setFillAfter keeps the row in its slid position until clearAnimation runs on
            // completion, stop or switch.
            Animation animation;
            animation = AnimationUtils.loadAnimation(this, R.anim.anim_dismiss_left);
            animation.setFillAfter(true);
            v.startAnimation(animation);
            play(url);
            viewItem = v;
            voiceLineItem = vl;
            vl.start();
            vl.invalidate();
            this.indexofplaying = postion;
            // play() assigns the new instance before setDataSource, so mMediaPlayer is non-null
            // here even if opening the source failed.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    v.clearAnimation();
                    v.invalidate();
                    vl.stop();
                }
            });
        }
    }

    /**
     * Builds a fresh player for every call, releasing the one before it. Playback begins in
     * onPrepared, not here.
     */
    private void play(String path) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

        } catch (IOException e) {
            // Errors from opening the source are only logged; the caller still goes on to attach
            // its listeners.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only while playing. A player that is preparing or has completed stays in place until
     * play() or onDestroy releases it.
     */
    private void stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onClickLeftIV() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player in any state, so a playing or preparing track ends with the screen.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onClickRightIV() {

    }

    @Override
    public void onClickRightTV() {

    }
}
