/*
 * Stand-in for the AMap location SDK's AMapLocationClientOption: the SDK is not served by any
 * registry here. Only the location mode is kept (PostInfoActivity sets Hight_Accuracy, spelt as in
 * the SDK); the stand-in client reads it to choose the platform providers.
 */
package com.amap.api.location;

/**
 * 定位参数
 */
public class AMapLocationClientOption {

    /**
     * 定位模式: Hight_Accuracy uses GPS and network, Battery_Saving the network only,
     * Device_Sensors GPS only.
     */
    public enum AMapLocationMode {
        Battery_Saving,
        Device_Sensors,
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption() {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }
}
