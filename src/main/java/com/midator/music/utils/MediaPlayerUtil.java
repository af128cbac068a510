package com.midator.music.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

/**
 * One player for the app's network songs and clips: a new track replaces the one playing.
 */
public class MediaPlayerUtil {
    private static final String TAG = "MediaPlayerUtil";
    private static MediaPlayerUtil instance;

    private MediaPlayer player;
    private String playingUrl;

    public static synchronized MediaPlayerUtil getMediaPlayer() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    /** Plays url from the start, once it is prepared. */
    public void player(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playingUrl = null;
                }
            });
        }
        try {
            player.reset();
            player.setDataSource(url);
            playingUrl = url;
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "player: " + url, e);
            playingUrl = null;
        }
    }

    public void stopPlay() {
        playingUrl = null;
        if (player != null) {
            player.reset();
        }
    }

    /** Stops url when it is the track playing, else plays it. */
    public void playOrStop(String url) {
        if (url != null && url.equals(playingUrl)) {
            stopPlay();
        } else {
            player(url);
        }
    }
}
