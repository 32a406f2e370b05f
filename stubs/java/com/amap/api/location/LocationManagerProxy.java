// Stand-in for the AMap location SDK (not served). There is no positioning device here: a request
// answers on the main looper with the city code set in the system property "location.citycode",
// or with error code 12 (no fix) when it is not set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /** Requests location data from the given provider. */
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener l) {
        listener = l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != l) {
                    return;
                }
                String cityCode = System.getProperty("location.citycode");
                l.onLocationChanged(cityCode == null ? new AMapLocation(12, null, null, null)
                        : new AMapLocation(0, "", "", cityCode));
            }
        });
    }

    public void setGpsEnable(boolean enabled) {
    }

    /** Removes the updates of this listener. */
    public void removeUpdates(AMapLocationListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    /** Destroys the client. */
    public void destroy() {
        listener = null;
    }
}
