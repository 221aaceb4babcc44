/*
 * Gives a post-form adapter typed references to the ten views with ids in the
 * item_list_post_content row. That covers the edit row, the text row, an image and its divider,
 * plus each row's container so one can be shown or hidden. A static map assigns each view id a
 * slot, mapBindings fills an array from the inflated tree, and the constructor casts each slot to
 * its field. Both bind overloads check the root's layout tag first. No variables are bound, so
 * executeBindings only clears the dirty flag. Entered text is read back from contentEt by the
 * caller, and every other view is set through the public fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for item_list_post_content, one field of the post form: an input row and a select or
 * image row, of which the adapter shows one.
 */
public class ItemListPostContentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText contentEt;
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView etIsNull;
    @NonNull
    public final LinearLayout etLayout;
    @NonNull
    public final TextView etTips;
    @NonNull
    public final ImageView imageIv;
    /**
     * Typed as a plain View, so its cast holds whatever widget the layout uses for image_line.
     */
    @NonNull
    public final View imageLine;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvIsNull;
    @NonNull
    public final LinearLayout tvLayout;
    @NonNull
    public final TextView tvTips;
    /**
     * Starts at -1, the constructor's invalidateAll sets 1, and executeBindings resets it to 0,
     * which makes hasPendingBindings false.
     */
    private long mDirtyFlags = -1L;

    public ItemListPostContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: root 0 and ids at 1 to 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.contentEt = (EditText) bindings[4];
        this.contentTv = (TextView) bindings[8];
        this.etIsNull = (TextView) bindings[2];
        // Both row containers are fields, so the caller can switch between the edit row and the
        // text row by visibility.
        this.etLayout = (LinearLayout) bindings[1];
        this.etTips = (TextView) bindings[3];
        this.imageIv = (ImageView) bindings[10];
        this.imageLine = (View) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so a second bind on this view finds null and
        // throws.
        this.mboundView0.setTag(null);
        this.tvIsNull = (TextView) bindings[6];
        this.tvLayout = (LinearLayout) bindings[5];
        this.tvTips = (TextView) bindings[7];
        // Stores the binding on the root so DataBindingUtil.getBinding can retrieve it from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Sets the one dirty bit under the lock, then schedules executeBindings through
        // requestRebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Synchronized with the writers of the flag, and true until the first executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id and value are accepted and ignored, with true returned.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No case exists, so every field change returns false and triggers no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        // Resets the flags and writes nothing, so text typed into contentEt is not touched by a
        // rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemListPostContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. A non-null root provides layout params; use attachToRoot
        // false when a list adds the row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListPostContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemListPostContentBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.item_list_post_content, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListPostContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListPostContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes get no params from a
        // container, then bind checks the tag.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.item_list_post_content, null, false), bindingComponent);
    }

    @NonNull
    public static ItemListPostContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListPostContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from this layout, or already bound and so tagged null; the
        // message reports the tag found.
        if (!"layout/item_list_post_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemListPostContentBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index must match its cast in the constructor. For example, content_et at 4 is cast
        // to EditText and image_iv at 10 to ImageView, so swapping two entries here without the
        // casts throws ClassCastException.
        sViewsWithIds.put(com.zensatro.mytown.R.id.et_layout, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.et_is_null, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.et_tips, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.content_et, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.tv_layout, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.tv_is_null, 6);
        sViewsWithIds.put(com.zensatro.mytown.R.id.tv_tips, 7);
        sViewsWithIds.put(com.zensatro.mytown.R.id.content_tv, 8);
        sViewsWithIds.put(com.zensatro.mytown.R.id.image_line, 9);
        sViewsWithIds.put(com.zensatro.mytown.R.id.image_iv, 10);
    }
}
