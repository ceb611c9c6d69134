package com.amap.api.services.core;

/**
 * Stand-in for AMap search's AMapException and its result codes (see
 * com.amap.api.services.geocoder.GeocodeSearch).
 */
public class AMapException extends Exception {
    /** The code of a search that the server answered, with or without results. */
    public static final int CODE_AMAP_SUCCESS = 1000;
}
