/*
 * Returns true and shows emptyTip as a toast when text is null or empty.
 */
package com.zensatro.mytown.util;

import android.text.TextUtils;

public class TextUtil {
    public static boolean isEmpty(String text, String emptyTip) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.toast(emptyTip);
            return true;
        }
        return false;
    }
}
