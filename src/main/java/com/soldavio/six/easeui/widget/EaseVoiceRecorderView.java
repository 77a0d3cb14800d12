/*
 * Drives voice recording from the touches of a separate press-to-speak button, whose owner
 * forwards each MotionEvent to onPressToSpeakBtnTouch. A press starts the recorder, a move swaps
 * the hint, and a release either discards the recording or stops it and passes the file and its
 * length to the callback. The view holds only a hint label and is shown only while a recording
 * runs.
 */
package com.soldavio.six.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldavio.six.R;
import com.soldavio.six.easeui.model.EaseVoiceRecorder;
import com.soldavio.six.easeui.utils.EaseCommonUtils;
import com.soldavio.six.easeui.widget.chatrow.EaseChatRowVoicePlayClickListener;

/**
 * The "recording" overlay of the chat screen. The press-to-speak button hands its touches here:
 * press records, sliding above the button arms cancelling, release sends (or cancels).
 */
public class EaseVoiceRecorderView extends LinearLayout {
    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    private final EaseVoiceRecorder voiceRecorder = new EaseVoiceRecorder();
    private final TextView hintView;

    public EaseVoiceRecorderView(Context context) {
        this(context, null);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        addView(hintView);
        // Hidden until a press actually starts a recording.
        setVisibility(INVISIBLE);
    }

    /**
     * Returns true for down, move and up so the button keeps receiving the gesture; any other
     * action, such as cancel, hides the view, discards the recording and returns false.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A voice message playing through the shared play listener is stopped before
                // recording starts.
                if (EaseChatRowVoicePlayClickListener.isPlaying) {
                    EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
                }
                v.setPressed(true);
                if (!EaseCommonUtils.isSdcardExist()) {
                    Toast.makeText(getContext(), R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
                } else if (voiceRecorder.startRecording(getContext()) != null) {
                    hintView.setText(R.string.move_up_to_cancel);
                    setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The event coordinates are relative to the button, so a negative y means the
                // finger is above its top edge.
                hintView.setText(event.getY() < 0 ? R.string.release_to_cancel : R.string.move_up_to_cancel);
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                setVisibility(INVISIBLE);
                // Covers a press that never started recording, such as the no-storage case.
                if (!voiceRecorder.isRecording()) {
                    return true;
                }
                if (event.getY() < 0) {
                    voiceRecorder.discardRecording();
                    return true;
                }
                int length = voiceRecorder.stopRecoding();
                // 401 is checked before the positive-length branch, so it gets its own toast and
                // never reaches the callback; zero or negative lengths get the too-short toast.
                if (length == 401) {
                    Toast.makeText(getContext(), R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
                } else if (length > 0) {
                    callback.onVoiceRecordComplete(voiceRecorder.getVoiceFilePath(), length);
                } else {
                    Toast.makeText(getContext(), R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                setVisibility(INVISIBLE);
                voiceRecorder.discardRecording();
                return false;
        }
    }
}
