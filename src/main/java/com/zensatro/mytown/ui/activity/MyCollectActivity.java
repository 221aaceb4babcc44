/*
 * Shows the user's saved items in nine tabs: a ViewPager of fragments with a TabLayout, plus a
 * popup grid for jumping to any tab. Titles and category codes are paired by index. Tab 0 uses
 * DynamicCollectListFragment, and every other tab uses a CollectListFragment given its code. The
 * menu icon opens a full-screen popup below the tabs; picking a cell moves the pager to that
 * index, and any dismissal restores the icon. init() sets binding before onCreate builds the pages
 * and listeners.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.HomeInfoPageAdapter;
import com.zensatro.mytown.adapter.MoreClassifyAdapter;
import com.zensatro.mytown.databinding.ActivityMyReleaseBinding;
import com.zensatro.mytown.databinding.PopupMoreClassifyBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.ui.fragment.center.CollectListFragment;
import com.zensatro.mytown.ui.fragment.center.DynamicCollectListFragment;
import com.zensatro.mytown.view.SupportPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的收藏
 *
 */
public class MyCollectActivity extends BaseAct {
    ActivityMyReleaseBinding binding;
    /**
     * Must keep the same length and order as mCodeList, since both the pager and the popup grid
     * use these indexes.
     */
    private List<String> mTitleList = Arrays.asList("帖子", "商铺", "招聘", "出租", "出售", "二手市场","顺风车", "便民", "打听");
    /**
     * Read by index in initPageList, so tab 2, "招聘", gets code "001".
     */
    private List<String> mCodeList = Arrays.asList("000", "004", "001", "002", "021", "013", "022", "020", "019");
    private List<Fragment> mFragmentList = new ArrayList<>();

    public static void actionStart(Context context) {
        Intent it = new Intent(context, MyCollectActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageList();
        initClickListeners();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_release);
        binding.includeTitleBar.title.setText("我的收藏");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initPageList() {
        for (int i = 0; i < mTitleList.size(); i++) {
            Fragment mFragment;
            if (i == 0) {
                mFragment = DynamicCollectListFragment.newInstance();
            } else {
                // For i >= 1, the fragment gets the code at the same index as its title.
                mFragment = CollectListFragment.newInstance(mCodeList.get(i));
            }
            mFragmentList.add(mFragment);
        }
        HomeInfoPageAdapter mAdapter = new HomeInfoPageAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        binding.listViewpager.setAdapter(mAdapter);
        // Scrollable mode, since nine tabs may not fit the screen width.
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.setupWithViewPager(binding.listViewpager);
        binding.tabLayout.setTabsFromPagerAdapter(mAdapter);
    }

    private void initClickListeners() {
        binding.moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(binding.tabLayout);
            }
        });
    }

    private void showPopupWindow(View view) {
        binding.moreIv.setImageResource(R.drawable.icon_menu_sel_31);
        // The popup view is inflated anew on each tap, so each popup has its own grid and
        // listeners.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_more_classify, null);
        PopupMoreClassifyBinding popupBinding = DataBindingUtil.bind(contentView);

        // 创建一个PopupWindow
        final SupportPopupWindow popupWindow = new SupportPopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        // The grid lists mTitleList in the same order as the pages, so cell i is page i.
        popupBinding.classifyGridView.setAdapter(new MoreClassifyAdapter(this, mTitleList));
        popupBinding.classifyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid position i maps straight to pager page i; for example, the fourth cell
                // opens "出租".
                binding.listViewpager.setCurrentItem(i);
                popupWindow.dismiss();
            }
        });
        // 设置背景，点击外部区域可关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupBinding.shadeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Restores the unselected icon however the popup closes: a grid pick, a tap on the shade,
        // or a touch outside.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.moreIv.setImageResource(R.drawable.icon_menu_unsel_30);
            }
        });
        // Anchored under the tab layout, so the popup covers the area below the tabs.
        popupWindow.showAsDropDown(view);
    }
}
