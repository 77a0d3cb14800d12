// Stand-in for the Baidu map SDK's PoiIndoorResult (indoor searches are never asked for).
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
