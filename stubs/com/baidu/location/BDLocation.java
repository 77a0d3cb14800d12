// Stand-in for the Baidu location SDK's BDLocation: a position fix with its city.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private String city;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The full address: province, city, district and street (EaseBaiduMapActivity sends it). */
    public String getAddrStr() {
        String province = LocationSetting.province();
        return (province.equals(city) ? "" : province) + city + LocationSetting.district() + LocationSetting.street();
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
