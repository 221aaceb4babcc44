/*
 * Resets a password by phone, reusing the register layout with its tips section hidden. The
 * send-code button checks the phone, disables itself and requests a code. On success it starts a
 * two-minute countdown that re-enables the button at the end; on any failure the button is
 * re-enabled at once. The complete button checks the phone, the code and a 6 to 16 character
 * password, then posts them and closes on success. onDestroy cancels a running countdown.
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

public class FindPasswordActivity extends BaseAct {

    /**
     * Binding of the shared register layout.
     */
    ActivityRegisterBinding binding;
    /** The code button's running countdown; it stops with the screen. */
    private CountDownTimer mCountDown;

    public static void actionStart(Context context) {
        Intent it = new Intent(context, FindPasswordActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        binding.includeTitleBar.title.setText("找回密码");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Hides the tips section of the shared layout.
        binding.tipsLayout.setVisibility(View.GONE);
        binding.sendCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtil.isEmpty(binding.phoneEt.getText().toString().trim(), "手机号不能为空")) {
                    return;
                }
                // Disabled before the request so repeated taps don't send several codes; the
                // failure paths or the end of the countdown enable it again.
                binding.sendCodeTv.setClickable(false);

                sendCode();
            }
        });
        binding.completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtil.isEmpty(binding.phoneEt.getText().toString().trim(), "手机号不能为空")) {
                    return;
                }
                if (TextUtil.isEmpty(binding.codeEt.getText().toString().trim(), "验证码不能为空")) {
                    return;
                }
                if (TextUtil.isEmpty(binding.password.getText().toString().trim(), "密码不能为空")) {
                    return;
                }
                // Same 6 to 16 character rule on the trimmed password: 5 characters fail and 6
                // pass.
                if (binding.password.getText().toString().trim().length() > 5 &&
                        binding.password.getText().toString().trim().length() < 17) {
                    findPassword();
                } else {
                    ToastUtil.toast("密码长度为6-16位字符");
                }
            }
        });
    }

    private void sendCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone",binding.phoneEt.getText().toString().trim());
        params.put("type","2");
        OkHttpUtils.doPost(this, "common/APIIndex/PostSendCode", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                // The server message is shown whether or not the request succeeded.
                ToastUtil.toast(bean.msg);
                if (bean.status == 1) {
                    countDown();
                } else {
                    // A status other than 1 frees the button at once.
                    binding.sendCodeTv.setClickable(true);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                // A network failure also frees the button; otherwise it would stay disabled.
                binding.sendCodeTv.setClickable(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if no code was ever sent successfully; cancelling stops ticks from writing to
        // the views after the screen is gone.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }

    private void countDown(){
        // 60*2*1000 = 120000 ms in total, ticking every 1000 ms.
        mCountDown = new CountDownTimer(60*2*1000,1000) {
            @Override
            public void onTick(long l) {
                // l is the remaining milliseconds, and integer division gives whole seconds:
                // 119500 shows "119s后重新获取".
                binding.sendCodeTv.setText(String.format("%d%s",l/1000,"s后重新获取"));
            }

            @Override
            public void onFinish() {
                // Restores the label and makes the button clickable again.
                binding.sendCodeTv.setText("获取验证码");
                binding.sendCodeTv.setClickable(true);
            }
        }.start();
    }

    private void findPassword() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", binding.phoneEt.getText().toString().trim());
        params.put("password", binding.password.getText().toString().trim());
        // The one password field fills both password and password2.
        params.put("password2", binding.password.getText().toString().trim());
        params.put("code", binding.codeEt.getText().toString().trim());
        OkHttpUtils.doPost(this, "common/APIIndex/PostFindPassword", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                if (bean.status == 1) {
                    ToastUtil.toast("密码修改成功！");
                    // Closes on success and returns to the previous screen.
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
