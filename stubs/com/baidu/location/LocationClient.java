// Stand-in for the Baidu location SDK's LocationClient: start() reports one fix, taken from
// LocationSetting (system properties location.latitude / location.longitude / location.city), to
// every registered listener on the main thread. No GPS or network is used.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * The option is kept but never read, so mode, coordinate type, GPS and scan settings change
     * nothing here, unlike the SDK, where they steer each fix.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation();
            location.setLatitude(LocationSetting.latitude());
            location.setLongitude(LocationSetting.longitude());
            location.setCity(LocationSetting.city());
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(abstractListeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
