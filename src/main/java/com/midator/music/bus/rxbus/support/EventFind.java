/*
 * Finds a listener's subscriber methods by reflection and passes them to a new EventComposite,
 * which subscribes them immediately.
 */
package com.midator.music.bus.rxbus.support;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds only the static lookup.
 */
public class EventFind {

    /**
     * Finds the one-argument @Subscribe methods of the listener's class and of its own superclasses
     * (an override counts once) and subscribes each to the events of its parameter type.
     */
    public static EventComposite findAnnotatedSubscriberMethods(Object listener,
            CompositeDisposable compositeDisposable) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // The walk stops at classes whose names start with android. or java., so framework base
        // classes are never scanned.
        for (Class<?> c = listener.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.isAnnotationPresent(Subscribe.class) && params.length == 1
                        && seen.add(method.getName() + params[0].getName())) {
                    // Lets private subscriber methods be invoked.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return new EventComposite(listener, methods, compositeDisposable);
    }
}
