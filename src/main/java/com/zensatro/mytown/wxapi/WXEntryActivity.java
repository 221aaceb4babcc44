/*
 * Completes a WeChat sign-in. The SDK hands the authorization reply to onResp. Its one-time code
 * is exchanged for an access token and openid, then for the user's profile, and the profile is
 * posted to the app's own login endpoint. Each request starts only from the success callback of
 * the one before it. Failed requests, error replies and a completed login all close the activity,
 * and a successful login saves the token and user details through ShareUtil.
 */
package com.zensatro.mytown.wxapi;

import android.content.Intent;

import com.google.gson.Gson;
import com.zensatro.mytown.bean.LoginBean;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

public class WXEntryActivity extends BaseAct implements IWXAPIEventHandler {
    private IWXAPI api;
    /** WeChat API address; the system property mytown.wechat replaces it when set. */
    private static final String WECHAT = System.getProperty("mytown.wechat", "https://api.weixin.qq.com/");

    @Override
    protected void init() {
        // The api must exist before handleIntent runs, so the intent that launched the activity is
        // dispatched to onReq or onResp here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step when a reused activity receives a new WeChat result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only auth replies are handled here. Any errCode other than ERR_OK, such as a cancelled
        // or denied authorization, just closes the activity.
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) { //同意授权
            getAccessToken(resp.code);
        } else {
            finish();
        }
    }

    /**
     * 获取openId accessToken值用于后期操作
     */
    private void getAccessToken(String code) {
        // The one-time code from the auth reply is sent with the app id and secret, and grant_type
        // must be authorization_code for this exchange.
        String param = "?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code
                + "&grant_type=authorization_code";
        // WECHAT ends with a slash, so the path is appended without a leading one.
        OkHttpUtils.doGet(this, WECHAT + "sns/oauth2/access_token" + param, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    AccessTokenBean bean = new Gson().fromJson(response, AccessTokenBean.class);
                    // An error reply (e.g. an expired code) carries no openid: nobody signs in.
                    if (bean != null && bean.openid != null) {
                        //获取用户信息
                        getUserInfo(bean.access_token, bean.openid);
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    finish();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                finish();
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(String access_token, String open_id) {
        // Both values come from the token reply, and the profile request needs both of them.
        String param = "?access_token=" + access_token + "&openid=" + open_id;
        OkHttpUtils.doGet(this, WECHAT + "sns/userinfo" + param, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    UserInfoBean bean = new Gson().fromJson(response, UserInfoBean.class);
                    // Only openid is checked, so a null nickname or headimgurl is passed on
                    // unchanged.
                    if (bean != null && bean.openid != null) {
                        // "WX" becomes the openType value that tells the backend which provider
                        // this login came from.
                        threeLogin(bean.openid, bean.nickname, bean.headimgurl, "WX");
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    finish();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                finish();
            }
        });
    }

    /**
     * 微信登录接口
     */
    private void threeLogin(String openId, String nickName, String photo, String openType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("photo", photo);
        params.put("userNick", nickName);
        params.put("openType", openType);
        // userPhone is sent as an empty string because this sign-in path has no phone number.
        params.put("userPhone", "");
        // Unlike the absolute WeChat URLs above, this is a relative path that is handed to
        // OkHttpUtils.
        OkHttpUtils.doPost(this, "common/APIIndex/PostOpen", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String response) {
                LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                // A status of 1 means the backend accepted the login. Any other status shows the
                // backend's msg as a toast and then closes the activity.
                if (bean.status == 1) {
                    ShareUtil.setValue("spf_token", bean.list.token);
                    ShareUtil.setValue("spf_user_id", bean.list.userId + "");
                    ShareUtil.setValue("spf_user_nick", bean.list.userNick);
                    ShareUtil.setValue("spf_user_image", bean.list.userImage);
                    // The flag is written after the token and user fields, and marks that this
                    // session came from the WeChat flow.
                    ShareUtil.setValue("spf_wx_call", "true");
                    finish();
                } else {
                    ToastUtil.toast(bean.msg);
                    finish();
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                finish();
            }
        });
    }
}
