// Stand-in for the Baidu map SDK's GeoCoder: a reverse geocode answers, on the main thread, the
// address of LocationSetting (location.province / city / district / street) for any point, with
// the setting's places (location.pois) around that point. There is no map data behind it.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.search.core.StandInPlaces;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
        address.province = LocationSetting.province();
        address.city = LocationSetting.city();
        address.district = LocationSetting.district();
        address.street = LocationSetting.street();
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(address,
                StandInPlaces.near(option.location, null));
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
