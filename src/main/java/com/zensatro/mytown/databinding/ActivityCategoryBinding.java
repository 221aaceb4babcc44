/*
 * Binds the category layout to typed fields: a root LinearLayout, an included title bar binding
 * and a ListView. Construction maps the three slots, registers the title bar as a child binding
 * and schedules the first bind. After that, the dirty flags track only invalidation and title bar
 * changes, and each rebind clears them and runs the title bar.
 */
package com.zensatro.mytown.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zensatro.mytown.R;

public class ActivityCategoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Three slots in all: the root at 0, the title_bar_layout include at 1, and the list at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"title_bar_layout"},
                new int[]{1},
                new int[]{R.layout.title_bar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // The ListView is the only view found by id. Slot 0 comes from the root and slot 1 from
        // the include.
        sViewsWithIds.put(R.id.list_view, 2);
    }

    // views
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    @NonNull
    public final android.widget.ListView listView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit 0x1 marks a title bar change and bit 0x2 an invalidateAll. The all-ones start keeps the
     * binding pending until its first run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 sets up one observed local field, the title bar, with id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.includeTitleBar = (TitleBarLayoutBinding) bindings[1];
        // Makes the include a child of this binding, so executeBindings here also drives it.
        setContainedBinding(this.includeTitleBar);
        this.listView = (android.widget.ListView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag left on the root layout after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2 instead of adding to them; hasPendingBindings checks
            // only for nonzero.
            mDirtyFlags = 0x2L;
        }
        includeTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are clear at this point, so pending work can only come from the title bar.
        if (includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps no variables and answers true for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar binding; any other id means nothing changed here.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeTitleBar((TitleBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitleBar(TitleBarLayoutBinding IncludeTitleBar, int fieldId) {
        switch (fieldId) {
            // A change with field id 0 sets bit 0x1, and the true result asks for a rebind. Other
            // field ids return false.
            case 0:
        {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags first, so a change reported while the title bar binds is not wiped
            // out afterwards.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTitleBar);
    }

    @NonNull
    public static ActivityCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCategoryBinding)DataBindingUtil.<ActivityCategoryBinding>inflate(inflater, R.layout.activity_category, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag and throws on a mismatch.
        return bind(inflater.inflate(R.layout.activity_category, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCategoryBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCategoryBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's name is accepted; the exception message includes
        // the tag that was found.
        if (!"layout/activity_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCategoryBinding(bindingComponent, view);
    }
}
