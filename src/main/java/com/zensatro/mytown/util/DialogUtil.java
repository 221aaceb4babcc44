package com.zensatro.mytown.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 对话框工具类
 */
public class DialogUtil {

    /**
     * Builds the loading dialog for a request. It is returned not yet shown, because OkHttpUtils
     * posts show() itself.
     */
    public static ProgressDialog getLoadingDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
