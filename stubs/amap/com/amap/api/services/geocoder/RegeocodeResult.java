package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's RegeocodeResult, the answer to a point-to-address search; no such search is
 * made (see GeocodeSearch).
 */
public class RegeocodeResult {
}
