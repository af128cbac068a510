/*
 * Gives tests that need the IM service running a common Robolectric setup: a fresh test server, a
 * reset ImServer, a cleared Constants.userSig, granted permissions and a fixed media info for
 * every media source. Subclasses call login before building activities, then online to start
 * IMService and wait until TIMManager reports that uid as the login user. passing drives the main
 * looper in 300 ms steps while polling a condition, and next builds on it to pick up the next
 * explicit activity start. The service controller is kept in a field so tearDown can destroy it
 * after each test.
 */
package com.midator.music.ui;

import static com.midator.music.AppTestSupport.await;
import static com.midator.music.AppTestSupport.imId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.midator.music.AppTestSupport;
import com.midator.music.client.Constants;
import com.midator.music.service.IMService;
import com.midator.music.utils.SpUtils;
import com.midator.stub.server.StubServer;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Shared by the tests that run with the IM service: a fresh IM server, the app's permissions, the service's end. */
abstract class OnlineTest {
    /**
     * The application whose shadow grants permissions and records started intents for next.
     */
    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;
    /**
     * Stays null until online runs; tearDown relies on that to skip tests that never started the
     * service.
     */
    ServiceController<IMService> service;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Resetting ImServer keeps groups, profiles and received messages from one test out of the
        // next.
        ImServer.get().reset();
        // userSig is a static field, so without clearing it one test's value would carry into the
        // next.
        Constants.userSig = null;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Every media source reports MediaInfo(1000, 0), a 1000 ms duration with no preparation
        // delay, so playback code never waits on a real file.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        if (service != null) {
            // Destroying the controller runs the service's onDestroy, so its state does not carry
            // into the next test.
            service.destroy();
        }
    }

    /** The app's login state for uid (the IM login follows when the service starts). */
    static void login(long uid) {
        // These cached values stay until overwritten, so call this before building any activity
        // that reads them.
        SpUtils.getInstance().setLongCache(SpUtils.UID, uid);
        SpUtils.getInstance().setBool("isLogin", true);
    }

    /** Starts the IM service (it asks for permissions through the current activity) as the logged-in user. */
    void online(long uid) throws InterruptedException {
        // startCommand(0, 1) delivers a start with flags 0 and startId 1, after create has already
        // run.
        service = Robolectric.buildService(IMService.class).create().startCommand(0, 1);
        // The await result is asserted, so the test fails if the IM login user never becomes
        // imId(uid).
        assertTrue(await(() -> imId(uid).equals(TIMManager.getInstance().getLoginUser())));
    }

    /** Lets the main looper's clock run (the stand-ins keep time on it) until done holds. */
    static boolean passing(BooleanSupplier done) throws InterruptedException {
        return await(() -> {
            // Each poll advances the main looper clock by 300 ms so posted delayed work fires; a
            // 3000 ms delay takes about ten polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return done.getAsBoolean();
        });
    }

    /** The next activity started, skipping the permission requests. */
    Intent next(Class<?> type) throws InterruptedException {
        // A one-element array lets the lambda keep the found intent across polls, which a local
        // variable could not.
        Intent[] started = new Intent[1];
        assertTrue(passing(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            // A null intent or one without a component keeps the earlier value, so only explicit
            // activity starts count and the first one found ends the wait.
            started[0] = i == null || i.getComponent() == null ? started[0] : i;
            return started[0] != null;
        }));
        // Only the first explicit start is checked, so if another activity was started first the
        // test fails here instead of skipping it.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
