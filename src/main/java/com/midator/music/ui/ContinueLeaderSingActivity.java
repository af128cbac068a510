/*
 * Shows a song card passed in the intent, plays back a recorded WAV file and runs a countdown
 * clock. onCreate reads the recording path and length, splits the time left until
 * TimeUtil.getTimesWeeknight() into days, hours, minutes and seconds, and starts a background
 * thread that posts a message every second. The main-thread handler then counts the clock down
 * through computeTime and redraws tvclock. The thread and handler share isRun, which the exit
 * button and onDestroy clear. Tapping the play area switches between playing, with an animation,
 * and stopping.
 */
package com.midator.music.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midator.music.BaseActivity;
import com.midator.music.R;
import com.midator.music.client.result.SearchCardResult;
import com.midator.music.utils.AudioFileFunc;
import com.midator.music.utils.OtherUtil;
import com.midator.music.utils.SpUtils;
import com.midator.music.utils.TimeUtil;
import com.midator.music.view.MyToolBar;
import com.ljy.devring.DevRing;

import java.io.IOException;
import java.util.Date;

public class ContinueLeaderSingActivity extends BaseActivity implements MyToolBar.Delegate {


    @BindView(R.id.iv_title_exit)
    ImageView ivTitleExit;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.tvclock)
    TextView tvclock;
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.tv_song)
    TextView tvSong;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_song01)
    TextView tvSong01;
    @BindView(R.id.tv_song02)
    TextView tvSong02;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_state)
    TextView tvState;
    private String songPath;
    private int songSec;
    private SearchCardResult searchCardResult;

    @Override
    protected int getContentView() {
        return R.layout.activity_continue_leadersing;
    }

    @Override
    protected void initView() {
        OtherUtil.addStatusViewWithColor(this, getResources().getColor(R.color.purple));
    }

    @Override
    protected void initData() {
        // The card comes from the serializable extra "cardresult".
        searchCardResult = (SearchCardResult) getIntent().getSerializableExtra("cardresult");
        tvSong.setText(searchCardResult.getTitle() + " " + searchCardResult.getAuthor());
        // Lyrics are shown only when the text splits into at least two parts on "##": "a##b" fills
        // both lines, while "a" leaves both empty.
        if (searchCardResult.getLyric().split("##").length > 1) {
            tvSong01.setText(searchCardResult.getLyric().split("##")[0]);
            tvSong02.setText(searchCardResult.getLyric().split("##")[1]);
        }
        // The image is loaded from the URL cached under "IMG".
        DevRing.imageManager().loadNet(SpUtils.getInstance().getStringCache("IMG", ""), ivImg, OtherUtil.getLoadOption());
    }

    @Override
    public void onClickLeftIV() {
        finish();
    }

    @Override
    public void onClickRightIV() {

    }

    @Override
    public void onClickRightTV() {

    }

    /**
     * Remaining time parts, set in onCreate and counted down once per tick by computeTime.
     */
    private long mSecond;
    private long min;
    private long hour;
    private long day;

    /**
     * Borrows down the chain: 0 days, 1 hour, 0 minutes, 0 seconds becomes 0 days, 0 hours, 59
     * minutes, 59 seconds.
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
     * Null when no player exists; stop and onDestroy release it and set it back to null.
     */
    private MediaPlayer mMediaPlayer = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recording path comes from AudioFileFunc, and the length extra defaults to 0 and is
        // shown as, for example, "15S".
        songPath = AudioFileFunc.getWavFilePath();
        songSec = getIntent().getIntExtra("songlenth", 0);
        tvTime.setText(songSec + "S");

        Date date = new Date(TimeUtil.getTimesWeeknight());
        long time = date.getTime();
        Date d = new Date();
        long now = d.getTime();
        // ms is split into whole units; 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        long ms = time - now;
        day = ms / (1000 * 60 * 60 * 24); // 天
        hour = ms / (1000 * 60 * 60) - day * 24; // 时
        min = ms / (1000 * 60) - day * 24 * 60 - hour * 60; // 分
        mSecond = ms / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        // The fields are set before the thread starts, and its first tick arrives only after a
        // one-second sleep.
        thread.start();
    }

    private boolean isRun = true;
    /**
     * Each loop sleeps one second and then posts code 275 to the handler; an exception from the
     * sleep is printed and the loop goes on while isRun holds.
     */
    Thread thread = new Thread(new Runnable() {//开启子线程去执行任务
        @Override
        public void run() {
            while (isRun) {
                try {
                    Thread.sleep(1000);
                    handler.sendEmptyMessageDelayed(275, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    });
    /**
     * Created without a looper argument during construction, so it runs on the creating thread,
     * which is where the clock views are touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // isRun is checked again so that messages already queued after exit do nothing.
            if (msg.what == 275 && isRun) {
                computeTime();
                // The redraw is skipped only when day, hour and min are all negative at once;
                // otherwise the parts are joined without padding, e.g. "1:1:1:1".
                if (day < 0 && hour < 0 && min < 0) {

                } else {// 刷新控件
                    StringBuffer sb = new StringBuffer();
                    sb.append(day + ":").append(hour + ":").append(min + ":").append(mSecond + "");
                    tvclock.setText(sb);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRun = false;
        handler.removeMessages(275);
        handler.removeCallbacksAndMessages(null);
        // Stops and frees the player so no audio keeps running after the screen is gone.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @OnClick({R.id.iv_title_exit, R.id.ll_play, R.id.bt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_exit:
                isRun = false;
                finish();
                break;
            case R.id.ll_play:
                // A tap stops and clears the animation while audio plays; otherwise it animates
                // the view and starts playback.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    stop();
                    llPlay.clearAnimation();
                    llPlay.invalidate();
                } else {
                    Animation btPlayAnim = AnimationUtils.loadAnimation(this, R.anim.anim_dismiss_left);
                    btPlayAnim.setFillAfter(true); // 动画结束后停在结束位置上
                    view.startAnimation(btPlayAnim);
                    play(songPath);
                    // Clears the animation when playback ends on its own.
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            llPlay.clearAnimation();
                            llPlay.invalidate();
                        }
                    });
                }
                break;
            case R.id.bt_sure:
                Intent intent = new Intent(this, IWantLeaderActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an IWantLeaderActivity already in the task,
                // finishing the activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }

    private void play(String wavFilePath) {
        try {
            // A finished or failed earlier player is released before it is replaced.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(wavFilePath);
            // Preparation is asynchronous, so start happens in onPrepared and play returns before
            // the audio begins.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while audio is playing; a finished player is kept until play releases it or
     * onDestroy does.
     */
    private void stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
