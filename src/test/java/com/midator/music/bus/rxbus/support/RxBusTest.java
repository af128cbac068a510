/*
 * Checks RxBus delivery in two ways. An event posted from a background thread must reach a
 * @Subscribe method on the main looper's thread. A sticky event posted before registration must
 * reach an object whose subscriber method is inherited. Each test builds its own RxBus and idles
 * the main looper before asserting, so the delivery queued there has run.
 */
package com.midator.music.bus.rxbus.support;

import android.app.Application;
import android.os.Looper;

import com.midator.music.bus.rxbus.event.EditInfoEvent;
import com.midator.music.bus.rxbus.event.PayResultEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

// MyApplication is not on this branch yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxBusTest {

    /**
     * Records the event and the thread it arrived on, so the test can compare that thread with the
     * main looper's.
     */
    public static class PayListener {
        Object got;
        Thread thread;

        @Subscribe
        public void onPay(PayResultEvent event) {
            got = event;
            thread = Thread.currentThread();
        }
    }

    public static class BaseListener {
        Object got;

        @Subscribe
        public void onEdit(EditInfoEvent event) {
            got = event;
        }
    }

    public static class LateListener extends BaseListener {
    }

    @Test
    public void postedEventReachesSubscriberOnMainThread() throws Exception {
        RxBus bus = new RxBus();
        PayListener listener = new PayListener();
        bus.register(listener);
        PayResultEvent event = new PayResultEvent("ok", 1);
        // Joined before idling, so the post has finished and whatever it queued is waiting on the
        // main looper.
        Thread poster = new Thread(() -> bus.post(event));
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(event, listener.got);
        assertSame(Looper.getMainLooper().getThread(), listener.thread);
    }

    @Test
    public void stickyEventReachesObjectRegisteredLater() {
        RxBus bus = new RxBus();
        EditInfoEvent event = new EditInfoEvent("img", "name", "2000-01-01", "city", "男");
        // Posted before the listener even exists; only the sticky path can deliver it.
        bus.postSticky(event);
        LateListener listener = new LateListener();
        bus.register(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(event, listener.got);
    }
}
