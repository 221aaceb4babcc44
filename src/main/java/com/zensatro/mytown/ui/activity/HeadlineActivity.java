/*
 * Shows a paged list of articles for one channel, passed in with its title through actionStart,
 * and lets the user narrow the list through a filter popup. getData posts the channel code, the
 * page number and the current keyword and filter string, then appends each returned page to mList.
 * The scroll listener asks for the next page, and swipe-refresh starts over from page 1.
 * getFilterContent loads the filter fields into mFilterList, which the popup's adapter shows;
 * confirming the popup rebuilds mTitle and mSearch and restarts paging through resetRefresh.
 * Results from other screens come back through onActivityResult, which writes a chosen value into
 * a filter row or sets the category label.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.FilterContentAdapter;
import com.zensatro.mytown.adapter.HeadlineAdapter;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.bean.PostBean;
import com.zensatro.mytown.databinding.ActivityHeadlineBinding;
import com.zensatro.mytown.databinding.PopupSearchLayoutBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.view.SupportPopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class HeadlineActivity extends BaseAct {

    ActivityHeadlineBinding binding;

    private List<InfoListBean.ListBean> mList;
    private HeadlineAdapter mAdapter;
    /**
     * Page number for the next request. It starts at 1, goes up by one for each extra page and
     * steps back after a failed request for a later page.
     */
    private int mStart = 1;
    /**
     * Cleared once a page comes back with other than 10 items, which stops further load-more
     * requests until a refresh sets it again.
     */
    private boolean mHasMore = true;

    /**
     * Bound once to the inflated popup layout and reused by every popup window that
     * showPopupWindow creates.
     */
    PopupSearchLayoutBinding popupBinding;
    private List<PostBean.ListBean.ResultBean> mFilterList;
    private FilterContentAdapter mFilterAdapter;
    /**
     * Set after the filter fields have loaded once. Until then, a tap on the filter icon fetches
     * them instead of opening an empty popup.
     */
    private boolean isLoadSucceed;
    /**
     * Keyword sent as "title", taken from the popup's keyword box when the user confirms.
     */
    private String mTitle = "";
    /**
     * Filter string sent as "serarch", built by the popup's confirm button; empty means no field
     * filter.
     */
    private String mSearch = "";

    /**
     * 启动当前页面
     */
    public static void actionStart(Context context, String channelId, String title) {
        // The channel id becomes the "code" sent by both requests, and the title is shown in the
        // title bar.
        Intent intent = new Intent(context, HeadlineActivity.class);
        intent.putExtra("key_channel_id", channelId);
        intent.putExtra("key_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView and getData both use binding, so init must already have set it by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_headline);

        binding.includeTitleBar.title.setText(getIntent().getStringExtra("key_title"));
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The title bar's collect icon is reused here as the filter button.
        binding.includeTitleBar.collectIv.setImageResource(R.drawable.icon_shaixuan);
        binding.includeTitleBar.collectIv.setVisibility(View.VISIBLE);
        binding.includeTitleBar.collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the fields have loaded, the tap only starts a fetch with flag 1, which
                // opens the popup once that fetch succeeds.
                if (isLoadSucceed) {
                    showPopupWindow(view);
                } else {
                    getFilterContent(1);
                }
            }
        });

        // The popup layout is inflated with no parent so it can be handed to each new popup window
        // as its content.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_search_layout, null);
        popupBinding = DataBindingUtil.bind(contentView);

        initContentList();
        // Flag 0 preloads the fields without opening the popup.
        getFilterContent(0);
    }

    private void initView() {
        //列表
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        mList = new ArrayList<>();
        mAdapter = new HeadlineAdapter(this, mList);
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //上拉加载更多
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Loads the next page only when scrolling stops with the last item visible.
                    // The non-empty check keeps an empty or not-yet-loaded first page from
                    // triggering page 2.
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1 && mHasMore && mList.size() != 0) {
                        mStart++;
                        getData();
                    }
                }
            }
        });

        //刷新
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetRefresh();
            }
        });
    }

    /**
     * Starts over from page 1 with an empty list. Both pull-to-refresh and the filter's confirm
     * button use it, so a new keyword and filter apply from the first page on.
     */
    private void resetRefresh() {
        mStart = 1;
        mHasMore = true;
        mList.clear();
        // The adapter is told before the request, so the old rows disappear at once rather than
        // when the new page arrives.
        mAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("siteId", ShareUtil.getStringValue("spf_site", "0"));
        map.put("code", getIntent().getStringExtra("key_channel_id"));
        map.put("category_id", "");
        map.put("regionName", "");
        map.put("page", mStart);
        map.put("title", mTitle);
        map.put("sort", "1");
        map.put("serarch", mSearch);
        OkHttpUtils.doPost(this, "common/APIIndex/PostArticle", map, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                // The refresh spinner is stopped on both success and failure.
                binding.swipeRefreshLayout.setRefreshing(false);
                InfoListBean bean = new Gson().fromJson(json, InfoListBean.class);
                if (bean.status == 1) {
                    // A full page is 10 items, and any other count is taken as the last page.
                    // Example: 23 results arrive as 10, 10 and 3, and the third reply clears
                    // mHasMore; with exactly 20, the third request returns 0 items and stops
                    // paging.
                    if (bean.list.size() != 10) {
                        mHasMore = false;
                    }
                    // Pages are appended, so mList holds every page loaded since the last reset.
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

    private void initContentList() {
        mFilterList = new ArrayList<>();
        mFilterAdapter = new FilterContentAdapter(this, null, mFilterList);
        // Vertical scrolling is switched off for the filter list's layout manager, so the list
        // itself never scrolls.
        popupBinding.contentRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        popupBinding.contentRecyclerView.setAdapter(mFilterAdapter);
    }

    /**
     * Fetches the channel's filter fields. Flag 1 means a tap is waiting and the popup should open
     * on success; flag 0 only preloads.
     */
    private void getFilterContent(final int flag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", getIntent().getStringExtra("key_channel_id"));
        OkHttpUtils.doPost(this, "common/APIIndex/PostChannel_field", map, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                PostBean bean = new Gson().fromJson(json, PostBean.class);
                if (bean.status == 1) {
                    isLoadSucceed = true;
                    // The list is replaced, not appended, so a repeat fetch does not duplicate
                    // fields.
                    mFilterList.clear();
                    mFilterList.addAll(bean.list.Result);
                    mFilterAdapter.notifyDataSetChanged();
                    // A second tap's fetch finds the popup already open and leaves it so.
                    if (flag == 1 && popupBinding.getRoot().getParent() == null) {
                        showPopupWindow(binding.includeTitleBar.collectIv);
                    }
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    private void showPopupWindow(View view) {
        // A new window is built on each show around the same popup view. The listeners below are
        // set again so that they refer to this window.
        final SupportPopupWindow popupWindow = new SupportPopupWindow(popupBinding.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);

        //完成
        popupBinding.succeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the filter string from the adapter's rows. Exact fields add "Code/Value,"
                // and range fields add "Code/min|max," with an unset end left blank; rows with
                // nothing entered are skipped. Example: exact field A with value 3 and range field
                // B with min 10 and no max give "A/3,B/10|," before the trailing comma is cut.
                String mControlType = "";
                for (int i = 0; i < mFilterAdapter.getMDatas().size(); i++) {
                    PostBean.ListBean.ResultBean bean = mFilterAdapter.getMDatas().get(i);
                    if (bean.IsSerarch) {//判断是否精确查询

                        if (!TextUtils.isEmpty(bean.Value)) {
                            mControlType = mControlType + bean.Code + "/" + bean.Value + ",";
                        }

                    } else {
                        // A row counts as a range only when it is not an exact-match field.
                        if (bean.IsBetweenSearch) {//判断是否区间查询

                            String minValue = "", maxValue = "";

                            if (!TextUtils.isEmpty(bean.minValue)) {
                                minValue = bean.minValue;
                            }

                            if (!TextUtils.isEmpty(bean.maxValue)) {
                                maxValue = bean.maxValue;
                            }

                            // A range is added when either end is set, so one-sided ranges are
                            // allowed.
                            if (!TextUtils.isEmpty(bean.minValue) || !TextUtils.isEmpty(bean.maxValue)) {
                                mControlType = mControlType + bean.Code + "/" + minValue + "|" + maxValue + ",";
                            }
                        }
                    }

                }
                // Drops the trailing comma; an empty string is left as it is.
                if (mControlType.length() > 1) {
                    mControlType = mControlType.substring(0, mControlType.length() - 1);
                }

                mTitle = popupBinding.keywordEt.getText().toString().trim();
                mSearch = mControlType;
                // Restarts paging from page 1 so that every page uses the new keyword and filter.
                resetRefresh();

                popupWindow.dismiss();
                Log.e("HeadlineActivityFilter", mControlType);
            }
        });

        popupBinding.selectClassifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.toast("暂无分类");
            }
        });

        //重置
        popupBinding.clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the keyword, the category label and every row's values but sends no
                // request. The article list changes only after the confirm button is pressed.
                popupBinding.keywordEt.setText("");
                popupBinding.selectClassifyTv.setText("");
                for (int i = 0; i < mFilterAdapter.getMDatas().size(); i++) {
                    mFilterAdapter.getMDatas().get(i).Value = null;
                    mFilterAdapter.getMDatas().get(i).minValue = null;
                    mFilterAdapter.getMDatas().get(i).maxValue = null;
                }
                mFilterAdapter.notifyDataSetChanged();
            }
        });

        //空白处
        popupBinding.shadeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        popupWindow.showAsDropDown(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter's request code also serves as the index of the row whose Value and Id are
        // filled from the returned extras; a missing id becomes 0.
        if (requestCode == mFilterAdapter.getmRequestCode() && resultCode == RESULT_OK && data != null) { //配置成时间或者下列字段
            mFilterAdapter.getMDatas().get(mFilterAdapter.getmRequestCode()).Value = data.getStringExtra("key_attribute_value");
            mFilterAdapter.getMDatas().get(mFilterAdapter.getmRequestCode()).Id = data.getLongExtra("key_attribute_id", 0);
            mFilterAdapter.notifyDataSetChanged();

        } else if (requestCode == CategoryActivity.mRequestCode && resultCode == RESULT_OK && data != null) { //选择分类
            // A chosen category only fills the label; the category_id that getData sends stays
            // empty.
            popupBinding.selectClassifyTv.setText(data.getStringExtra("key_name"));
        }
    }

}
