/*
 * An unchangeable position whose constructor takes longitude first, the reverse of
 * setDroneLocation's latitude-first arguments.
 */
package com.valdelix.base_map;

/**
 * A map position in degrees.
 */
public class LngLat {
    private final double longitude;
    private final double latitude;

    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
