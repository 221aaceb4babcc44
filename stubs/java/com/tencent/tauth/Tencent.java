/*
 * Stand-in for the QQ connect SDK's Tencent entry point: the SDK is not served by any registry here.
 * A plain sign-in stand-in so LoginActivity's QQ path runs: login answers at once (on the main
 * thread, no QQ app or network involved) with a JSONObject holding ret 0 and an openid, access_token
 * and expires_in that are derived deterministically from the app id; the token itself is kept
 * through setOpenId/setAccessToken, as the caller does it. Only the members LoginActivity calls.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * QQ登录入口 (stand-in)
 */
public class Tencent {
    /** Lifetime reported for a new access token: 90 days, in seconds. */
    private static final long EXPIRES_IN = 90L * 24 * 60 * 60;

    private static Tencent sInstance;

    private final QQToken qqToken;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    /**
     * One instance per app id; asking again with the same id returns the same instance.
     */
    public static synchronized Tencent createInstance(String appId, Context context) {
        if (sInstance == null || !sInstance.qqToken.getAppId().equals(appId)) {
            sInstance = new Tencent(appId);
        }
        return sInstance;
    }

    /**
     * Signs in and reports to the listener on the main thread: onComplete with
     * {"ret":0,"openid":…,"access_token":…,"expires_in":…}. The scope is not checked.
     *
     * @return 0, the call was accepted
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final String appId = qqToken.getAppId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("ret", 0);
                    jo.put("openid", digest("openid:" + appId));
                    jo.put("access_token", digest("access_token:" + appId));
                    jo.put("expires_in", EXPIRES_IN);
                    jo.put("msg", "");
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                    return;
                }
                listener.onComplete(jo);
            }
        });
        return 0;
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /**
     * The real SDK hands the result of its sign-in activity to the listener here. The stand-in's
     * login answers directly and starts no activity, so no result is ever its own.
     *
     * @return false, the result was not handled
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * 32 upper-case hex digits (the shape of a real openid) that depend only on the text.
     */
    private static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
