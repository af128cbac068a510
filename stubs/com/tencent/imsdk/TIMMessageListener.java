package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returning true stops the chain: later listeners don't get these messages. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
