package info.belmeza.novice.business.job.map.utill;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Conversions between AMap's search and map types.
 */
public class AMapUtil {

    /**
     * A point found by a search as a point on the map.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
