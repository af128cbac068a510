/*
 * Routes posted events through the SUBJECT inherited from EventBase to objects whose annotated
 * methods were found at registration, keyed by the registered object. Sticky events are also kept
 * by class in STICKY_EVENT_MAP and replayed on registration, so an object registered after a
 * sticky post still receives the latest one of that class.
 */
package com.midator.music.bus.rxbus.support;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class RxBus extends EventBase {

    private ConcurrentMap<Object, EventComposite> mEventCompositeMap;

    public RxBus() {
        mEventCompositeMap = new ConcurrentHashMap<>();
    }

    /**
     * 注册到RxBus
     *
     * @param object 你需要注册的实体类
     */
    public void register(Object object) {

        if (object == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // unregister later disposes the CompositeDisposable returned by this EventComposite,
        // ending this object's subscriptions together.
        EventComposite eventComposite = EventFind.findAnnotatedSubscriberMethods(object, compositeDisposable);
        mEventCompositeMap.put(object, eventComposite);
        if (!STICKY_EVENT_MAP.isEmpty()) {
            eventComposite.subscriberSticky(STICKY_EVENT_MAP);
        }
    }

    /**
     * 从RxBus中注销
     *
     * @param object 你需要注销的实体类
     */
    public void unregister(Object object) {
        if (object == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        EventComposite eventComposite = mEventCompositeMap.get(object);
        if (eventComposite != null) {
            eventComposite.getCompositeDisposable().dispose();
        }
        mEventCompositeMap.remove(object);
    }

    /**
     * 发送事件
     *
     * @param event
     */
    public void post(Object event) {
        SUBJECT.onNext(event);
    }

    /**
     * 发送粘性事件
     *
     * @param event
     */
    public void postSticky(Object event) {
        // Keyed by the event's class, so a later sticky event of the same class replaces the
        // earlier one; a null event throws NullPointerException here before anything is posted.
        STICKY_EVENT_MAP.put(event.getClass(), event);
        post(event);
    }
}
