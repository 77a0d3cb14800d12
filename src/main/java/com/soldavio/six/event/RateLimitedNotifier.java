/*
 * Holds a single CountListener, which setListener sets or replaces, and throttles
 * notifyCountLimited against a timestamp kept in whole seconds.
 */
package com.soldavio.six.event;

/**
 * 首次调用时通知，之后距首次调用超过60秒时才再通知
 */
public class RateLimitedNotifier {
    private static final RateLimitedNotifier INSTANCE = new RateLimitedNotifier();

    public static RateLimitedNotifier getInstance() {
        return INSTANCE;
    }

    private RateLimitedNotifier() {
    }

    private CountListener listener;
    /**
     * Zero means nothing has been notified yet; the value is set once and not advanced afterwards.
     */
    private long lastTimeSeconds = 0;

    public void setListener(CountListener countListener) {
        listener = countListener;
    }

    public synchronized void notifyCountLimited(int count) {
        if (listener != null) {
            if (lastTimeSeconds == 0) {
                lastTimeSeconds=System.currentTimeMillis()/1000;
                listener.onCount(count);
            }
            // Example: a first call at 1000 s sets the stamp and notifies, and this check then
            // sees 0 and stays quiet. A call at 1061 s notifies, and so does every call after it.
            if(System.currentTimeMillis() / 1000 - lastTimeSeconds > 60){
                listener.onCount(count);
            }
        }

    }


    public interface CountListener {
        public void onCount(int count);
    }
}
