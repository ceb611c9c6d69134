package com.amap.api.maps.model;

/**
 * Stand-in for AMap's Marker (see com.amap.api.maps.MapView): its title and position. The map
 * that adds it shows its info window.
 */
public class Marker {
    private final MarkerOptions options;
    private String title;
    private LatLng position;

    protected Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void showInfoWindow() {
    }
}
