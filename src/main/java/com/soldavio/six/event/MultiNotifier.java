/*
 * Singleton with two kinds of broadcast to MultiListener callbacks: dispatchEvent calls
 * onDispatch, and dispatchPair passes two strings to onPair. Registration and both dispatch
 * methods lock the instance, so across threads they never overlap, and listeners are called in
 * registration order.
 */
package com.soldavio.six.event;

import java.util.ArrayList;
import java.util.List;

public class MultiNotifier {
    private static final MultiNotifier INSTANCE = new MultiNotifier();
    private static List<MultiListener> listeners = new ArrayList<>();

    public static MultiNotifier getInstance() {
        return INSTANCE;
    }

    private MultiNotifier() {
    }

    public synchronized  void addListener(MultiListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public synchronized  void removeListener(MultiListener listener) {
        listeners.remove(listener);
    }

    public synchronized void dispatchEvent() {
        for (MultiListener listener:listeners) {
            listener.onDispatch();
        }
    }

    public synchronized void dispatchPair(String a, String b) {
        for (MultiListener listener:listeners) {
            listener.onPair(a,b);
        }
    }

    public interface MultiListener {
        public void onPair(String a, String b);
        public void onDispatch();
    }
}
