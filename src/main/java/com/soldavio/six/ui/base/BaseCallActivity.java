package com.soldavio.six.ui.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.soldavio.six.R;
import com.soldavio.six.util.PreferenceHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.ToastUtils;

/**
 * Base of the call screens: audio routing, the dialing tone, the unanswered-call timeout and the
 * calls into the chat SDK's call manager. Subclasses send handler messages: 1 dials {@link #phone},
 * 2 answers, 3 hangs up or refuses, 4 releases the audio once the call is disconnected.
 */
public abstract class BaseCallActivity extends AppCompatActivity {

    /**
     * How a call ended, as the call screens show it.
     */
    public enum CallStatus {
        CANCELLED, NORMAL, REFUSED, BEREFUSED, UNANSWERED, OFFLINE, NO_RESPONSE, BUSY, VERSION_NOT_SAME
    }

    protected static final int CALL_TYPE_VOICE = 0;
    protected static final int CALL_TYPE_VIDEO = 1;

    protected AudioManager audioManager;
    protected SoundPool soundPool;
    protected int streamId;
    protected Ringtone ringtone;
    protected EMCallStateChangeListener callStateListener;
    // Stays CANCELLED until the call is answered, so an outgoing call ended before that counts as
    // cancelled.
    protected CallStatus callStatus = CallStatus.CANCELLED;
    protected int callType = CALL_TYPE_VOICE;
    // "0" a fresh call, "1" a call resumed after the floating window
    protected String callingType = "0";
    protected boolean isComingCall;
    // The peer's chat user name (the "username" extra), and the number that is dialled.
    protected String username;
    protected String phone;
    // The logged-in user's uid, sent as "uid" with the call records.
    protected String planId;
    protected String callMsgId;
    protected String callDurationText;
    protected int retryCount;
    protected boolean hangupRequested;
    // Set at DISCONNECTED when the call had been answered and this side did not hang up.
    protected boolean remoteHangup;
    private boolean callAccepted;
    private int dialingSoundId;

    /**
     * The callback runs on the main thread, so every chat SDK call below is made from the UI
     * thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), this::handleCallMessage);

    // An unanswered call is ended from this side.
    protected final Runnable timeoutRunnable = () -> handler.sendEmptyMessage(3);

    // Added before the subclass's listener, so its fields are set when that listener reads them.
    private final EMCallStateChangeListener stateTracker = (callState, error) -> {
        if (callState == EMCallStateChangeListener.CallState.ACCEPTED) {
            callAccepted = true;
        } else if (callState == EMCallStateChangeListener.CallState.DISCONNECTED) {
            // callAccepted is never reset. A subclass must set hangupRequested before it sends 3,
            // or its own hangup after an answer counts as a remote hangup.
            remoteHangup = callAccepted && !hangupRequested;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // There is room for a single stream, which is enough for the one dialing tone.
        soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
        // Loading is asynchronous. Playing before the load has finished makes play return 0.
        dialingSoundId = soundPool.load(this, R.raw.papayasunny, 1);
        username = getIntent().getStringExtra("username");
        // The dialled number starts as the chat user name. A subclass may change phone before it
        // sends 1.
        phone = username;
        // This is "" when no user id is stored.
        planId = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        // Registered right after super.onCreate, ahead of any listener a subclass adds later. It
        // is removed in onDestroy.
        EMClient.getInstance().callManager().addCallStateChangeListener(stateTracker);
    }

    private boolean handleCallMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    if (callType == CALL_TYPE_VIDEO) {
                        EMClient.getInstance().callManager().makeVideoCall(phone);
                    } else {
                        EMClient.getInstance().callManager().makeVoiceCall(phone);
                    }
                    break;
                case 2:
                    EMClient.getInstance().callManager().answerCall();
                    break;
                case 3:
                    EMClient.getInstance().callManager().endCall();
                    break;
                case 4:
                    releaseAudio();
                    break;
                default:
                    // False lets the Handler's own handleMessage see the message. In this class
                    // that does nothing.
                    return false;
            }
        } catch (HyphenateException e) {
            // Without a call to dial, answer or end, the screen has nothing left to show.
            Log.e("BaseCallActivity", "call message " + msg.what + ": " + e.getMessage());
            // The toast is shown before finish so the SDK's reason stays visible.
            ToastUtils.showToast(this, e.getMessage());
            releaseAudio();
            finish();
        }
        return true;
    }

    /**
     * Plays the looping dialing tone and returns its stream id (0 if it could not play).
     */
    protected int playDialingSound() {
        try {
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            // This plays at 0.3 volume on both sides, loops forever (-1) at normal rate. The
            // caller must keep the returned id in streamId, or releaseAudio cannot stop it.
            return soundPool.play(dialingSoundId, 0.3f, 0.3f, 1, -1, 1);
        } catch (Exception e) {
            return 0;
        }
    }

    // The choice is kept in "call_handsfree" so that a resumed call screen shows it.
    protected void switchToSpeaker() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        new PreferenceHelper(this).putString("call_handsfree", "1");
    }

    protected void switchToEarpiece() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        new PreferenceHelper(this).putString("call_handsfree", "0");
    }

    /**
     * After a call: the screen may turn off again and the sounds stop.
     */
    protected void resetCallViews() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        releaseAudio();
    }

    private void releaseAudio() {
        if (soundPool != null) {
            soundPool.stop(streamId);
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        // This puts speaker, microphone and mode back to normal for the rest of the device.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMicrophoneMute(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    protected void onDestroy() {
        // Clears queued messages, including a pending timeout hangup, so none of them runs after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
        EMClient.getInstance().callManager().removeCallStateChangeListener(stateTracker);
        if (callStateListener != null) {
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        }
        releaseAudio();
        // Released after releaseAudio, which still stops the stream through it. It is set to null
        // so a later releaseAudio skips the pool.
        soundPool.release();
        soundPool = null;
        MyApplication app = (MyApplication) getApplication();
        // Both flags are cleared whichever kind of call this screen held.
        app.voiceCalling = false;
        app.videoCalling = false;
        super.onDestroy();
    }
}
