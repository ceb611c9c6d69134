/*
 * Chained setters keep only a marker's anchor and icon.
 */
package com.amap.api.maps.model;

/**
 * Stand-in for AMap's MarkerOptions (see com.amap.api.maps.MapView).
 */
public class MarkerOptions {
    float anchorU;
    float anchorV;
    BitmapDescriptor icon;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }
}
