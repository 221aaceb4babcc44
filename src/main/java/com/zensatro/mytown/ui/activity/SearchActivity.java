/*
 * Shows a tabbed search screen with one InfoListFragment per category, paged by a ViewPager. Each
 * page takes its tab title from mTitleList and its category code from mCodeList at the same index.
 * Pressing the keyboard's search action passes the query to the fragment on the current page,
 * which is tracked in mIndex. Once a search has run, emptying the field resets that fragment, and
 * switching pages clears the field and updates its hint. A popup grid of the same titles is
 * another way to jump to a page, and the menu icon changes while the popup is open.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.HomeInfoPageAdapter;
import com.zensatro.mytown.adapter.MoreClassifyAdapter;
import com.zensatro.mytown.databinding.ActivitySearchBinding;
import com.zensatro.mytown.databinding.PopupMoreClassifyBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.ui.fragment.home.InfoListFragment;
import com.zensatro.mytown.util.TextUtil;
import com.zensatro.mytown.view.SupportPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseAct implements ViewPager.OnPageChangeListener {

    ActivitySearchBinding binding;
    /**
     * Parallel to mCodeList: entry i is the tab title for the fragment built with code i. Both
     * lists must keep the same length and order.
     */
    private List<String> mTitleList = Arrays.asList("商铺", "招聘", "出租", "出售", "二手市场", "顺风车", "便民", "打听");
    private List<String> mCodeList = Arrays.asList("004", "001", "002", "021", "013", "022", "020", "019");
    /**
     * Filled once by initPageList in title order, so a page position is also an index into both
     * other lists.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Starts at 0 to match the ViewPager's first page and is updated in onPageSelected.
     */
    private int mIndex = 0;
    /**
     * Set to true by the first non-empty search, and nothing in this class sets it back to false.
     * It gates the reset in afterTextChanged.
     */
    private boolean isSearch;

    public static void actionStart(Context context) {
        Intent it = new Intent(context, SearchActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initPageList and initClickListeners use binding, so they depend on it being set by the
        // time super.onCreate returns.
        super.onCreate(savedInstanceState);
        initPageList();
        initClickListeners();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, which consumes it even when the text is
                // empty. Other actions return false, so the editor's default handling still
                // applies.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtil.isEmpty(binding.searchEt.getText().toString().trim(), "搜索内容不能为空")) {
                        isSearch = true;
                        ((InfoListFragment) mFragmentList.get(mIndex)).setTitle(binding.searchEt.getText().toString().trim());
                    }
                    flag = true;
                }
                return flag;
            }
        });
        binding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reacts only when the field has been emptied after a search, and then passes the
                // empty string to the current page's fragment. Typing new text does nothing until
                // search is pressed.
                if(isSearch){
                    if (editable.toString().trim().length() <= 0) {
                        ((InfoListFragment) mFragmentList.get(mIndex)).setmTitle(editable.toString().trim());
                    }
                }
            }
        });
    }

    private void initPageList() {
        for (int i = 0; i < mTitleList.size(); i++) {
            // Each fragment receives its category code, an empty string and 2. Page i pairs with
            // title i, so page 1 gets "招聘" and code "001".
            Fragment mFragment = InfoListFragment.newInstance(mCodeList.get(i), "", 2);
            mFragmentList.add(mFragment);
        }
        HomeInfoPageAdapter mAdapter = new HomeInfoPageAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        binding.listViewpager.setAdapter(mAdapter);
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.setupWithViewPager(binding.listViewpager);
        binding.tabLayout.setTabsFromPagerAdapter(mAdapter);
        // ViewPager does not call onPageSelected for the initial page, so page 0 keeps whatever
        // hint the layout sets until the user switches pages.
        binding.listViewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Switching pages clears the search text. Because isSearch may be true, the clear can fire
        // afterTextChanged, which resets the title on the page searched, since mIndex is updated
        // only after it.
        binding.searchEt.setText("");
        mIndex = position;
        binding.searchEt.setHint("搜索" + mTitleList.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initClickListeners() {
        binding.moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(binding.tabLayout);
            }
        });
    }

    /**
     * 更多分类的弹出框
     */
    private void showPopupWindow(View view) {
        // Shows the menu icon as active. The dismiss listener swaps it back however the popup is
        // closed.
        binding.moreIv.setImageResource(R.drawable.icon_menu_sel_31);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_more_classify, null);
        PopupMoreClassifyBinding popupBinding = DataBindingUtil.bind(contentView);
        final SupportPopupWindow popupWindow = new SupportPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        // The grid lists mTitleList in page order, so grid position i maps directly to page i.
        popupBinding.classifyGridView.setAdapter(new MoreClassifyAdapter(SearchActivity.this, mTitleList));
        popupBinding.classifyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Moving to a different page fires onPageSelected, which clears the search field
                // and updates mIndex. Choosing the page already shown fires nothing.
                binding.listViewpager.setCurrentItem(i);
                popupWindow.dismiss();
            }
        });
        // A background is set together with setOutsideTouchable so that touches outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The shade area around the grid also closes the popup, and like every other close path it
        // runs through the dismiss listener.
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
        // Opens directly below the anchor view, which here is the tab layout.
        popupWindow.showAsDropDown(view);
    }

}
