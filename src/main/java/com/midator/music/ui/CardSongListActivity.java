/*
 * Shows the song list for one card in a paged RecyclerView, plays a tapped clip with a single
 * MediaPlayer, and counts a clock down to the time returned by TimeUtil.getTimesWeeknight().
 * initData splits the remaining time into day, hour, minute and second, then starts a background
 * thread that posts message 1105 about once a second; the main-thread handler calls computeTime
 * and writes the result to tvclock. The first page is requested in onCreate and later pages
 * through the load-more listener, and both rebuild searchInfoItemList and set indexlistsize, which
 * decides whether another page is requested. Scrolling hides or shows the bt_iwant button with
 * animations.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.adpter.CardSongListAdapter;
import com.midator.music.client.Api;
import com.midator.music.client.result.CardSongListResult;
import com.midator.music.client.result.FeedBack;
import com.midator.music.client.result.MySongs;
import com.midator.music.entity.CardSongListEntity;
import com.midator.music.utils.MyLinearLayoutManager;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.TimeUtil;
import com.midator.music.utils.ToastUtil;
import com.midator.music.view.VoiceLine;
import com.ljy.devring.DevRing;
import com.ljy.devring.base.activity.IBaseActivity;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardSongListActivity extends BaseActivity implements IBaseActivity, CardSongListAdapter.ClickyoPlay {
  @BindView(R.id.iv_title_exit)
  ImageView ivTitleExit;
  @BindView(R.id.tvclock)
  TextView tvclock;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.bt_iwant)
  Button btIwant;

  /**
   * At most one player exists at a time: play() releases the old one before creating a new one,
   * and stop() and onDestroy release it and set this to null.
   */
  private MediaPlayer mMediaPlayer = null;
  /**
   * Index passed to clickplay for the clip now playing; comparing it with a new tap separates a
   * second tap on the same row from a tap on another row.
   */
  private int indexofplaying;
  /**
   * Countdown parts that computeTime decrements with borrowing, from seconds up to days.
   */
  private long day;
  private long hour;
  private long min;
  private long mSecond;
  /**
   * True when page one carried the user's own song with a path. That song takes one extra slot at
   * the top, so the full-page checks in onLoadMore are shifted by one.
   */
  private boolean MySongNotNULL;
  /**
   * Row view and VoiceLine of the clip started last, so that a tap on another row can stop their
   * animation first.
   */
  private View viewItem;
  private VoiceLine voiceLineItem;
  /**
   * Pages start at 1. The 50 here matches the constants 50 and 51 that onLoadMore uses to detect a
   * full page.
   */
  private int page = 1;
  private int pagesize = 50;
  private CardSongListAdapter cardSongListAdapter;
  /**
   * Scratch list for one later page. It is cleared before each fill, and its size gives the count
   * for the insert notification.
   */
  private List<CardSongListEntity> searchInfoItemList_nowpage;
  private List<CardSongListEntity> searchInfoItemList;
  /**
   * Number of entries loaded so far, including the user's own song. onLoadMore uses it to judge
   * whether the last page was full.
   */
  private int indexlistsize = 0;
  private long userid;
  private long cardid;
  private Animation animationShow;
  private Animation animationDissmiss;
  /**
   * Set when the matching animation ends and cleared when the opposite one ends, so that once the
   * button is hidden, further downward scrolls do not replay the hide animation.
   */
  private boolean isEndAnimationDissmiss;
  private boolean isEndAnimationShow;
  /**
   * Loop condition of the ticker thread and guard in the handler. It is cleared by the exit button
   * and by onDestroy.
   */
  private boolean isRun = true;
  /**
   * Sleeps one second per round and then posts 1105 with no delay, so the clock changes about once
   * a second on the handler's thread. After isRun is cleared, the loop ends only once the current
   * sleep has finished.
   */
  Thread thread =new Thread(new Runnable() {
    @Override
    public void run() {
      while (isRun){
        try {
          Thread.sleep(1000);
          handler.sendEmptyMessageDelayed(1105,0);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  });

  /**
   * Created with the activity, so it handles messages on the main thread, where tvclock may be
   * changed.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1105:
          if (isRun) {
            computeTime();
            // Skips the update only when day, hour and minute are all below zero.
            if (day < 0 && hour < 0 && min < 0) {
              return;
            }
            // Written as day:hour:minute:second with no zero padding, for example 2:5:7:9.
            StringBuffer buffer = new StringBuffer()
                    .append(day + ":")
                    .append(hour + ":")
                    .append(min + ":")
                    .append(mSecond + "");

            tvclock.setText(buffer);
          }
          break;
      }
      super.handleMessage(msg);
    }
  };

  @Override
  protected int getContentView() {
    return R.layout.activity_cardsonglist;
  }

  @Override
  public boolean isUseEventBus() {
    return false;
  }

  @Override
  public boolean isUseFragment() {
    return false;
  }

  /**
   * Requests the first page using the current values of userid, cardid, page and pagesize. The
   * response handling matches getListData, except that a failure here only shows a message.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setAdapter();
    Map<String ,Object> map = new HashMap<>();
    map.put("userid",userid);
    map.put("cardid",cardid);
    map.put("page",page);
    map.put("pagesize",pagesize);
    Observable<FeedBack<CardSongListResult>> observable = DevRing.httpManager().getService(Api.class).CardSongList(map);
    DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack<CardSongListResult>>() {
      @Override
      public void onResult(FeedBack<CardSongListResult> searchListEntityFeedBack) {
        if (searchListEntityFeedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
          // Page one rebuilds the list from scratch: the user's own song (type 1) first when
          // present, then the card's songs (type 2).
          if (page == 1) {
            searchInfoItemList.clear();
            if (searchListEntityFeedBack.getData().getMysong()!=null && searchListEntityFeedBack.getData().getMysong().getSongpath()!=null){
              MySongNotNULL =true;
              searchInfoItemList.add(new CardSongListEntity(searchListEntityFeedBack.getData().getMysong(), 1));
            }else {
              MySongNotNULL =false;
            }

            for (int i = 0; i < searchListEntityFeedBack.getData().getSonglist().size(); i++) {
              searchInfoItemList.add(new CardSongListEntity(searchListEntityFeedBack.getData().getSonglist().get(i), 2));
            }
            // Example: the user's own song plus 50 card songs gives 51, which onLoadMore treats as
            // a full first page.
            if (MySongNotNULL){
              indexlistsize = searchListEntityFeedBack.getData().getSonglist().size()+1;
            }else {
              indexlistsize = searchListEntityFeedBack.getData().getSonglist().size();
            }

            cardSongListAdapter.setNewData(searchInfoItemList);
            cardSongListAdapter.notifyDataSetChanged();

          } else {
            // Later pages are appended at the end. The insert position adds the adapter's header
            // count because adapter positions include header views.
            int indexfrom = searchInfoItemList.size();
            searchInfoItemList_nowpage.clear();
            for (int i = 0; i < searchListEntityFeedBack.getData().getSonglist().size(); i++) {
              searchInfoItemList_nowpage.add(new CardSongListEntity(searchListEntityFeedBack.getData().getSonglist().get(i), 2));
            }
            searchInfoItemList.addAll(indexfrom, searchInfoItemList_nowpage);
            cardSongListAdapter.setNewData(searchInfoItemList);
            // Counts the whole list, including the user's own song. For example, 51 after page one
            // plus 50 more gives 101.
            indexlistsize = searchInfoItemList.size();
            cardSongListAdapter.notifyItemRangeInserted(indexfrom + cardSongListAdapter.getHeaderLayoutCount(), searchInfoItemList_nowpage.size());
          }


        } else {
          ToastUtil.show(searchListEntityFeedBack.getMsg());
        }
      }

      @Override
      public void onError(HttpThrowable throwable) {
        ToastUtil.showShort(throwable.message);
      }
    },RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));
  }


  @Override
  protected void initView() {
    OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.blackonetoten));
  }

  /**
   * The adapter receives the title, author and lyric extras from the launching intent, and this
   * activity as its play-click listener. The same list object is kept and passed again to
   * setNewData.
   */
  protected void setAdapter() {
    cardSongListAdapter = new CardSongListAdapter(searchInfoItemList, this,getIntent().getStringExtra("title"),getIntent().getStringExtra("author"),getIntent().getStringExtra("lyric"));
    MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    linearLayoutManager.setScrollEnabled(true);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(cardSongListAdapter);
    // Asks for the next page only when the count shows that the last page was full. With the
    // user's own song that means 51, 101, 151 and so on (count minus one divisible by 50); without
    // it, 50, 100, 150. Any other count ends paging. finishLoadMore(2000) closes the footer after
    // two seconds, whatever the request returns.
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refresh) {
          if (MySongNotNULL){
            if (indexlistsize<51){
              refresh.finishLoadMoreWithNoMoreData();
            }else if (indexlistsize==51){
              page = page + 1;
              getListData(userid, cardid, page, pagesize);
              refresh.finishLoadMore(2000);
            }else if ((indexlistsize-1) % 50 == 0 && indexlistsize>51) {
              page = page + 1;
              getListData(userid, cardid, page, pagesize);
              refresh.finishLoadMore(2000);
            }else {
              refresh.finishLoadMoreWithNoMoreData();
            }
          }else {
            if (indexlistsize<50){
              refresh.finishLoadMoreWithNoMoreData();
            }else if (indexlistsize==50){
              page = page + 1;
              getListData(userid, cardid, page, pagesize);
              refresh.finishLoadMore(2000);
            }else if ( indexlistsize % 50 == 0 && indexlistsize>50) {
              page = page + 1;
              getListData(userid, cardid, page, pagesize);
              refresh.finishLoadMore(2000);
            }else {
              refresh.finishLoadMoreWithNoMoreData();
            }
          }

      }
    });

    // A positive dy (list moving toward later items) plays the hide animation, and a negative dy
    // plays the show animation. The flags only stop replays once an animation has finished.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if ((dy > 0) && (!isEndAnimationDissmiss)) {
          btIwant.startAnimation(animationDissmiss);
        }
        if (dy < 0 && (!isEndAnimationShow)) {
          btIwant.startAnimation(animationShow);
        }
      }
    });
  }

  /**
   * The user id is read from preferences with a default of 0, and the card id from the intent with
   * a default of 1.
   */
  @Override
  protected void initData() {
    userid = SpUtils.getInstance().getLongCache("UID", 0L);
    cardid = getIntent().getLongExtra("cardid", 1L);
    Date date = new Date(TimeUtil.getTimesWeeknight());
    Date date2 = new Date();
    long time = date2.getTime();

    // Remaining milliseconds split into whole units. Example: 183,845,000 ms gives day 2, hour 51
    // − 48 = 3, minute 3064 − 2880 − 180 = 4, second 183845 − 172800 − 10800 − 240 = 5.
    long setTime = date.getTime() - time;
    day = setTime / (24 * 60 * 60 * 1000);
    hour = (setTime / (60 * 60 * 1000) - day * 24);
    min = ((setTime / (60 * 1000)) - day * 24 * 60 - hour * 60);
    mSecond = (setTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

    // The ticker thread starts here, and the handler only changes the clock text.
    thread.start();
    // The request callbacks and the adapter both work on these two lists.
    searchInfoItemList_nowpage = new ArrayList<>();
    searchInfoItemList = new ArrayList<>();
    refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableSize(20));
    refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableArrowSize(20));
    // With auto load-more off, a page is requested only when the user pulls up the footer.
    refreshLayout.setEnableAutoLoadMore(false);
    refreshLayout.setEnableScrollContentWhenRefreshed(true);
    animationDissmiss = AnimationUtils.loadAnimation(this, R.anim.dismiss_top_to_bottom);
    // Fill-after keeps the button where the animation ends. Clickability is switched in the
    // listeners because the view's hit area does not move with the animation.
    animationDissmiss.setFillAfter(true);
    animationDissmiss.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        isEndAnimationDissmiss = true;
        isEndAnimationShow = false;
        btIwant.setClickable(false);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    animationShow = AnimationUtils.loadAnimation(this, R.anim.show_bottom_to_top);
    animationShow.setFillAfter(true);
    animationShow.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        isEndAnimationShow = true;
        isEndAnimationDissmiss = false;
        btIwant.setClickable(true);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

  }

  /**
   * Removes one second, borrowing from the next larger unit when a part goes below zero. Example:
   * 1:0:0:0 becomes 0:23:59:59.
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
          hour = 23;
          day--;
        }
      }
    }
  }


  /**
   * Exit clears isRun so the ticker loop ends, then closes the screen. bt_iwant opens
   * SearchResultActivity with this card's title as the search text.
   */
  @OnClick({R.id.iv_title_exit, R.id.bt_iwant})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_title_exit:
        isRun = false;
        finish();
        break;
      case R.id.bt_iwant:
        Intent intent = new Intent(this,SearchResultActivity.class);
        intent.putExtra("searchtitle",getIntent().getStringExtra("title"));
        startActivity(intent);
        break;
    }
  }

  /**
   * Stops the ticking, drops pending clock messages and releases the player. Only a playing one is
   * stopped: stop() throws on a player whose clip could not be loaded.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    isRun =false;
    handler.removeMessages(1105);
    handler.removeCallbacksAndMessages(null);
    if (mMediaPlayer != null) {
      if (mMediaPlayer.isPlaying()) {
        mMediaPlayer.stop();
      }
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
  }

  /**
   * Same response handling as in onCreate, but on a non-success code or a network error, page goes
   * back by one, so the next pull requests the same page again.
   */
  private void getListData(long userId, long cardId, int pageNum, int pageSize) {
    Map<String ,Object> map = new HashMap<>();
    map.put("userid",userId);
    map.put("cardid",cardId);
    map.put("page",pageNum);
    map.put("pagesize",pageSize);
    Observable<FeedBack<CardSongListResult>> observable = DevRing.httpManager().getService(Api.class).CardSongList(map);
    DevRing.httpManager().commonRequest(observable, new CommonObserver<FeedBack<CardSongListResult>>() {
      @Override
      public void onResult(FeedBack<CardSongListResult> searchListEntityFeedBack) {
        if (searchListEntityFeedBack.getCode() == Api.REQUEST_CODE_SUCCESS) {
          if (page == 1) {
            searchInfoItemList.clear();
            if (searchListEntityFeedBack.getData().getMysong()!=null && searchListEntityFeedBack.getData().getMysong().getSongpath()!=null){
              MySongNotNULL =true;
              searchInfoItemList.add(new CardSongListEntity(searchListEntityFeedBack.getData().getMysong(), 1));
            }else {
              MySongNotNULL =false;
            }

            for (int i = 0; i < searchListEntityFeedBack.getData().getSonglist().size(); i++) {
              searchInfoItemList.add(new CardSongListEntity(searchListEntityFeedBack.getData().getSonglist().get(i), 2));
            }
            if (MySongNotNULL){
              indexlistsize = searchListEntityFeedBack.getData().getSonglist().size()+1;
            }else {
              indexlistsize = searchListEntityFeedBack.getData().getSonglist().size();
            }

            cardSongListAdapter.setNewData(searchInfoItemList);
            cardSongListAdapter.notifyDataSetChanged();
          } else {
            int indexfrom = searchInfoItemList.size();
            searchInfoItemList_nowpage.clear();
            for (int i = 0; i < searchListEntityFeedBack.getData().getSonglist().size(); i++) {
              searchInfoItemList_nowpage.add(new CardSongListEntity(searchListEntityFeedBack.getData().getSonglist().get(i), 2));
            }
            searchInfoItemList.addAll(indexfrom, searchInfoItemList_nowpage);
            cardSongListAdapter.setNewData(searchInfoItemList);
            indexlistsize = searchInfoItemList.size();
            cardSongListAdapter.notifyItemRangeInserted(indexfrom + cardSongListAdapter.getHeaderLayoutCount(), searchInfoItemList_nowpage.size());
          }
        } else {
          page = page - 1;
          ToastUtil.show(searchListEntityFeedBack.getMsg());
        }
      }

      @Override
      public void onError(HttpThrowable throwable) {
        ToastUtil.showShort(throwable.message);
        page = page - 1;
      }
    },RxLifecycleUtil.bindUntilEvent(this, ActivityEvent.DESTROY));
  }

  /**
   * Handles three cases. A tap on the playing row stops playback. A tap on another row while a
   * clip plays stops the old row's visuals and player, then starts the new clip. Any other case
   * (no player, a finished clip or one still preparing) just starts the new clip. isPlaying is
   * checked before anything is released.
   */
  @Override
  public void clickplay(final String url, final View view, final int index, final VoiceLine voiceLine) {
    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
      if (indexofplaying == index) {
        stop();
        view.clearAnimation();
        view.invalidate();
        voiceLine.stop();
        voiceLineItem = voiceLine;
      } else {
        // voiceLineItem and viewItem still refer to the previously started row, so its wave and
        // slide animation are stopped before the new row takes their place.
        voiceLineItem.stop();
        voiceLine.start();
        voiceLine.invalidate();
        voiceLineItem = voiceLine;
        stop();
        viewItem.clearAnimation();
        viewItem.invalidate();

        Animation animation =
                AnimationUtils.loadAnimation(this,R.anim.anim_dismiss_left);
        animation.setFillAfter(true);
        view.startAnimation(animation);

        play(url);
        viewItem = view;
        indexofplaying = index;
        // The listener is attached after prepareAsync has been called. On completion it resets
        // only this row's visuals, and indexofplaying keeps its value.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {

          @Override
          public void onCompletion(MediaPlayer mp)
          {
            view.clearAnimation();
            view.invalidate();
            voiceLine.stop();
          }
        });
      }
    } else {
      Animation animation =
              AnimationUtils.loadAnimation(this,R.anim.anim_dismiss_left);
      animation.setFillAfter(true);
      view.startAnimation(animation);

      play(url);
      viewItem = view;
      voiceLineItem = voiceLine;
      voiceLine.start();
      voiceLine.invalidate();
      indexofplaying = index;
      mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
      {
        @Override
        public void onCompletion(MediaPlayer mp)
        {
          view.clearAnimation();
          view.invalidate();
          voiceLine.stop();
        }
      });
    }
  }
  /**
   * Releases the previous player, creates a new one for every clip and prepares it asynchronously
   * so loading does not block the UI; playback begins in onPrepared. Failures are only logged, and
   * mMediaPlayer still holds the new instance.
   */
  private void play(String name) {
    try {
      if (mMediaPlayer != null) {
        mMediaPlayer.release();
      }
      mMediaPlayer = new MediaPlayer();
      mMediaPlayer.setDataSource(name);
      mMediaPlayer.prepareAsync();
      mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
          mp.start();
        }
      });

    } catch (IOException e) {
      e.printStackTrace();
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }
  /**
   * Acts only while a clip is playing. A player that has finished or is still preparing stays in
   * mMediaPlayer until play() or onDestroy releases it.
   */
  private void stop()
  {
    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
      mMediaPlayer.stop();
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
  }



  @Override
  public void clickImage() {

  }
}
