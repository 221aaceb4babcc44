/*
 * Wraps the inflated activity_guide_page view tree, which has only its FrameLayout root and no
 * variables, so it can be used like the other layout bindings. Both bind overloads and the two
 * inflater-only inflate overloads call the constructor. The other inflate overloads pass the
 * layout id to DataBindingUtil. The constructor maps the tree, clears the root's layout tag,
 * stores itself on the root and calls invalidateAll. invalidateAll marks a rebind as due and asks
 * for one; executeBindings later clears that mark under the same lock that hasPendingBindings
 * takes.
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

import com.zensatro.mytown.R;

/**
 * Binding for activity_guide_page; no code reads any of its views, so it keeps only the root.
 */
public class ActivityGuidePageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings already answers true while the
     * constructor runs, before invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityGuidePageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 1 is the array size: with no includes and no ids, only slot 0, the root, is filled.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second bind on this same root finds null
        // and throws. setRootTag then keeps this binding on the root.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the lock before requestRebind, so a pass triggered by that
     * request sees the mark.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Reads and resets the flags inside the lock, so an invalidateAll racing with this pass either
     * lands before the reset or marks a fresh pass after it. There are no views to fill.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityGuidePageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_guide_page, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root's layout_ attributes are not
        // resolved against any parent; bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_guide_page, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGuidePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuidePageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_guide_page carries this tag. Any other view ends in
        // the RuntimeException, which names the tag it found.
        if ("layout/activity_guide_page_0".equals(view.getTag())) {
            return new ActivityGuidePageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
