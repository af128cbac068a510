package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    /** Sends, and keeps the message for a receiver who is logged out. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        send(msg, cb, false);
    }

    /** Sends to receivers who are logged in only. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        // Still kept in receivers' inboxes here, though the real service saves no online message.
        send(msg, cb, true);
    }

    private void send(TIMMessage msg, TIMValueCallBack<TIMMessage> cb, boolean online) {
        ImServer.answer(cb, () -> {
            ImServer.get().send(ImServer.me(), type, peer, msg, online);
            return msg;
        });
    }
}
