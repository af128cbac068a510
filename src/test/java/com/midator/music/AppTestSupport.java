/*
 * Helpers the Robolectric tests share. server returns StubServer.start(). login writes the SpUtils
 * login state and logs the IM SDK in with ImServer's signature. idle and await pump the main
 * looper, and microphone feeds ShadowAudioRecord a generated signal. IM callbacks arrive on the
 * main looper, so login idles before returning and its result is visible to the caller.
 */
package com.midator.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.midator.music.utils.SpUtils;
import com.midator.stub.server.StubServer;
import com.tencent.imsdk.ImServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** Shared by the tests: the server stand-in (started once per JVM) and a logged-in user. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static StubServer server() {
        return StubServer.start();
    }

    /** The IM identifier of a user id (as OtherUtil.getIMId). */
    public static String imId(long uid) {
        // Example: uid 601 gives "112834"; tests build the matching int Intent extra as 112233 +
        // uid.
        return String.valueOf(112233 + uid);
    }

    /**
     * Logs the app in as user uid, on a fresh IM server: SpUtils UID and isLogin, and the IM login with the
     * signature the server stand-in hands out. Answers the user's IM identifier.
     */
    public static String login(long uid) {
        server();
        ImServer.get().reset();
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.getInstance().init(app);
        SpUtils.getInstance().setLongCache(SpUtils.UID, uid);
        SpUtils.getInstance().setBool("isLogin", true);
        String id = imId(uid);
        TIMManager.getInstance().init(app, new TIMSdkConfig(0));
        TIMManager.getInstance().login(id, ImServer.sign(id), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // This callback runs inside the following idle(), so a refused login throws out of
                // login and fails the calling test.
                throw new IllegalStateException("IM login: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
        // Drains the main looper so onSuccess or onError has already run when login returns.
        idle();
        return id;
    }

    /** The microphone: a sound, a little faster than real time. */
    public static void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that sleep cleared, so the reading thread can
                    // still see it.
                    Thread.currentThread().interrupt();
                }
                // Fills the whole request with byte (i * 31), wrapping past 127, e.g. i = 9 gives
                // 279, stored as 23, and always reports a full read of size bytes.
                for (int i = 0; i < size; i++) {
                    b[off + i] = (byte) (i * 31);
                }
                return size;
            }
        });
    }

    /** Runs what is due on the main looper (where the IM callbacks arrive). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, 10 s at most; answers done. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // The 10 s deadline is wall-clock time; between checks the looper is idled and the thread
        // sleeps 10 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition met on the last pass answers true;
        // callers assert the result to fail on timeout.
        return done.getAsBoolean();
    }
}
