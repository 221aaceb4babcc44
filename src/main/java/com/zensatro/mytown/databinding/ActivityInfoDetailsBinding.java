/*
 * Binds the activity_info_details layout to an object that holds its banner, the text views, the
 * content RecyclerView, the collect and phone buttons, and the included title bar binding. The
 * constructor fills every field from the slot array that mapBindings returns and clears the marker
 * tags it read. Rebinding holds no data of its own. The title bar binding is the only child:
 * invalidateAll, hasPendingBindings and executeBindings each also reach into it, and a change it
 * reports under field id 0 sets a dirty bit here.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zensatro.mytown.R;

/**
 * Binding for activity_info_details: the root holds the included title bar (slot 2) and an inner
 * LinearLayout (slot 1), with ten id views in slots 3 to 12.
 */
public class ActivityInfoDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include is listed under slot 0, the root, which is where the layout has it; 13 must
        // equal the highest slot plus one.
        sIncludes.setIncludes(0, new String[]{"title_bar_layout"}, new int[]{2}, new int[]{R.layout.title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor casts. For example, content_recycler_view is at
        // 8, so bindings[8] must be a RecyclerView.
        sViewsWithIds.put(R.id.convenientBanner, 3);
        sViewsWithIds.put(R.id.convenientBanner_line, 4);
        sViewsWithIds.put(R.id.title_tv, 5);
        sViewsWithIds.put(R.id.params_tv1, 6);
        sViewsWithIds.put(R.id.params_tv2, 7);
        sViewsWithIds.put(R.id.content_recycler_view, 8);
        sViewsWithIds.put(R.id.describe_tv, 9);
        sViewsWithIds.put(R.id.btn_layout, 10);
        sViewsWithIds.put(R.id.collect_btn, 11);
        sViewsWithIds.put(R.id.phone_btn, 12);
    }

    @NonNull
    public final LinearLayout btnLayout;
    @NonNull
    public final Button collectBtn;
    @NonNull
    public final RecyclerView contentRecyclerView;
    @NonNull
    public final ConvenientBanner convenientBanner;
    @NonNull
    public final View convenientBannerLine;
    @NonNull
    public final TextView describeTv;
    private long mDirtyFlags = -1;
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView paramsTv1;
    @NonNull
    public final TextView paramsTv2;
    @NonNull
    public final Button phoneBtn;
    @NonNull
    public final TextView titleTv;

    public ActivityInfoDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observer slot, local field 0, which onFieldChange routes to the title
        // bar.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        btnLayout = (LinearLayout) bindings[10];
        collectBtn = (Button) bindings[11];
        contentRecyclerView = (RecyclerView) bindings[8];
        convenientBanner = (ConvenientBanner) bindings[3];
        // convenientBanner_line is typed as a plain View, so any view class in the layout passes
        // this cast.
        convenientBannerLine = (View) bindings[4];
        describeTv = (TextView) bindings[9];
        includeTitleBar = (TitleBarLayoutBinding) bindings[2];
        setContainedBinding(this.includeTitleBar);
        mboundView0 = (LinearLayout) bindings[0];
        // This clears the "layout/activity_info_details_0" marker on the root. A second bind() on
        // the same view would fail the tag check.
        mboundView0.setTag(null);
        // Slot 1 has no entry in sViewsWithIds, so mapBindings finds this view by its tag. Its tag
        // is cleared below once it has been read.
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        paramsTv1 = (TextView) bindings[6];
        paramsTv2 = (TextView) bindings[7];
        phoneBtn = (Button) bindings[12];
        titleTv = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-invalidation bit, and bit 0 is left for title bar changes. The
            // starting value of -1 has both bits set.
            mDirtyFlags = 2;
        }
        // The title bar is invalidated as well, because hasPendingBindings and executeBindings
        // also consult it.
        includeTitleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are zero here, so the answer rests on the title bar alone.
        return this.includeTitleBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local field 0, the title bar, is observed. Other ids return false and
                // schedule nothing.
                return onChangeIncludeTitleBar((TitleBarLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeTitleBar(TitleBarLayoutBinding IncludeTitleBar, int fieldId) {
        // Only field id 0 counts as a change. Other ids leave the flags as they are and report no
        // change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The OR keeps any pending full invalidation: 2 becomes 3.
            mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // The flags are cleared before the title bar runs, so a change that arrives during the
            // pass sets a new bit and asks for another pass.
            mDirtyFlags = 0;
        }
        // This layout has no bound expressions of its own, so the pass only runs the title bar's
        // pending bindings.
        executeBindingsOn(this.includeTitleBar);
    }

    @NonNull
    public static ActivityInfoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates and binds in one step. attachToRoot decides
        // whether the view is added to root.
        return (ActivityInfoDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_info_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, then checked by bind().
        return bind(inflater.inflate(R.layout.activity_info_details, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInfoDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry this layout's marker tag. Any other view, including one this
        // class has already bound, throws RuntimeException.
        if ("layout/activity_info_details_0".equals(view.getTag())) {
            return new ActivityInfoDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
