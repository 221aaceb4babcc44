/*
 * Shows a paged, pull-to-refresh article list from the PostArticle endpoint, filtered by the
 * channel code and category from the arguments, the stored site and GPS values, and the title,
 * category and search filters set by callers. The flag from newInstance goes to the adapter and
 * chooses the sort order. setTitle restarts the list from page 1, while the other setters take
 * effect on the next request; when the fragment becomes invisible to the user the filters are
 * blanked. Paging works through the shared mStart, mHasMore and mList as in a plain list:
 * scrolling to the end loads the next page and each result is appended.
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
import android.text.TextUtils;
import android.util.Log;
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
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class InfoListFragment extends BaseFra {

    FragmentInfoListBinding binding;

    private List<InfoListBean.ListBean> mList;
    private InfoAdapter mAdapter;

    /**
     * One-based page number sent as "page"; raised by scroll paging, reset by resetRefresh,
     * lowered when a next page fails.
     */
    private int mStart = 1;
    private boolean mHasMore = true;
    /**
     * The filter fields are sent as they are with every request, start blank and are blanked again
     * when the fragment stops being visible.
     */
    private String title = "";
    private String categoryId = "";
    private String search = "";

    public String getTitle() {
        return title;
    }

    /**
     * Reloads at once from page 1, so it must only be called after onCreateView, since
     * resetRefresh uses mList and mAdapter.
     */
    public void setTitle(String title) {
        this.title = title;

        resetRefresh();
    }

    /**
     * Stores the title without reloading; it goes out with the next getData.
     */
    public void setmTitle(String title) {
        this.title = title;

    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * A null or empty value falls back to key_category_id from the arguments, so setCategoryId("")
     * restores the category given to newInstance.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = (TextUtils.isEmpty(categoryId) ? getArguments().getString("key_category_id") : categoryId);
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * The flag is read both by the adapter and by getData, where it picks the sort order.
     */
    public static Fragment newInstance(String code, String category_id, int flag) {
        InfoListFragment fragment = new InfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", code);
        bundle.putString("key_category_id", category_id);
        bundle.putInt("key_flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fields are set directly, not through setCategoryId, so categoryId stays empty and the
        // next request sends an empty category unless setCategoryId is called again.
        if (!isVisibleToUser) {
            title = "";
            search = "";
            categoryId  = "";
            Log.e("sadasdfas","------不可见");
        } else {
            Log.e("sadasdfas","------可见");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An existing view is detached from its old parent and reused without reloading.
        if (binding != null && binding.getRoot() != null) {
            ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(binding.getRoot());
            }
        } else {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_info_list, container, false);
            // Seeds the category from the arguments before the first request reads it.
            setCategoryId(getArguments().getString("key_category_id"));
            initData();
            getData();
        }

        return binding.getRoot();
    }

    private void initData() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        mList = new ArrayList<>();
        mAdapter = new InfoAdapter(context, mList, getArguments().getInt("key_flag"), getArguments().getString("key_channel_id"));
        binding.recyclerView.setAdapter(mAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // On the last row with at least one item loaded and more expected, the next
                    // page is requested.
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
     * The list is emptied before the request so page 1 is not appended after old rows.
     */
    private void resetRefresh() {
        mStart = 1;
        mHasMore = true;
        mList.clear();
        mAdapter.notifyDataSetChanged();

        getData();
    }

    /**
     * Public so that callers can reload with the current page and filters after using the setters.
     */
    public void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("siteId", ShareUtil.getStringValue("spf_site", "0"));
        params.put("code", getArguments().getString("key_channel_id"));
        params.put("gpsWVal", ShareUtil.getStringValue("spf_latitude"));
        params.put("gpsJVal", ShareUtil.getStringValue("spf_longitude"));
        params.put("category_id", getCategoryId());
        params.put("regionName", "");
        params.put("page", mStart);
        params.put("title", getTitle());
        // A flag of 1 sends sort 2; any other flag sends 1, including a missing one, which
        // Bundle.getInt returns as 0.
        params.put("sort", getArguments().getInt("key_flag") == 1 ? 2 : 1);
        params.put("serarch", getSearch());
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostArticle", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                // The refresh spinner is stopped on success and on failure alike.
                binding.swipeRefreshLayout.setRefreshing(false);
                InfoListBean bean = new Gson().fromJson(json, InfoListBean.class);
                if (bean.status == 1) {
                    // A page that does not hold exactly 10 items marks the last page and stops
                    // scroll paging.
                    if (bean.list.size() != 10) {
                        mHasMore = false;
                    }
                    mList.addAll(bean.list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A status other than 1 shows the server message and leaves the list
                    // unchanged.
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
