/*
 * Lets the user pick a place for a post. initData reads the saved history and starts the Baidu
 * location client. Each fix sends a reverse geocode, and the nearby places it returns are appended
 * after the history on screen. A submitted keyword runs a nearby POI search around the last fix
 * and replaces the list; clearing the box restores history plus nearby. A tapped name is matched
 * back to a PoiInfo in shown, moved to the front of the history, saved as JSON and returned with
 * RESULT_OK.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldavio.six.R;
import com.soldavio.six.adapter.AddrAdapter;
import com.soldavio.six.bean.daoentity.SearchLocEntity;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址 for a post: the city, the places picked before (the search history) and the places
 * near the user; a keyword searches nearby places. A tap returns the place's name as "addr".
 */
public class SearchAddrActivity extends BaseActivity implements SearchView.OnQueryTextListener, BDLocationListener, OnGetPoiSearchResultListener {
    /**
     * Places kept in the history, newest first.
     */
    private static final int HISTORY_SIZE = 10;

    @BindView(R.id.sv_search_addr)
    SearchView svSearchAddr;
    @BindView(R.id.rv_search_addr_list)
    RecyclerView rvSearchAddrList;

    private LocationClient locationClient;
    private PoiSearch poiSearch;
    private GeoCoder geoCoder;
    private AddrAdapter adapter;
    /**
     * Last fix; null until the first location arrives, and onQueryTextSubmit will not search until
     * it is set.
     */
    private LatLng location;
    /**
     * Saved picks, newest first; readHistory never returns null, and onAddressPicked edits this
     * list in place before writing it back whole.
     */
    private List<PoiInfo> history;
    /**
     * Starts empty so showHistoryAndNearby can run before any fix has come in.
     */
    private List<PoiInfo> nearby = new ArrayList<>();
    /**
     * What the adapter currently holds; onAddressPicked looks names up here, so every adapter
     * update goes through showPlaces to keep the two in step.
     */
    private List<PoiInfo> shown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_addr);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitleText("所在位置");
        enableBackButton(true);
        adapter = new AddrAdapter();
        // Only the name is used; the coordinates the adapter passes are dropped.
        adapter.setOnAddressChosenListener((latLng, name) -> onAddressPicked(name));
        rvSearchAddrList.setLayoutManager(new LinearLayoutManager(this));
        rvSearchAddrList.setAdapter(adapter);
        svSearchAddr.setOnQueryTextListener(this);
    }

    @Override
    protected void initData() {
        history = readHistory();
        // Shows the history at once; nearby is still empty, so nearby places appear only after the
        // reverse geocode answers.
        showHistoryAndNearby();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A missing POI list becomes an empty list so showHistoryAndNearby can addAll it.
                nearby = result.getPoiList() == null ? new ArrayList<>() : result.getPoiList();
                // While a keyword is in the box the search results stay on screen; the new nearby
                // places wait until the text is cleared.
                if (TextUtils.isEmpty(svSearchAddr.getQuery())) {
                    showHistoryAndNearby();
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll coordinates let the fix go straight into the LatLng used by the geocoder and the
        // nearby search.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // The listener is removed before stop, so a late fix does not reach a destroyed
            // activity.
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A fix updates the city row and location, then asks the geocoder for the places around
        // that point.
        adapter.setCityName(bdLocation.getCity());
        location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Without a fix there is no centre for a nearby search, so only a toast is shown.
        if (location == null) {
            ToastUtils.show(this, "定位失败 请稍候重试...");
        } else {
            // Nearest first, within 5000 metres of the last fix, first page only; the answer
            // arrives in onGetPoiResult.
            poiSearch.searchNearby(new PoiNearbySearchOption().keyword(query)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(location)
                    .radius(5000)
                    .pageNum(0));
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only an emptied box is handled here; typing alone never searches.
        if (TextUtils.isEmpty(newText)) {
            showHistoryAndNearby();
        }
        return false;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // With no match the previous list stays on screen.
        if (poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
            ToastUtils.show(this, "没有找到相关地点");
        } else {
            showPlaces(poiResult.getAllPoi());
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    private void showHistoryAndNearby() {
        // A copy, so appending nearby never changes history. For example, 2 saved picks and 8
        // nearby places give 10 rows, saved picks first.
        List<PoiInfo> list = new ArrayList<>(history);
        list.addAll(nearby);
        showPlaces(list);
    }

    private void showPlaces(List<PoiInfo> places) {
        shown = places;
        adapter.setPoiList(places);
    }

    private List<PoiInfo> readHistory() {
        SearchLocEntity entity = LocalDataManager.getInstance(this).getSearchLoc();
        List<PoiInfo> places = null;
        // With no stored row or empty JSON the history starts empty rather than null.
        if (entity != null && !TextUtils.isEmpty(entity.getSearchLocJson())) {
            places = new Gson().fromJson(entity.getSearchLocJson(), new TypeToken<List<PoiInfo>>() {
            }.getType());
        }
        // Gson returns null for the JSON text null, so the result is still checked.
        return places == null ? new ArrayList<>() : places;
    }

    /**
     * A picked place goes to the top of the history (a place already there moves up; the city row
     * is no place), then its name goes back to the post.
     */
    private void onAddressPicked(String name) {
        // An empty name neither changes the history nor closes the screen.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The first shown place with that name is used. A name not found in shown still closes the
        // screen and returns the name, but leaves the history untouched.
        for (PoiInfo place : shown) {
            if (name.equals(place.name)) {
                // Walks backwards so a removal does not shift indexes still to be checked; every
                // entry with the same name goes, so a place is kept once.
                for (int i = history.size() - 1; i >= 0; i--) {
                    if (name.equals(history.get(i).name)) {
                        history.remove(i);
                    }
                }
                history.add(0, place);
                // Drops the oldest entries from the end. With 10 saved and a new name the list
                // reaches 11, and the last entry is removed.
                while (history.size() > HISTORY_SIZE) {
                    history.remove(history.size() - 1);
                }
                LocalDataManager.getInstance(this).saveSearchLoc(new Gson().toJson(history));
                break;
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("addr", name));
        finish();
    }
}
