/*
 * Gives the instructions screen typed access to its root layout, the included title bar and a web
 * view, and declares no variables of its own. The inflate and bind factories create it, and bind
 * accepts only a root tagged for this layout. The constructor maps all three slots in one tree
 * walk and queues a first pass. Each later pass only resets the dirty flags and executes the
 * included title bar's pending bindings.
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
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zensatro.mytown.R;

/**
 * Binding for activity_instructions: an included title bar above a web view that shows the bundled
 * instructions page.
 */
public class ActivityInstructionsBinding extends ViewDataBinding {
    /**
     * Sized 3 for the root, the include and the web view, matching the slot count given to
     * mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits under the root (index 0) at slot 1; slots 2 to 2 are the ids below, so
        // the array size of 3 must grow with any new slot.
        sIncludes.setIncludes(0, new String[]{"title_bar_layout"}, new int[]{1}, new int[]{R.layout.title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 2);
    }

    /**
     * The value -1 sets every bit, so work is reported pending before the first pass. Later values
     * are 2 from invalidateAll, 1 ORed in by title bar changes, and 0 after each pass.
     */
    private long mDirtyFlags = -1;
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final WebView webView;

    public ActivityInstructionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, local id 0, reserved for the title bar.
        super(bindingComponent, root, 1);
        // Fills an array indexed by slot number. web_view sits at slot 2, so changing its widget
        // type breaks the cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        includeTitleBar = (TitleBarLayoutBinding) bindings[1];
        // Ties the nested binding to this one. It comes after the field assignment because it
        // reads that field.
        setContainedBinding(this.includeTitleBar);
        mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout marker tag once mapping has used it, so bind's check no longer
        // matches this view.
        mboundView0.setTag(null);
        webView = (WebView) bindings[2];
        // Records this binding on the root view for later lookup.
        setRootTag(root);
        // Queues the first pass after every field has been assigned.
        invalidateAll();
    }

    /**
     * Sets the value 2 rather than ORing, which replaces any earlier flags. It then cascades into
     * the title bar and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        includeTitleBar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags first under the lock and asks the included binding only when they are
     * zero.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return this.includeTitleBar.hasPendingBindings();
    }

    /**
     * No variables are declared. Every call returns true and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Routes local field 0 to the title bar handler. No other local field exists here.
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
     * Field id 0 ORs the value 1 into the flags. Any other field id changes nothing and returns
     * false.
     */
    private boolean onChangeIncludeTitleBar(TitleBarLayoutBinding IncludeTitleBar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * The snapshot and the reset happen together under the lock. The title bar is then executed
     * outside it.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.includeTitleBar);
    }

    @NonNull
    public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil finds the binding class registered for this layout id and returns it
        // cast to this type.
        return (ActivityInstructionsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_instructions, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_instructions, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInstructionsBinding bind(@NonNull View view) {
        // Uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInstructionsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Matches the marker tag written for this layout. With the constant as receiver, a null
        // tag does not throw here and falls through to the exception below.
        if ("layout/activity_instructions_0".equals(view.getTag())) {
            return new ActivityInstructionsBinding(bindingComponent, view);
        }
        // The message includes the tag actually found on the view.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
