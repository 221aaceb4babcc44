/*
 * Small UI helpers: isLogin treats a missing or empty saved "spf_token" as logged out, shows a
 * toast, opens LoginActivity and returns false; the other two hide or show the soft keyboard.
 */
package com.zensatro.mytown.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zensatro.mytown.BaseApp;
import com.zensatro.mytown.ui.activity.LoginActivity;

public class ToolsUtils {

    public static boolean isLogin(Context context) {
        if (TextUtils.isEmpty(ShareUtil.getStringValue("spf_token"))) {
            ToastUtil.toast("请先登录!");
            LoginActivity.actionStart(context, 1, 0);
            return false;
        }
        return true;
    }

    /**
     * 隐藏键盘
     */
    public static void hideInput(View view) {
        // The input manager comes from the application context, and the keyboard is hidden by the
        // view's window token, so the view must be attached to a window.
        InputMethodManager imm = (InputMethodManager) BaseApp.getsInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    public static void showInput(View v) {
        InputMethodManager imm = (InputMethodManager) BaseApp.getsInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }
}
