/*
 * Binds the activity_post_info layout, whose thirteen slots hold two LinearLayouts, an included
 * title bar, three RecyclerViews, two EditTexts, four TextViews and a Button. Slots 0 and 1 are
 * matched by binding tags, and slots 3 to 12 are found through the id table, all resolved in one
 * mapBindings call in the constructor. No variables are bound. Invalidation and title-bar changes
 * set bits in mDirtyFlags, and executeBindings clears them and executes the included title bar.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.mytown.R;

public class ActivityPostInfoBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView contentRecyclerView;
    @NonNull
    public final EditText describeEt;
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    /**
     * The root in slot 0 holds the title_bar_layout include, placed in slot 2. Slot 1 is the inner
     * tagged LinearLayout, and the table covers thirteen slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Bit value 1 is set by title-bar changes and bit value 2 by invalidateAll. A non-zero value
     * signals pending bindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView newPhotosTitle;
    @NonNull
    public final RecyclerView oldPhotosRecyclerView;
    @NonNull
    public final TextView oldPhotosTitle;
    @NonNull
    public final Button postBtn;
    /**
     * Ten views found by id, filling slots 3 through 12 in the order they are put below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView recyclerViewPhoto;
    @NonNull
    public final EditText titleEt;
    @NonNull
    public final TextView titleIsNull;
    @NonNull
    public final TextView titleTv;

    static {
        // Thirteen is the total slot count and must equal the count passed to mapBindings.
        sIncludes = new IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"title_bar_layout"}, new int[]{2}, new int[]{R.layout.title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.title_is_null, 4);
        sViewsWithIds.put(R.id.title_et, 5);
        sViewsWithIds.put(R.id.content_recycler_view, 6);
        sViewsWithIds.put(R.id.old_photos_title, 7);
        sViewsWithIds.put(R.id.old_photos_recycler_view, 8);
        sViewsWithIds.put(R.id.new_photos_title, 9);
        sViewsWithIds.put(R.id.recycler_view_photo, 10);
        sViewsWithIds.put(R.id.describe_et, 11);
        sViewsWithIds.put(R.id.post_btn, 12);
    }

    public ActivityPostInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the single observed local field, the title bar, known to onFieldChange as
        // id 0.
        super(bindingComponent, root, 1);
        // Every bit set until invalidateAll writes 2.
        this.mDirtyFlags = -1;
        // Slot numbers in this array come from the tables, for example slot 11 is describe_et and
        // slot 12 is post_btn. Each cast below depends on that mapping.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.contentRecyclerView = (RecyclerView) bindings[6];
        this.describeEt = (EditText) bindings[11];
        this.includeTitleBar = (TitleBarLayoutBinding) bindings[2];
        // Ties the included title bar to this binding as its container.
        setContainedBinding(this.includeTitleBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removing the layout tag from the root means a second bind() on the same root fails its
        // tag check.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // The inner LinearLayout was located by its binding tag, which is cleared once mapped.
        this.mboundView1.setTag(null);
        this.newPhotosTitle = (TextView) bindings[9];
        this.oldPhotosRecyclerView = (RecyclerView) bindings[8];
        this.oldPhotosTitle = (TextView) bindings[7];
        this.postBtn = (Button) bindings[12];
        this.recyclerViewPhoto = (RecyclerView) bindings[10];
        this.titleEt = (EditText) bindings[5];
        this.titleIsNull = (TextView) bindings[4];
        this.titleTv = (TextView) bindings[3];
        // Records this binding on the root view.
        setRootTag(root);
        // Makes the first pass cover everything, including the title bar.
        invalidateAll();
    }

    /**
     * Replaces whatever flags were set with 2, resets the title bar too, and then schedules a
     * rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.includeTitleBar.invalidateAll();
        requestRebind();
    }

    /**
     * Only the local flag read is locked. When it is zero, the included binding's own answer is
     * returned.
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
     * Local field 0 is the only one observed. Other ids return false.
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
     * A notice with fieldId 0 ORs in bit value 1 and returns true. Any other fieldId, such as 5,
     * returns false and changes nothing.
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
     * Flags are captured and reset together under the lock, so a change during the pass survives
     * for the next one. The pass only executes the title bar.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.includeTitleBar);
    }

    @NonNull
    public static ActivityPostInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPostInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Creation of the binding is delegated to DataBindingUtil.
        return (ActivityPostInfoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_post_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPostInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPostInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then validates through bind().
        return bind(inflater.inflate(R.layout.activity_post_info, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPostInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Checks the view's tag against this layout's root tag. On mismatch, including a null tag left
     * after an earlier bind, it throws a RuntimeException containing the tag.
     */
    @NonNull
    public static ActivityPostInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_post_info_0".equals(view.getTag())) {
            return new ActivityPostInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
