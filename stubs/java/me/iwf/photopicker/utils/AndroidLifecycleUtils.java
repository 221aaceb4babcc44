/*
 * Stand-in for the PhotoPicker library's AndroidLifecycleUtils: the library is not served by any
 * registry here. Only canLoadImage, which SettingsActivity asks before loading into a view.
 */
package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 生命周期判断
 */
public class AndroidLifecycleUtils {

    /**
     * False when the context is an Activity that is destroyed or finishing, otherwise true.
     */
    public static boolean canLoadImage(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }
}
