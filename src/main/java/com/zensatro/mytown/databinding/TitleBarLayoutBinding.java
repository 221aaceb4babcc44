/*
 * Gives typed handles to the back icon, title, collect icon and edit text of title_bar_layout and
 * to its RelativeLayout root, found once in an inflated tree. The static fields and block build
 * the id-to-slot map, and the constructor has mapBindings fill five slots and casts them. The bind
 * factories accept only a view whose tag names this layout. The layout has no variables, so
 * invalidateAll, executeBindings and hasPendingBindings only move the dirty flag between 1 and 0.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensatro.mytown.R;

/**
 * Binding for title_bar_layout, the bar that screens include as include_title_bar; it has no
 * includes or variables and only keeps the back button, the title and the two optional right-hand
 * actions, which start hidden.
 */
public class TitleBarLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Must stay above the static block: Java runs static initializers in text order, so the map
     * must exist before the puts run.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView collectIv;
    /**
     * -1 turns every bit on until invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView editTv;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView title;

    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.collect_iv, 3);
        sViewsWithIds.put(R.id.edit_tv, 4);
    }

    public TitleBarLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, then back, title, collect_iv and edit_tv at 1 to 4, as the
        // static block numbers them.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        back = (ImageView) bindings[1];
        collectIv = (ImageView) bindings[3];
        editTv = (TextView) bindings[4];
        mboundView0 = (RelativeLayout) bindings[0];
        // Clears only the root's plain tag; setRootTag stores the binding under its own key, so
        // DataBindingUtil can still find it.
        mboundView0.setTag(null);
        title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Both returns sit inside the lock, so the flag is read under the same guard as its
        // writes.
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

    protected void executeBindings() {
        // Reads and zeroes the flag in one locked step; no view is updated because nothing in the
        // layout is bound.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TitleBarLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.title_bar_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the root gets no layout params from its layout_ attributes; bind
        // then checks the tag.
        return bind(inflater.inflate(R.layout.title_bar_layout, null, false), bindingComponent);
    }

    @NonNull
    public static TitleBarLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleBarLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A matching tag builds the binding; any other tag, including null after an earlier bind
        // through here, falls through to the exception.
        if ("layout/title_bar_layout_0".equals(view.getTag())) {
            return new TitleBarLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
