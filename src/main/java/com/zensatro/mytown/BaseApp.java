/*
 * Application subclass that, at process start, stores itself and a Handler in static fields, makes
 * a MyTown folder under external storage if it is absent, and starts JPushInterface (debug mode
 * on) and MobclickAgent with its automatic activity duration tracking turned off.
 */
package com.zensatro.mytown;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class BaseApp extends Application {

    /**
     * Built in onCreate on the main thread, so runnables posted through it run on the main looper.
     */
    public static Handler handler;
    private static BaseApp sInstance;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApp getsInstance() {
        return sInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        handler = new Handler();
        createFolder();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * 建立存储文件夹
     */
    private void createFolder() {
        String fileSavePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "MyTown";
        File file = new File(fileSavePath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

}
