package com.amap.api.maps.model;

/**
 * Stand-in for AMap's LatLng: a point on the map (see com.amap.api.maps.MapView).
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
