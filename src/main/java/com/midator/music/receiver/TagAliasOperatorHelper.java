package com.midator.music.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends JPush alias requests, each under the sequence its caller numbered it with.
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;

    private static final String TAG = "TAG.TagAliasHelper";
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (!tagAliasBean.isAliasAction || tagAliasBean.action != ACTION_SET) {
            Log.w(TAG, "handleAction: unsupported request #" + sequence);
            return;
        }
        JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
    }
}
