/*
 * Lists entries the user has released, in pages of 10 fetched from
 * common/NewInterface/PostMyDiscountList, with pull-to-refresh. No arguments are needed. Each
 * reply is appended to the list shared with the adapter. Reaching the last row while scrolling
 * asks for the following page, and pulling to refresh empties the list and reloads from page 1.
 */
package com.zensatro.mytown.ui.fragment.center;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.DynamicReleaseListAdapter;
import com.zensatro.mytown.bean.DynamicReleaseListBean;
import com.zensatro.mytown.databinding.FragmentInfoListBinding;
import com.zensatro.mytown.ui.base.BaseFra;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class DynamicReleaseListFragment extends BaseFra {

    FragmentInfoListBinding binding;
    /**
     * 1-based page counter, raised before each next-page request and lowered again if that request
     * fails.
     */
    private int mStart = 1;
    private List<DynamicReleaseListBean.ListBean> mList;
    private DynamicReleaseListAdapter mAdapter;
    /**
     * Becomes false once a reply holds other than 10 rows, which stops further next-page requests.
     */
    private boolean mHasMore = true;

    public static Fragment newInstance() {
        DynamicReleaseListFragment fragment = new DynamicReleaseListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (binding == null || binding.getRoot() == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_info_list, container, false);
            initData();
            getData();
        } else {
            ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(binding.getRoot());
            }
        }
        return binding.getRoot();
    }

    private void initData() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        mList = new ArrayList<>();
        mAdapter = new DynamicReleaseListAdapter(context, mList);
        binding.recyclerView.setAdapter(mAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // For example, 30 loaded rows give positions 0 to 29 and a count of 30, so the
                    // last row visible at rest (29 >= 29) requests page 4.
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1 && mHasMore) {
                        // Guards the case where nothing has loaded yet, so paging never runs ahead
                        // of the first page.
                        if (mList.size() == 0) return;
                        mStart++;
                        getData();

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
     * Page and end flag are reset before the fetch, so the reply for page 1 is treated as a fresh
     * start and may re-enable paging.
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
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("page", mStart);
        // The requested page size of 10 matches the length that onSuccess compares against.
        params.put("num", "10");
        OkHttpUtils.doPost((Activity) context, "common/NewInterface/PostMyDiscountList", params, new OkHttpUtils._CallBack() {

            @Override
            public void onSuccess(String json) {
                // Turns off the refresh spinner whether or not the status is 1.
                binding.swipeRefreshLayout.setRefreshing(false);
                Gson gson = new Gson();
                DynamicReleaseListBean bean = gson.fromJson(json, DynamicReleaseListBean.class);
                if (bean.status == 1) {
                    // A reply of exactly 10 rows leaves paging on; 3 rows, for example, marks this
                    // as the last page.
                    if (bean.list.size() != 10) {
                        mHasMore = false;
                    }
                    mList.addAll(bean.list);
                    mAdapter.notifyDataSetChanged();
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
