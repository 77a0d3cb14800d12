// Stand-in for the Baidu map SDK's search (part of the stand-in, not an SDK class): builds the places
// that the stand-in GeoCoder and PoiSearch answer with, from LocationSetting only. The i-th place
// stands (i + 1) * 0.0005 degrees north of the given centre, so they come nearest first.
package com.baidu.mapapi.search.core;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class StandInPlaces {
    private StandInPlaces() {
    }

    /** The places of the setting whose name contains keyword (all of them for an empty keyword). */
    public static List<PoiInfo> near(LatLng centre, String keyword) {
        List<PoiInfo> places = new ArrayList<>();
        List<String> names = LocationSetting.poiNames();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            if (keyword != null && !keyword.isEmpty() && !name.contains(keyword)) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.uid = "poi-" + i;
            info.name = name;
            info.city = LocationSetting.city();
            info.address = LocationSetting.district() + LocationSetting.street();
            info.location = new LatLng(centre.latitude + (i + 1) * 0.0005, centre.longitude);
            places.add(info);
        }
        return places;
    }
}
