// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the chat client and, since no chat server
// can be had, the server too. The process holds one map of accounts (conversations, contacts,
// invitations, blacklist); one account at a time is logged in. What is sent to another account is
// stored in that account's conversation at once, and its listener events (new message, invitation,
// incoming call) fire when that account is the logged-in one: right away, or at its next login.
// Calls complete at once on the caller's thread. The server lives as long as the application: a new
// one starts empty, logged in as the account last logged in (kept in preferences, like auto-login).
// Passwords are not checked: the app's backend creates the chat accounts, and the callers'
// passwords are placeholders that differ from screen to screen.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private static final String PREF_USER = "user";

    /** One account on the in-process server: what its device would keep, and what waits for its login. */
    static final class Account {
        final String name;
        boolean registered;
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();
        final Set<String> contacts = new LinkedHashSet<>();
        final List<String> blacklist = new ArrayList<>();
        final Map<String, String> invitations = new LinkedHashMap<>();
        final List<Runnable> pending = new ArrayList<>();

        Account(String name) {
            this.name = name;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private EMChatManager chatManager = new EMChatManager(this);
    private EMContactManager contactManager = new EMContactManager(this);
    private EMGroupManager groupManager = new EMGroupManager();
    private EMCallManager callManager = new EMCallManager(this);
    private Context context;
    private EMOptions options = new EMOptions();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** The chat server's side, asked by the app's backend in this process: whether an account lists another as contact. */
    public synchronized boolean isContact(String account, String other) {
        Account a = accounts.get(account);
        return a != null && a.contacts.contains(other);
    }

    /**
     * A new application (a new process; under Robolectric, each test) starts with an empty server,
     * and logged in as the account that was logged in and not logged out (the SDK's auto-login).
     */
    public synchronized void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext();
        if (app != this.context) {
            accounts.clear();
            connectionListeners.clear();
            chatManager = new EMChatManager(this);
            contactManager = new EMContactManager(this);
            groupManager = new EMGroupManager();
            callManager = new EMCallManager(this);
            this.context = app;
            currentUser = prefs().getString(PREF_USER, null);
            if (currentUser != null) {
                account(currentUser).registered = true;
            }
        }
        this.options = options;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hyphenate_stand_in", Context.MODE_PRIVATE);
    }

    private void remember(String user) {
        if (context != null) {
            prefs().edit().putString(PREF_USER, user).apply();
        }
    }

    /**
     * The flag is ignored here, unlike the SDK, where it turns on the SDK's debug logging.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public void login(String username, String password, EMCallBack callback) {
        List<Runnable> pending;
        synchronized (this) {
            if (username == null || username.isEmpty()) {
                callback.onError(EMError.INVALID_USER_NAME, "username is empty");
                return;
            }
            if (password == null || password.isEmpty()) {
                callback.onError(EMError.INVALID_PASSWORD, "password is empty");
                return;
            }
            if (currentUser != null) {
                callback.onError(EMError.USER_ALREADY_LOGIN, "already logged in as " + currentUser);
                return;
            }
            Account account = account(username);
            account.registered = true;
            currentUser = username;
            remember(username);
            pending = new ArrayList<>(account.pending);
            account.pending.clear();
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        for (Runnable event : pending) {
            event.run();
        }
    }

    /**
     * unbindToken is ignored here, unlike the SDK, where true also unbinds the device's push
     * token.
     */
    public void logout(boolean unbindToken) {
        synchronized (this) {
            currentUser = null;
            remember(null);
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    /**
     * The server's side: the logged-in account is signed in on another device
     * (EMError.USER_LOGIN_ANOTHER_DEVICE) or removed (EMError.USER_REMOVED); this client is cut off.
     */
    public void disconnectByServer(int error) {
        synchronized (this) {
            if (currentUser == null) return;
            if (error == EMError.USER_REMOVED) accounts.remove(currentUser);
            currentUser = null;
            remember(null);
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    Context getContext() {
        return context;
    }

    EMOptions getOptions() {
        return options;
    }

    synchronized Account account(String name) {
        Account account = accounts.get(name);
        if (account == null) {
            account = new Account(name);
            accounts.put(name, account);
        }
        return account;
    }

    /** The logged-in account, or null. */
    synchronized Account me() {
        return currentUser == null ? null : account(currentUser);
    }

    synchronized boolean isRegistered(String name) {
        Account account = accounts.get(name);
        return account != null && account.registered;
    }

    /** Runs an event of that account now if it is logged in, else at its next login. */
    void deliver(String name, Runnable event) {
        synchronized (this) {
            if (!name.equals(currentUser)) {
                account(name).pending.add(event);
                return;
            }
        }
        event.run();
    }
}
