/*
 * Holds the recording settings that AudioRecordUtil passes to AudioRecord, and builds the two file
 * paths it writes to. Both paths lie in Constants.APP_ROOT_PATH.
 */
package com.midator.music.utils;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import com.midator.music.client.Constants;

import java.io.File;

/**
 * Where the voice-card recorder keeps its clip, and the format it records in (16 kHz mono PCM 16 bit).
 */
public class AudioFileFunc {
    public final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    /**
     * 16,000 samples per second of single-channel 16-bit PCM means 32,000 bytes per second of
     * recording.
     */
    public final static int AUDIO_SAMPLE_RATE = 16000;
    public final static int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    public final static int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private final static String AUDIO_RAW_FILENAME = "RawAudio.raw";
    private final static String AUDIO_WAV_FILENAME = "FinalAudio.wav";

    /** The raw PCM being recorded. */
    public static String getRawFilePath() {
        return getPath(AUDIO_RAW_FILENAME);
    }

    /** The finished clip, a WAV file. */
    public static String getWavFilePath() {
        return getPath(AUDIO_WAV_FILENAME);
    }

    /**
     * The folder is created on each call when missing, so a caller can open a stream on the path
     * at once. The names are fixed, so every recording overwrites the previous raw and WAV files.
     */
    private static String getPath(String name) {
        File dir = new File(Constants.APP_ROOT_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
