/*
 * Collects the views of popup_search_layout into typed fields after one walk of the inflated tree:
 * the keyword field, the category text, the list, two buttons, the shade and the root. The static
 * block gives the six ids slots 1 to 6, and the constructor casts each slot from the array that
 * mapBindings returns. The bind factories check the root's tag before constructing. Since the
 * layout binds no data, setVariable, onFieldChange and executeBindings do nothing beyond keeping
 * the dirty flag.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for popup_search_layout, the filter popup: keyword, category, the filter fields and two
 * buttons above a shade that closes it.
 */
public class PopupSearchLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button clearBtn;
    @NonNull
    public final RecyclerView contentRecyclerView;
    @NonNull
    public final EditText keywordEt;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView selectClassifyTv;
    @NonNull
    public final View shadeLayout;
    @NonNull
    public final Button succeedBtn;
    /**
     * Every bit is set at construction, so a pending rebind is reported before invalidateAll
     * resets the flag to 1.
     */
    private long mDirtyFlags = -1L;

    public PopupSearchLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: root 0 and ids at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Slots follow the static block, not field order: clear_btn is slot 4 and succeed_btn is
        // slot 5, so moving an entry there means moving its index here.
        this.clearBtn = (Button) bindings[4];
        // The cast expects the support library RecyclerView, so the layout must use that class
        // under content_recycler_view.
        this.contentRecyclerView = (RecyclerView) bindings[3];
        this.keywordEt = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectClassifyTv = (TextView) bindings[2];
        // A plain View cast, so any view class may carry shade_layout.
        this.shadeLayout = (View) bindings[6];
        this.succeedBtn = (Button) bindings[5];
        setRootTag(root);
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

    /**
     * No variables exist, so the value is ignored and the method returns true for any id it is
     * given.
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
        // The copy and the reset happen together under the lock, so a rebind requested from
        // another thread between them is not dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PopupSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PopupSearchLayoutBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.popup_search_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopupSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root gets no layout params from its layout_ attributes, and bind
        // then verifies the tag.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.popup_search_layout, null, false), bindingComponent);
    }

    @NonNull
    public static PopupSearchLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupSearchLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound through here and so with its tag
        // cleared, fails with a RuntimeException.
        if (!"layout/popup_search_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupSearchLayoutBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.keyword_et, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.select_classify_tv, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.content_recycler_view, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.clear_btn, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.succeed_btn, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.shade_layout, 6);
    }
}
