package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.InfoAdapter;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.ActivityShopListBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 商铺列表
 * Paged list of the shops of the current site for one list kind ("1" 当月热销, "2" 服务专区). The
 * rows go through InfoAdapter under channel "004", so a tap opens ShopDetailsActivity.
 */
public class ShopListActivity extends BaseAct {
    ActivityShopListBinding binding;
    private InfoAdapter mAdapter;
    private List<InfoListBean.ListBean> mList;
    /**
     * Page numbers start at 1; resetRefresh() puts this back to 1 and the scroll listener adds one
     * per page loaded.
     */
    private int mStart = 1;
    /**
     * Cleared once a page comes back with other than 10 items, which stops further loads until a
     * pull-to-refresh.
     */
    private boolean mHasMore = true;

    /**
     * The title goes to the title bar, and the type is sent as the "type" of every page request.
     */
    public static void actionStart(Context context, String title, String type) {
        Intent it = new Intent(context, ShopListActivity.class);
        it.putExtra("key_title", title);
        it.putExtra("key_type", type);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        getData();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_list);
        binding.includeTitleBar.title.setText(getIntent().getStringExtra("key_title"));
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        mList = new ArrayList<>();
        // Flag 2 shows each row's date; the code "004" makes a tap open the shop.
        mAdapter = new InfoAdapter(this, mList, 2, "004");
        binding.recyclerView.setAdapter(mAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1) {
                        // An empty list never pages, so page 2 is not asked for before page 1
                        // has arrived.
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

    /**
     * Clears the list and notifies the adapter before the request so old rows never mix with page
     * 1 of the new load.
     */
    private void resetRefresh() {
        mStart = 1;
        mHasMore = true;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("siteId", ShareUtil.getStringValue("spf_site", "0"));
        params.put("type", getIntent().getStringExtra("key_type"));
        params.put("page", mStart);
        OkHttpUtils.doPost(this, "common/APIIndex/PostShopList", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                binding.swipeRefreshLayout.setRefreshing(false);
                InfoListBean bean = new Gson().fromJson(json, InfoListBean.class);
                if (bean.status == 1) {
                    // A full page is 10 items; a short or empty page ends paging.
                    if (bean.list.size() != 10) {
                        mHasMore = false;
                    }
                    mList.addAll(bean.list);
                    mAdapter.notifyDataSetChanged();
                } else {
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
