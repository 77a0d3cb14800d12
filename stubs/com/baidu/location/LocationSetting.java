// Stand-in for the Baidu location and map SDKs (part of the stand-in, not an SDK class): the one place
// that reads the place these stand-ins report. Settings are system properties, each with a default.
package com.baidu.location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LocationSetting {
    private LocationSetting() {
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty("location.latitude", "31.2304"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("location.longitude", "121.4737"));
    }

    public static String province() {
        return System.getProperty("location.province", "上海市");
    }

    public static String city() {
        return System.getProperty("location.city", "上海市");
    }

    public static String district() {
        return System.getProperty("location.district", "黄浦区");
    }

    public static String street() {
        return System.getProperty("location.street", "南京东路");
    }

    /** Names of the places near the location, comma separated. */
    public static List<String> poiNames() {
        List<String> names = new ArrayList<>();
        for (String name : Arrays.asList(System.getProperty("location.pois", "人民广场,南京东路步行街,外滩").split(","))) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names;
    }
}
