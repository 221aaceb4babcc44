/*
 * Loads every channel from the channels endpoint and shows them in a four-column grid, with the
 * title bar reading a fixed heading. init builds the grid, hands an empty list to
 * AllClassifyAdapter and then starts the request. On success the callback refills that same list
 * in place and tells the adapter to redraw. A non-success status shows the server message, and
 * network failures are ignored.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.AllClassifyAdapter;
import com.zensatro.mytown.bean.AllClassifyBean;
import com.zensatro.mytown.databinding.ActivityAllClassifyBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AllClassifyActivity extends BaseAct {

    ActivityAllClassifyBinding binding;
    private List<AllClassifyBean.ListBean> mList;
    private AllClassifyAdapter mAdapter;

    /**
     * flag is passed unchanged to AllClassifyAdapter; if the extra is missing, init falls back to
     * 1.
     */
    public static void actionStart(Context context, int flag) {
        Intent it = new Intent(context, AllClassifyActivity.class);
        it.putExtra("key_flag", flag);
        context.startActivity(it);
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_all_classify);
        binding.includeTitleBar.title.setText("更多分类");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // mList is shared with the adapter, so later updates must change this list object in place
        // rather than replace it, or the grid would not see them.
        mList = new ArrayList<>();
        mAdapter = new AllClassifyAdapter(this, mList, getIntent().getIntExtra("key_flag", 1));
        binding.recyclerView.setAdapter(mAdapter);
        // The request is sent only after the adapter is attached, so the notifyDataSetChanged in
        // the callback always has an adapter to refresh.
        getData();
    }

    private void getData() {
        // No parameters are sent; the endpoint returns the full channel list.
        OkHttpUtils.doPost(this, "common/APIIndex/PostChannels", null, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                AllClassifyBean bean = new Gson().fromJson(json, AllClassifyBean.class);
                if (bean.status == 1) {
                    // Clearing first means a repeated load replaces the rows instead of adding
                    // duplicates.
                    mList.clear();
                    mList.addAll(bean.list);
                    mAdapter.notifyDataSetChanged();
                } else ToastUtil.toast(bean.msg);
            }

            // Failures are ignored, so the grid stays empty.
            @Override
            public void onFail(Request request, IOException e) {

            }
        }, true);
    }
}
