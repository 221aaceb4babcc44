/*
 * Loads one tab's list from the server a page at a time into a RecyclerView. The first page is
 * fetched when the view is first built, the next page when scrolling settles on the last row, and
 * page 1 again after a pull to refresh. The scroll listener, the refresh listener and the network
 * callback all share mStart, mHasMore and mList, so these three must change together. initData has
 * to run before getData, because the callback fills the list and adapter that initData creates.
 */
package com.zensatro.mytown.ui.fragment.home;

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
import com.zensatro.mytown.adapter.ImageAdapter;
import com.zensatro.mytown.adapter.TextAdapter;
import com.zensatro.mytown.adapter.VideoAdapter;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.FragmentMoreListBinding;
import com.zensatro.mytown.ui.base.BaseFra;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * One tab of MoreActivity. The tab index from newInstance is sent as the request "type" (0 推荐,
 * 1 视频, 2 图片, 3 段子, 4 小说, 5 游戏) and picks the adapter: videos for 视频, pictures for 图片
 * and 游戏, text with like and complaint counts for the rest.
 */
public class MoreListFragment extends BaseFra {

    FragmentMoreListBinding binding;
    private List<InfoListBean.ListBean> mList;
    private RecyclerView.Adapter mAdapter;
    /**
     * The page number sent as "page", counting from 1. It goes up before each next-page request
     * and back down if that request fails.
     */
    private int mStart = 1;
    /**
     * Cleared when a page does not hold exactly 10 items. Once cleared, scrolling asks for nothing
     * more until resetRefresh sets it again.
     */
    private boolean mHasMore = true;

    public static Fragment newInstance(int type) {
        MoreListFragment fragment = new MoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view and list are kept when the pager drops and recreates the view, so coming back
        // to a tab does not refetch it.
        if (binding == null || binding.getRoot() == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more_list, container, false);
            // Must come before getData: the reply is added to mList and reported through mAdapter,
            // and both are created here.
            initData();
            getData();
        } else {
            // The kept root may still be attached to the container of the destroyed view. A view
            // that already has a parent cannot be added again, so it is detached here first.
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
        switch (getArguments().getInt("key_type")) {
            case 1:     //视频
                mAdapter = new VideoAdapter(context, mList);
                break;
            case 2:     //图片
            case 5:     //游戏
                mAdapter = new ImageAdapter(context, mList);
                break;
            default:    //推荐 段子 小说
                mAdapter = new TextAdapter(context, mList);
                break;
        }
        binding.recyclerView.setAdapter(mAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading is checked only once scrolling stops. For example, with 10 rows loaded
                // and row 9 visible, 9 >= 10 - 1 holds, so mStart becomes 2 and page 2 is
                // requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1) {
                        // An empty list means page 1 has not arrived yet or a refresh has just
                        // cleared it. In that state no later page is asked for.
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
        // The old rows are cleared and the adapter told before the fetch. Page 1 is then appended
        // to an empty list rather than after stale items.
        mStart = 1;
        mHasMore = true;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("type", getArguments().getInt("key_type"));
        params.put("page", mStart);
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostMoreList", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                // The spinner is stopped whatever the status, so a refresh that returns an error
                // does not keep spinning.
                binding.swipeRefreshLayout.setRefreshing(false);
                InfoListBean bean = new Gson().fromJson(json, InfoListBean.class);
                if (bean.status == 1) {
                    // Fewer than 10 items marks the end of the list and stops paging until the
                    // next refresh.
                    if (bean.list.size() != 10) {
                        mHasMore = false;
                    }
                    // Pages are appended, so mList holds every page loaded since the last refresh.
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
