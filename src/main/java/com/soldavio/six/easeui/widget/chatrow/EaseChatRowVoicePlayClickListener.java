/*
 * Plays the local file of a voice message, with the single playback in progress tracked in static
 * fields shared by every instance. A click stops whatever is playing, then starts this message
 * unless it was the one playing, so a second tap acts as stop.
 */
package com.soldavio.six.easeui.widget.chatrow;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

/**
 * Plays a voice message when its bubble is tapped; one voice plays at a time, and tapping the
 * playing one stops it.
 */
public class EaseChatRowVoicePlayClickListener implements View.OnClickListener {
    public static boolean isPlaying = false;
    public static EaseChatRowVoicePlayClickListener currentPlayListener = null;
    /**
     * Id of the playing message, compared in onClick to tell a stop tap apart from a switch.
     */
    private static String playMsgId;

    private final EMMessage message;
    private MediaPlayer mediaPlayer;

    public EaseChatRowVoicePlayClickListener(EMMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // Read before stopPlayVoice, which clears playMsgId.
            boolean same = message.getMsgId().equals(playMsgId);
            currentPlayListener.stopPlayVoice();
            if (same) {
                return;
            }
        }
        playVoice(((EMVoiceMessageBody) message.getBody()).getLocalUrl());
    }

    private void playVoice(String filePath) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (Exception e) {
            Log.e("VoicePlay", "can't play " + filePath, e);
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> stopPlayVoice());
        isPlaying = true;
        currentPlayListener = this;
        playMsgId = message.getMsgId();
        message.setListened(true);
        mediaPlayer.start();
    }

    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        playMsgId = null;
    }
}
