package com.ljy.devring.bus.support;

public interface IBusManager {
    void register(Object object);

    void unregister(Object object);

    void postEvent(Object event);

    void postStickyEvent(Object event);
}
