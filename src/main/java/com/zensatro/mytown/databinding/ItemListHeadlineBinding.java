/*
 * Holds the views of the item_list_headline row, a LinearLayout root with a title TextView, a time
 * TextView and an ImageView, found by id through mapBindings. Construction happens through the
 * static inflate or bind methods. Each of them reaches the constructor, which stores the binding
 * on the root and queues a pass. The pass does nothing but clear mDirtyFlags, the one piece of
 * shared state, always under the instance lock.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for item_list_headline, one headline row: title, time and an optional image.
 */
public class ItemListHeadlineBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView timeTv;
    @NonNull
    public final TextView titleTv;
    /**
     * -1L marks everything dirty until the constructor narrows it and the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ItemListHeadlineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root 0 and ids at 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // image was registered at slot 3, time_tv at 2 and title_tv at 1, matching the casts here.
        this.image = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done. A second static bind on this root
        // then throws.
        this.mboundView0.setTag(null);
        this.timeTv = (TextView) bindings[2];
        this.titleTv = (TextView) bindings[1];
        // Stores this binding on the root view so DataBindingUtil can find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit under the lock before asking for a rebind.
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
     * Empty switch: no field is observed, so false is returned for every id.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and reset together under the lock. Afterwards hasPendingBindings reports false
            // until something invalidates again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemListHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemListHeadlineBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.item_list_headline, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and attachToRoot false, so the row is returned unattached and then checked by
        // bind.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.item_list_headline, null, false), bindingComponent);
    }

    @NonNull
    public static ItemListHeadlineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListHeadlineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root tag of this layout passes. A null tag also fails and the message prints
        // null.
        if (!"layout/item_list_headline_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemListHeadlineBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // Three ids fill slots 1 to 3 of the constructor's array of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.title_tv, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.time_tv, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.image, 3);
    }
}
