package com.zensatro.mytown.util;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class DisplayUtil {

    /**
     * Screen width in pixels.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel; at density 3, 10dp gives 30px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
