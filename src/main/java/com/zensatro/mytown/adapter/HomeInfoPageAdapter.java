package com.zensatro.mytown.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 分类列表页面适配器
 * <p>
 * Pages of a ViewPager with tabs: page i is mFragments.get(i) and its tab title is mTitles.get(i),
 * so the callers' pager index is the same as the index in their lists.
 */
public class HomeInfoPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    /**
     * @param fm        the activity's support FragmentManager, or the child FragmentManager when
     *                  the pager sits inside a fragment
     * @param fragments the pages, created up front by the caller and kept in this list
     * @param titles    the tab titles, one per page in the same order
     */
    public HomeInfoPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance, so casts on the caller's list reach the shown page.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Read by TabLayout.setupWithViewPager and setTabsFromPagerAdapter for the tab texts.
        return mTitles.get(position);
    }
}
