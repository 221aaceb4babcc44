/*
 * Gives typed access to ten LinearLayout cells and their root on the second page of the home
 * classify layouts. The constructor runs the static id table through mapBindings into an 11-slot
 * array and assigns each cell from its slot. The static inflate and bind overloads end in that
 * constructor once the root's marker tag has been checked or produced. With no variables and no
 * observed fields, the dirty flag only records whether the first scheduled pass is still pending.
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

/**
 * Binding for home_classify_layout2, the second page of the home classify pager: ten clickable
 * cells and no includes or variables.
 */
public class HomeClassifyLayout2Binding extends ViewDataBinding {
    /**
     * Null since the layout contains no includes, so mapBindings places views by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the cells from local_cuisine_layout at 1 to more_layout at 10; the numbers are the
     * indexes the constructor reads.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout educationLayout;
    @NonNull
    public final LinearLayout financialCreditLayout;
    @NonNull
    public final LinearLayout friendLayout;
    @NonNull
    public final LinearLayout joinInvestmentLayout;
    @NonNull
    public final LinearLayout letLayout;
    @NonNull
    public final LinearLayout localCuisineLayout;
    @NonNull
    public final LinearLayout logisticsLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout moreLayout;
    @NonNull
    public final LinearLayout petLayout;
    @NonNull
    public final LinearLayout weddingLayout;
    /**
     * Begins at -1, every bit set, so the binding counts as pending until invalidateAll sets just
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public HomeClassifyLayout2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: root 0 and ids at 1 to 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // For example, education_layout is entered at 7 in the static table, so mapBindings puts
        // that view in bindings[7] and this line reads it. All slots hold LinearLayouts, so a
        // swapped table entry would pass every cast and wire the wrong cell.
        this.educationLayout = (LinearLayout) bindings[7];
        this.financialCreditLayout = (LinearLayout) bindings[4];
        this.friendLayout = (LinearLayout) bindings[8];
        this.joinInvestmentLayout = (LinearLayout) bindings[3];
        this.letLayout = (LinearLayout) bindings[5];
        this.localCuisineLayout = (LinearLayout) bindings[1];
        this.logisticsLayout = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag from the root once mapping is done.
        this.mboundView0.setTag(null);
        this.moreLayout = (LinearLayout) bindings[10];
        this.petLayout = (LinearLayout) bindings[9];
        this.weddingLayout = (LinearLayout) bindings[6];
        // Attaches this binding to the root view so the library can find it from the view later.
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    public void invalidateAll() {
        // Writes the flag under the same lock that executeBindings uses when it reads and zeroes
        // it.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The constructor declared zero observed fields, so every report is answered with false and no
     * rebind follows.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * No view expressions exist, so the pass only takes and zeroes the flags under the lock.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HomeClassifyLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeClassifyLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeClassifyLayout2Binding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.home_classify_layout2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeClassifyLayout2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeClassifyLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then passes the new root to bind for
        // the tag check.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.home_classify_layout2, null, false), bindingComponent);
    }

    @NonNull
    public static HomeClassifyLayout2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeClassifyLayout2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, throws a RuntimeException that shows the tag found.
        if (!"layout/home_classify_layout2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeClassifyLayout2Binding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.local_cuisine_layout, 1);
        sViewsWithIds.put(com.zensatro.mytown.R.id.logistics_layout, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.join_investment_layout, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.financial_credit_layout, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.let_layout, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.wedding_layout, 6);
        sViewsWithIds.put(com.zensatro.mytown.R.id.education_layout, 7);
        sViewsWithIds.put(com.zensatro.mytown.R.id.friend_layout, 8);
        sViewsWithIds.put(com.zensatro.mytown.R.id.pet_layout, 9);
        // more_layout takes the last slot, 10, one below the count of 11 given to mapBindings; a
        // new cell needs a slot, a larger count and a field.
        sViewsWithIds.put(com.zensatro.mytown.R.id.more_layout, 10);
    }
}
