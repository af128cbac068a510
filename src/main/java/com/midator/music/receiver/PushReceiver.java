package com.midator.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.midator.music.MyApplication;
import com.midator.music.data.FriendNoticeDAO;
import com.midator.music.data.GiftNoticeDAO;
import com.midator.music.data.SysNoticeDAO;

import cn.jpush.android.api.JPushInterface;

/**
 * Stores a JPush custom message as a new notice, in the table its content type names:
 * "system", "friend" or "gift". The message is the notice's fields as JSON.
 */
public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = "TAG.PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
            return;
        String type = intent.getStringExtra(JPushInterface.EXTRA_CONTENT_TYPE);
        String json = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        Gson gson = new Gson();
        if ("system".equals(type)) {
            SysNoticeDAO notice = gson.fromJson(json, SysNoticeDAO.class);
            notice.setIsNewMsg(true);
            MyApplication.getDaoSession().getSysNoticeDAODao().insert(notice);
        } else if ("friend".equals(type)) {
            FriendNoticeDAO notice = gson.fromJson(json, FriendNoticeDAO.class);
            notice.setIsNowMsg(true);
            MyApplication.getDaoSession().getFriendNoticeDAODao().insert(notice);
        } else if ("gift".equals(type)) {
            GiftNoticeDAO notice = gson.fromJson(json, GiftNoticeDAO.class);
            notice.setIsNewMsg(true);
            MyApplication.getDaoSession().getGiftNoticeDAODao().insert(notice);
        } else {
            Log.w(TAG, "onReceive: unknown message type " + type);
        }
    }
}
