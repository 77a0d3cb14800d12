/*
 * Singleton that passes a payment result code to every registered listener through
 * payFinish(type), in registration order. The listener list is static and unlocked, and the type
 * is passed on unchanged without being interpreted.
 */
package com.soldavio.six.utils.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理支付结果回调的类
 */
public class PayManageUtils {
    private static final PayManageUtils ourInstance = new PayManageUtils();

    public static PayManageUtils getInstance() {
        return ourInstance;
    }

    private static List<onPayChangeListener> listeners = new ArrayList<>();
    private PayManageUtils() {
    }

    public void addOnPayChangeListener(onPayChangeListener payChangeListener){
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(payChangeListener);
    }

    public void removeOnPayChangeListener(onPayChangeListener payChangeListener){
        if (listeners != null) listeners.remove(payChangeListener);
    }

    //支付完成
    public void payFinish(int type){
        // Does nothing when no listener is registered; each listener receives the same type value.
        if (listeners != null) {
            for (onPayChangeListener changeListener:listeners) {
                changeListener.payFinish(type);
            }
        }
    }

    public interface onPayChangeListener{
        void payFinish(int type);
    }
}
