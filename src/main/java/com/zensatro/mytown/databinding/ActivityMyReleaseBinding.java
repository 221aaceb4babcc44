/*
 * Binds the views of the activity_my_release layout: a root LinearLayout, an included title bar, a
 * TabLayout, an ImageView and a ViewPager. The two static tables tell mapBindings which slot of a
 * five-element array each view fills, and the constructor casts those slots into fields. No
 * variables are bound here. The dirty-flag word only records full invalidation and changes
 * reported by the included title bar, and executeBindings clears it and then runs that included
 * binding.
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

import com.zensatro.mytown.R;

public class ActivityMyReleaseBinding extends ViewDataBinding {
    /**
     * Slot 0, the root, holds one include named title_bar_layout, which fills slot 1. The table is
     * sized to all five slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views found by id rather than by binding tag, here slots 2 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit value 1 marks a change reported by the title bar and bit value 2 is set by
     * invalidateAll. Any non-zero value means bindings are pending.
     */
    private long mDirtyFlags;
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

    static {
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"title_bar_layout"}, new int[]{1}, new int[]{R.layout.title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.more_iv, 3);
        sViewsWithIds.put(R.id.list_viewpager, 4);
    }

    public ActivityMyReleaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field: the included title bar, which reaches
        // onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1);
        // -1 sets every bit, and invalidateAll below then overwrites it with 2.
        this.mDirtyFlags = -1;
        // The indexes read from this array must match the static tables, so a view added to the
        // layout changes both the count 5 and the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includeTitleBar = (TitleBarLayoutBinding) bindings[1];
        setContainedBinding(this.includeTitleBar);
        this.listViewpager = (ViewPager) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked, so a later bind() on this same root sees null
        // and throws.
        this.mboundView0.setTag(null);
        this.moreIv = (ImageView) bindings[3];
        this.tabLayout = (TabLayout) bindings[2];
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 2 instead of OR-ing, passes the reset down to the title bar, then
     * schedules a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.includeTitleBar.invalidateAll();
        requestRebind();
    }

    /**
     * The lock covers only the local read. If local flags are clear, the answer comes from the
     * included binding.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Only local field 0 is observed. Any other id returns false and marks nothing dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeTitleBar((TitleBarLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 sets bit value 1. A change with fieldId 3, for example, returns false and
     * leaves the flags unchanged.
     */
    private boolean onChangeIncludeTitleBar(TitleBarLayoutBinding IncludeTitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Reading and zeroing under the lock means a change arriving during the pass sets the flags
     * again for the next pass. The only work done is running the included binding.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.includeTitleBar);
    }

    @NonNull
    public static ActivityMyReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Leaves creating the binding to DataBindingUtil rather than calling bind() here.
        return (ActivityMyReleaseBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my_release, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMyReleaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind(), so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.activity_my_release, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMyReleaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view's tag must equal this layout's root tag. A view from another layout, or an already
     * bound root whose tag was cleared, ends in a RuntimeException that names the tag found.
     */
    @NonNull
    public static ActivityMyReleaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_my_release_0".equals(view.getTag())) {
            return new ActivityMyReleaseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
