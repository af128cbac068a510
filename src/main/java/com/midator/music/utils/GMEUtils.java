/*
 * Wraps the shared VoiceEngine instance in static calls for a singing room. The singer opens the
 * record device (mic on, speaker off), listeners open the listener device, and stopAllDevice turns
 * recording, mic and speaker all off. InitGME must run before the room's audio calls mean
 * anything, and exitRoom leaves the room.
 */
package com.midator.music.utils;

import android.util.Log;

import com.midator.music.MyApplication;
import com.midator.stub.gme.VoiceEngine;

import java.io.File;

/**
 * The room's voice over the GME engine (here its stand-in, stubs/com/midator/stub/gme/VoiceEngine): the singer's
 * microphone is sent and recorded, the others listen. Every call also works before InitGME.
 */
public class GMEUtils {
    private static final String TAG = "GMEUtils";

    /** Joins the voice room of roomNumber as this user's IM id. */
    public static void InitGME(String roomNumber) {
        VoiceEngine engine = VoiceEngine.get();
        // The identity is the UID cached under "UID", or 0 when none is cached, mapped through
        // OtherUtil.getIMId.
        engine.init(String.valueOf(OtherUtil.getIMId(SpUtils.getInstance().getLongCache("UID", 0L))));
        engine.enterRoom(roomNumber);
    }

    public static void openRecordDevice() {
        // The speaker is off while the mic is live, so the room's playback is not picked up by the
        // singer's mic.
        VoiceEngine.get().enableSpeaker(false);
        VoiceEngine.get().enableMic(true);
    }

    public static void openListenerDevice() {
        VoiceEngine.get().enableMic(false);
        VoiceEngine.get().enableSpeaker(true);
    }

    /** Starts recording the singer; answers the file's path, or "" when recording can't start. */
    public static String startReCording() {
        // The millisecond timestamp gives each take its own file in the app cache folder.
        File file = new File(MyApplication.getInstance().getCacheDir(), "sing_" + System.currentTimeMillis() + ".wav");
        try {
            VoiceEngine.get().startRecording(file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "startReCording", e);
            // Callers must treat "" as failure; no file is recorded.
            return "";
        }
    }

    public static void stopAllDevice() {
        // Recording stops before the mic is closed, so the file ends cleanly.
        VoiceEngine.get().stopRecording();
        VoiceEngine.get().enableMic(false);
        VoiceEngine.get().enableSpeaker(false);
    }

    public static void exitRoom() {
        VoiceEngine.get().exitRoom();
    }
}
