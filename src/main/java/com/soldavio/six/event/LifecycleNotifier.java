/*
 * Singleton that relays a parameterless lifecycle signal to EventListener callbacks. dispatchEvent
 * calls each registered listener in registration order on the calling thread, and none of the
 * methods synchronize.
 */
package com.soldavio.six.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 生命周期控制通知
 *
 */
public class LifecycleNotifier {
    private static final LifecycleNotifier INSTANCE = new LifecycleNotifier();
    private static List<EventListener> listeners = new ArrayList<>();

    public static LifecycleNotifier getInstance() {
        return INSTANCE;
    }

    private LifecycleNotifier() {
    }

    public void addListener(EventListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void dispatchEvent() {
        if (listeners == null) {
            return;
        }
        // This loop runs over the live list rather than a copy, so onLifecycleEvent must not add
        // or remove listeners while it runs.
        for (EventListener listener : listeners) {
            listener.onLifecycleEvent();
        }
    }

    public interface EventListener {
        public void onLifecycleEvent();
    }
}
