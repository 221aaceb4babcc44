/*
 * Wraps an inflated fragment_old_home view tree and exposes its twenty-eight id-bearing views as
 * final fields. The static factories either inflate the layout or take an existing root, check the
 * root's layout tag, and then build the binding. The constructor has mapBindings walk the tree
 * once and fill a 29-slot array, using the static id table to decide each view's slot; every field
 * is a cast of one slot. The instance lock guards mDirtyFlags: invalidateAll sets it,
 * requestRebind schedules executeBindings, and executeBindings clears it.
 */
package com.zensatro.mytown.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dreamlive.upmarqueeview.UPMarqueeView;
import com.zensatro.mytown.view.ObservableScrollView;

/**
 * Binding for fragment_old_home: the scrolling home page with the title bar laid over it,
 * twenty-eight plain views and no includes or variables, so it observes nothing.
 */
public class FragmentOldHomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, so mapBindings knows where to store
     * each view it finds; for example, R.id.address_tv maps to 25, so bindings[25] becomes
     * addressTv.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView addressTv;
    @NonNull
    public final TextView busTv;
    @NonNull
    public final ViewPager classifyViewPager;
    @NonNull
    public final ImageView dot1;
    @NonNull
    public final ImageView dot2;
    @NonNull
    public final GridView homeGoodGridView;
    @NonNull
    public final ImageView hotLiftIv;
    @NonNull
    public final TextView houseLoanTv;
    @NonNull
    public final TextView indicatorTv;
    @NonNull
    public final ViewPager listViewpager;
    @NonNull
    public final TextView lockMoreTv;
    @NonNull
    public final TextView longDistanceTv;
    /**
     * The root has no entry in the id table; mapBindings finds it through its layout tag and
     * always puts it in slot 0.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final FrameLayout messageLayout;
    @NonNull
    public final TextView newsItem1Tv;
    @NonNull
    public final TextView newsItem2Tv;
    @NonNull
    public final LinearLayout newsItemLayout;
    @NonNull
    public final ObservableScrollView observableScrollView;
    @NonNull
    public final TextView rimTv;
    @NonNull
    public final TextView searchTv;
    @NonNull
    public final ImageView shopIconImage;
    @NonNull
    public final RecyclerView shopRecyclerView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final LinearLayout titleBarLayout;
    @NonNull
    public final ConvenientBanner topTitleImage;
    @NonNull
    public final UPMarqueeView upview1;
    @NonNull
    public final ImageView verticalImage1;
    @NonNull
    public final ImageView verticalImage2;
    @NonNull
    public final TextView violationTv;
    /**
     * -1 makes hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    /**
     * Reached from bind only after the tag check has passed, so the root is known to come from
     * fragment_old_home.
     */
    public FragmentOldHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields, because there is no included binding or observable to watch.
        super(bindingComponent, root, 0);
        // 29 slots: root 0 and ids at 1 to 28.
        Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        // Each cast only works while its slot number matches the static table. If busTv read
        // bindings[13], it would silently get the violation_tv TextView, because both are
        // TextViews. A slot holding a different type would throw ClassCastException instead.
        this.addressTv = (TextView) bindings[25];
        this.busTv = (TextView) bindings[12];
        this.classifyViewPager = (ViewPager) bindings[3];
        this.dot1 = (ImageView) bindings[4];
        this.dot2 = (ImageView) bindings[5];
        this.homeGoodGridView = (GridView) bindings[17];
        this.hotLiftIv = (ImageView) bindings[20];
        this.houseLoanTv = (TextView) bindings[15];
        this.indicatorTv = (TextView) bindings[28];
        this.listViewpager = (ViewPager) bindings[23];
        this.lockMoreTv = (TextView) bindings[21];
        this.longDistanceTv = (TextView) bindings[14];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the layout tag after mapping means a later direct bind call on the same root
        // fails the tag check, because getTag() now returns null.
        this.mboundView0.setTag(null);
        this.messageLayout = (FrameLayout) bindings[27];
        this.newsItem1Tv = (TextView) bindings[7];
        this.newsItem2Tv = (TextView) bindings[8];
        this.newsItemLayout = (LinearLayout) bindings[6];
        this.observableScrollView = (ObservableScrollView) bindings[1];
        this.rimTv = (TextView) bindings[16];
        this.searchTv = (TextView) bindings[26];
        this.shopIconImage = (ImageView) bindings[18];
        this.shopRecyclerView = (RecyclerView) bindings[19];
        this.tabLayout = (TabLayout) bindings[22];
        this.titleBarLayout = (LinearLayout) bindings[24];
        this.topTitleImage = (ConvenientBanner) bindings[2];
        this.upview1 = (UPMarqueeView) bindings[9];
        this.verticalImage1 = (ImageView) bindings[10];
        this.verticalImage2 = (ImageView) bindings[11];
        this.violationTv = (TextView) bindings[13];
        // setRootTag stores this binding on the root so it can be looked up from the view.
        // invalidateAll then marks the binding dirty so the first rebind pass runs.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // The flag is written under the lock before requestRebind, so the scheduled pass that
        // follows sees the binding as dirty.
        synchronized (this) {
            // With no includes, a single bit is enough to mark the binding dirty.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings has run, and again after each
     * invalidateAll; it has no nested binding to ask.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and reports success for any id, because the layout declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no observed fields are registered, so every change is
        // ignored.
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only clears the flags; no view expressions exist to apply.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step. An invalidateAll that arrives before
        // this step is absorbed by it; one that arrives after leaves the flag set for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentOldHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOldHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding through the app's
        // layout-to-binding mapping; the cast holds only because that mapping returns this class
        // for fragment_old_home.
        return (FragmentOldHomeBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.fragment_old_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOldHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default component and reaches the parentless inflate below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOldHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params from the XML are not applied.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.fragment_old_home, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOldHomeBinding bind(@NonNull View view) {
        // Uses the default component; the bind overload below checks the view's tag before
        // building.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOldHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards against binding a view from another layout, which would make the slot casts fail.
        if (!"layout/fragment_old_home_0".equals(view.getTag())) {
            // The message includes the tag actually found, which is null for a view that is
            // already bound or has no layout tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOldHomeBinding(bindingComponent, view);
    }

    static {
        // No include tags in this layout, so mapBindings gets no include table.
        sIncludes = null;
        // Slots 1 to 28 are contiguous and unique; together with the root at 0 they give the 29
        // passed to mapBindings. A new id needs slot 29, a larger count and a matching cast in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.observable_scroll_view, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.top_title_image, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.classify_view_pager, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.dot1, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.dot2, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.news_item_layout, 6);
        sViewsWithIds.put(com.zensatro.mytown.R.id.news_item1_tv, 7);
        sViewsWithIds.put(com.zensatro.mytown.R.id.news_item2_tv, 8);
        sViewsWithIds.put(com.zensatro.mytown.R.id.upview1, 9);
        sViewsWithIds.put(com.zensatro.mytown.R.id.vertical_image1, 10);
        sViewsWithIds.put(com.zensatro.mytown.R.id.vertical_image2, 11);
        sViewsWithIds.put(com.zensatro.mytown.R.id.bus_tv, 12);
        sViewsWithIds.put(com.zensatro.mytown.R.id.violation_tv, 13);
        sViewsWithIds.put(com.zensatro.mytown.R.id.long_distance_tv, 14);
        sViewsWithIds.put(com.zensatro.mytown.R.id.house_loan_tv, 15);
        sViewsWithIds.put(com.zensatro.mytown.R.id.rim_tv, 16);
        sViewsWithIds.put(com.zensatro.mytown.R.id.home_good_grid_view, 17);
        sViewsWithIds.put(com.zensatro.mytown.R.id.shop_icon_image, 18);
        sViewsWithIds.put(com.zensatro.mytown.R.id.shop_recycler_view, 19);
        sViewsWithIds.put(com.zensatro.mytown.R.id.hot_lift_iv, 20);
        sViewsWithIds.put(com.zensatro.mytown.R.id.lock_more_tv, 21);
        sViewsWithIds.put(com.zensatro.mytown.R.id.tab_layout, 22);
        sViewsWithIds.put(com.zensatro.mytown.R.id.list_viewpager, 23);
        sViewsWithIds.put(com.zensatro.mytown.R.id.title_bar_layout, 24);
        sViewsWithIds.put(com.zensatro.mytown.R.id.address_tv, 25);
        sViewsWithIds.put(com.zensatro.mytown.R.id.search_tv, 26);
        sViewsWithIds.put(com.zensatro.mytown.R.id.message_layout, 27);
        sViewsWithIds.put(com.zensatro.mytown.R.id.indicator_tv, 28);
    }
}
