/*
 * Stand-in for the AMap location SDK's AMapLocationListener: the SDK is not served by any registry
 * here. Same single callback the app implements (PostInfoActivity).
 */
package com.amap.api.location;

/**
 * 定位回调: called on the main thread with each result of an {@link AMapLocationClient}.
 */
public interface AMapLocationListener {

    /**
     * A fix when {@link AMapLocation#getErrorCode()} is 0, otherwise the reason none was found.
     */
    void onLocationChanged(AMapLocation amapLocation);
}
