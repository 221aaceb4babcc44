/*
 * Stand-in for the QQ connect SDK's QQToken: the SDK is not served by any registry here. It holds
 * the app id and the signed-in user's openid and access token, which Tencent sets and UserInfo
 * reads (LoginActivity only passes it from one to the other).
 */
package com.tencent.connect.auth;

/**
 * 登录凭证
 */
public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    /** Expiry as System.currentTimeMillis(), 0 when no token is set. */
    private long expireTimeMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * @param expiresIn seconds from now, as a decimal string
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            // an unreadable lifetime counts as already expired
        }
        this.expireTimeMillis = System.currentTimeMillis() + seconds * 1000;
    }

    /**
     * True when an openid and an unexpired access token are set.
     */
    public boolean isSessionValid() {
        return openId != null && accessToken != null
                && System.currentTimeMillis() < expireTimeMillis;
    }
}
