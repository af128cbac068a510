package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * PLAIN STAND-IN for Umeng share: no WeChat or QQ app or service can be reached here, so a share goes nowhere.
 * open() shows a board of the display list; share() reports onStart, then onResult (or onError when there is no
 * platform or nothing to share) to the callback on the main thread.
 */
public class ShareAction {
    private final Activity activity;
    private String text;
    private UMImage media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener callback;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].toString();
        }
        board = new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                platform = displayList[which];
                share();
            }
        }).show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }

    public void share() {
        final SHARE_MEDIA p = platform;
        final boolean empty = (text == null || text.isEmpty()) && media == null;
        // With no callback this stub returns at once and does nothing, whereas Umeng still carries
        // out the share when no listener is set.
        if (callback == null) {
            return;
        }
        callback.onStart(p);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (p == null || empty) {
                    callback.onError(p, new IllegalStateException(p == null ? "no platform" : "nothing to share"));
                } else {
                    callback.onResult(p);
                }
            }
        });
    }
}
