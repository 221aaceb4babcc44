/*
 * Stand-in for the AMap location SDK's AMapLocation: the SDK is not served by any registry here.
 * Like the real class it extends android.location.Location (latitude/longitude come from there)
 * and adds the error code and text that PostInfoActivity checks.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * 定位结果: a platform location plus an error code (0 = success) and its description.
 */
public class AMapLocation extends Location {
    private int errorCode = 0;
    private String errorInfo = "success";

    /**
     * A successful result copied from a platform fix.
     */
    public AMapLocation(Location location) {
        super(location);
    }

    /**
     * A failed result: no coordinates, only the code and its text.
     */
    public AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
