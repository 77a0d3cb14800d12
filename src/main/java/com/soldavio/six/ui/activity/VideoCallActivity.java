/*
 * Runs the video call screen for one peer. Buttons and the call manager's state changes move the
 * screen between dialing or ringing, in call, and ended. Call actions go out as numbered messages
 * to the base class's handler: 1 on dial, 2 on answer, 3 on hang up, 4 on disconnect. The handler,
 * sounds, audio manager, callStatus and the hangupRequested and remoteHangup flags all live in
 * BaseCallActivity and are shared with it. Every state change is handled on the UI thread.
 */
package com.soldavio.six.ui.activity;

import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.EMClient;
import com.soldavio.six.R;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.ui.base.BaseCallActivity;
import com.soldavio.six.ui.base.MyApplication;
import com.soldavio.six.util.FriendRepository;

import rx.Subscriber;

/**
 * Video call screen for one peer (the "username" extra, a chat name), outgoing or incoming
 * ("isComingCall"). The peer is shown by avatar and name; the call runs through the chat SDK's call
 * manager like the voice call, which this screen mirrors without the billing.
 */
public class VideoCallActivity extends BaseCallActivity implements View.OnClickListener {

    private TextView stateText, nickText;
    private ImageView avatarImage, backgroundImage, refuseButton, answerButton, hangupButton;
    private Chronometer callChronometer;
    /**
     * Set only on ACCEPTED. If this side hangs up afterwards, the disconnect text reads as a
     * hang-up rather than a refusal or cancel.
     */
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As on the voice screen, a restored instance closes: the call lives in the call manager.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.em_activity_video_call);
        ((MyApplication) getApplication()).videoCalling = true;
        callType = CALL_TYPE_VIDEO;
        isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        // These flags let an incoming call show over the lock screen and wake the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        stateText = (TextView) findViewById(R.id.tv_call_state);
        nickText = (TextView) findViewById(R.id.tv_nick);
        avatarImage = (ImageView) findViewById(R.id.iv_voice_avatar);
        backgroundImage = (ImageView) findViewById(R.id.ivBg);
        callChronometer = (Chronometer) findViewById(R.id.chronometer);
        refuseButton = (ImageView) findViewById(R.id.btn_refuse_call);
        answerButton = (ImageView) findViewById(R.id.btn_answer_call);
        hangupButton = (ImageView) findViewById(R.id.btn_hangup_call);
        refuseButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        loadPeerInfo();
        // The SDK may call the listener off the UI thread, so each change is posted to the UI
        // thread, where the views are touched.
        callStateListener = (callState, error) -> runOnUiThread(() -> onCallStateChanged(callState, error));
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
        // An outgoing call shows only the hang-up button. An incoming call shows answer and refuse
        // and rings on the speaker.
        if (!isComingCall) {
            refuseButton.setVisibility(View.GONE);
            answerButton.setVisibility(View.GONE);
            stateText.setText(R.string.call_calling);
            handler.sendEmptyMessage(1);
            // As on the voice screen, the dialing tone starts 300 ms after the dial.
            handler.postDelayed(() -> streamId = playDialingSound(), 300);
        } else {
            hangupButton.setVisibility(View.GONE);
            stateText.setText(R.string.call_Incoming_call);
            // getRingtone can return null, for instance when no default ringtone is available,
            // hence the check before play.
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            if (ringtone != null) {
                ringtone.play();
            }
        }
        // The timeout fires after 50 s unless ACCEPTED or DISCONNECTED removes it first.
        handler.postDelayed(timeoutRunnable, 50000);
    }

    /**
     * The raw username is shown at once. When the user info arrives it is replaced by the remark,
     * or by the nickname if the remark is empty. An error leaves the username in place.
     */
    private void loadPeerInfo() {
        nickText.setText(username);
        FriendRepository.getInstance(this).getUserInfo(username, new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UserInfo userInfo) {
                nickText.setText(TextUtils.isEmpty(userInfo.getRemark()) ? userInfo.getNickName() : userInfo.getRemark());
                ImageLoader.loadImage(VideoCallActivity.this, userInfo.getAvatarUrl(), avatarImage);
                ImageLoader.loadBlurredImage(VideoCallActivity.this, userInfo.getAvatarUrl(), backgroundImage);
            }
        });
    }

    /**
     * Only ACCEPTED and DISCONNECTED are acted on; all other states are ignored.
     */
    private void onCallStateChanged(CallState callState, CallError error) {
        if (callState == CallState.ACCEPTED) {
            handler.removeCallbacks(timeoutRunnable);
            answered = true;
            // Both the dialing sound and the ringtone are stopped, since which one is playing
            // depends on the call's direction.
            soundPool.stop(streamId);
            if (ringtone != null) {
                ringtone.stop();
            }
            // A video call talks over the loudspeaker.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(true);
            refuseButton.setVisibility(View.GONE);
            answerButton.setVisibility(View.GONE);
            hangupButton.setVisibility(View.VISIBLE);
            callChronometer.setVisibility(View.VISIBLE);
            findViewById(R.id.callTimeLl).setVisibility(View.VISIBLE);
            // The base is set at accept time, so the shown duration counts from the answer, not
            // from the dial.
            callChronometer.setBase(SystemClock.elapsedRealtime());
            callChronometer.start();
            stateText.setText(R.string.In_the_call);
            callStatus = CallStatus.NORMAL;
        } else if (callState == CallState.DISCONNECTED) {
            handler.removeCallbacks(timeoutRunnable);
            callChronometer.stop();
            handler.sendEmptyMessage(4);
            // SDK errors are checked first, then a hang-up by this side, then a remote hang-up,
            // then an unanswered incoming call. For example, refusing an incoming call gives no
            // error, hangupRequested true and answered false, so it is marked REFUSED.
            if (error == CallError.REJECTED) {
                callStatus = CallStatus.BEREFUSED;
                stateText.setText(R.string.The_other_party_refused_to_accept);
            } else if (error == CallError.ERROR_UNAVAILABLE) {
                callStatus = CallStatus.OFFLINE;
                stateText.setText(R.string.The_other_party_is_not_online);
            } else if (error == CallError.ERROR_BUSY) {
                callStatus = CallStatus.BUSY;
                stateText.setText(R.string.The_other_is_on_the_phone_please);
            } else if (error == CallError.ERROR_NORESPONSE) {
                callStatus = CallStatus.NO_RESPONSE;
                stateText.setText(R.string.The_other_party_did_not_answer_new);
            } else if (error == CallError.ERROR_TRANSPORT) {
                // A transport failure changes only the text; callStatus keeps its last value.
                stateText.setText(R.string.Connection_failure);
            } else if (hangupRequested) {
                if (answered) {
                    stateText.setText(R.string.hang_up);
                } else if (isComingCall) {
                    callStatus = CallStatus.REFUSED;
                    stateText.setText(R.string.Refused);
                } else {
                    stateText.setText(R.string.Has_been_cancelled);
                }
            } else if (remoteHangup) {
                stateText.setText(R.string.The_other_is_hang_up);
            } else if (isComingCall) {
                callStatus = CallStatus.UNANSWERED;
                stateText.setText(R.string.did_not_answer);
            } else {
                stateText.setText(R.string.Has_been_cancelled);
            }
            // The final state stays readable for a moment before the screen closes.
            handler.postDelayed(() -> {
                resetCallViews();
                finish();
            }, 800);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_answer_call:
                // Disabling the button keeps a second tap from sending message 2 again.
                answerButton.setEnabled(false);
                stateText.setText("正在接听...");
                handler.sendEmptyMessage(2);
                break;
            case R.id.btn_refuse_call:
            // Refuse and hang-up share one path. hangupRequested is set before message 3 so the
            // coming DISCONNECTED is attributed to this side.
            case R.id.btn_hangup_call:
                hangupRequested = true;
                v.setEnabled(false);
                stateText.setText(R.string.hanging_up);
                handler.sendEmptyMessage(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave a running call; hang up instead.
    }
}
