// Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the address of a point and the places near it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {
    private final AddressComponent addressDetail;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(AddressComponent addressDetail, List<PoiInfo> poiList) {
        this.addressDetail = addressDetail;
        this.poiList = poiList;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
