// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): voice and video calls between two accounts of the
// in-process server; no audio or video flows. A call rings at the callee when it is the logged-in account (at
// once or at its next login): the app gets the incoming-call broadcast with the extras "from", "to"
// and "type" ("voice" or "video"). Each state listener belongs to the account that was logged in when it was
// added (one process plays both devices), and hears its side, in the order added, when that account is the logged-in
// one (at once or at its next login, so each device's screens run with its own storage): CONNECTING when dialling, CONNECTED and
// ACCEPTED when the callee answers, DISCONNECTED with REJECTED, ERROR_BUSY (callee in a call),
// ERROR_UNAVAILABLE (callee never logged in) or ERROR_NONE (hung up) when it ends.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMCallManager {
    private static final class Call {
        final String caller;
        final String callee;
        boolean accepted;

        Call(String caller, String callee) {
            this.caller = caller;
            this.callee = callee;
        }

        String peer(String account) {
            return account.equals(caller) ? callee : caller;
        }
    }

    private final EMClient client;
    private final Map<EMCallStateChangeListener, String> listeners = new LinkedHashMap<>();
    private final Map<String, Call> calls = new HashMap<>();

    EMCallManager(EMClient client) {
        this.client = client;
    }

    public String getIncomingCallBroadcastAction() {
        Context context = client.getContext();
        return (context == null ? "com.hyphenate" : context.getPackageName()) + ".action.incomingcall";
    }

    public synchronized void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.put(listener, String.valueOf(client.getCurrentUser()));
    }

    public synchronized void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Tells that account's side, when it is the logged-in one (now or at its next login). */
    private void report(String account, CallState state, CallError error) {
        client.deliver(account, () -> {
            List<EMCallStateChangeListener> side = new ArrayList<>();
            synchronized (this) {
                for (Map.Entry<EMCallStateChangeListener, String> entry : listeners.entrySet()) {
                    if (entry.getValue().equals(account)) {
                        side.add(entry.getKey());
                    }
                }
            }
            for (EMCallStateChangeListener listener : side) {
                listener.onCallStateChanged(state, error);
            }
        });
    }

    public void makeVoiceCall(String username) throws EMServiceNotReadyException {
        makeCall(username, "voice");
    }

    public void makeVideoCall(String username) throws EMServiceNotReadyException {
        makeCall(username, "video");
    }

    private void makeCall(final String username, final String type) throws EMServiceNotReadyException {
        final String me = client.getCurrentUser();
        final Call call;
        CallError failure = null;
        synchronized (this) {
            if (me == null) {
                throw new EMServiceNotReadyException(EMError.USER_NOT_LOGIN, "not logged in");
            }
            if (username == null || username.isEmpty() || username.equals(me)) {
                throw new EMServiceNotReadyException(EMError.INVALID_USER_NAME, "can't call " + username);
            }
            if (calls.containsKey(me)) {
                throw new EMServiceNotReadyException(EMError.GENERAL_ERROR, "already in a call");
            }
            call = new Call(me, username);
            if (!client.isRegistered(username)) {
                failure = CallError.ERROR_UNAVAILABLE;
            } else if (calls.containsKey(username)) {
                failure = CallError.ERROR_BUSY;
            } else {
                calls.put(me, call);
                calls.put(username, call);
            }
        }
        report(me, CallState.CONNECTING, CallError.ERROR_NONE);
        if (failure != null) {
            report(me, CallState.DISCONNECTED, failure);
            return;
        }
        client.deliver(username, () -> {
            synchronized (EMCallManager.this) {
                if (calls.get(username) != call || call.accepted) {
                    return;
                }
            }
            client.getContext().sendBroadcast(new Intent(getIncomingCallBroadcastAction())
                    .putExtra("from", me).putExtra("to", username).putExtra("type", type));
        });
    }

    private synchronized Call current() throws EMNoActiveCallException {
        String me = client.getCurrentUser();
        Call call = me == null ? null : calls.get(me);
        if (call == null) {
            throw new EMNoActiveCallException("no call");
        }
        return call;
    }

    private synchronized void end(Call call) {
        calls.remove(call.caller);
        calls.remove(call.callee);
    }

    public void answerCall() throws EMNoActiveCallException {
        Call call = current();
        synchronized (this) {
            if (call.accepted || !call.callee.equals(client.getCurrentUser())) {
                throw new EMNoActiveCallException("no incoming call to answer");
            }
            call.accepted = true;
        }
        for (CallState state : new CallState[]{CallState.CONNECTED, CallState.ACCEPTED}) {
            report(call.caller, state, CallError.ERROR_NONE);
            report(call.callee, state, CallError.ERROR_NONE);
        }
    }

    /** Hangs up; the callee ending a call it never answered rejects it. */
    public void endCall() throws EMNoActiveCallException {
        Call call = current();
        String me = client.getCurrentUser();
        end(call);
        boolean rejected = !call.accepted && me.equals(call.callee);
        report(me, CallState.DISCONNECTED, CallError.ERROR_NONE);
        report(call.peer(me), CallState.DISCONNECTED, rejected ? CallError.REJECTED : CallError.ERROR_NONE);
    }

    private Call accepted() throws HyphenateException {
        Call call = current();
        if (!call.accepted) {
            throw new HyphenateException(EMError.CALL_INVALID_ID, "call not answered");
        }
        return call;
    }

    public void pauseVoiceTransfer() throws HyphenateException {
        report(accepted().peer(client.getCurrentUser()), CallState.VOICE_PAUSE, CallError.ERROR_NONE);
    }

    public void resumeVoiceTransfer() throws HyphenateException {
        report(accepted().peer(client.getCurrentUser()), CallState.VOICE_RESUME, CallError.ERROR_NONE);
    }
}
