/*
 * Stand-in for the JPush SDK's JPushInterface: the push SDK is not served by any registry here.
 * Only the two calls the app makes (BaseApp.onCreate) are present. No push service is started and
 * no connection is made; the calls are remembered and logged.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * 推送接口 (stand-in): keeps the debug flag and logs the init call.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static boolean sDebugMode;

    /**
     * Remembers whether debug logging was asked for.
     */
    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
        Log.i(TAG, "setDebugMode " + debugMode);
    }

    /**
     * The real SDK starts its push service for the application here; the stand-in only logs the
     * call (when debug mode is on).
     */
    public static void init(Context context) {
        if (sDebugMode) {
            Log.d(TAG, "init " + context.getPackageName() + " (stand-in, no push service started)");
        }
    }
}
