/*
 * Process-wide singleton that hands an int to registered IntListener callbacks on the caller's
 * thread, in registration order. Listeners join with addListener and leave with removeListener.
 * Each dispatchCount call gives the same value to every listener registered when the call starts.
 * WxPayManager dispatches -1 here after a failed payment request.
 */
package com.soldavio.six.event;

import java.util.ArrayList;
import java.util.List;

public class IntNotifier {
    private static final IntNotifier INSTANCE = new IntNotifier();
    private static List<IntListener> listeners = new ArrayList<>();

    public static IntNotifier getInstance() {
        return INSTANCE;
    }

    private IntNotifier() {
    }

    public void addListener(IntListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are kept, so a listener added twice is called twice per dispatch;
        // removeListener drops only one occurrence.
        listeners.add(listener);
    }

    public void removeListener(IntListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void dispatchCount(int count) {
        if (listeners == null) {
            return;
        }
        // Nothing is synchronized. A listener may remove itself inside onCount: the loop runs
        // over a copy.
        for (IntListener listener : new ArrayList<>(listeners)) {
            listener.onCount(count);
        }
    }

    public interface IntListener {
        public void onCount(int count);
    }
}
