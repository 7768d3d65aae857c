/*
 * Reports the device position to the web page. It first uses the last known location from any
 * enabled provider, and only when none has one does it request a single update from the best
 * enabled provider. Either way, the coordinates go to LoadWeb along with the static callbackId,
 * which is read at the moment the position is delivered.
 */
package com.telnonia.android.main.business.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.telnonia.android.main.business.web.LoadWeb;

import java.util.List;

/**
 * 用系统的LocationManager定位,把经纬度回调给页面
 */
public class BaiduLocation {
    /**
     * 页面的定位回调id
     */
    public static String callbackId = null;

    public void getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // true limits the list to enabled providers; the order of this list decides which cached
        // location is used.
        List<String> providers = locationManager.getProviders(true);
        try {
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    onLocation(location);
                    return;
                }
            }
            String bestProvider = locationManager.getBestProvider(new Criteria(), true);
            if (bestProvider != null) {
                // The update arrives on the main looper; if no provider qualifies, nothing is
                // reported.
                locationManager.requestSingleUpdate(bestProvider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        onLocation(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // A missing location permission is only logged, and the page gets no callback.
            Log.e("BaiduLocation", "没有定位权限", e);
        }
    }

    private void onLocation(Location location) {
        // Longitude is passed before latitude.
        LoadWeb.getSingleton().handleBaiduLocationSuccessJS(callbackId, location.getLongitude(), location.getLatitude());
    }
}
