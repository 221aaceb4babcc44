/*
 * Gives typed access to the fragment_nearby views: the tab strip, a menu image, the view pager and
 * a nested binding for the included title bar. The constructor maps the id'd views and the include
 * into one slot array, using the two static tables, and then links the child binding to this one.
 * Invalidation, pending checks and each binding pass are all forwarded to the title bar binding. A
 * change reported by the title bar with field id 0 sets flag 0x1 here, and the next pass of this
 * binding then runs the child's bindings.
 */
package com.zensatro.mytown.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Binding for fragment_nearby: a title bar include, the tab strip with its menu icon and the page
 * list, five slots in all.
 */
public class FragmentNearbyBinding extends ViewDataBinding {
    /**
     * Sized to the five slots; records that the view in slot 0 holds one include,
     * title_bar_layout, whose binding is placed in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * invalidateAll, hasPendingBindings and executeBindings call into this binding directly, so
     * the layout has to keep the include.
     */
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    @NonNull
    public final ViewPager listViewpager;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView moreIv;
    @NonNull
    public final TabLayout tabLayout;
    /**
     * Bit 0x1 marks a title bar change and bit 0x2 a full invalidation; -1 sets both, so a new
     * binding reads as pending.
     */
    private long mDirtyFlags = -1L;

    public FragmentNearbyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 observed field: the title bar binding, local field 0.
        super(bindingComponent, root, 1);
        // 5 slots: root 0, title bar 1, and ids at 2 to 4; it must stay in step with the static
        // tables.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includeTitleBar = (TitleBarLayoutBinding) bindings[1];
        // Makes this binding the container of the title bar binding, so the child's rebind
        // requests are passed up and run from this binding's executeBindings.
        setContainedBinding(this.includeTitleBar);
        // Slots follow the static table: tab_layout is 2, more_iv is 3 and list_viewpager is 4.
        this.listViewpager = (ViewPager) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreIv = (ImageView) bindings[3];
        this.tabLayout = (TabLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidation bit and overwrites any pending 0x1 title bar bit.
            mDirtyFlags = 0x2L;
        }
        // Cascades the invalidation so the title bar's own bindings are also marked dirty for the
        // next pass.
        includeTitleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released because the child guards its own flags; a pending
        // title bar alone makes this method return true.
        if (includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title bar binding, the single observed field the
                // constructor declares; any other id falls through to false.
                return onChangeIncludeTitleBar((TitleBarLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeTitleBar(TitleBarLayoutBinding IncludeTitleBar, int fieldId) {
        // Only field id 0 (whole-object change) dirties this binding.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that this change needs a rebind.
            return true;
        }
        return false;
    }

    /**
     * Clears the flags and runs the title bar's own bindings; no view expressions exist here.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on every pass, whatever dirtyFlags holds; the child then applies whatever its own
        // flags mark as pending.
        executeBindingsOn(includeTitleBar);
    }

    @NonNull
    public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentNearbyBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.fragment_nearby, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the new root to bind for the
        // marker tag check.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.fragment_nearby, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentNearbyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNearbyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root that lacks this exact marker tag throws, and so does a root with no tag at all.
        if (!"layout/fragment_nearby_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNearbyBinding(bindingComponent, view);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include must be a direct child of the root, slot 0.
        sIncludes.setIncludes(0, new String[]{"title_bar_layout"}, new int[]{1}, new int[]{com.zensatro.mytown.R.layout.title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 follow the include's slot 1 and must stay below the count of 5 that the
        // constructor passes to mapBindings.
        sViewsWithIds.put(com.zensatro.mytown.R.id.tab_layout, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.more_iv, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.list_viewpager, 4);
    }
}
