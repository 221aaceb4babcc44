/*
 * Gives typed access to the views of the fragment_more_list layout: a swipe refresh container and
 * the recycler view inside it. The static inflate and bind methods either inflate the layout or
 * check the marker tag on an existing root, then call the constructor. The constructor fills a
 * slot array from the static id table and reads each field from its slot. With no variables and no
 * observed fields, the flag methods only track whether the first scheduled pass has run.
 */
package com.zensatro.mytown.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Binding for fragment_more_list, one tab of the more screen: a swipe refresh container around a
 * recycler view, with no includes or variables.
 */
public class FragmentMoreListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout view id to its index in the array mapBindings returns; the static block
     * fills it once, before any instance exists.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts with every bit set, so the binding counts as pending before invalidateAll narrows the
     * flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentMoreListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: root 0 and ids at 1 to 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 2 is recycler_view and slot 1 is swipe_refresh_layout, per the static table; if the
        // table and these casts disagree, construction throws ClassCastException.
        this.recyclerView = (RecyclerView) bindings[2];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        // Stores this binding on the root view so the data binding library can later find it from
        // that view.
        setRootTag(root);
        // Marks the first pass dirty and schedules it, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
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
     * The constructor declares zero observed fields, so every change report is declined with false
     * and no rebind is requested.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * There are no view expressions to apply, so reading and zeroing the flags under the lock is
     * the whole pass.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMoreListBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.fragment_more_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMoreListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the new root to bind for the
        // marker tag check.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.fragment_more_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMoreListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMoreListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact marker tag throws, including a root with no tag at all; the
        // message shows whatever tag was found.
        if (!"layout/fragment_more_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMoreListBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.recycler_view, 2);
    }
}
