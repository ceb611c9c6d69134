/*
 * Reports whether the device has a connected network and what kind it is. Both public methods go
 * through activeInfo, which asks the application context's ConnectivityManager for the active
 * network, so a missing manager, a missing network or a network that is not connected all count as
 * NONE. Mobile networks are split by their APN extra info.
 */
package info.belmeza.novice.util.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state: whether one is up, and of which kind.
 */
public class NetUtil {

    /**
     * WIFI, a mobile network (CMNET / CMWAP by APN) or NONE.
     */
    public enum NetType {
        WIFI, CMNET, CMWAP, NONE
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * A connected Wi-Fi network gives WIFI. A connected mobile network gives CMWAP when its extra
     * info matches, and CMNET otherwise. Any other connected type, such as Ethernet, falls through
     * to NONE.
     */
    public static NetType getAPNType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extra = info.getExtraInfo();
            // The extra info can be null. It is lowercased before the comparison, so "CMWAP" also
            // matches.
            if (extra != null && extra.toLowerCase().equals("cmwap")) {
                return NetType.CMWAP;
            }
            return NetType.CMNET;
        }
        return NetType.NONE;
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
