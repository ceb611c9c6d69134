package com.amap.api.maps.model;

/**
 * Stand-in for AMap's BitmapDescriptorFactory (see com.amap.api.maps.MapView).
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
