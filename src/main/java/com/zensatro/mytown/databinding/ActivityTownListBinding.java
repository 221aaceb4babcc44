/*
 * Binds the town-list screen layout to typed fields. mapBindings fills four slots: the root, the
 * included title bar, and two views found by id, a default-address row and a ListView. The
 * constructor then casts each slot into place. The title bar is attached as a nested binding: its
 * field changes come through onFieldChange and set bit 0x1 of mDirtyFlags, while invalidateAll
 * sets bit 2 and also invalidates the title bar. Each executeBindings pass clears the flags under
 * the lock and executes the title bar's bindings. Instances come from the static inflate and bind
 * methods, and bind checks the root's layout marker tag first.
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
import android.widget.ListView;

public class ActivityTownListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table: the default-address row goes to slot 2 and the list to slot 3.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout defaultAddressTv;
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    @NonNull
    public final ListView listView;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Every bit is set at start, so the binding reports pending work until it first executes.
     */
    private long mDirtyFlags = -1L;

    public ActivityTownListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 2 is cast to LinearLayout, so construction fails with a ClassCastException if the
        // layout's default_address_tv view is another type.
        this.defaultAddressTv = (LinearLayout) bindings[2];
        this.includeTitleBar = (TitleBarLayoutBinding) bindings[1];
        // Links the title bar as a child binding so its notifications are routed to onFieldChange.
        setContainedBinding(this.includeTitleBar);
        this.listView = (ListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's marker tag after lookup; a second bind on this root then fails the tag
        // check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The title bar is invalidated along with this binding, so both rebind on the next pass.
        this.includeTitleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The nested title bar's pending work also makes this binding report true.
        if (includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared for this layout; the argument is dropped and every id reports
        // true.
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
        // Only field id 0 sets the dirty bit; other field ids leave the flags unchanged and return
        // false.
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
            // Reading and clearing the flags under one lock keeps a concurrent change from being
            // lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTitleBar);
    }

    @NonNull
    public static ActivityTownListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTownListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, so the given component is used for this layout instead of
        // the default one.
        return (ActivityTownListBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.activity_town_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTownListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTownListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached with a null parent, then checked and bound by bind.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.activity_town_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTownListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTownListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root carrying another layout's marker, or no tag at all, makes this throw a
        // RuntimeException showing the tag it found.
        if (!"layout/activity_town_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTownListBinding(bindingComponent, view);
    }

    static {
        // Sized to the four slots that the constructor reads.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"title_bar_layout"}, new int[]{1}, new int[]{com.zensatro.mytown.R.layout.title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.default_address_tv, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.list_view, 3);
    }
}
