/*
 * Holds one listener, its subscriber methods and the disposables for them. The constructor
 * subscribes each method to the shared stream, filtered by the method's parameter type.
 * subscriberSticky adds one-shot deliveries of stored sticky events. Both paths go through
 * deliver, so every call runs on the scheduler of the method's thread mode.
 */
package com.midator.music.bus.rxbus.support;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * The subscriptions of one registered object; disposing the composite ends them all.
 */
public class EventComposite {

    private final Object mListener;
    private final List<Method> mMethods;
    private final CompositeDisposable mCompositeDisposable;

    EventComposite(Object listener, List<Method> methods, CompositeDisposable compositeDisposable) {
        mListener = listener;
        mMethods = methods;
        mCompositeDisposable = compositeDisposable;
        for (Method method : methods) {
            // ofType lets through only instances of the parameter type, so a method that takes a
            // supertype also receives its subclasses.
            mCompositeDisposable.add(deliver(EventBase.SUBJECT.ofType(method.getParameterTypes()[0]), method));
        }
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    /** Hands each stored sticky event to every method whose parameter type it fits. */
    public void subscriberSticky(Map<Class<?>, Object> stickyEvents) {
        for (Method method : mMethods) {
            for (Object event : stickyEvents.values()) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    // Observable.just completes after its one event, so each sticky event reaches
                    // each matching method once per call.
                    mCompositeDisposable.add(deliver(Observable.just(event), method));
                }
            }
        }
    }

    private Disposable deliver(Observable<?> events, Method method) {
        // Needs @Subscribe on the method. An exception thrown by the reflective call ends that
        // method's subscription.
        return events.observeOn(method.getAnnotation(Subscribe.class).threadMode().scheduler())
                .subscribe(event -> method.invoke(mListener, event));
    }
}
