/*
 * Shows one article. actionStart passes the article id, getData posts it with the saved token, and
 * a status of 1 lets bindingData fill in the title, formatted time, description and image list.
 * Any other status shows the server's message, and a failed request leaves the screen as it is.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.ImageListAdapter;
import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.databinding.ActivityHeadlineDetailsBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.DateUtil;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class HeadlineDetailsActivity extends BaseAct {

    ActivityHeadlineDetailsBinding binding;

    private List<InfoDetailsBean.ListBean.ImgListBean> mList;
    private ImageListAdapter mAdapter;

    /**
     * 启动当前页面
     */
    public static void actionStart(Context context, long id) {
        // The id travels as "key_id"; getData reads a missing extra as 0.
        Intent intent = new Intent(context, HeadlineDetailsActivity.class);
        intent.putExtra("key_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView and getData use binding, so init must already have set it during
        // super.onCreate.
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_headline_details);

        binding.includeTitleBar.title.setText("正文");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        // Vertical scrolling is switched off for the image list's layout manager, so the list
        // itself never scrolls.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mList = new ArrayList<>();
        mAdapter = new ImageListAdapter(this, mList);
        binding.recyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("articleId", getIntent().getLongExtra("key_id", 0));
        map.put("token", ShareUtil.getStringValue("spf_token"));
        OkHttpUtils.doPost(this, "common/APIIndex/PostArticleDetails", map, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                InfoDetailsBean bean = new Gson().fromJson(json, InfoDetailsBean.class);
                if (bean.status == 1) {
                    bindingData(bean);
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        }, true);
    }

    private void bindingData(InfoDetailsBean bean) {
        binding.titleTv.setText(bean.list.Title);
        binding.timeTv.setText(DateUtil.getDateTime(bean.list.AddDate));
        binding.contentTv.setText(bean.list.Description);
        // The image list is cleared before adding, so a second bind replaces the images rather
        // than repeating them.
        mList.clear();
        mList.addAll(bean.list.ImgList);
        mAdapter.notifyDataSetChanged();
    }

}
