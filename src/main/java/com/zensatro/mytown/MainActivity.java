package com.zensatro.mytown;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zensatro.mytown.databinding.ActivityMainBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.ui.fragment.center.CenterFragment;
import com.zensatro.mytown.ui.fragment.home.HomeFragment;
import com.zensatro.mytown.ui.fragment.home.OldHomeFragment;
import com.zensatro.mytown.ui.fragment.nearby.NearbyFragment;
import com.zensatro.mytown.ui.fragment.release.ReleaseFragment;

/**
 * Launcher and task root: hosts the tabs, which are added on their first show and then switched
 * with hide/show, so a tab shown again refreshes in onHiddenChanged.
 */
public class MainActivity extends BaseAct {

    ActivityMainBinding binding;
    private Fragment[] mFragments;
    private TextView[] mTabs;
    private int mCurrent = -1;

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mFragments = new Fragment[]{new HomeFragment(), new NearbyFragment(), new ReleaseFragment(),
                new OldHomeFragment(), new CenterFragment()};
        mTabs = new TextView[]{binding.homeTv, binding.nearbyTv, binding.releaseTv, binding.oldHomeTv,
                binding.centerTv};
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(index);
                }
            });
        }
        showTab(0);
    }

    /**
     * Adds the tab's fragment the first time it is shown; later switches only hide and show, so
     * the fragments keep their state.
     */
    private void showTab(int index) {
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent != -1) {
            transaction.hide(mFragments[mCurrent]);
            mTabs[mCurrent].setTextColor(Color.parseColor("#757575"));
        }
        if (mFragments[index].isAdded()) {
            transaction.show(mFragments[index]);
        } else {
            transaction.add(R.id.fragment_layout, mFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        mTabs[index].setTextColor(Color.parseColor("#1E88E5"));
        mCurrent = index;
    }

    /**
     * Results of screens that a tab started through the Activity come here; the ones started
     * through a fragment are already routed to it by the support library.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : mFragments) {
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
