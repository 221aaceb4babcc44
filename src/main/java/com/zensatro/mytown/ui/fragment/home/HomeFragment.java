/*
 * Drives the home screen: a header record for the stored site from PostAdimages and a paged
 * discount list from PostDiscountList, both handed to one HomeDynamicListAdapter. getData fills
 * the header, the message badge and the update dialog; getDynamic fills or extends the list using
 * the shared mPage and mHasMore. onResume and onHiddenChanged set paging back to page 1 and reload
 * the list, while onResume reloads the header only when the stored site differs from mSiteId. The
 * title bar background fades in as the list scrolls over the header image, and the adapter is
 * started on resume and stopped on pause.
 */
package com.zensatro.mytown.ui.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.HomeDynamicListAdapter;
import com.zensatro.mytown.bean.DynamicListBean;
import com.zensatro.mytown.bean.HomeDataBean;
import com.zensatro.mytown.databinding.FragmentHomeBinding;
import com.zensatro.mytown.databinding.PopupUpdataLayoutBinding;
import com.zensatro.mytown.ui.activity.MessageActivity;
import com.zensatro.mytown.ui.activity.SearchActivity;
import com.zensatro.mytown.ui.activity.TownListActivity;
import com.zensatro.mytown.ui.base.BaseFra;
import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.util.VersionManagementUtil;
import com.zensatro.mytown.view.ObservableRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class HomeFragment extends BaseFra {

    /**
     * Built once and reused, so returning to the fragment keeps the loaded data and listeners.
     */
    FragmentHomeBinding binding;

    private HomeDynamicListAdapter mAdapter;
    /**
     * Holds at most one header record, since each successful header load clears it before adding.
     */
    private List<HomeDataBean> mHomeList;
    /**
     * After a refresh load, index 0 holds null and the items follow it; paging loads only append
     * behind them.
     */
    private List<DynamicListBean.ListBean> mDynamicList;
    /**
     * One-based page number sent as "page"; raised by the scroll listener, reset to 1 on resume
     * and on being shown, lowered when a next page fails.
     */
    private int mPage = 1;
    private boolean mHasMore = true;
    /**
     * Header image height scaled from a 790 by 340 ratio to the screen width; a 1080 pixel wide
     * screen gives 1080 / 790 * 340 = 464.8, cast to 464.
     */
    private int imageHeight;
    /**
     * Static, so one Handler serves every instance; the delayed adapter start is posted through
     * it.
     */
    private static Handler mHandler = new Handler();
    /**
     * Last positive message count from the header; stored as the seen count when the message
     * center is opened.
     */
    private int mMessageTotal = 0;
    /** The site whose header getData asked for last. */
    private String mSiteId;

    /**
     * Null until onCreateView has run for the first time.
     */
    public FragmentHomeBinding getBinding() {
        return binding;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment reloads; hiding it changes nothing.
        if (!hidden) {
            mPage = 1;
            mHasMore = true;
            getData();
            // Paging starts again, so the dynamic list is loaded again from page 1 as well.
            getDynamic(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An existing view is detached from its old parent and reused, so the lists are not
        // rebuilt.
        if (binding != null && binding.getRoot() != null) {
            ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(binding.getRoot());
            }
        } else {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
            // The stored town name is shown, with a fixed default text when none is stored.
            binding.addressTv.setText(ShareUtil.getStringValue("spf_address", "睢宁县"));

            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            binding.dailyDiscountRv.setLayoutManager(layoutManager);


            mHomeList = new ArrayList<>();
            mDynamicList = new ArrayList<>();
            mAdapter = new HomeDynamicListAdapter(this, mHomeList, mDynamicList);
            binding.dailyDiscountRv.setAdapter(mAdapter);

            int dispWidth = DisplayUtil.getDisplayWidth(context);
            imageHeight = (int) (dispWidth / (790.0) * 340);

            binding.dailyDiscountRv.setScrollViewListener(new ObservableRecyclerView.ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableRecyclerView scrollView, int x, int y, int oldx, int oldy) {
                    // Only the alpha changes, the colour stays 255, 140, 51; with imageHeight 464
                    // and y 232, scale is 0.5 and alpha 127.5 becomes 127, and anything past 464
                    // is fully opaque.
                    if (y <= 0) {
                        binding.titleBarLayout.setBackgroundColor(Color.argb(0, 255, 140, 51));
                    } else if (y > 0 && y <= imageHeight) {
                        float scale = (float) y / imageHeight;
                        float alpha = (255 * scale);
                        binding.titleBarLayout.setBackgroundColor(Color.argb((int) alpha, 255, 140, 51));
                    } else {
                        binding.titleBarLayout.setBackgroundColor(Color.argb(255, 255, 140, 51));
                    }
                }
            });

            binding.addressTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TownListActivity.actionStart(context);
                }
            });

            binding.messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving the current count marks these messages as seen, so bindingData hides
                    // the badge until Total changes; request code 103 is matched in
                    // onActivityResult.
                    ShareUtil.setValue("spf_message_total", String.valueOf(mMessageTotal));
                    MessageActivity.actionStart(HomeFragment.this, 103);
                }
            });

            binding.searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity.actionStart(context);
                }
            });

            binding.dailyDiscountRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // The size check stops paging while the list is still empty, before the
                        // first page has arrived.
                        if (lastVisiblePosition >= layoutManager.getItemCount() - 1 && mHasMore && mDynamicList.size() != 0) {
                            mPage++;
                            //重新请求
                            getDynamic(false);
                        }
                    }
                }
            });

            // Only the header is asked for here; the first list page comes from onResume, which
            // runs after this.
            getData();
        }


        return binding.getRoot();
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // Recorded before the request, so onResume compares the stored site with the one last
        // asked for.
        mSiteId = ShareUtil.getStringValue("spf_site", "0");
        params.put("siteId", mSiteId);
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostAdimages", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                HomeDataBean bean = new Gson().fromJson(json, HomeDataBean.class);
                if (bean.status == 1) {
                    // The header record is replaced rather than added to.
                    mHomeList.clear();
                    mHomeList.add(bean);
                    mAdapter.notifyDataSetChanged();
                    // start is called right away and once more 2 seconds later through mHandler.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.start();
                        }
                    }, 2000);
                    mAdapter.start();

                    bindingData(bean.list);

                    // The dialog is shown only when VersionComparison returns 1 for the server
                    // AppVersion against the installed version; IsUpdate decides whether it can be
                    // dismissed.
                    if (VersionManagementUtil.VersionComparison(bean.list.AppVersion, VersionManagementUtil.getVersion(context)) == 1) {
                        showPopupWindow(bean.list.IsUpdate);
                    }

                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
            }
        }, false);
    }

    private void bindingData(HomeDataBean.ListBean bean) {
        // With Total 5 and a stored "5" the badge is hidden; with a stored "3" it shows 5; a Total
        // of 0 or below hides it and leaves mMessageTotal unchanged.
        if (bean.Total > 0) {
            mMessageTotal = bean.Total;
            if (String.valueOf(bean.Total).equals(ShareUtil.getStringValue("spf_message_total"))) {
                binding.indicatorTv.setVisibility(View.GONE);
            } else {
                binding.indicatorTv.setVisibility(View.VISIBLE);
                binding.indicatorTv.setText(String.valueOf(bean.Total));
            }
        } else {
            binding.indicatorTv.setVisibility(View.GONE);
        }
    }

    /**
     * With isRefresh true the list is replaced by this page on success; with false the page is
     * appended; num is fixed at 10, the same size checked below.
     */
    private void getDynamic(final boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("page", mPage);
        params.put("num", "10");
        OkHttpUtils.doPost((Activity) context, "common/NewInterface/PostDiscountList", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                DynamicListBean bean = new Gson().fromJson(json, DynamicListBean.class);
                if (bean.status == 1) {
                    // Any page that does not hold exactly 10 items ends paging until the next
                    // reset.
                    if (bean.list.size() != 10) {
                        mHasMore = false;
                    }
                    // The list is cleared inside the callback and not before the request, so old
                    // items stay visible until page 1 arrives and remain if it fails.
                    if (isRefresh) {
                        mDynamicList.clear();
                        mDynamicList.add(null);
                    }
                    mDynamicList.addAll(bean.list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                // A failed next page is asked for again by the next scroll to the bottom.
                if (mPage > 1) {
                    mPage--;
                }
            }
        }, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends with onPageEnd in onPause.
        MobclickAgent.onPageStart("HomeFragment"); //统计页面
        // TownListActivity writes the chosen town on its way back, so it is read again here.
        binding.addressTv.setText(ShareUtil.getStringValue("spf_address", "睢宁县"));
        // A town picked meanwhile is another site, whose header is loaded again.
        if (!ShareUtil.getStringValue("spf_site", "0").equals(mSiteId)) {
            getData();
        }
        if (mAdapter != null) {
            // Restarted on every resume to pair with stop in onPause.
            mAdapter.start();
        }
        // Every resume, including a return from any activity, reloads the list from page 1.
        mPage = 1;
        mHasMore = true;
        getDynamic(true);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment"); //统计页面结束
        if (mAdapter != null) {
            mAdapter.stop();
        }
    }

    /**
     * IsUpdate "1" hides the cancel button and its divider, which, with the dialog not cancelable
     * and the update button not dismissing it, leaves no way to close it; any other value, or text
     * that fails to parse and falls back to 0, keeps cancel available.
     */
    private void showPopupWindow(String IsUpdate) {
        int mIsUpdate = 0;

        try {
            mIsUpdate = Integer.parseInt(IsUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.popup_updata_layout, null);

        final PopupUpdataLayoutBinding popupBinding = DataBindingUtil.bind(contentView);
        // Back and taps outside do not close the dialog.
        builder.setCancelable(false);

        popupBinding.cancelBtn.setVisibility(mIsUpdate == 1 ? View.GONE : View.VISIBLE);
        popupBinding.divLine.setVisibility(mIsUpdate == 1 ? View.GONE : View.VISIBLE);
        builder.setView(contentView);
        final Dialog dialog = builder.show();

        popupBinding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Opens the fixed web address with ACTION_VIEW; the dialog stays open.
        popupBinding.updataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.zensatro.mytown";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the code used when opening the message center; reloading the header refreshes
        // Total and the badge.
        if (requestCode == 103) {//从消息中心返回
            getData();
        }
    }
}
