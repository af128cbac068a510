package com.midator.stub.gme;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Plain stand-in for the GME voice engine (a room's live voice and voice recording), a device and cloud service
 * that can't be had here. It keeps who is in which room with which device on, carries no voice between users,
 * and records the microphone (Android's AudioRecord) into a WAV file.
 */
public final class VoiceEngine {
    private static final String TAG = "VoiceEngine";
    private static final int RATE = 16000;
    private static final VoiceEngine INSTANCE = new VoiceEngine();

    private String openId;
    private String room;
    private boolean mic;
    private boolean speaker;
    private volatile boolean recording;
    private Thread recorder;

    public static VoiceEngine get() {
        return INSTANCE;
    }

    public synchronized void init(String openId) {
        this.openId = openId;
    }

    public synchronized void enterRoom(String roomId) {
        if (openId == null) {
            throw new IllegalStateException("voice engine: init before entering a room");
        }
        room = roomId;
    }

    public synchronized void exitRoom() {
        stopRecording();
        mic = speaker = false;
        room = null;
    }

    public synchronized String room() {
        return room;
    }

    public synchronized void enableMic(boolean on) {
        mic = on;
    }

    public synchronized boolean micOn() {
        return mic;
    }

    public synchronized void enableSpeaker(boolean on) {
        speaker = on;
    }

    public synchronized boolean speakerOn() {
        return speaker;
    }

    /** Records 16 kHz mono 16-bit PCM into a WAV file at path until stopRecording. */
    public synchronized void startRecording(final String path) throws IOException {
        stopRecording();
        final RandomAccessFile out = new RandomAccessFile(path, "rw");
        out.setLength(0);
        out.write(header(0));
        recording = true;
        recorder = new Thread(() -> record(out), "voice-engine-recorder");
        recorder.start();
    }

    public synchronized void stopRecording() {
        recording = false;
        if (recorder != null) {
            try {
                recorder.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recorder = null;
        }
    }

    private void record(RandomAccessFile out) {
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord audio = null;
        try {
            audio = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            audio.startRecording();
            byte[] buf = new byte[size];
            int total = 0;
            while (recording) {
                int n = audio.read(buf, 0, buf.length);
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                total += n;
            }
            out.seek(0);
            out.write(header(total));
        } catch (Exception e) {
            Log.e(TAG, "recording", e);
        } finally {
            if (audio != null) {
                audio.release();
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] header(int dataLen) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLen);
        return b.array();
    }
}
