package com.zensatro.mytown.util;

import android.util.Log;

/**
 * 日志工具类; a null message is logged as "null" instead of throwing.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
