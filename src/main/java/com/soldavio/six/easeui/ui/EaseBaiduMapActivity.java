/*
 * Builds its layout in code, then picks a mode from the intent. With a "latitude" extra it only
 * centres the map on the given point and hides the send button. Otherwise it starts a location
 * client whose fixes arrive in onReceiveLocation, which stores the latest fix and redraws.
 * sendLocation returns that stored fix as the result, so at least one fix must have arrived first.
 * The map view gets resume, pause and destroy from the activity's own lifecycle.
 */
package com.soldavio.six.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * Shows a location on the map ("latitude", "longitude", "address" extras), or, without them,
 * locates the user and returns that location with the same extras when "发送" is tapped.
 */
public class EaseBaiduMapActivity extends Activity implements BDLocationListener {
    private MapView mapView;
    private TextView addressView;
    private LocationClient locationClient;
    private BDLocation lastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addressView = new TextView(this);
        root.addView(addressView);
        Button sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> sendLocation());
        root.addView(sendButton);
        mapView = new MapView(this);
        // Height 0 with weight 1 lets the map take whatever height the address text and the button
        // leave.
        root.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        Intent intent = getIntent();
        // Only the presence of "latitude" picks view mode. A missing "longitude" then reads as 0,
        // and a missing address leaves the text empty.
        if (intent.hasExtra("latitude")) {
            sendButton.setVisibility(View.GONE);
            showLocation(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0),
                    intent.getStringExtra("address"));
        } else {
            // The client exists only in this branch, which is why onDestroy checks it for null.
            locationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // Address output is requested so that getAddrStr can fill both the text above the map
            // and the returned "address" extra.
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(this);
            locationClient.start();
        }
    }

    private void showLocation(double latitude, double longitude, String address) {
        addressView.setText(address);
        // Zoom 17 centred on the point. In locate mode this animation runs on every new fix, so
        // the map follows the device.
        MapStatus status = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(17).build();
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // Each fix replaces the previous one, so sending returns the most recent.
        lastLocation = location;
        showLocation(location.getLatitude(), location.getLongitude(), location.getAddrStr());
    }

    private void sendLocation() {
        // Tapping before the first fix shows a short notice and keeps the activity open.
        if (lastLocation == null) {
            Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        // The extras reuse the keys that view mode reads. The chat screen's onActivityResult turns
        // them into a location message and refuses an empty address.
        setResult(RESULT_OK, new Intent()
                .putExtra("latitude", lastLocation.getLatitude())
                .putExtra("longitude", lastLocation.getLongitude())
                .putExtra("address", lastLocation.getAddrStr()));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before stopping keeps further fixes from being delivered to this activity.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        mapView.onDestroy();
        super.onDestroy();
    }
}
