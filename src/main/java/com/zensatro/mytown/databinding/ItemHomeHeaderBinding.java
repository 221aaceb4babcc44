/*
 * Gives the home header layout's views as typed fields, so callers need no findViewById lookups.
 * The static block gives each view id a slot index, and the constructor passes that table to
 * mapBindings, which walks the inflated tree and fills an array whose slots are cast into the
 * public fields. The inflate overloads either go through DataBindingUtil or inflate directly and
 * then call bind, which checks the root's layout tag before building the binding. Dirty flags
 * start set and executeBindings clears them, applying nothing because the layout has no
 * expressions.
 */
package com.zensatro.mytown.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dreamlive.upmarqueeview.UPMarqueeView;

/**
 * Binding for item_home_header, the header row of the home list: banner, eight classify cells, the
 * headlines and three shortcut areas, with no includes or variables.
 */
public class ItemHomeHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * ids start at 1, and each index must match the cast that reads it in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout bianMingLayout;
    @NonNull
    public final LinearLayout chuShouLayout;
    @NonNull
    public final LinearLayout chuZuLayout;
    @NonNull
    public final LinearLayout daTingLayout;
    @NonNull
    public final RelativeLayout dangYueReXiaoRl;
    @NonNull
    public final LinearLayout eShouShiChangLayout;
    @NonNull
    public final RelativeLayout fuJingChuXiaoRl;
    @NonNull
    public final RelativeLayout fuWuZuanQuRl;
    @NonNull
    public final LinearLayout genDuoLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView newsItem1Tv;
    @NonNull
    public final TextView newsItem2Tv;
    @NonNull
    public final LinearLayout newsItemLayout;
    @NonNull
    public final LinearLayout recruitmentLayout;
    @NonNull
    public final LinearLayout sunFengCheLayout;
    @NonNull
    public final ConvenientBanner topTitleImage;
    @NonNull
    public final UPMarqueeView upview1;
    /**
     * -1 makes hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ItemHomeHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields, because there is no included binding or observable to watch.
        super(bindingComponent, root, 0);
        // 17 slots: root 0 and ids at 1 to 16.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each index here must equal the slot the static block gives that id; for example,
        // bian_ming_layout is put at 7, so bindings[7] is read. A wrong index throws
        // ClassCastException when the types differ, and binds the wrong view when they match.
        this.bianMingLayout = (LinearLayout) bindings[7];
        this.chuShouLayout = (LinearLayout) bindings[4];
        this.chuZuLayout = (LinearLayout) bindings[3];
        this.daTingLayout = (LinearLayout) bindings[8];
        this.dangYueReXiaoRl = (RelativeLayout) bindings[14];
        this.eShouShiChangLayout = (LinearLayout) bindings[5];
        this.fuJingChuXiaoRl = (RelativeLayout) bindings[15];
        this.fuWuZuanQuRl = (RelativeLayout) bindings[16];
        this.genDuoLayout = (LinearLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so the bound root no longer carries that string
        // tag.
        this.mboundView0.setTag(null);
        this.newsItem1Tv = (TextView) bindings[11];
        this.newsItem2Tv = (TextView) bindings[12];
        this.newsItemLayout = (LinearLayout) bindings[10];
        this.recruitmentLayout = (LinearLayout) bindings[2];
        this.sunFengCheLayout = (LinearLayout) bindings[6];
        // The cast only succeeds if the layout declares these exact library view classes for
        // top_title_image and upview1.
        this.topTitleImage = (ConvenientBanner) bindings[1];
        this.upview1 = (UPMarqueeView) bindings[13];
        // Links the root view to this binding so DataBindingUtil can find the binding from the
        // view later.
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, which runs executeBindings and clears the
        // flags again.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // With no includes, a single bit is enough to mark the binding dirty.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once, so hasPendingBindings stays
        // true until that pass runs.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Reads under the same lock that the writers take, so a flag set on another thread is seen
        // here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id and stores nothing, since the layout declares no variables.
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
        // The copied value is never read; only the reset to 0 matters, because it ends the pending
        // state that hasPendingBindings reports.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component, which stays null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the layout id through the generated mapper, which builds this
        // class; with attachToRoot true, the view is added to root.
        return (ItemHomeHeaderBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.item_home_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params from the XML are not applied.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.item_home_header, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHomeHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards against binding a view from another layout, which would make the slot casts fail.
        if (!"layout/item_home_header_0".equals(view.getTag())) {
            // Also reached when the tag is null; for example, a view from item_home_shop carries
            // "layout/item_home_shop_0" and fails here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeHeaderBinding(bindingComponent, view);
    }

    static {
        // No include tags in this layout, so mapBindings gets no include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The order of these lines does not matter, only the index each gets; adding a view needs
        // a new index here, a larger slot count in the constructor and a matching cast.
        sViewsWithIds.put(com.zensatro.mytown.R.id.top_title_image, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.recruitment_layout, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.chu_zu_layout, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.chu_shou_layout, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.e_shou_shi_chang_layout, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.sun_feng_che_layout, 6);
        sViewsWithIds.put(com.zensatro.mytown.R.id.bian_ming_layout, 7);
        sViewsWithIds.put(com.zensatro.mytown.R.id.da_ting_layout, 8);
        sViewsWithIds.put(com.zensatro.mytown.R.id.gen_duo_layout, 9);
        sViewsWithIds.put(com.zensatro.mytown.R.id.news_item_layout, 10);
        sViewsWithIds.put(com.zensatro.mytown.R.id.news_item1_tv, 11);
        sViewsWithIds.put(com.zensatro.mytown.R.id.news_item2_tv, 12);
        sViewsWithIds.put(com.zensatro.mytown.R.id.upview1, 13);
        sViewsWithIds.put(com.zensatro.mytown.R.id.dang_yue_re_xiao_rl, 14);
        sViewsWithIds.put(com.zensatro.mytown.R.id.fu_jing_chu_xiao_rl, 15);
        sViewsWithIds.put(com.zensatro.mytown.R.id.fu_wu_zuan_qu_rl, 16);
    }
}
