/*
 * Wraps LocationManager for one caller: setLocationListener registers a single listener with both
 * the GPS and the network provider, getLastKnownLocation takes the GPS fix and falls back to the
 * network one, and stop unregisters the listener. The manager is fetched once in the constructor;
 * the listener field is what lets stop undo the registration.
 */
package com.valdelix.baselibrary.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The phone's own position from LocationManager, GPS first, then the network.
 */
public class LocationUtils {
    private final LocationManager mLocationManager;
    /**
     * The listener passed last to setLocationListener; it stays null until then, so stop does
     * nothing before a listener is set.
     */
    private LocationListener mListener;

    public LocationUtils(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(LocationListener listener) {
        mListener = listener;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // Asks for updates at most every 1000 ms with no minimum distance, delivered on
                // the main looper. A missing permission or an absent provider is logged, and the
                // loop still tries the other provider.
                mLocationManager.requestLocationUpdates(provider, 1000, 0, listener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtils.e(e);
            }
        }
    }

    public Location getLastKnownLocation() {
        try {
            Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            // A missing permission or provider gives null, the same as having no fix yet, so
            // callers must handle null either way.
            return null;
        }
    }

    public void stop() {
        if (mListener != null) mLocationManager.removeUpdates(mListener);
    }
}
