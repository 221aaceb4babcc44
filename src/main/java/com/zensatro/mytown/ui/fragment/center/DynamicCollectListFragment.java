/*
 * Lists the user's favorited entries page by page, with pull-to-refresh, and takes no arguments.
 * getData posts the token, the page number and a page size of 10 to the favorites endpoint and
 * appends each reply to the list the adapter holds. When scrolling comes to rest on the last row
 * and more remain, the next page is requested. A refresh clears the list and starts over from page
 * 1.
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
import com.zensatro.mytown.adapter.DynamicCollectListAdapter;
import com.zensatro.mytown.bean.DynamicCollectListBean;
import com.zensatro.mytown.databinding.FragmentInfoListBinding;
import com.zensatro.mytown.ui.base.BaseFra;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class DynamicCollectListFragment extends BaseFra {

    FragmentInfoListBinding binding;
    /**
     * Page number of the latest request; it starts at 1 and a refresh sets it back to 1.
     */
    private int mStart = 1;
    private List<DynamicCollectListBean.ListBean> mList;
    private DynamicCollectListAdapter mAdapter;
    /**
     * Set false by the first reply whose size is not 10; a refresh sets it back to true.
     */
    private boolean mHasMore = true;

    public static Fragment newInstance() {
        DynamicCollectListFragment fragment = new DynamicCollectListFragment();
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
        mAdapter = new DynamicCollectListAdapter(context, mList);
        binding.recyclerView.setAdapter(mAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Fires when the last row is on screen. For example, with 20 rows loaded the
                    // last position is 19 against a count of 20, so 19 >= 19 moves mStart from 2
                    // to 3.
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1 && mHasMore) {
                        // With no rows there is nothing to page past, so the first load or a
                        // refresh must fill the list before paging starts.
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
     * The adapter is told about the cleared list before the new request, so its count matches the
     * data while page 1 loads.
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
        // Page size, sent as a string; the size check in onSuccess relies on this same 10.
        params.put("num", "10");
        OkHttpUtils.doPost((Activity) context, "common/NewInterface/PostfavoriteList", params, new OkHttpUtils._CallBack() {

            @Override
            public void onSuccess(String json) {
                binding.swipeRefreshLayout.setRefreshing(false);
                Gson gson = new Gson();
                DynamicCollectListBean bean = gson.fromJson(json, DynamicCollectListBean.class);
                if (bean.status == 1) {
                    // A full page of 10 means more may follow; a reply of 4 rows, for example,
                    // ends paging.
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
