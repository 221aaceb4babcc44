/*
 * Shows a single article as HTML in a web view, used here as an about page. The caller supplies
 * the title bar text and a channel code. After the base class's onCreate, getData posts the code
 * to the article endpoint, and its callback loads the first returned article's Description into
 * binding.webView. The callback writes to binding, which only init assigns, so init must have run
 * before any response arrives.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.ActivityAboutUsBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

public class AboutUsActivity extends BaseAct {

    ActivityAboutUsBinding binding;

    /**
     * The extra keys must match the ones read later: key_title goes to the title bar in init, and
     * key_channel_id is sent as the "code" request field in getData.
     */
    public static void actionStart(Context context, String title, String code) {
        Intent it = new Intent(context, AboutUsActivity.class);
        it.putExtra("key_title", title);
        it.putExtra("key_channel_id", code);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts only after super.onCreate returns, and the response is handled
        // asynchronously in the callback below.
        getData();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us);
        binding.includeTitleBar.title.setText(getIntent().getStringExtra("key_title"));
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // The other fields are fixed: site 0, page 1 and empty category, region and title filters,
        // so only the channel code changes the result.
        params.put("siteId", 0);
        params.put("code", getIntent().getStringExtra("key_channel_id")); //频道id
        params.put("category_id", "");
        params.put("regionName", "");
        params.put("page", 1);
        params.put("title", "");
        OkHttpUtils.doPost(this, "common/APIIndex/PostArticle", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                InfoListBean bean = new Gson().fromJson(json, InfoListBean.class);
                // A status of 1 means success; any other status shows the server's msg as a toast
                // instead.
                if (bean.status == 1) {
                    // Only the first article is shown; an empty list leaves the web view blank
                    // with no message.
                    if (bean.list.size() > 0) {
                        // The HTML is loaded as it is (no base URL), so a "#" or "%" in it, as in
                        // a CSS colour, does not cut it short.
                        binding.webView.loadDataWithBaseURL(null, bean.list.get(0).Description, "text/html", "UTF-8", null);
                    }
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            // Network failures are ignored here, so the page just stays empty.
            @Override
            public void onFail(Request request, IOException e) {

            }
        }, true);
    }
}
