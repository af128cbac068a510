/*
 * Adapts the IBusManager interface to a private RxBus created in the constructor, forwarding each
 * call unchanged, so all rules on null objects and sticky replay come from RxBus.
 */
package com.midator.music.bus.rxbus;

import com.midator.music.bus.rxbus.support.RxBus;
import com.ljy.devring.bus.support.IBusManager;

public class RxBusManager implements IBusManager {
    private RxBus mRxBus;

    public RxBusManager() {
        mRxBus = new RxBus();
    }

    @Override
    public void register(Object object) {
        mRxBus.register(object);
    }

    @Override
    public void unregister(Object object) {
        mRxBus.unregister(object);
    }

    @Override
    public void postEvent(Object event) {
        mRxBus.post(event);
    }

    @Override
    public void postStickyEvent(Object event) {
        mRxBus.postSticky(event);
    }
}
