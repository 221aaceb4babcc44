/*
 * Shows a paged, pull-to-refresh list of the user's collected items for one channel code.
 * newInstance stores that code in the arguments, and both the adapter and every request read it
 * from there, so the fragment must be built through newInstance or getArguments returns null.
 * getData posts the token, the code and the current page and appends each reply to the shared
 * list. The scroll listener moves to the next page when scrolling stops at the last row, and a
 * refresh starts again from page 1.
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
import com.zensatro.mytown.adapter.InfoAdapter;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.FragmentInfoListBinding;
import com.zensatro.mytown.ui.base.BaseFra;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class CollectListFragment extends BaseFra {

    FragmentInfoListBinding binding;
    /**
     * 1-based number of the page most recently requested.
     */
    private int mStart = 1;
    private List<InfoListBean.ListBean> mList;
    private InfoAdapter mAdapter;
    /**
     * Cleared when a page comes back short; the scroll listener then stops asking for more until a
     * refresh sets it again.
     */
    private boolean mHasMore = true;

    public static Fragment newInstance(String mChannelId) {
        CollectListFragment fragment = new CollectListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", mChannelId);
        fragment.setArguments(bundle);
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
        mAdapter = new InfoAdapter(context, mList, 2, getArguments().getString("key_channel_id"));
        binding.recyclerView.setAdapter(mAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Example: with 10 rows the positions run 0 to 9 and getItemCount is 10, so
                    // stopping with row 9 visible gives 9 >= 9 and page 2 is requested.
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1 && mHasMore) {
                        // An empty list means the first page has not arrived or held nothing, so
                        // no next page is asked for.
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
     * The list is emptied and the adapter told at once, so the view never binds rows that were
     * just removed; then page 1 is fetched.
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
        params.put("code", getArguments().getString("key_channel_id"));
        params.put("page", mStart);
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostProductStore", params, new OkHttpUtils._CallBack() {

            @Override
            public void onSuccess(String json) {
                // The spinner stops for any reply, including a status other than 1, which adds no
                // rows.
                binding.swipeRefreshLayout.setRefreshing(false);
                Gson gson = new Gson();
                InfoListBean bean = gson.fromJson(json, InfoListBean.class);
                if (bean.status == 1) {
                    // The server's page size is taken as 10: a reply of 10 rows keeps paging on,
                    // while 7 or 0 rows marks the end.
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
