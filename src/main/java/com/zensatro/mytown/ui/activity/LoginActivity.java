/*
 * Logs a user in by phone and password, or through QQ or WeChat, and stores the returned token,
 * user id, nickname and image in shared preferences. Phone login posts directly from login(). QQ
 * login goes through loginListener, which saves the QQ openid and access token and then requests
 * the profile via userInfoListener, whose result calls threeLogin. WeChat login only sends an auth
 * request here, and completion is detected in onResume through the "spf_wx_call" preference. Every
 * success path ends the same way: with key_flag 2 it starts MainActivity in a new, cleared task;
 * otherwise it returns RESULT_OK to the caller and finishes.
 */
package com.zensatro.mytown.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.google.gson.Gson;
import com.zensatro.mytown.MainActivity;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.LoginBean;
import com.zensatro.mytown.databinding.ActivityLoginBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.TextUtil;
import com.zensatro.mytown.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class LoginActivity extends BaseAct {
    ActivityLoginBinding binding;
    /**
     * True while the password is masked; the lock icon toggles it.
     */
    private boolean isLock = true;
    /**
     * Scope string passed to the QQ login call.
     */
    private final String Scope = "all";
    private Tencent mTencent;
    private IWXAPI mWxApi;
    /**
     * Both listeners are built in onCreate. The QQ button and onActivityResult use loginListener,
     * which in turn uses userInfoListener, so neither may be null when those run.
     */
    private IUiListener loginListener;
    private IUiListener userInfoListener;

    /**
     * Needs an Activity context because of the cast. The flag goes in "key_flag": 2 opens
     * MainActivity after login, and any other value (default 1) returns a result to requestCode.
     */
    public static void actionStart(Context context, int flag ,int requestCode) {
        Intent it = new Intent(context, LoginActivity.class);
        it.putExtra("key_flag", flag);
        ((Activity) context).startActivityForResult(it,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the WeChat completion flag so a "true" left from an earlier attempt is not taken
        // as a login when onResume first runs.
        ShareUtil.setValue("spf_wx_call","false");
        // The listeners wired here use binding, so init() must already have assigned it.
        initClickListener();
        initQQLoginCall();
        initQQUserInfoCall();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A "true" value is treated as a finished WeChat login. The flag is reset to "false" after
        // every resume, so it triggers at most once.
        if("true".equals(ShareUtil.getStringValue("spf_wx_call","false"))){
            if (getIntent().getIntExtra("key_flag", 1) == 2) {
                Intent homePageIntent = new Intent(LoginActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included,
                // before MainActivity starts.
                homePageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homePageIntent);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
        ShareUtil.setValue("spf_wx_call","false");
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.includeTitleBar.title.setText("登录");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns RESULT_OK even without a login, the same as onBackPressed, so the
                // caller cannot tell from the result code whether a login happened.
                setResult(RESULT_OK);
                finish();
            }
        });
        //qq登录标示码
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        //微信登录验证码
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        mWxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 点击事件
     */
    private void initClickListener(){
        //注册 忘记密码
        binding.registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.actionStart(LoginActivity.this);// 去注册
            }
        });
        binding.retrievePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindPasswordActivity.actionStart(LoginActivity.this);// 忘记密码
            }
        });
        //锁
        binding.lockPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HideReturnsTransformationMethod shows the characters, and
                // PasswordTransformationMethod masks them again.
                if (isLock) {
                    isLock = false;
                    // 改为可见
                    binding.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isLock = true;
                    // 改为隐藏
                    binding.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        binding.loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each check stops the click when it reports empty input. Phone is checked before
                // password, so only the first missing field is reported.
                if (TextUtil.isEmpty(binding.phoneEt.getText().toString().trim(), "账号不能为空")) {
                    return;
                }
                if (TextUtil.isEmpty(binding.password.getText().toString().trim(), "密码不能为空")) {
                    return;
                }
                login();
            }
        });
        binding.registerDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page through AboutUsActivity with a title and the code
                // "026".
                AboutUsActivity.actionStart(LoginActivity.this,"注册协议","026");
            }
        });
        //QQ
        binding.qqIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QQ result reaches loginListener, either directly or through
                // onActivityResult.
                mTencent.login(LoginActivity.this, Scope, loginListener);
            }
        });
        //微信
        binding.weChatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendAuth.Req req = new SendAuth.Req();
                // Requests the snsapi_userinfo scope. No reply is handled in this activity; only
                // the spf_wx_call check in onResume follows up.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                mWxApi.sendReq(req);
            }
        });
    }

    /**
     * 登录接口
     */
    private void login(){
        HashMap<String,Object> params = new HashMap<>();
        // Phone and password are sent trimmed, matching the values checked before the call.
        params.put("phone",binding.phoneEt.getText().toString().trim());
        params.put("password",binding.password.getText().toString().trim());
        OkHttpUtils.doPost(this, "common/APIIndex/PostLogins", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                LoginBean bean = new Gson().fromJson(result,LoginBean.class);
                if(bean.status == 1){
                    // Saves the session before navigating; other screens read spf_token for their
                    // requests.
                    ShareUtil.setValue("spf_token",bean.list.token);
                    ShareUtil.setValue("spf_user_id",bean.list.userId + "");
                    ShareUtil.setValue("spf_user_nick", bean.list.userNick);
                    ShareUtil.setValue("spf_user_image",bean.list.userImage);
                    //跳转页面
                    if (getIntent().getIntExtra("key_flag", 1) == 2) {
                        Intent homePageIntent = new Intent(LoginActivity.this, MainActivity.class);
                        homePageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(homePageIntent);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }
            @Override
            public void onFail(Request request, IOException e) {
            }
        });
    }

    /**
     * 微信 QQ登录接口
     */
    private void threeLogin(String nickName,String photo,String openType){
        HashMap<String,Object> params = new HashMap<>();
        // openId always comes from mTencent, whatever openType is. Photo and nickname come from
        // the caller, and userPhone is sent empty.
        params.put("openId",mTencent.getOpenId());
        params.put("photo",photo);
        params.put("userNick",nickName);
        params.put("openType",openType);
        params.put("userPhone","");
        OkHttpUtils.doPost(this, "common/APIIndex/PostOpen", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                LoginBean bean = new Gson().fromJson(result, LoginBean.class);
                if (bean.status == 1) {
                    ShareUtil.setValue("spf_token", bean.list.token);
                    ShareUtil.setValue("spf_user_id", bean.list.userId + "");
                    ShareUtil.setValue("spf_user_nick", bean.list.userNick);
                    ShareUtil.setValue("spf_user_image", bean.list.userImage);
                    //跳转页面
                    if (getIntent().getIntExtra("key_flag", 1) == 2) {
                        Intent homePageIntent = new Intent(LoginActivity.this, MainActivity.class);
                        homePageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(homePageIntent);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    /**
     * QQ登录接口
     */
    public void initQQLoginCall() {
        // On ret 0 this stores the openid and the access token with its expiry in mTencent; JSON
        // errors are only printed.
        loginListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    JSONObject jo = (JSONObject) o;
                    int ret = jo.getInt("ret");
                    if (ret == 0) {
                        ToastUtil.toast("登录成功");
                        String openID = jo.getString("openid");
                        String accessToken = jo.getString("access_token");
                        String expires = jo.getString("expires_in");
                        mTencent.setOpenId(openID);
                        mTencent.setAccessToken(accessToken, expires);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the try block, so the profile request is made whatever ret was;
                // userInfoListener handles its answer.
                UserInfo userInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
                userInfo.getUserInfo(userInfoListener);
            }

            @Override
            public void onError(UiError uiError) {
                //登录出错的回调
            }

            @Override
            public void onCancel() {
                //登录取消的回调
            }
        };
    }

    /**
     * QQ获取用户头像
     */
    private void initQQUserInfoCall() {
        userInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    JSONObject jo = (JSONObject) o;
                    // Only a ret of 0 continues: the nickname and the figureurl_qq_2 image go to
                    // threeLogin with openType "QQ". Otherwise nothing happens and no message is
                    // shown.
                    int ret = jo.getInt("ret");
                    if (ret == 0) {
                        String nickName = jo.getString("nickname");
                        String photo = jo.getString("figureurl_qq_2");
                        threeLogin(nickName,photo,"QQ");//以qq接口登录
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        };
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before the default back handling finishes the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the QQ login result to the SDK, which reports it to loginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }


}
