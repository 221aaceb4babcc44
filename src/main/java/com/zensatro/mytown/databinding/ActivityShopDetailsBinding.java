/*
 * Binds the shop-details screen layout to typed view fields. The constructor asks mapBindings for
 * eight view slots, using the static include table for the title bar and the id table for six
 * other views, then casts each slot into its field. The title bar is kept as a nested binding: its
 * change notifications arrive through onFieldChange and set bit 0x1 of mDirtyFlags, while
 * invalidateAll sets bit 2. executeBindings clears those flags under the object's lock and then
 * runs the title bar's pending bindings, so rebinding this screen also rebinds its header. The
 * static inflate and bind methods create instances, and bind rejects any root whose tag differs
 * from this layout's marker.
 */
package com.zensatro.mytown.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zensatro.mytown.view.GridViewWithHeaderAndFooter;

public class ActivityShopDetailsBinding extends ViewDataBinding {
    /**
     * Describes the one include: the title bar layout sits inside the root view at slot 0 and is
     * bound into slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id in the layout to its slot in the bindings array, covering slots 2 through
     * 7.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View contentLine;
    @NonNull
    public final GridViewWithHeaderAndFooter gridView;
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    @NonNull
    public final Button newBtn;
    @NonNull
    public final Button priceBtn;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityShopDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument declares one observed field, local field 0, which onFieldChange
        // treats as the included title bar.
        super(bindingComponent, root, 1);
        // Slot 0 is the root, slot 1 the include, and slots 2 to 7 the views listed in
        // sViewsWithIds. Each cast below must match that numbering.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[4];
        this.contentLine = (View) bindings[7];
        this.gridView = (GridViewWithHeaderAndFooter) bindings[3];
        this.includeTitleBar = (TitleBarLayoutBinding) bindings[1];
        // Registers the title bar as a child binding so that its changes are routed to this
        // binding's onFieldChange.
        setContainedBinding(this.includeTitleBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's marker tag after mapping, so passing this same root to bind a second
        // time fails the tag check.
        this.mboundView0.setTag(null);
        this.newBtn = (Button) bindings[5];
        this.priceBtn = (Button) bindings[6];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier flags with bit 2 alone; a later title bar change adds bit 0x1
            // on top of it.
            this.mDirtyFlags = 2L;
        }
        // The included binding is invalidated as well, so the whole screen rebinds and not only
        // this level.
        this.includeTitleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work pending in the title bar also counts, so this returns true when only the header
        // needs rebinding.
        if (includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the value is not stored and every id reports
        // success.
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
        // Only field id 0 of the title bar marks this binding dirty; any other id returns false
        // and triggers no rebind.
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
            // Reading and resetting the flags in one locked step means a change that arrives
            // meanwhile sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTitleBar);
    }
    @NonNull
    public static ActivityShopDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityShopDetailsBinding)DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.activity_shop_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.activity_shop_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShopDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one with no tag, fails here, and its tag appears
        // in the exception message.
        if (!"layout/activity_shop_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShopDetailsBinding(bindingComponent, view);
    }
    static {
        // Sized to the same eight slots that mapBindings fills in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"title_bar_layout"}, new int[] {1}, new int[] {com.zensatro.mytown.R.layout.title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.grid_view, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.content_layout, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.new_btn, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.price_btn, 6);
        sViewsWithIds.put(com.zensatro.mytown.R.id.content_line, 7);
    }
}
