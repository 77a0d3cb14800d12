package com.soldavio.six.easeui.model;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.hyphenate.chat.EMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records one voice message at a time from the microphone into an AMR file of its own. The file is
 * created here and handed to the recorder as a descriptor, so it exists as soon as recording starts.
 */
public class EaseVoiceRecorder {
    private static final String TAG = "EaseVoiceRecorder";

    private MediaRecorder recorder;
    private FileOutputStream output;
    private File file;
    private long startTime;
    private boolean recording;

    /** Starts recording; returns the file's path, or null if the microphone could not be opened. */
    public String startRecording(Context context) {
        // Any previous recording is stopped and released first; its file is kept.
        release();
        File dir = context.getExternalFilesDir("voice");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "voice");
        }
        dir.mkdirs();
        String user = EMClient.getInstance().getCurrentUser();
        // The current user plus the time in milliseconds keeps the names apart; with no user the
        // name is just the time.
        file = new File(dir, (user == null ? "" : user) + System.currentTimeMillis() + ".amr");
        try {
            output = new FileOutputStream(file);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "can't record", e);
            // Deletes the partial file, so a failed start leaves no file behind; getVoiceFilePath
            // still returns its path.
            discardRecording();
            return null;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        return file.getAbsolutePath();
    }

    public boolean isRecording() {
        return recording;
    }

    public void discardRecording() {
        release();
        if (file != null) {
            file.delete();
        }
    }

    /** Stops and returns the length in whole seconds, or 401 if nothing could be recorded. */
    public int stopRecoding() {
        // Read before release(), which clears the flag.
        boolean wasRecording = recording;
        release();
        if (!wasRecording || file == null || !file.exists()) {
            // Callers tell failure by the value 401, not by 0 or a negative number.
            return 401;
        }
        // Rounded down to whole seconds: 2.9 s gives 2, and anything under one second gives 0.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    private void release() {
        // Cleared first, so isRecording is false even if stopping the recorder fails.
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stop() throws when nothing was captured yet
            }
            recorder.release();
            recorder = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
            }
            output = null;
        }
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }
}
