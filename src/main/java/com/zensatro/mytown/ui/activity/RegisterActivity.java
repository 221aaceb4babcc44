/*
 * Runs the phone sign-up screen: the user enters a phone number, requests a verification code,
 * then submits phone, code and password to the server. Requesting a code disables the code button.
 * A status-1 reply starts a 120-second countdown that re-enables the button when it ends, while a
 * rejected or failed request re-enables it at once. Registration runs only when all three fields
 * are non-empty and the trimmed password is 6 to 16 characters long, and a status-1 reply closes
 * the screen. The countdown is held in a field so onDestroy can cancel it.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.view.View;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.databinding.ActivityRegisterBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.TextUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

public class RegisterActivity extends BaseAct {

    ActivityRegisterBinding binding;
    /** The code button's running countdown; it stops with the screen. */
    private CountDownTimer mCountDown;

    /**
     * Takes only a Context and puts no extras on the Intent, so the screen always opens with empty
     * fields.
     */
    public static void actionStart(Context context) {
        Intent it = new Intent(context, RegisterActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        binding.includeTitleBar.title.setText("注册");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.sendCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isEmpty(binding.phoneEt.getText().toString().trim(), "手机号不能为空")) {
                    // Disabled before the request so repeated taps cannot send several codes at
                    // once. The callbacks in sendCode or the countdown's onFinish turn it back on.
                    binding.sendCodeTv.setClickable(false);
                    sendCode();
                }
            }
        });
        binding.completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isEmpty(binding.phoneEt.getText().toString().trim(), "手机号不能为空") &&
                        !TextUtil.isEmpty(binding.codeEt.getText().toString().trim(), "验证码不能为空") &&
                        !TextUtil.isEmpty(binding.password.getText().toString().trim(), "密码不能为空")
                ) {
                    // Bounds apply to the trimmed length: 5 characters is rejected, 6 and 16 pass,
                    // and 17 is rejected with the length toast.
                    if (binding.password.getText().toString().trim().length() > 5 && binding.password.getText().toString().trim().length() < 17) {
                        register();
                    } else {
                        ToastUtil.toast("密码长度为6-16位字符");
                    }
                }
            }
        });
        binding.registerDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.actionStart(RegisterActivity.this, "注册协议", "026");
            }
        });
    }

    private void sendCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", binding.phoneEt.getText().toString().trim());
        params.put("type", "1");
        OkHttpUtils.doPost(this, "common/APIIndex/PostSendCode", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                ToastUtil.toast(bean.msg);
                // The server message is shown whatever the status. Only status 1 starts the
                // countdown, which leaves the button disabled until the countdown finishes.
                if (bean.status == 1) {
                    countDown();
                } else {
                    binding.sendCodeTv.setClickable(true);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                binding.sendCodeTv.setClickable(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null if no code request ever succeeded. Cancelling stops later onTick and
        // onFinish calls that would write to the views of a destroyed screen.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }

    private void countDown() {
        // Runs for 120000 ms and ticks every 1000 ms. onTick shows the whole seconds left by
        // integer division, so 59800 ms remaining shows as 59.
        mCountDown = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.sendCodeTv.setText(String.format("%d%s", millisUntilFinished / 1000, "s后重新获取"));
            }

            @Override
            public void onFinish() {
                binding.sendCodeTv.setText("获取验证码");
                binding.sendCodeTv.setClickable(true);
            }
        }.start();
    }

    private void register() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", binding.phoneEt.getText().toString().trim());
        params.put("password", binding.password.getText().toString().trim());
        // The form has a single password entry, so the same trimmed text goes into both password
        // fields.
        params.put("password2", binding.password.getText().toString().trim());
        params.put("code", binding.codeEt.getText().toString().trim());
        OkHttpUtils.doPost(RegisterActivity.this, "common/APIIndex/PostRegister", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                // On status 1 the screen closes. Otherwise the server message is shown and the
                // filled form stays open for another try.
                if (bean.status == 1) {
                    ToastUtil.toast("注册成功！");
                    finish();
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
            }
        });
    }

}
