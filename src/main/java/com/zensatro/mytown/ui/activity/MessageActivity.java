/*
 * Shows a paged list of messages fetched by POST and appended to a RecyclerView. onCreate sets up
 * the list, adapter and listeners in initData, then getData requests page mStart. Each successful
 * reply is parsed with Gson and appended to mList, which the adapter shares. Scrolling to the end
 * while idle asks for the next page, and pull-to-refresh goes back to page 1 with an empty list.
 * mStart and mHasMore are the paging state shared by these three paths: a page that isn't exactly
 * ten items turns further paging off, and a failed later page steps mStart back.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.MessageAdapter;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.ActivityMessageBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 消息
 *
 */
public class MessageActivity extends BaseAct {
    ActivityMessageBinding binding;
    private MessageAdapter mAdapter;
    /**
     * This is the same list instance handed to the adapter. It is cleared and appended in place,
     * never replaced, so the adapter always sees the current data.
     */
    private List<InfoListBean.ListBean> mList;
    /**
     * One-based page number sent as "page". It is raised before a request so that the reply
     * belongs to that page.
     */
    private int mStart = 1;
    /**
     * Set to false once a reply holds anything other than ten items, which stops scroll paging
     * until a refresh sets it back.
     */
    private boolean mHasMore = true;

    public static void actionStart(Fragment fragment, int requestCode) {
        Intent it = new Intent(fragment.getActivity(), MessageActivity.class);
        fragment.startActivityForResult(it, requestCode);
    }

    public static void actionStart(Context context) {
        Intent it = new Intent(context, MessageActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls read binding, so init() must already have set it during super.onCreate.
        initData();
        getData();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message);
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.includeTitleBar.title.setText("系统消息");
    }

    private void initData() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        mList = new ArrayList<>();
        mAdapter = new MessageAdapter(this, mList);
        binding.recyclerView.setAdapter(mAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Fires when the last item is at least partly visible. With 10 items, position
                    // 9 >= 10 - 1 triggers it.
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1) {
                        // The size check stops an empty list from paging to page 2, both before
                        // the first page arrives and after a refresh clears it.
                        if (mHasMore && mList.size() != 0) {
                            mStart++;
                            getData();
                        }
                    }
                }
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetRefresh();
            }
        });
    }

    private void resetRefresh() {
        mStart = 1;
        mHasMore = true;
        // Clearing and notifying before the request removes the old rows at once, so page 1 isn't
        // appended after stale items.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("siteId", 0);
        params.put("code", "024");
        params.put("category_id", "");
        params.put("regionName", "");
        params.put("page", mStart);
        params.put("title", "");
        OkHttpUtils.doPost(this, "common/APIIndex/PostArticle", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                binding.swipeRefreshLayout.setRefreshing(false);
                InfoListBean bean = new Gson().fromJson(json, InfoListBean.class);
                if (bean.status == 1) {
                    // Ten items is treated as a full page: 10 items leaves paging on, while 7 ends
                    // it.
                    if (bean.list.size() != 10) {
                        mHasMore = false;
                    }
                    mList.addAll(bean.list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On any status other than 1, nothing is appended and mStart keeps the page
                    // number that was requested.
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                binding.swipeRefreshLayout.setRefreshing(false);
                // A failed next page is asked for again by the next scroll to the bottom.
                if (mStart > 1) {
                    mStart--;
                }
            }
        }, true);
    }
}
