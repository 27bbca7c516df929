/*
 * Fixes are written to the static lastLocation, so readers such as MapScreen never need a
 * connection; the returned Binder has no methods, and binding only keeps the instance alive.
 * onCreate registers the listener and onDestroy removes it, so fixes stop reaching lastLocation
 * once the instance is gone.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * While it exists (the TOC keeps it bound), takes updates from every enabled provider and keeps
 * the newest fix for the map screen.
 */
public class LocationService extends Service implements LocationListener {

    /**
     * Null until the first fix arrives, and the last value is kept after the service is destroyed.
     */
    static Location lastLocation;
    private LocationManager locationManager;
    private final IBinder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Each provider is asked for updates at most every 60000 ms and 50 m of movement. The list
        // of enabled providers is read only here.
        for (String provider : locationManager.getProviders(true))
            locationManager.requestLocationUpdates(provider, 60000, 50, this);
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }
}
