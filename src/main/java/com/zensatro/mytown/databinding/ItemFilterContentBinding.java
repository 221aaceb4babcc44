/*
 * Gives typed access to the eleven views of one filter field and runs the data binding rebind
 * cycle for them. The three containers sit at slots 1, 4 and 7, each followed by its own child
 * views, while the root at slot 0 stays private. Every inflate or bind entry point ends in the
 * constructor, which maps views into slots, casts them into fields and marks the binding dirty.
 * Nothing is bound by expression, so a rebind only clears the dirty flags.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for item_filter_content, one filter field: an input row, a select row and a range row, of
 * which the adapter shows one.
 */
public class ItemFilterContentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText inputEt;
    @NonNull
    public final LinearLayout inputLy;
    @NonNull
    public final TextView inputTv;
    /**
     * Root at slot 0. It is private, so callers cannot reach the outer container through this
     * binding.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout scopeLy;
    @NonNull
    public final EditText scopeMaxEt;
    @NonNull
    public final EditText scopeMinEt;
    @NonNull
    public final TextView scopeTv;
    @NonNull
    public final TextView selectContentTv;
    @NonNull
    public final LinearLayout selectLy;
    @NonNull
    public final TextView selectTipsTv;
    /**
     * All bits are set at first; invalidateAll narrows the value to bit 0, and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ItemFilterContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are tracked, so change notices have nothing to match in
        // onFieldChange.
        super(bindingComponent, root, 0);
        // 11 slots: root 0 and ids at 1 to 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, but the indexes follow sViewsWithIds: input_et is
        // slot 3 while input_ly is slot 1. Check each cast against the table, not against the
        // field order.
        this.inputEt = (EditText) bindings[3];
        this.inputLy = (LinearLayout) bindings[1];
        this.inputTv = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag once mapping is done, so a later bind() on this same root fails
        // the tag check and throws.
        this.mboundView0.setTag(null);
        this.scopeLy = (LinearLayout) bindings[7];
        // scope_max_et is slot 10 and scope_min_et is slot 9. Both are EditText, so swapping these
        // two casts would compile and quietly bind each box to the other's field.
        this.scopeMaxEt = (EditText) bindings[10];
        this.scopeMinEt = (EditText) bindings[9];
        this.scopeTv = (TextView) bindings[8];
        this.selectContentTv = (TextView) bindings[6];
        this.selectLy = (LinearLayout) bindings[4];
        this.selectTipsTv = (TextView) bindings[5];
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested, so hasPendingBindings is true until
        // the first executeBindings.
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
            // A non-zero value means a rebind is still owed. The flags are read under the lock
            // that executeBindings uses to reset them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id and value are accepted and nothing is stored; the result is true in every case.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked fields there is nothing to match, so every change notice returns false
        // and causes no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step so a concurrent invalidateAll is not lost.
        // No view is written from them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemFilterContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFilterContentBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.item_filter_content, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFilterContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false means the root's layout_ attributes are ignored
        // until the view is added somewhere.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.item_filter_content, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFilterContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFilterContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from item_filter_content carries this exact tag. Any other view,
        // including one with a null tag, makes this throw with the tag in the message.
        if (!"layout/item_filter_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFilterContentBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // Each id's value is the array index the constructor casts. Adding a view means adding an
        // entry here, a cast above and a larger slot count for mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.input_ly, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.input_tv, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.input_et, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.select_ly, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.select_tips_tv, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.select_content_tv, 6);
        sViewsWithIds.put(com.zensatro.mytown.R.id.scope_ly, 7);
        sViewsWithIds.put(com.zensatro.mytown.R.id.scope_tv, 8);
        sViewsWithIds.put(com.zensatro.mytown.R.id.scope_min_et, 9);
        sViewsWithIds.put(com.zensatro.mytown.R.id.scope_max_et, 10);
    }
}
