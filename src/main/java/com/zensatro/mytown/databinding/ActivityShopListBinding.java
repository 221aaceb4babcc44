/*
 * Binds the shop-list screen layout to typed view fields. The constructor asks mapBindings for
 * four slots, takes the root, the included title bar, a swipe-refresh container and a RecyclerView
 * out of them, and records the title bar as a nested binding. Title bar changes reach
 * onFieldChange and set bit 0x1 of mDirtyFlags, and invalidateAll resets the flags to bit 2 and
 * also invalidates the title bar. executeBindings clears the flags under the lock and then
 * executes the title bar's bindings. Instances are created through inflate or bind, and bind
 * refuses any root that is not tagged with this layout's marker.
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

public class ActivityShopListBinding extends ViewDataBinding {
    /**
     * Records one include: the title bar layout sits inside the root view at slot 0 and is filled
     * into slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 and 3 come from view ids: the swipe-refresh container and the list.
     */
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits are set from construction, so hasPendingBindings is true before the first binding
     * pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityShopListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed field; local field 0 is the included title bar.
        super(bindingComponent, root, 1);
        // Each cast below relies on the slot numbers set in the static block, so changing the
        // layout's ids or includes means changing both places.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.includeTitleBar = (TitleBarLayoutBinding) bindings[1];
        setContainedBinding(this.includeTitleBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's lookup marker once mapping is done.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation; bit 0x1 is kept for title bar field changes.
            this.mDirtyFlags = 2L;
        }
        this.includeTitleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work when the nested title bar has bindings to run, even if this level's
        // flags are zero.
        if (includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored and every id reports true.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTitleBar((TitleBarLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeTitleBar(TitleBarLayoutBinding IncludeTitleBar, int fieldId) {
        // Field id 0 is the only change that dirties this binding; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset happen together under the lock, so the next change always
            // lands in a cleared flag word.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title bar runs its own pending bindings as part of this pass.
        executeBindingsOn(includeTitleBar);
    }

    @NonNull
    public static ActivityShopListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the process-wide default component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShopListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityShopListBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.activity_shop_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityShopListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShopListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root, so the
        // caller must add the view to a hierarchy.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.activity_shop_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityShopListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShopListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without exactly this marker, such as one inflated from another layout, raises a
        // RuntimeException that names its tag.
        if (!"layout/activity_shop_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShopListBinding(bindingComponent, view);
    }

    static {
        // Sized to match the four slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"title_bar_layout"}, new int[]{1}, new int[]{com.zensatro.mytown.R.layout.title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.recycler_view, 3);
    }
}
