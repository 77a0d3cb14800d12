// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): contacts of the logged-in account on the
// in-process server. An invitation waits at the invited account until it accepts or declines (or is
// accepted at once when EMOptions says so); accepting makes both accounts contacts. The other account
// hears of it through its EMContactListener when it is logged in.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private interface Event {
        void fire(EMContactListener listener);
    }

    private final EMClient client;
    private final List<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    /** Adds a listener; several can be set at once. */
    public void setContactListener(EMContactListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeContactListener(EMContactListener listener) {
        listeners.remove(listener);
    }

    private void notify(String account, final Event event) {
        client.deliver(account, () -> {
            for (EMContactListener listener : listeners) {
                event.fire(listener);
            }
        });
    }

    private EMClient.Account me() throws HyphenateException {
        EMClient.Account me = client.me();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return me;
    }

    private static void run(EMCallBack callback, HyphenateCall call) {
        try {
            call.run();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess();
    }

    private interface HyphenateCall {
        void run() throws HyphenateException;
    }

    public void addContact(final String username, final String reason) throws HyphenateException {
        final EMClient.Account me = me();
        if (username == null || username.isEmpty() || username.equals(me.name)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "can't invite " + username);
        }
        EMClient.Account other = client.account(username);
        synchronized (client) {
            if (me.contacts.contains(username)) {
                throw new HyphenateException(EMError.GENERAL_ERROR, username + " is already a contact");
            }
            other.invitations.put(me.name, reason);
        }
        if (client.getOptions().getAcceptInvitationAlways()) {
            accept(other, me.name);
        } else {
            notify(username, l -> l.onContactInvited(me.name, reason));
        }
    }

    /**
     * Runs addContact and then the callback at once on the caller's thread, unlike the SDK, which
     * runs its async calls in the background.
     */
    public void aysncAddContact(String username, String reason, EMCallBack callback) {
        run(callback, () -> addContact(username, reason));
    }

    public void acceptInvitation(String username) throws HyphenateException {
        EMClient.Account me = me();
        synchronized (client) {
            if (!me.invitations.containsKey(username)) {
                throw new HyphenateException(EMError.USER_NOT_FOUND, "no invitation from " + username);
            }
        }
        accept(me, username);
    }

    private void accept(final EMClient.Account invited, final String inviter) {
        synchronized (client) {
            invited.invitations.remove(inviter);
            invited.contacts.add(inviter);
            client.account(inviter).contacts.add(invited.name);
        }
        notify(invited.name, l -> l.onContactAdded(inviter));
        notify(inviter, l -> l.onFriendRequestAccepted(invited.name));
    }

    /**
     * Like aysncAddContact, this blocks the caller and calls back on its thread rather than in the
     * background.
     */
    public void asyncAcceptInvitation(String username, EMCallBack callback) {
        run(callback, () -> acceptInvitation(username));
    }

    /** Ends the contact on both sides and deletes the conversation with it. */
    public void deleteContact(String username) throws HyphenateException {
        final EMClient.Account me = me();
        synchronized (client) {
            if (!me.contacts.remove(username)) {
                throw new HyphenateException(EMError.USER_NOT_FOUND, username + " is no contact");
            }
            client.account(username).contacts.remove(me.name);
            me.conversations.remove(username);
        }
        notify(username, l -> l.onContactDeleted(me.name));
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        EMClient.Account me = me();
        synchronized (client) {
            return new ArrayList<>(me.contacts);
        }
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        EMClient.Account me = me();
        synchronized (client) {
            return new ArrayList<>(me.blacklist);
        }
    }

    /** Messages from a blacklisted account are refused. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        EMClient.Account me = me();
        synchronized (client) {
            if (!me.blacklist.contains(username)) {
                me.blacklist.add(username);
            }
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        EMClient.Account me = me();
        synchronized (client) {
            if (!me.blacklist.remove(username)) {
                throw new HyphenateException(EMError.USER_NOT_FOUND, username + " is not blacklisted");
            }
        }
    }
}
