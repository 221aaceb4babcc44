/*
 * Report form for one item. The id passed through actionStart is sent as discountsId, together
 * with the saved token, the trimmed description and an optional contact phone. The post button
 * sends only when a description is present. A status of 1 shows a confirmation, sets RESULT_OK and
 * closes the screen; any other status shows the server's message and keeps the form open.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.databinding.ActivityIdeaBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.TextUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

public class IdeaActivity extends BaseAct {

    ActivityIdeaBinding binding;

    private String mDiscountsId;

    /**
     * 启动当前页面
     */
    public static void actionStart(Context context, String discountsId) {
        Intent intent = new Intent(context, IdeaActivity.class);
        intent.putExtra("key_id", discountsId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_idea);

        binding.includeTitleBar.title.setText("举报");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mDiscountsId = getIntent().getStringExtra("key_id");

        binding.postBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtil.isEmpty receives the prompt to use for an empty trimmed description,
                // and postIdea runs only when it returns false.
                if (!TextUtil.isEmpty(binding.describeEt.getText().toString().trim(), "请输入内容")) {
                    postIdea();
                }
            }
        });
    }

    private void postIdea() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", ShareUtil.getStringValue("spf_token"));
        map.put("description", binding.describeEt.getText().toString().trim());
        // The phone is sent even when empty; only the description is required.
        map.put("phone", binding.contactEt.getText().toString().trim());
        map.put("discountsId", mDiscountsId);
        OkHttpUtils.doPost(this, "common/APIIndex/PostFeedbacks", map, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if (bean.status == 1) {
                    ToastUtil.toast("提交成功！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            // A network failure shows nothing, and the form keeps its input.
            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

}
