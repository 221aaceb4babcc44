/*
 * Stand-in for the QQ connect SDK's UiError: the SDK is not served by any registry here. The app
 * only receives it; it carries a code and a message.
 */
package com.tencent.tauth;

/**
 * 错误信息
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
