/*
 * Singleton that holds a static list of friend-list change listeners. When change() is called, it
 * calls each listener's onChange in registration order. Listeners receive no data, only the signal
 * that something changed.
 */
package com.soldavio.six.utils.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 给chat模块的friendList的数据改变提供回调
 */
public class ChatFriendListenerManager {
    private static final ChatFriendListenerManager ourInstance = new ChatFriendListenerManager();
    private static List<onFriendChangeListener> onFriendChangeListeners = new ArrayList<>();

    public static ChatFriendListenerManager getInstance() {
        return ourInstance;
    }

    private ChatFriendListenerManager() {
    }

    //添加回调
    public void addOnFriendChangeListener(onFriendChangeListener onFriendChangeListener){
        // The list is created at class load, so this branch only matters if the field were ever
        // null.
        if (onFriendChangeListeners == null) onFriendChangeListeners = new ArrayList<>();
        onFriendChangeListeners.add(onFriendChangeListener);
    }

    //移除回调
    public void removeOnFriendChangeListener(onFriendChangeListener onFriendChangeListener){
        // Removing a listener that was never added leaves the list unchanged.
        if (onFriendChangeListeners != null) onFriendChangeListeners.remove(onFriendChangeListener);
    }

    //通知所有回调数据改变
    public void change(){
        if (onFriendChangeListeners == null) return;
        for (onFriendChangeListener changeListener:onFriendChangeListeners) {
            changeListener.onChange();
        }
    }

    public interface onFriendChangeListener {
        void onChange();
    }
}
