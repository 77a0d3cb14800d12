/*
 * Singleton that broadcasts a String to MessageListener callbacks in registration order. Add,
 * remove and dispatch all lock the instance, so another thread cannot change the list during a
 * dispatch.
 */
package com.soldavio.six.event;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifier {
    private static final MessageNotifier INSTANCE = new MessageNotifier();
    private static List<MessageListener> listeners = new ArrayList<>();

    public static MessageNotifier getInstance() {
        return INSTANCE;
    }

    private MessageNotifier() {
    }

    public synchronized void addListener(MessageListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public synchronized void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized void dispatchMessage(String msg) {
        // Listeners run while the instance lock is held, so a listener that blocks delays every
        // add, remove and dispatch.
        for (MessageListener listener:listeners) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        public void onMessage(String msg);
    }
}
