/*
 * Holds the OAuth access-token reply that Gson fills in WXEntryActivity.
 */
package com.zensatro.mytown.wxapi;

public class AccessTokenBean {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

}
