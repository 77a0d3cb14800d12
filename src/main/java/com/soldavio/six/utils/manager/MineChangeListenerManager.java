/*
 * Singleton that keeps a static list of listeners for changes to the user's own information and
 * calls onChange on each when change() runs. Add, remove and notify all lock on the list itself. A
 * registration from another thread therefore waits until a notification pass finishes.
 */
package com.soldavio.six.utils.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要为了提供个人信息改变时的回调类
 */

public class MineChangeListenerManager {
    private static final MineChangeListenerManager ourInstance = new MineChangeListenerManager();

    public static MineChangeListenerManager getInstance() {
        return ourInstance;
    }

    private static List<onMineChangeListener> changeListenerManagers = new ArrayList<>();

    private MineChangeListenerManager() {
    }

    public void addOnFriendChangeListener(onMineChangeListener onFriendChangeListener){
        if (changeListenerManagers == null) changeListenerManagers = new ArrayList<>();
        // Locks on the list object rather than the instance, which is the same monitor change()
        // holds while it iterates.
        synchronized (changeListenerManagers) {
            changeListenerManagers.add(onFriendChangeListener);
        }
    }

    public void removeOnFriendChangeListener(onMineChangeListener onFriendChangeListener){
        if (changeListenerManagers != null) {
            synchronized (changeListenerManagers) {
                changeListenerManagers.remove(onFriendChangeListener);
            }
        }
    }

    public void change(){
        if (changeListenerManagers == null) return;
        // Listeners are called while this lock is held, so each onChange runs inside it.
        synchronized (changeListenerManagers) {
            for (onMineChangeListener changeListener : changeListenerManagers) {
                changeListener.onChange();
            }
        }
    }
    public interface onMineChangeListener{
        void onChange();
    }
}
