/*
 * Binds the activity_image_details layout to an object that holds the PhotoView, the back and
 * delete ImageViews, and the title and instructions TextViews. It has no included layouts and no
 * observed fields. Because of that, its dirty flag only records that the views were invalidated,
 * and executeBindings just clears it. Instances come from the static inflate and bind methods.
 * Both paths reach the constructor, which reads the views out of the array from mapBindings and
 * clears the root's marker tag.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.zensatro.mytown.R;

public class ActivityImageDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView deleteIv;
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView instructionsTv;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final TextView title;

    static {
        // Slots 1 to 5 follow root slot 0. The constructor passes 6 to mapBindings, which is the
        // highest slot plus one.
        sViewsWithIds.put(R.id.photo_view, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.delete_iv, 4);
        sViewsWithIds.put(R.id.instructions_tv, 5);
    }

    public ActivityImageDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 reserves no observer slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        back = (ImageView) bindings[2];
        deleteIv = (ImageView) bindings[4];
        instructionsTv = (TextView) bindings[5];
        mboundView0 = (FrameLayout) bindings[0];
        // This removes the "layout/activity_image_details_0" marker from the root. Calling bind()
        // again on the same view would then throw.
        mboundView0.setTag(null);
        photoView = (PhotoView) bindings[1];
        title = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single flag bit, value 1, stands for a full invalidation. The starting value of -1
            // also reads as non-zero.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no child binding, pending work depends only on this flag.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // No fields are observed, so every change report is ignored.
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Only clears the flag: no view here takes a bound value.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityImageDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImageDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Given a parent, DataBindingUtil inflates and binds in one call. attachToRoot decides
        // whether the view is added to root.
        return (ActivityImageDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_image_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityImageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImageDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated detached, then checked by bind().
        return bind(inflater.inflate(R.layout.activity_image_details, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityImageDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImageDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's marker is accepted. A view from another layout,
        // or one already bound, throws RuntimeException.
        if ("layout/activity_image_details_0".equals(view.getTag())) {
            return new ActivityImageDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
