/*
 * Binds the activity_info_list layout to an object that exposes the included title bar binding and
 * a RelativeLayout with the fragment_layout id. Views are given slots by the static tables, read
 * from the array that mapBindings fills, and the root's marker tag is cleared. Instances come from
 * the static inflate and bind methods. The dirty flags track only invalidation and title bar
 * changes, and executeBindings hands the pass to the title bar binding.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zensatro.mytown.R;

public class ActivityInfoListBinding extends ViewDataBinding {
    /**
     * Three slots: slot 0 is the root LinearLayout, slot 1 the title bar include, and slot 2 the
     * fragment_layout view. The constructor passes the same count to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include is a direct child of the root at slot 0, and its binding goes in slot 1.
        sIncludes.setIncludes(0, new String[]{"title_bar_layout"}, new int[]{1}, new int[]{R.layout.title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_layout, 2);
    }

    @NonNull
    public final RelativeLayout fragmentLayout;
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityInfoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves observer slot 0, which onFieldChange uses for the title bar.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        fragmentLayout = (RelativeLayout) bindings[2];
        includeTitleBar = (TitleBarLayoutBinding) bindings[1];
        setContainedBinding(this.includeTitleBar);
        mboundView0 = (LinearLayout) bindings[0];
        // This clears the "layout/activity_info_list_0" marker, so bind() on this root again would
        // throw.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 marks a full invalidation, and bit 0 is kept for title bar changes. The
            // starting value of -1 has every bit set.
            mDirtyFlags = 2;
        }
        // The child is invalidated too, because both hasPendingBindings and executeBindings look
        // at it.
        includeTitleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are clear here, so only the title bar can have pending work.
        return this.includeTitleBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the title bar. Other ids return false.
                return onChangeIncludeTitleBar((TitleBarLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeTitleBar(TitleBarLayoutBinding IncludeTitleBar, int fieldId) {
        // Field ids other than 0 report no change and leave the flags untouched.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The OR keeps a pending full invalidation: a value of 2 becomes 3.
            mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // The flags are reset under the lock before the child pass, so a change reported
            // during the pass asks for another rebind.
            mDirtyFlags = 0;
        }
        // This layout has no bound values of its own, so only the title bar's bindings run.
        executeBindingsOn(this.includeTitleBar);
    }

    @NonNull
    public static ActivityInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInfoListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_info_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInfoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, then goes through bind()'s tag
        // check.
        return bind(inflater.inflate(R.layout.activity_info_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInfoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's marker tag is accepted. Other views throw
        // RuntimeException.
        if ("layout/activity_info_list_0".equals(view.getTag())) {
            return new ActivityInfoListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
