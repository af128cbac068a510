/*
 * Holds one shared MediaPlayer and the URL it was given. player() releases the old player, builds
 * a new one that starts itself once asynchronous preparation ends, and releases itself on
 * completion. playOrStop() toggles on a second tap of the same URL.
 */
package com.midator.music.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

/**
 * One song at a time over the network: a new track replaces the one playing.
 */
public class MediaPlayerUtil {

    private static final String TAG = "TAG.MediaPlayerUtil";
    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();

    private MediaPlayer mPlayer;
    /**
     * Only meaningful while mPlayer is non-null; stopPlay clears both.
     */
    private String mUrl;

    private MediaPlayerUtil() {
    }

    public static MediaPlayerUtil getMediaPlayer() {
        return INSTANCE;
    }

    /**
     * Prepares url asynchronously and starts it once prepared.
     */
    public void player(String url) {
        // The old player is released first, so two tracks never play at once.
        stopPlay();
        mUrl = url;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The check makes completion clear the state only while this player is still the
                // current one.
                if (mp == mPlayer) {
                    stopPlay();
                }
            }
        });
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "player: " + url, e);
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mUrl = null;
    }

    /**
     * Stops url if it is the track playing, else plays it.
     */
    public void playOrStop(String url) {
        // The same URL stops only while a player exists. After completion or an error, the same
        // URL plays again.
        if (mPlayer != null && TextUtils.equals(mUrl, url)) {
            stopPlay();
        } else {
            player(url);
        }
    }
}
