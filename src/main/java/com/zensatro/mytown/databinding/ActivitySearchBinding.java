/*
 * Gives typed access to the root and five id-tagged views of the search layout, found once when
 * the binding is built. Every static inflate and bind path reaches the constructor only after the
 * root's layout tag has been matched. No variables or observed fields exist, so rebinding only
 * moves one dirty flag between 1 and 0. All listeners and content for these views must be set by
 * the caller through the public fields.
 */
package com.zensatro.mytown.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensatro.mytown.R;

/**
 * Binding for activity_search, with no includes or variables: its own back button and search box,
 * the tab strip with the category button, and the pager.
 */
public class ActivitySearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to array slot: back is 1, search_et 2, tab_layout 3, more_iv 4, list_viewpager 5;
     * slot 0 is the root, which has no id entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView back;
    /**
     * Every bit is set until the constructor's invalidateAll sets it to 1; executeBindings clears
     * it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final ViewPager listViewpager;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView moreIv;
    @NonNull
    public final EditText searchEt;
    @NonNull
    public final TabLayout tabLayout;

    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.search_et, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.more_iv, 4);
        sViewsWithIds.put(R.id.list_viewpager, 5);
    }

    public ActivitySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count of 6 must exceed the largest index in the table; tab_layout, for
        // instance, comes back at index 3 and must really be a TabLayout for the cast below to
        // succeed.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        back = (ImageView) bindings[1];
        listViewpager = (ViewPager) bindings[5];
        mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root (slot 0), which bind has already checked, so that
        // setRootTag can link this binding to the view.
        mboundView0.setTag(null);
        moreIv = (ImageView) bindings[4];
        searchEt = (EditText) bindings[2];
        tabLayout = (TabLayout) bindings[3];
        setRootTag(root);
        // Ensures a fresh binding reports a pending rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction or any invalidateAll until the next executeBindings; the read is made
     * under the same lock that guards the writes.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variables exist, yet every id is answered true and the value is dropped.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * With 0 observed fields from the super call, no local field id can match.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * The flag is taken and reset under the lock, but no view is changed.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil returning the binding it maps to activity_search.
        return (ActivitySearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false means the view is built detached; bind then checks its tag.
        return bind(inflater.inflate(R.layout.activity_search, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none at all, ends in a RuntimeException that names the tag it found.
        if ("layout/activity_search_0".equals(view.getTag())) {
            return new ActivitySearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
