package com.tencent.imsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's IM session, over the in-process {@link ImServer}. */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private volatile boolean inited;
    volatile String user = "";
    private volatile TIMUserConfig config = new TIMUserConfig();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Here the context and config are ignored and the call always returns true, whereas the SDK
     * sets itself up with the config's app id and can report failure.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        inited = true;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.config = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    /** Logs in with the signature that the app's server gave for the identifier. */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        ImServer.answer(cb, () -> {
            if (!inited) {
                throw new ImServer.Failure(6013, "sdk not initialized");
            }
            ImServer.get().login(identifier, userSig);
        });
    }

    public void logout(TIMCallBack cb) {
        ImServer.answer(cb, () -> user = "");
    }

    /** Empty when logged out. */
    public String getLoginUser() {
        return user;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void notifyMessage(TIMMessage msg) {
        notifyMessages(Collections.singletonList(msg));
    }

    /** Hands msgs to the listeners in one callback, as the SDK hands over what came while the session was out. */
    void notifyMessages(List<TIMMessage> msgs) {
        ImServer.post(() -> {
            for (TIMMessageListener l : listeners) {
                if (l.onNewMessages(msgs)) {
                    break;
                }
            }
        });
    }

    void notifyTips(TIMGroupTipsElem tips) {
        ImServer.post(() -> {
            TIMGroupEventListener l = config.groupEventListener;
            if (l != null) {
                l.onGroupTipsEvent(tips);
            }
        });
    }

    /** On the main looper, as the SDK tells it: the session ends and the status listener hears why. */
    void forceOffline() {
        ImServer.post(() -> {
            user = "";
            TIMUserStatusListener l = config.userStatusListener;
            if (l != null) {
                l.onForceOffline();
            }
        });
    }

    void clear() {
        inited = false;
        user = "";
        config = new TIMUserConfig();
        listeners.clear();
    }
}
