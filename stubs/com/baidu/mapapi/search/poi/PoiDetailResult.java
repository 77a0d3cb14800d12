// Stand-in for the Baidu map SDK's PoiDetailResult (detail searches are never asked for).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
