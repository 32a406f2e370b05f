// Stand-in for the AMap location SDK (not served): a fix with its city code, or an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final AMapLocException exception;
    private final String province;
    private final String city;
    private final String cityCode;

    public AMapLocation(int errorCode, String province, String city, String cityCode) {
        super("lbs");
        this.exception = new AMapLocException(errorCode);
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
    }

    /** The error of this fix; code 0 means none. */
    public AMapLocException getAMapException() {
        return exception;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public static class AMapLocException {
        private final int errorCode;

        AMapLocException(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
