/*
 * Lets the user pick a place on a map and returns it to the caller. On start, one location fix
 * centres the map and is sent to reverse geocoding. The geocode answer fills the long address
 * (addr) and the list of nearby places. A map change that finishes after starting with reason 1
 * sends the new map centre through the same geocode path. Submitting a search asks for places
 * within 5 km of the last point passed to moveMapTo and lists them, and tapping a list entry moves
 * the map and sets the short label (showAddr). The "完成" button hands both strings back only once
 * both are set.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.soldavio.six.R;
import com.soldavio.six.adapter.AddrAdapter;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.ui.base.BaseActivity;

/**
 * 设置地址
 */

public class SetAddressActivity extends BaseActivity implements SearchView.OnQueryTextListener, BDLocationListener, OnGetPoiSearchResultListener {


    @BindView(R.id.sv_addr_search)
    SearchView svAddrSearch;
    @BindView(R.id.rv_addr_list)
    RecyclerView rvAddrList;
    @BindView(R.id.mv_addr_map)
    MapView mvAddrMap;

    /**
     * Started by initLocation, stopped after the first fix in onReceiveLocation and again in
     * onDestroy.
     */
    private LocationClient locationClient;
    private PoiSearch poiSearch;
    /**
     * Centre for nearby searches, set only by moveMapTo, so it stays null until the first fix,
     * pick or search result arrives; panning the map by gesture does not change it.
     */
    private LatLng location;
    private AddrAdapter adapter;

    /**
     * Built by the reverse geocode listener; one of the two values that must be non-empty before
     * onBackClicked returns a result.
     */
    private String addr;//城市区/全称

    private BaiduMap baiduMap;
    /**
     * Reason code handed to onMapStatusChangeStart, read and cleared again in
     * onMapStatusChangeFinish.
     */
    private int mapChangeReason = 0;
    private GeoCoder geoCoder;
    /**
     * Starts empty, takes the city from the first fix only if still empty, then is overwritten by
     * each pick from the list.
     */
    private String showAddr = "";//列表显示/简称

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_address);
        ButterKnife.bind(this);
        setTitleText("位置");
        enableBackButton(true);
        // The extra title-bar button finishes the pick through onBackClicked.
        setMoreButtons(0, 0, "完成", this::onBackClicked);

        locationClient = new LocationClient(getApplicationContext());
        poiSearch = PoiSearch.newInstance();
        geoCoder = GeoCoder.newInstance();

        adapter = new AddrAdapter();
        rvAddrList.setLayoutManager(new LinearLayoutManager(this));
        rvAddrList.setAdapter(adapter);

        svAddrSearch.setOnQueryTextListener(this);
        poiSearch.setOnGetPoiSearchResultListener(this);

        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A failed geocode (a network error or a point with no address) has no address.
                if (reverseGeoCodeResult.getAddressDetail() == null) {
                    return;
                }
                // When province and city are equal the province is dropped so it is not repeated:
                // "北京市", "北京市", "朝阳区" gives "北京市朝阳区", while "广东省", "深圳市", "南山区" gives "广东省深圳市南山区".
                if (reverseGeoCodeResult.getAddressDetail().province.equals(reverseGeoCodeResult.getAddressDetail().city)) {
                    //直辖市
                    addr = reverseGeoCodeResult.getAddressDetail().city + reverseGeoCodeResult.getAddressDetail().district;
                } else {
                    addr = reverseGeoCodeResult.getAddressDetail().province + reverseGeoCodeResult.getAddressDetail().city + reverseGeoCodeResult.getAddressDetail().district;
                }

                // The geocode's nearby places replace the list, the same list that search results
                // fill.
                adapter.setPoiList(reverseGeoCodeResult.getPoiList());
            }
        });
        adapter.setOnAddressChosenListener((lntlng, info) -> onLocationPicked(lntlng, info));

        // onReport sets baiduMap, which moveMapTo animates when the fix requested by initLocation
        // arrives.
        onReport();
        initLocation();
    }

    private void onBackClicked(View view) {
        // Does nothing until both strings are set, so an early tap leaves the screen open; the
        // result goes back with code 2 under "addr" and "show_addr".
        if (!TextUtils.isEmpty(addr) && !TextUtils.isEmpty(showAddr)) {
            Intent intent = new Intent();
            intent.putExtra("addr", addr);
            intent.putExtra("show_addr", showAddr);
            setResult(2, intent);
            finish();
        }
    }

    /**
     * A pick without coordinates still updates the label but leaves the map and the search centre
     * where they were.
     */
    private void onLocationPicked(LatLng lntlng, String i) {
        if (lntlng != null) {
            moveMapTo(lntlng);
        }
        this.showAddr = i;
    }

    private void onReport() {
        baiduMap = mvAddrMap.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                mapChangeReason = i;
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only a change whose start reported reason 1 geocodes the new centre; resetting
                // to 0 afterwards keeps a following change that reports no reason from reusing it.
                if (mapChangeReason == 1) {
                    LatLng latLng = mapStatus.target;
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }
                mapChangeReason = 0;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView follows the activity lifecycle through these forwarded calls.
        mvAddrMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvAddrMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client, geocoder, place search and map view when the screen is
        // destroyed.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
        geoCoder.destroy();
        poiSearch.destroy();
        mvAddrMap.onDestroy();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with GPS, in bd09ll coordinates, asking for the address and nearby
        // places with each fix.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    private void searchPoi(String keyWord) {
        // Without a known centre no search is sent, and a toast asks the user to try again.
        if (location != null) {
            // Nearest first, within 5000 metres, first page only.
            poiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyWord)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(location)
                    .radius(5000)
                    .pageNum(0));
        } else {
            ToastUtils.show(this, "定位失败 请稍候重试...");
        }

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchPoi(query);
        // Returning false also lets SearchView run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A missing or empty result leaves the list and the map unchanged; otherwise the map moves
        // to the first, nearest place, which also becomes the centre of the next search.
        if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
            adapter.setPoiList(poiResult.getAllPoi());
            moveMapTo(poiResult.getAllPoi().get(0).location);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // The adapter gets the fix's city, whatever the geocode later returns.
        adapter.setCityName(location.getCity());

        if (TextUtils.isEmpty(showAddr)) {
            showAddr = location.getCity();
        }

        // The coordinates are bd09ll, as set in initLocation, and go to both the geocoder and the
        // map unchanged.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        ReverseGeoCodeOption op = new ReverseGeoCodeOption().location(latLng);

        geoCoder.reverseGeoCode(op);

        // The first fix recentres the map and refreshes the list; the client then stops, so later
        // fixes don't undo a search or a move of the map.
        locationClient.stop();
        moveMapTo(latLng);
    }

    private void moveMapTo(LatLng location) {
        // Storing the target here keeps the search centre in step with every move made through
        // this method.
        this.location = location;
        // Every move uses zoom 18.
        MapStatus mapStatus = new MapStatus.Builder().target(location).zoom(18).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }
}
