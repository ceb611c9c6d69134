package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's GeocodeQuery: an address to look up, in a city or anywhere (see
 * GeocodeSearch).
 */
public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
