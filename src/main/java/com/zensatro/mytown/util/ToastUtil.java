package com.zensatro.mytown.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zensatro.mytown.BaseApp;

/**
 * Toast工具类
 */
public class ToastUtil {

    /**
     * Shows a short toast through the application context. It is posted to BaseApp.handler, so it
     * is shown on the main thread even when called from a network thread. An empty or null message
     * (a server reply without msg) shows nothing.
     */
    public static void toast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        BaseApp.handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApp.getsInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a short toast with the given context; it must be called on the main thread.
     */
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
