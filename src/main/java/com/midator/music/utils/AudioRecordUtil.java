/*
 * Keeps one shared recorder with an explicit start/stop pair. Start builds an AudioRecord from
 * AudioFileFunc's settings and launches a thread that copies the samples into the raw file. Stop
 * clears the running flag, waits for that thread to finish, and releases the recorder. It then
 * writes a 44-byte WAV header plus the raw data to the WAV path and deletes the raw file. Both
 * public methods are synchronized, so a start cannot overlap a stop in progress.
 */
package com.midator.music.utils;

import android.media.AudioRecord;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the microphone into AudioFileFunc's raw file on a thread of its own; stopping turns it into the WAV
 * file of AudioFileFunc.getWavFilePath() before it returns.
 */
public class AudioRecordUtil {
    /**
     * Start results: SUCCESS, already recording, or the recorder could not be set up.
     */
    public static final int SUCCESS = 0;
    public static final int E_STATE_RECODING = 1;
    public static final int E_UNKOWN = 2;

    private static AudioRecordUtil instance;

    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Volatile because the caller's thread clears it while the recording thread loops on it.
     */
    private volatile boolean isRecord;

    private AudioRecordUtil() {
    }

    public synchronized static AudioRecordUtil getInstance() {
        if (instance == null) {
            instance = new AudioRecordUtil();
        }
        return instance;
    }

    public synchronized int startRecordAndFile() {
        if (isRecord) {
            return E_STATE_RECODING;
        }
        // getMinBufferSize returns a negative error code when the device rejects this rate,
        // channel and encoding combination.
        final int bufferSize = AudioRecord.getMinBufferSize(AudioFileFunc.AUDIO_SAMPLE_RATE,
                AudioFileFunc.AUDIO_CHANNEL, AudioFileFunc.AUDIO_ENCODING);
        if (bufferSize <= 0) {
            return E_UNKOWN;
        }
        audioRecord = new AudioRecord(AudioFileFunc.AUDIO_INPUT, AudioFileFunc.AUDIO_SAMPLE_RATE,
                AudioFileFunc.AUDIO_CHANNEL, AudioFileFunc.AUDIO_ENCODING, bufferSize);
        // A microphone that is busy or not permitted leaves the recorder uninitialized. It is
        // released at once and left null, so a later stop does nothing.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            return E_UNKOWN;
        }
        audioRecord.startRecording();
        // The flag is set before the thread starts so its loop does not exit at once.
        isRecord = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeRawFile(bufferSize);
            }
        });
        recordThread.start();
        return SUCCESS;
    }

    /**
     * Safe without a recording going on.
     */
    public synchronized void stopRecordAndFile() {
        // With no recorder set up, stop returns without touching any file.
        if (audioRecord == null) {
            return;
        }
        isRecord = false;
        try {
            // Joining waits for writeRawFile to leave its loop and close the raw file, so the
            // conversion below reads complete data.
            recordThread.join();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the recorder is still stopped and released.
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        recordThread = null;
        copyWaveFile(AudioFileFunc.getRawFilePath(), AudioFileFunc.getWavFilePath());
    }

    private void writeRawFile(int bufferSize) {
        byte[] audiodata = new byte[bufferSize];
        try (OutputStream out = new FileOutputStream(AudioFileFunc.getRawFilePath())) {
            while (isRecord) {
                // read blocks until audio arrives; negative error codes are skipped, not written.
                int readsize = audioRecord.read(audiodata, 0, bufferSize);
                if (readsize > 0) {
                    out.write(audiodata, 0, readsize);
                }
            }
        } catch (IOException e) {
            Log.e("AudioRecordUtil", "raw file", e);
        }
    }

    /**
     * Writes the standard 44-byte PCM WAV header, then copies the raw bytes after it.
     * DataOutputStream writes big-endian, so each number is byte-reversed into the little-endian
     * order WAV uses.
     */
    private void copyWaveFile(String inFilename, String outFilename) {
        File in = new File(inFilename);
        long dataLen = in.length();
        // One channel of 2-byte samples: 16,000 × 2 = 32,000 bytes per second.
        int byteRate = AudioFileFunc.AUDIO_SAMPLE_RATE * 2;
        byte[] data = new byte[8192];
        try (InputStream is = new FileInputStream(in);
             DataOutputStream out = new DataOutputStream(new FileOutputStream(outFilename))) {
            out.writeBytes("RIFF");
            // The RIFF size is the data length plus 36 header bytes after this field. For example,
            // one second of audio gives 32,000 + 36 = 32,036.
            out.writeInt(Integer.reverseBytes((int) (dataLen + 36)));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // Format code 1 means uncompressed PCM; the next field, 1, is the channel count.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(AudioFileFunc.AUDIO_SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes(byteRate));
            // Block align is 2 bytes per sample frame; bits per sample is 16.
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes((int) dataLen));
            for (int n; (n = is.read(data)) > 0; ) {
                out.write(data, 0, n);
            }
        } catch (IOException e) {
            Log.e("AudioRecordUtil", "wav file", e);
        }
        // The raw file is deleted even when the conversion failed.
        in.delete();
    }
}
