/*
 * Binds the activity_post_dynamic layout: a root LinearLayout, an included title bar, an EditText
 * and a RecyclerView, spread over four slots. mapBindings fills the slot array from the static
 * include and id tables, and the constructor turns the slots into fields. No variables are bound.
 * mDirtyFlags reflects only invalidation and title-bar change notices, and every binding pass
 * consists of clearing those flags and executing the included title bar.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zensatro.mytown.R;

public class ActivityPostDynamicBinding extends ViewDataBinding {
    @NonNull
    public final EditText contentEt;
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    /**
     * The root in slot 0 contains the title_bar_layout include, which lands in slot 1, out of four
     * slots in total.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Bit value 2 comes from invalidateAll and bit value 1 from a title-bar change. Zero means
     * nothing is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Views located by id instead of tag: content_et goes to slot 2 and recycler_view_photo to
     * slot 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView recyclerViewPhoto;

    static {
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"title_bar_layout"}, new int[]{1}, new int[]{R.layout.title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_et, 2);
        sViewsWithIds.put(R.id.recycler_view_photo, 3);
    }

    public ActivityPostDynamicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field is reserved, and onFieldChange sees it as id 0, the included
        // title bar.
        super(bindingComponent, root, 1);
        // All bits set until invalidateAll replaces the value with 2 a few lines below.
        this.mDirtyFlags = -1;
        // The returned array has four entries in slot order, and each cast below must agree with
        // the tables above.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contentEt = (EditText) bindings[2];
        this.includeTitleBar = (TitleBarLayoutBinding) bindings[1];
        // Links the included binding to this one as its container.
        setContainedBinding(this.includeTitleBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared here, so calling bind() again on the same view throws.
        this.mboundView0.setTag(null);
        this.recyclerViewPhoto = (RecyclerView) bindings[3];
        setRootTag(root);
        // Ensures the first binding pass covers the title bar too.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 2, invalidates the title bar the same way, then requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.includeTitleBar.invalidateAll();
        requestRebind();
    }

    /**
     * True when local flags are non-zero. Otherwise the included binding decides.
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
     * Anything other than local field 0 is ignored and reported as no change.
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
     * fieldId 0 ORs in bit value 1 and returns true. Every other field id returns false with the
     * flags left alone.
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
     * The flags are swapped to 0 under the lock before work starts, so a concurrent change is kept
     * for the next pass. Only the included binding is executed.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.includeTitleBar);
    }

    @NonNull
    public static ActivityPostDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPostDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding here, not bind().
        return (ActivityPostDynamicBinding) DataBindingUtil.inflate(inflater, R.layout.activity_post_dynamic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPostDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPostDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated detached, with a null parent, and then validated by bind().
        return bind(inflater.inflate(R.layout.activity_post_dynamic, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPostDynamicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Requires the tag of this layout's root. Any other tag, including null on a root already
     * bound, throws a RuntimeException quoting it.
     */
    @NonNull
    public static ActivityPostDynamicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_post_dynamic_0".equals(view.getTag())) {
            return new ActivityPostDynamicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
