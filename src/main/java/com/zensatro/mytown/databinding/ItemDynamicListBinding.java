/*
 * Holds typed references to the seven views of one post row and runs the data binding rebind cycle
 * for them. The static table gives each view id an array slot, and the constructor has mapBindings
 * fill those slots, casts each slot into a final field, then marks the binding dirty. Every static
 * inflate and bind path ends in that constructor, and bind only proceeds once the root's tag
 * matches this layout. No variables or observable fields are bound, so a rebind only clears the
 * dirty flags.
 */
package com.zensatro.mytown.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for item_dynamic_list, one post row. The root carries the id root_layout_ll, so it is
 * kept as a public field instead of mboundView0.
 */
public class ItemDynamicListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView collectTv;
    @NonNull
    public final RecyclerView contentImageRv;
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView dateTv;
    @NonNull
    public final TextView nickNameTv;
    @NonNull
    public final LinearLayout rootLayoutLl;
    @NonNull
    public final ImageView userAvatarIv;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 0, and
     * executeBindings resets it to 0. Any non-zero value is what hasPendingBindings reports.
     */
    private long mDirtyFlags = -1L;

    public ItemDynamicListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // 7 slots: root 0 and ids at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.collectTv = (TextView) bindings[6];
        this.contentImageRv = (RecyclerView) bindings[5];
        this.contentTv = (TextView) bindings[4];
        this.dateTv = (TextView) bindings[3];
        this.nickNameTv = (TextView) bindings[2];
        // Slot 0 is the root passed in; every other index must match its value in sViewsWithIds.
        // For example, nick_name_tv maps to 2 and is read as bindings[2], so changing only one
        // side casts the wrong view.
        this.rootLayoutLl = (LinearLayout) bindings[0];
        // Clears the layout tag after mapBindings has walked the tree. After this, getTag() no
        // longer equals "layout/item_dynamic_list_0", so calling bind() again on this root throws.
        this.rootLayoutLl.setTag(null);
        this.userAvatarIv = (ImageView) bindings[1];
        setRootTag(root);
        // Sets bit 0 and requests a rebind at once, so a fresh binding reports pending bindings
        // until the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        // The flags are written under the same lock that executeBindings uses to read and clear
        // them, so a set made while a rebind is running is kept for the next pass.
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

    /**
     * Accepts any variable id and value, stores nothing, and returns true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags in one locked step. No view is updated from them, so
        // hasPendingBindings turns false until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemDynamicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDynamicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the layout and returns the binding its mapper creates
        // for this layout id, hence the cast.
        return (ItemDynamicListBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.item_dynamic_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDynamicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, LayoutInflater ignores the root's layout_
        // attributes, so sizing is left to whatever parent the view is later added to.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.item_dynamic_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDynamicListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDynamicListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout. A view with no tag, for example, throws
        // with the message "view tag isn't correct on view:null".
        if (!"layout/item_dynamic_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDynamicListBinding(bindingComponent, view);
    }

    static {
        // No included layouts, so mapBindings has no include slots to fill here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.user_avatar_iv, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.nick_name_tv, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.date_tv, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.content_tv, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.content_image_rv, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.collect_tv, 6);
    }
}
