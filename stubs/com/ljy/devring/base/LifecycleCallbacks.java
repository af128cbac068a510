package com.ljy.devring.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.ljy.devring.DevRing;
import com.ljy.devring.base.activity.IBaseActivity;
import com.ljy.devring.base.fragment.IBaseFragment;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Keeps a lifecycle subject per live activity and per IBaseFragment, and registers an IBaseActivity or
 * IBaseFragment on the bus from creation to destruction when it uses the event bus, so that a screen below
 * another still gets what the screen on top posts.
 */
public class LifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks
        implements Application.ActivityLifecycleCallbacks {
    private static final Map<Activity, BehaviorSubject<ActivityEvent>> sActivities = new HashMap<>();
    private static final Map<Fragment, BehaviorSubject<FragmentEvent>> sFragments = new HashMap<>();

    public static BehaviorSubject<ActivityEvent> activitySubject(Activity activity) {
        return sActivities.get(activity);
    }

    public static BehaviorSubject<FragmentEvent> fragmentSubject(Fragment fragment) {
        return sFragments.get(fragment);
    }

    private static void emit(Activity activity, ActivityEvent event) {
        BehaviorSubject<ActivityEvent> subject = sActivities.get(activity);
        if (subject != null) subject.onNext(event);
    }

    private static void emit(Fragment fragment, FragmentEvent event) {
        BehaviorSubject<FragmentEvent> subject = sFragments.get(fragment);
        if (subject != null) subject.onNext(event);
    }

    private static boolean usesBus(Object o) {
        return o instanceof IBaseActivity ? ((IBaseActivity) o).isUseEventBus()
                : o instanceof IBaseFragment && ((IBaseFragment) o).isUseEventBus();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sActivities.put(activity, BehaviorSubject.createDefault(ActivityEvent.CREATE));
        if (usesBus(activity)) DevRing.busManager().register(activity);
        if (activity instanceof FragmentActivity
                && (!(activity instanceof IBaseActivity) || ((IBaseActivity) activity).isUseFragment())) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        emit(activity, ActivityEvent.START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        emit(activity, ActivityEvent.RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        emit(activity, ActivityEvent.PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        emit(activity, ActivityEvent.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        emit(activity, ActivityEvent.DESTROY);
        sActivities.remove(activity);
        if (usesBus(activity)) DevRing.busManager().unregister(activity);
        if (activity instanceof FragmentActivity)
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, android.content.Context context) {
        if (f instanceof IBaseFragment) sFragments.put(f, BehaviorSubject.createDefault(FragmentEvent.ATTACH));
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        emit(f, FragmentEvent.CREATE);
        if (usesBus(f)) DevRing.busManager().register(f);
        if (f instanceof IBaseFragment && savedInstanceState != null)
            ((IBaseFragment) f).onRestoreState(savedInstanceState);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, android.view.View v, Bundle savedInstanceState) {
        emit(f, FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.START);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.RESUME);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.PAUSE);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.STOP);
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        if (f instanceof IBaseFragment) ((IBaseFragment) f).onSaveState(outState);
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.DESTROY);
        if (usesBus(f)) DevRing.busManager().unregister(f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        emit(f, FragmentEvent.DETACH);
        sFragments.remove(f);
    }
}
