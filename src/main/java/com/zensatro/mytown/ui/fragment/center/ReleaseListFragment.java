/*
 * Shows a paged, pull-to-refresh list for the channel code passed in the fragment arguments,
 * loaded page by page from the PostRelease endpoint with the stored token. onCreateView builds the
 * view once and wires the list through initData, then asks for page 1 with getData. The scroll
 * listener, the refresh listener and the request callback share mStart, mHasMore and mList:
 * scrolling to the end asks for the next page, refresh starts again from page 1 with an empty
 * list, and each successful response is appended to mList.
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

public class ReleaseListFragment extends BaseFra {

    /**
     * Kept across view recreation, so onCreateView can hand back the same view tree instead of
     * inflating and loading again.
     */
    FragmentInfoListBinding binding;

    private List<InfoListBean.ListBean> mList;
    private InfoAdapter mAdapter;

    /**
     * One-based page number sent as "page"; raised by the scroll listener, set back to 1 by
     * resetRefresh and lowered again when a next page fails.
     */
    private int mStart = 1;
    /**
     * Cleared as soon as a page does not hold exactly 10 items, which stops further scroll paging
     * until a refresh.
     */
    private boolean mHasMore = true;

    /**
     * The code is stored under key_channel_id, which the adapter and every request read back
     * through getArguments.
     */
    public static Fragment newInstance(String code) {
        ReleaseListFragment fragment = new ReleaseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", code);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view already exists when the fragment comes back, so it is only detached from its old
        // parent, because a view can have one parent at a time; nothing is reloaded and the list
        // keeps its rows and page.
        if (binding != null && binding.getRoot() != null) {
            ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(binding.getRoot());
            }
        } else {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_info_list, container, false);
            initData();
            getData();
        }

        return binding.getRoot();
    }

    private void initData() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        mList = new ArrayList<>();
        // The adapter holds this same mList instance, so appending to mList and notifying is all
        // it takes to show new rows.
        mAdapter = new InfoAdapter(context, mList, 2, getArguments().getString("key_channel_id"));
        binding.recyclerView.setAdapter(mAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // With 10 rows the last position is 9 and getItemCount() - 1 is 9, so stopping
                    // on the last row asks for page 2; the size check keeps paging from starting
                    // before the first page has arrived.
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1) {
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
     * The list is emptied before the request so that page 1 is not appended after the old rows.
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
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostRelease", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                // The refresh spinner is stopped on success and on failure alike.
                binding.swipeRefreshLayout.setRefreshing(false);
                InfoListBean bean = new Gson().fromJson(json, InfoListBean.class);
                if (bean.status == 1) {
                    // A page of 7 items marks the last page; a full page of 10 keeps paging on,
                    // and a following empty page ends it.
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
