/*
 * Singleton that calls every registered SimpleListener's onEvent on the caller's thread. Add,
 * remove and dispatch each lock the list object itself, so a dispatch finishes before another
 * thread can change the list.
 */
package com.soldavio.six.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步方式
 */
public class SimpleNotifier {
    private static final SimpleNotifier INSTANCE = new SimpleNotifier();
    private static List<SimpleListener> listeners = new ArrayList<>();

    public static SimpleNotifier getInstance() {
        return INSTANCE;
    }

    private SimpleNotifier() {
    }

    public void addListener(SimpleListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(SimpleListener listener) {
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void dispatchEvent() {
        if (listeners == null) {
            return;
        }
        // The lock is held for the whole loop, so a listener registered from another thread during
        // a dispatch waits until it ends and is first called on the next dispatch.
        synchronized (listeners) {
            for (SimpleListener listener : listeners) {
                listener.onEvent();
            }
        }
    }

    public interface SimpleListener {
        public void onEvent();
    }
}
