/*
 * Stand-in for the QQ connect SDK's UserInfo: the SDK is not served by any registry here. Instead
 * of asking the QQ servers it answers on the main thread from the token alone: ret 0, a nickname
 * made from the openid, and as figureurl_qq_2 the path of a small avatar PNG it writes once into
 * the app's cache folder (a plain colour taken from the openid). Without a valid sign-in it
 * reports onError. Only the members LoginActivity calls.
 */
package com.tencent.connect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * QQ用户信息 (stand-in)
 */
public class UserInfo {
    private final Context context;
    private final QQToken token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UserInfo(Context context, QQToken token) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.token = token;
    }

    /**
     * Reports {"ret":0,"nickname":…,"figureurl_qq_2":…} to the listener on the main thread.
     */
    public void getUserInfo(final IUiListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.isSessionValid()) {
                    listener.onError(new UiError(-1, "未登录或登录已过期", null));
                    return;
                }
                String openId = token.getOpenId();
                JSONObject jo = new JSONObject();
                try {
                    jo.put("ret", 0);
                    jo.put("msg", "");
                    jo.put("nickname", "QQ用户" + openId.substring(0, Math.min(6, openId.length())));
                    jo.put("figureurl_qq_2", avatarPath(openId));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                    return;
                }
                listener.onComplete(jo);
            }
        });
    }

    /**
     * The avatar file of this openid, written on first use; "" when it cannot be written.
     */
    private String avatarPath(String openId) {
        File file = new File(context.getCacheDir(), "qq_avatar_" + openId + ".png");
        if (!file.exists()) {
            int rgb = 0x808080;
            try {
                rgb = Integer.parseInt(openId.substring(0, 6), 16);
            } catch (RuntimeException e) {
                // an openid that is not hex keeps the grey
            }
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff000000 | rgb);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                file.delete();
                return "";
            } finally {
                bitmap.recycle();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // already written or already failed
                    }
                }
            }
        }
        return file.getAbsolutePath();
    }
}
