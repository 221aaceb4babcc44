/*
 * Gives typed access to ten LinearLayout cells and their root on the first page of the home
 * classify layouts. The static inflate and bind methods produce or check the root's marker tag,
 * then construct the binding. The constructor fills an 11-slot array through the static id table
 * and reads each cell from its slot. There are no variables or observed fields, so the flag
 * methods only track whether the first scheduled pass has run.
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

/**
 * Binding for home_classify_layout1, the first page of the home classify pager: ten clickable cells
 * and no includes or variables.
 */
public class HomeClassifyLayout1Binding extends ViewDataBinding {
    /**
     * Null because the layout has no includes; every slot is found by view id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled in slot order, from recruitment_layout at 1 to automobile_service_layout at 10; each
     * number is the array index the constructor reads.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout automobileServiceLayout;
    @NonNull
    public final LinearLayout beautyLayout;
    @NonNull
    public final LinearLayout fitmentLayout;
    @NonNull
    public final LinearLayout housekeepingLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout recruitmentLayout;
    @NonNull
    public final LinearLayout rentOutLayout;
    @NonNull
    public final LinearLayout rideSharingLayout;
    @NonNull
    public final LinearLayout secondCarLayout;
    @NonNull
    public final LinearLayout shopLayout;
    @NonNull
    public final LinearLayout takeOutLayout;
    /**
     * Starts with every bit set, so a new binding reads as pending until invalidateAll narrows the
     * flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    public HomeClassifyLayout1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: root 0 and ids at 1 to 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // For example, the static table puts automobile_service_layout at 10, so mapBindings
        // stores that view in bindings[10] and this line reads it. Every slot holds a
        // LinearLayout, so a wrong table entry would not fail any cast; it would put the wrong
        // cell in a field.
        this.automobileServiceLayout = (LinearLayout) bindings[10];
        this.beautyLayout = (LinearLayout) bindings[8];
        this.fitmentLayout = (LinearLayout) bindings[7];
        this.housekeepingLayout = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root once mapBindings has used it.
        this.mboundView0.setTag(null);
        this.recruitmentLayout = (LinearLayout) bindings[1];
        this.rentOutLayout = (LinearLayout) bindings[2];
        this.rideSharingLayout = (LinearLayout) bindings[9];
        this.secondCarLayout = (LinearLayout) bindings[5];
        this.shopLayout = (LinearLayout) bindings[6];
        this.takeOutLayout = (LinearLayout) bindings[3];
        // Stores this binding on the root view so the library can look it up from that view later.
        setRootTag(root);
        // Sets the flag and schedules the first pass; hasPendingBindings returns true until that
        // pass clears it.
        invalidateAll();
    }

    public void invalidateAll() {
        // Resets the flags to the single 0x1 bit under the lock that executeBindings uses to clear
        // them.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observed fields are declared, so each change report returns false and triggers no rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * There is nothing to bind, so the pass amounts to swapping the flags to zero under the lock.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HomeClassifyLayout1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeClassifyLayout1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeClassifyLayout1Binding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.home_classify_layout1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeClassifyLayout1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeClassifyLayout1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root to bind for the tag
        // check.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.home_classify_layout1, null, false), bindingComponent);
    }

    @NonNull
    public static HomeClassifyLayout1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeClassifyLayout1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this marker tag; any other value, or none, throws, and the
        // message shows the tag that was found.
        if (!"layout/home_classify_layout1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeClassifyLayout1Binding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.recruitment_layout, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.rent_out_layout, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.take_out_layout, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.housekeeping_layout, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.second_car_layout, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.shop_layout, 6);
        sViewsWithIds.put(com.zensatro.mytown.R.id.fitment_layout, 7);
        sViewsWithIds.put(com.zensatro.mytown.R.id.beauty_layout, 8);
        sViewsWithIds.put(com.zensatro.mytown.R.id.ride_sharing_layout, 9);
        // The highest slot, 10, is one below the count of 11 passed to mapBindings; adding a cell
        // needs a new entry here, a larger count and a new field.
        sViewsWithIds.put(com.zensatro.mytown.R.id.automobile_service_layout, 10);
    }
}
