/*
 * Wraps the activity_main layout in a data-binding object whose public fields give typed access to
 * its views. The static table maps each view id to an array slot. The constructor has mapBindings
 * walk the inflated tree into that array and casts each slot to its field. The inflate overloads
 * either go through DataBindingUtil.inflate or inflate the layout detached and pass it to the
 * tag-checked bind. Since the layout has no expressions or observed fields, the dirty flags only
 * record whether a rebind is pending.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for activity_main: the fragment container and the five tab labels; no includes or
 * variables.
 */
public class ActivityMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView centerTv;
    @NonNull
    public final FrameLayout fragmentLayout;
    @NonNull
    public final TextView homeTv;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView nearbyTv;
    @NonNull
    public final TextView oldHomeTv;
    @NonNull
    public final TextView releaseTv;
    /**
     * -1 makes hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    /**
     * Field initializers run after super returns, so mDirtyFlags is -1 at that point, and
     * invalidateAll then replaces it with 1.
     */
    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 reserves no observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Seven slots: the root at index 0 plus the six ids in the static table, so a new id needs
        // a larger count here.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.centerTv = (TextView) bindings[6];
        this.fragmentLayout = (FrameLayout) bindings[1];
        this.homeTv = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag so the root is not bound as this layout a second time.
        this.mboundView0.setTag(null);
        this.nearbyTv = (TextView) bindings[3];
        this.oldHomeTv = (TextView) bindings[5];
        this.releaseTv = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used; any nonzero value means a rebind is pending.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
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

    /**
     * The layout declares no variables, so every id is accepted and ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no local id matches, and every change is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resetting the flags under the lock makes hasPendingBindings return false; no view takes
        // a bound value, so nothing else runs.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root.
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent so the view stays detached, then validates it through bind.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag names layout variant 0; any other view fails with its actual tag in the
        // message instead of a bad cast.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    static {
        // Null because the layout has no include tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers 1 to 6 must match the array indexes the constructor reads.
        sViewsWithIds.put(com.zensatro.mytown.R.id.fragment_layout, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.home_tv, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.nearby_tv, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.release_tv, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.old_home_tv, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.center_tv, 6);
    }
}
