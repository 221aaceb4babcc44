/*
 * Builds the Nearby screen: a tab strip over a ViewPager with one InfoListFragment per channel,
 * plus a filter popup and a "more" popup. mTitleList and mCodeList are parallel, so a page index
 * picks both the tab title and the channel code sent to the server. Each time a page is selected,
 * that channel's filter fields are fetched into mList, which the filter popup's adapter shows. The
 * popup's done button folds the entered values into a search string and hands it, with the
 * keyword, to the current page. Field and category pickers report back through onActivityResult.
 */
package com.zensatro.mytown.ui.fragment.nearby;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.FilterContentAdapter;
import com.zensatro.mytown.adapter.HomeInfoPageAdapter;
import com.zensatro.mytown.adapter.MoreClassifyAdapter;
import com.zensatro.mytown.bean.CategoryBean;
import com.zensatro.mytown.bean.PostBean;
import com.zensatro.mytown.databinding.FragmentNearbyBinding;
import com.zensatro.mytown.databinding.PopupMoreClassifyBinding;
import com.zensatro.mytown.databinding.PopupSearchLayoutBinding;
import com.zensatro.mytown.ui.activity.CategoryActivity;
import com.zensatro.mytown.ui.base.BaseFra;
import com.zensatro.mytown.ui.fragment.home.InfoListFragment;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.view.SupportPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 身边页面
 */

public class NearbyFragment extends BaseFra {
    /**
     * Kept across view recreation so onCreateView can reuse the inflated layout and its pages.
     */
    FragmentNearbyBinding binding;
    /**
     * Built once in initContentList and reused by every filter popup; its RecyclerView shows mList
     * through mAdapter.
     */
    PopupSearchLayoutBinding popupBinding;

    //标题栏集合
    private List<String> mTitleList =
            Arrays.asList("商铺", "招聘", "出租", "出售", "二手市场", "顺风车", "便民", "打听");

    /**
     * Channel codes paired by index with mTitleList; both lists must keep the same length and
     * order, because page indexes read from one are used on the other.
     */
    private List<String> mCodeList =
            Arrays.asList("004", "001", "002", "021", "013", "022", "020", "019");

    //存放列表fragment的集合
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Index of the selected page, read by the request and result handlers to pick the channel code
     * and the target InfoListFragment.
     */
    private int mIndex = 0;
    private FilterContentAdapter mAdapter;
    /**
     * Same instance the adapter holds, so getFilterContent refills it in place instead of
     * replacing it.
     */
    private List<PostBean.ListBean.ResultBean> mList;
    /**
     * True once the selected tab's filter fields have loaded; a tab change resets it.
     */
    private boolean isLoadSucceed;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call builds the layout and pages; later calls reuse them and detach the
        // root from its previous parent, since a view can have only one parent.
        if (binding == null || binding.getRoot() == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout
                    .fragment_nearby, container, false);
            binding.includeTitleBar.back.setVisibility(View.GONE);
            binding.includeTitleBar.title.setText("附近");
            binding.includeTitleBar.collectIv.setImageResource(R.drawable.icon_shaixuan);
            binding.includeTitleBar.collectIv.setVisibility(View.VISIBLE);
            initContentList();
            initPageList();

            initClickListeners();
            // onPageSelected does not fire for the initial page, so the first channel's fields are
            // requested here; flag 0 loads them without opening the popup.
            getFilterContent(0);
        } else {
            ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(binding.getRoot());
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause for page-view analytics.
        MobclickAgent.onPageStart("NearbyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NearbyFragment");
    }

    private void initPageList() {
        for (int i = 0; i < mTitleList.size(); i++) {
            // Each page receives the channel code at the same index as its title.
            Fragment mFragment = InfoListFragment.newInstance(mCodeList.get(i), "", 1);
            mFragmentList.add(mFragment);
        }
        HomeInfoPageAdapter mAdapter = new HomeInfoPageAdapter(getChildFragmentManager(),
                mFragmentList, mTitleList);
        binding.listViewpager.setAdapter(mAdapter);
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.setupWithViewPager(binding.listViewpager);
        binding.tabLayout.setTabsFromPagerAdapter(mAdapter);
        binding.listViewpager.addOnPageChangeListener(new ViewPager
                .OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // mIndex is set before getFilterContent reads it; clearing isLoadSucceed makes the
                // filter button fetch again instead of showing the previous tab's fields.
                mIndex = i;
                isLoadSucceed = false;
                getFilterContent(0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initContentList() {
        //数据显示适配器
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_search_layout, null);
        popupBinding = DataBindingUtil.bind(contentView);
        mList = new ArrayList<>();
        mAdapter = new FilterContentAdapter(context, this, mList);
        popupBinding.contentRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        popupBinding.contentRecyclerView.setAdapter(mAdapter);

    }

    private void initClickListeners() {
        //更多按钮监听器
        binding.moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(binding.tabLayout);
            }
        });
        //筛选按钮
        binding.includeTitleBar.collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fields loaded, the popup opens at once; otherwise a fetch with flag 1 opens
                // it when the reply arrives.
                if (isLoadSucceed) {
                    showPopupWindowFilter(v);
                } else {
                    getFilterContent(1);
                }
            }
        });
    }


    /**
     * 获取筛选内容
     */
    private void getFilterContent(final int flag) {
        // Posts the selected channel's code and loads its filter fields; flag 1 means open the
        // popup after success, 0 means only load. onFail does nothing, so isLoadSucceed stays
        // false and the next filter tap retries.
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", mCodeList.get(mIndex));
        // Snapshot of the tab at request time. Example: a request goes out for tab 2, the user
        // swipes to tab 3, the reply arrives with index 2 and mIndex 3, and it is ignored.
        final int index = mIndex;
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostChannel_field", params,
                new OkHttpUtils._CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        PostBean mPostBean = new Gson().fromJson(result, PostBean.class);
                        // A status other than 1 shows the server message and leaves the current
                        // fields untouched; the fields of a tab no longer selected are dropped.
                        if (index != mIndex) {
                            return;
                        }
                        if (mPostBean.status == 1) {
                            isLoadSucceed = true;
                            mList.clear();
                            mList.addAll(mPostBean.list.Result);
                            mAdapter.notifyDataSetChanged();
                            // A null parent means the shared popup root is not attached to any
                            // window, so no second window is opened over a popup already showing.
                            if (flag == 1 && popupBinding.getRoot().getParent() == null) {
                                showPopupWindowFilter(binding.includeTitleBar.collectIv);
                            }
                        } else {
                            ToastUtil.toast(mPostBean.msg);
                        }
                    }

                    @Override
                    public void onFail(Request request, IOException e) {

                    }
                });
    }

    private void showPopupWindowFilter(View v) {
        // Each call wraps the same popupBinding root in a new window; the listeners below are
        // reassigned on every show so they dismiss this window.
        final SupportPopupWindow popupWindow = new SupportPopupWindow(popupBinding
                .getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        //完成按钮点击
        popupBinding.succeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "Code/Value" for search rows and "Code/min|max" for range rows,
                // comma-separated. Example: a search row with Code A and Value x, then a range row
                // with Code B, min 10 and no max, gives "A/x,B/10|," before trimming.
                String mControlType = "";
                for (int i = 0; i < mAdapter.getMDatas().size(); i++) {
                    PostBean.ListBean.ResultBean bean = mAdapter.getMDatas().get(i);
                    if (bean.IsSerarch) {
                        if (!TextUtils.isEmpty(bean.Value)) {
                            mControlType = mControlType + bean.Code + "/" + bean.Value + ",";
                        }
                    } else if (bean.IsBetweenSearch) {
                        String minValue = "";
                        String maxValue = "";
                        if (!TextUtils.isEmpty(bean.minValue)) {
                            minValue = bean.minValue;
                        }
                        if (!TextUtils.isEmpty(bean.maxValue)) {
                            maxValue = bean.maxValue;
                        }
                        // A range row is added when at least one bound is set; a missing bound
                        // stays empty on its side of the bar.
                        if (!TextUtils.isEmpty(bean.minValue) || !TextUtils.isEmpty(bean.maxValue)) {
                            mControlType = mControlType + bean.Code + "/" + minValue + "|" + maxValue + ",";
                        }
                    }
                }
                // Drops the trailing comma; with no filled rows the string stays empty and the
                // page gets setSearch("").
                if (mControlType.length() > 1) {
                    mControlType = mControlType.substring(0, mControlType.length() - 1);
                }
                ((InfoListFragment) mFragmentList.get(mIndex)).setSearch(mControlType);
                ((InfoListFragment) mFragmentList.get(mIndex)).setTitle(popupBinding.keywordEt.getText().toString().trim());
                // Dismissal runs the dismiss listener, which blanks the popup inputs; the values
                // were already passed to the page above, so they stay applied.
                popupWindow.dismiss();
                Log.e("NearbyFragmentFilter", mControlType);
            }
        });

        //选择分类按钮
        popupBinding.selectClassifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCategory();
            }
        });
        //清空按钮
        popupBinding.clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also resets the page's category id right away, while the page's search
                // string and keyword change only when done is pressed.
                popupBinding.keywordEt.setText("");
                popupBinding.selectClassifyTv.setText("");
                ((InfoListFragment) mFragmentList.get(mIndex))
                        .setCategoryId("");
                for (int i = 0; i < mAdapter.getMDatas().size(); i++) {
                    mAdapter.getMDatas().get(i).Value = null;
                    mAdapter.getMDatas().get(i).minValue = null;
                    mAdapter.getMDatas().get(i).maxValue = null;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        //阴影部分点击隐藏
        popupBinding.shadeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Blanks the keyword, category label and every field value so the popup reopens
                // empty; the page's category id is not touched here.
                popupBinding.keywordEt.setText("");
                popupBinding.selectClassifyTv.setText("");
                for (int i = 0; i < mAdapter.getMDatas().size(); i++) {
                    mAdapter.getMDatas().get(i).Value = null;
                    mAdapter.getMDatas().get(i).minValue = null;
                    mAdapter.getMDatas().get(i).maxValue = null;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        popupWindow.showAsDropDown(v);
    }

    /**
     * 获取分类
     */
    private void getCategory() {
        // Asks for the channel's top-level categories (pa_Id "0"); the picker opens only when the
        // server reports further levels and a non-empty list, and its choice returns through
        // onActivityResult.
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", mCodeList.get(mIndex));
        params.put("pa_Id", "0");
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostCategory"
                , params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                CategoryBean bean = new Gson().fromJson(result, CategoryBean.class);
                if (bean.status == 1) {
                    if (!bean.list.isNextLevels || bean.list.result.size() <= 0) {
                        ToastUtil.toast("暂无分类");
                    } else {
                        CategoryActivity.actionStart(NearbyFragment.this,
                                mCodeList.get(mIndex), 0L, 0L, 4);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two result sources: a field picker started through the adapter, and CategoryActivity.
        // getmRequestCode() serves both as the request code to match and as the position of the
        // row that receives the returned value and Id.
        if (requestCode == mAdapter.getmRequestCode() && resultCode == Activity.RESULT_OK && data != null) {
            mAdapter.getMDatas().get(mAdapter.getmRequestCode()).Value = data.getStringExtra("key_attribute_value");
            mAdapter.getMDatas().get(mAdapter.getmRequestCode()).Id = data.getLongExtra("key_attribute_id", 0L);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == CategoryActivity.mRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            ((InfoListFragment) mFragmentList.get(mIndex)).setCategoryId(data.getStringExtra("key_category_id"));
            // The category id goes straight to the current page; only its name is shown in the
            // popup.
            popupBinding.selectClassifyTv.setText(data.getStringExtra("key_name"));
        }
    }

    /**
     * 显示更多分类弹窗
     */
    private void showPopupWindow(View v) {
        // The icon shows the selected state while the popup is open; the dismiss listener restores
        // it.
        binding.moreIv.setImageResource(R.drawable.icon_menu_sel_31);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_more_classify, null);
        // This local binding shadows the field and is inflated fresh on every call, so it is
        // separate from the filter popup.
        PopupMoreClassifyBinding popupBinding = DataBindingUtil.bind(contentView);

        final SupportPopupWindow popupWindow = new SupportPopupWindow(contentView, ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupBinding.classifyGridView.setAdapter(new MoreClassifyAdapter(context, mTitleList));

        popupBinding.classifyGridView.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The grid is built from mTitleList, so the position equals the page index;
                // changing the page fires onPageSelected, which fetches that tab's fields.
                binding.listViewpager.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupBinding.shadeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.moreIv.setImageResource(R.drawable.icon_menu_unsel_30);
            }
        });
        popupWindow.showAsDropDown(v);
    }


}
