/*
 * Lets a user change their password. The submit button checks that all three fields are filled,
 * that the new password is 6 to 16 characters, and that it matches the confirmation. Only then
 * does it post the old, new and confirmation values with the stored token. On success it saves the
 * token the server returns and closes.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.LoginBean;
import com.zensatro.mytown.databinding.ActivityChangePasswordBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.TextUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

public class ChangePasswordActivity extends BaseAct {

    ActivityChangePasswordBinding binding;

    public static void actionStart(Context context) {
        Intent it = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses binding, so it must run after init has set it.
        initClickListener();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        binding.includeTitleBar.title.setText("修改密码");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initClickListener() {
        binding.succeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, and the first field reported empty ends the click.
                if (TextUtil.isEmpty(binding.oldPassword.getText().toString().trim(), "旧密码不能为空")) {
                    return;
                }
                if (TextUtil.isEmpty(binding.newPassword.getText().toString().trim(), "新密码不能为空")) {
                    return;
                }
                if (TextUtil.isEmpty(binding.affirmPassword.getText().toString().trim(), "确认密码不能为空")) {
                    return;
                }
                // Greater than 5 and less than 17 means 6 to 16 trimmed characters: "abc12" (5) is
                // rejected and "abc123" (6) passes.
                if (binding.newPassword.getText().toString().trim().length() > 5 &&
                        binding.newPassword.getText().toString().trim().length() < 17) {
                    // Both values are compared trimmed; a mismatch only shows a toast and sends
                    // nothing.
                    if (binding.newPassword.getText().toString().trim().equals(
                            binding.affirmPassword.getText().toString().trim())) {
                        updatePassword();
                    } else {
                        ToastUtil.toast("两次密码输入不一致");
                    }
                } else {
                    ToastUtil.toast("密码长度为6-16位字符");
                }
            }
        });
    }

    private void updatePassword() {
        HashMap<String, Object> params = new HashMap<>();
        // Token comes from the spf_token preference.
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("password", binding.oldPassword.getText().toString().trim());
        params.put("Password1", binding.newPassword.getText().toString().trim());
        params.put("password2", binding.affirmPassword.getText().toString().trim());
        OkHttpUtils.doPost(this, "common/APIIndex/PostUpdatePassword", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String s) {
                LoginBean bean = new Gson().fromJson(s, LoginBean.class);
                if (bean.status == 1) {
                    // The returned token replaces the stored one so later requests use it.
                    ShareUtil.setValue("spf_token", bean.list.token);
                    ToastUtil.toast("修改成功！");
                    finish();
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            // A network failure is ignored and the screen stays open.
            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }
}
