/*
 * Shows six tabs, one MoreListFragment per title, in a ViewPager linked to a TabLayout. It also
 * stops the video player library's playback when the screen pauses, and lets the player handle
 * back first. init() sets binding and the title bar; onCreate then builds the pages, which needs
 * that binding.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.HomeInfoPageAdapter;
import com.zensatro.mytown.databinding.ActivityMoreBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.ui.fragment.home.MoreListFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 更多
 *
 */
public class MoreActivity extends BaseAct {
    ActivityMoreBinding binding;
    /**
     * The order here gives each fragment its index, so reordering the titles changes which list
     * each tab shows.
     */
    private List<String> mTitleList = Arrays.asList("推荐", "视频", "图片", "段子", "小说", "游戏");
    private List<Fragment> mFragmentList = new ArrayList<>();

    public static void actionStart(Context context) {
        Intent it = new Intent(context, MoreActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageList();
    }


    @Override
    public void onBackPressed() {
        // When the player handles back itself it returns true, and the activity stays open.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any playing video whenever the screen is paused, including when another
        // activity covers it.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more);
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.includeTitleBar.title.setText("更多");
    }

    private void initPageList() {
        for (int i = 0; i < mTitleList.size(); i++) {
            // Each fragment gets only its index i, from 0 to 5, which matches its title's
            // position.
            Fragment mFragment = MoreListFragment.newInstance(i);
            mFragmentList.add(mFragment);
        }
        HomeInfoPageAdapter mAdapter = new HomeInfoPageAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        binding.listViewpager.setAdapter(mAdapter);
        // Fixed mode spreads the six tabs across the full width.
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setupWithViewPager(binding.listViewpager);
        binding.tabLayout.setTabsFromPagerAdapter(mAdapter);
    }
}
