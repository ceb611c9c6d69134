package com.amap.api.maps.model;

/**
 * Stand-in for AMap's BitmapDescriptor: a marker's icon, here only its hue (see
 * com.amap.api.maps.MapView).
 */
public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
