/*
 * Holds typed references to the root and six id-tagged views of the home fragment layout, filled
 * from one mapBindings pass in the constructor. The slot table is built in the static block at the
 * end of the class, which still runs at class initialization, before any constructor reads it. The
 * inflate and bind factories all route through a tag check into the constructor. With no variables
 * and no observed fields, the rebind cycle only raises and clears a single dirty flag, so the
 * fragment code sets all view content.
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

import com.zensatro.mytown.view.ObservableRecyclerView;

/**
 * Binding for fragment_home: the scroll-watching list with the title bar laid over it, six plain
 * views and no includes or variables, so it observes nothing.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    /**
     * Both tables are assigned in the trailing static block; includes stay null because the layout
     * has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView addressTv;
    @NonNull
    public final ObservableRecyclerView dailyDiscountRv;
    @NonNull
    public final TextView indicatorTv;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final FrameLayout messageLayout;
    @NonNull
    public final TextView searchTv;
    @NonNull
    public final LinearLayout titleBarLayout;
    /**
     * Set to 1 by the constructor's invalidateAll and cleared by executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: root 0 and ids at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Trace for one view: the id address_tv maps to slot 3 in the static table, so bindings[3]
        // is cast to TextView here.
        this.addressTv = (TextView) bindings[3];
        this.dailyDiscountRv = (ObservableRecyclerView) bindings[1];
        this.indicatorTv = (TextView) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Slot 0 is the root; its layout tag, already checked by bind, is cleared before
        // setRootTag links this binding to it.
        this.mboundView0.setTag(null);
        this.messageLayout = (FrameLayout) bindings[5];
        this.searchTv = (TextView) bindings[4];
        this.titleBarLayout = (LinearLayout) bindings[2];
        setRootTag(root);
        // Leaves one rebind pending from the start.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The flag is read under the lock that guards its writes, so a concurrent invalidateAll or
     * executeBindings is not half seen.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers true for any id and stores nothing; the layout has no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The empty switch matches nothing, as the super call registered no observed fields, so the
     * result is always false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Resets the flag under the lock; with nothing bound there is no view work after it.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_home into root when asked; the cast expects the
        // binding it maps to that layout.
        return (FragmentHomeBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Builds a detached view, so root layout parameters are not resolved against any parent.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.fragment_home, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag also fails here, since equals on the literal returns false for null.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }

    static {
        // Null includes tells mapBindings to look for no included layouts; the six ids below must
        // stay below the slot count of 7 used in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.daily_discount_rv, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.title_bar_layout, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.address_tv, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.search_tv, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.message_layout, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.indicator_tv, 6);
    }
}
