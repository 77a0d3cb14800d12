/*
 * Keeps a process-wide list of exit listeners behind an eagerly created singleton. On exit it
 * calls each listener's onExit in registration order. Two exit overloads then restart
 * FirstActivity from the Application context, and one of them adds extras about a connection
 * change. The no-argument exit only notifies the listeners. Registering and unregistering are
 * synchronized on the instance, while the exit methods read the list without that lock.
 */
package com.soldavio.six.utils.manager;

import android.app.Application;
import android.content.Intent;

import com.soldavio.six.ui.activity.FirstActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门管理activity的类
 */
public class ActivityManageUtils {
    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final ActivityManageUtils ourInstance = new ActivityManageUtils();

    public static ActivityManageUtils getInstance() {
        return ourInstance;
    }

    //activity回调的集合
    private static List<onActivityManageListener> listenerList = new ArrayList<>();

    private ActivityManageUtils() {
    }

    //向接口集合中添加接口
    public synchronized void addListener(onActivityManageListener manageListener){
        if (listenerList == null){
            listenerList = new ArrayList<>();
        }
        listenerList.add(manageListener);
    }

    //将接口从集合中移除
    public synchronized void removeListener(onActivityManageListener manageListener){
        listenerList.remove(manageListener);
    }

    //关闭此app
    public void exit(Application application){
        if (listenerList != null){
            // Indexed loop that reads size() again on each pass, so a listener appended during
            // notification is also called.
            for (int i = 0;i < listenerList.size();i++){
                listenerList.get(i).onExit();
            }
            //重新启动activity回到启动页
            Intent intent = new Intent(application, FirstActivity.class);
            // Starting an activity from an Application context rather than an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    public void exit(Application application,String changeStr){
        if (listenerList != null){
            for (int i = 0;i < listenerList.size();i++){
                listenerList.get(i).onExit();
            }
            //重新启动activity回到启动页
            Intent intent = new Intent(application, FirstActivity.class);
            // The two extras tell FirstActivity that the restart came from a connection change and
            // give its message.
            intent.putExtra("connected_change_str",changeStr);
            intent.putExtra("connected_change",true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }
    /**
     * Only notifies the listeners; no activity is started, so the caller decides what follows.
     */
    public void exit(){
        if (listenerList != null){
            for (onActivityManageListener listener:listenerList) {
                listener.onExit();
            }
        }
    }
    public interface onActivityManageListener{
        void onExit();
    }
}
