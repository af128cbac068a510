package com.ljy.devring.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ljy.devring.base.LifecycleCallbacks;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/** Ends a stream when an activity, a fragment or a caller's own lifecycle reaches the given event. */
public class RxLifecycleUtil {

    public static <T> LifecycleTransformer<T> bindUntilEvent(Activity activity, ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(subject(LifecycleCallbacks.activitySubject(activity), activity), event);
    }

    public static <T> LifecycleTransformer<T> bindUntilEvent(Fragment fragment, FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(subject(LifecycleCallbacks.fragmentSubject(fragment), fragment), event);
    }

    public static <T, R> LifecycleTransformer<T> RxBindUntilEvent(Observable<R> lifecycle, R event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    private static <E> BehaviorSubject<E> subject(BehaviorSubject<E> subject, Object owner) {
        if (subject == null)
            throw new IllegalStateException(owner + " has no lifecycle: call DevRing.init first (fragments must implement IBaseFragment)");
        return subject;
    }
}
