// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): call state reports.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    /**
     * This enum has fewer states than the SDK's, which also has VIDEO_PAUSE and VIDEO_RESUME.
     */
    enum CallState {CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, NETWORK_UNSTABLE, NETWORK_NORMAL, VOICE_PAUSE, VOICE_RESUME}

    enum CallError {
        ERROR_NONE, ERROR_TRANSPORT, ERROR_UNAVAILABLE, REJECTED, ERROR_NORESPONSE, ERROR_BUSY, ERROR_NO_DATA,
        ERROR_LOCAL_SDK_VERSION_OUTDATED, ERROR_REMOTE_SDK_VERSION_OUTDATED
    }

    void onCallStateChanged(CallState callState, CallError error);
}
