/*
 * Stand-in for the AMap location SDK's AMapLocationClient: the SDK is not served by any registry
 * here. It hands on to Android's own LocationManager: startLocation reports the newest last known
 * fix of the GPS/network providers (per the option's mode) to the listener on the main thread, or
 * an error code when none is known or location permission is missing; while started it keeps
 * listening to those providers and reports each new fix, until stopLocation. Under Robolectric a
 * run feeds it through the shadow LocationManager (e.g. simulateLocation / setLastKnownLocation).
 * The constructor declares no checked exception, as the app's call site expects.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端
 */
public class AMapLocationClient {
    /** 缺少定位权限 */
    private static final int ERROR_NO_PERMISSION = 12;
    /** 定位失败: no provider has a fix (yet) */
    private static final int ERROR_NO_FIX = 13;
    /** Shortest time between two updates asked of the platform providers. */
    private static final long UPDATE_INTERVAL_MS = 2000;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    /**
     * Platform updates, handed on to the listener while started.
     */
    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started) {
                report(new AMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * The first check runs from the main looper after startLocation returns.
     */
    private final Runnable firstFix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            Location best = null;
            for (String provider : providers()) {
                Location last;
                try {
                    last = locationManager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    report(new AMapLocation("", ERROR_NO_PERMISSION, "缺少定位权限"));
                    return;
                } catch (IllegalArgumentException e) {
                    // a provider this device does not have: no fix from it
                    last = null;
                }
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                report(new AMapLocation(best));
            } else {
                report(new AMapLocation("", ERROR_NO_FIX, "定位失败,暂无可用的位置信息"));
            }
            // The listener may have stopped the client in the callback above.
            if (started) {
                listen();
            }
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        locationManager = (LocationManager) (app != null ? app : context)
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Starts locating; the first result (a fix or an error code) reaches the listener on the main
     * thread shortly after. A second call while started does nothing.
     */
    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(firstFix);
    }

    /**
     * Stops locating; no further results are reported until startLocation is called again.
     */
    public void stopLocation() {
        started = false;
        handler.removeCallbacks(firstFix);
        locationManager.removeUpdates(platformListener);
    }

    private List<String> providers() {
        List<String> list = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            list.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            list.add(LocationManager.NETWORK_PROVIDER);
        }
        return list;
    }

    private void listen() {
        for (String provider : providers()) {
            try {
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0,
                        platformListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: nothing to listen to there
            }
        }
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
