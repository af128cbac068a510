package com.midator.music.bus.rxbus.support;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One stream for every posted event, and the last sticky event of each class, shared by all buses.
 */
public class EventBase {

    /**
     * Serialized so posts from several threads reach subscribers one at a time. A PublishSubject
     * gives subscribers only the events posted after they subscribe.
     */
    protected static final Subject<Object> SUBJECT = PublishSubject.create().toSerialized();
    /**
     * Keyed by class, so it holds at most one event per class.
     */
    protected static final Map<Class<?>, Object> STICKY_EVENT_MAP = new ConcurrentHashMap<>();
}
