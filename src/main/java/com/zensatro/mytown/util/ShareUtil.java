package com.zensatro.mytown.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensatro.mytown.BaseApp;

/**
 * SharedPreferences工具类; every value is stored as a string under its "spf_" key.
 */
public class ShareUtil {
    private static final String SPF_NAME = "MyTown";

    private static SharedPreferences getSpf() {
        return BaseApp.getsInstance().getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value; a null value removes the key, which is how the session is cleared on
     * logout.
     */
    public static void setValue(String key, String value) {
        SharedPreferences.Editor editor = getSpf().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    /**
     * Returns the stored value, or "" when the key is unset.
     */
    public static String getStringValue(String key) {
        return getStringValue(key, "");
    }

    /**
     * Returns the stored value, or defValue when the key is unset.
     */
    public static String getStringValue(String key, String defValue) {
        return getSpf().getString(key, defValue);
    }
}
