// Stand-in for the Baidu map SDK's PoiSearch: a nearby search answers, on the main thread, the places
// of LocationSetting (system property location.pois) whose name contains the keyword, placed around
// the search centre nearest first; none found gives a result whose getAllPoi() is null.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        // Radius, page number and sort type are ignored here; the SDK searches by them.
        List<PoiInfo> found = StandInPlaces.near(option.location, option.keyword);
        PoiResult result = new PoiResult(found.isEmpty() ? null : found);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
