/*
 * Stand-in for the QQ connect SDK's IUiListener: the SDK is not served by any registry here. The
 * three callbacks LoginActivity implements; onComplete receives an org.json.JSONObject.
 */
package com.tencent.tauth;

/**
 * 请求回调
 */
public interface IUiListener {

    /**
     * The answer, a JSONObject whose "ret" is 0 on success.
     */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
