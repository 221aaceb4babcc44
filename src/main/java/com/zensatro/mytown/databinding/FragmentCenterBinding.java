/*
 * Binds the fragment_center layout to typed fields for its text rows, two images and a logout
 * button. mapBindings fills fifteen slots: slots 0 and 1 are the two outer LinearLayouts, and
 * slots 2 to 14 are the views listed by id. The constructor casts each slot into a field. This
 * binding has no include and observes no fields, so onFieldChange always returns false and the
 * only dirty bit comes from invalidateAll. executeBindings simply clears that bit and sets no view
 * values. Instances come from inflate or bind, and bind rejects any root that lacks this layout's
 * marker tag.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FragmentCenterBinding extends ViewDataBinding {
    /**
     * Null because the layout contains no include, so mapBindings fills no nested binding slot.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Thirteen ids map to slots 2 through 14. Slots 0 and 1 have no entry, so mapBindings finds
     * those two layouts by their tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView aboutUsTv;
    @NonNull
    public final TextView contactMyTv;
    @NonNull
    public final TextView contactMyTv2;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final TextView ideaBackTv;
    @NonNull
    public final TextView loginTv;
    @NonNull
    public final Button logoutBtn;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The second LinearLayout, at slot 1, has no id entry; it is reached only through its tag
     * during mapping.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView myCollectTv;
    @NonNull
    public final TextView myPasswordTv;
    @NonNull
    public final TextView myReleaseTv;
    @NonNull
    public final TextView myShopTv;
    @NonNull
    public final TextView releaseDynamicTv;
    @NonNull
    public final ImageView settingsIv;
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields: nothing in this binding registers for change notifications.
        super(bindingComponent, root, 0);
        // Each cast below depends on the numbering in the static block; for example, slot 14 must
        // be the logout Button and slot 2 an ImageView.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.aboutUsTv = (TextView) bindings[10];
        this.contactMyTv = (TextView) bindings[12];
        this.contactMyTv2 = (TextView) bindings[13];
        this.headImage = (ImageView) bindings[3];
        this.ideaBackTv = (TextView) bindings[11];
        this.loginTv = (TextView) bindings[4];
        this.logoutBtn = (Button) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's marker tag is cleared once mapped, so binding the same root again fails the
        // check in bind.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // The inner layout's lookup tag is cleared too, after it has served its purpose in
        // mapping.
        this.mboundView1.setTag(null);
        this.myCollectTv = (TextView) bindings[8];
        this.myPasswordTv = (TextView) bindings[9];
        this.myReleaseTv = (TextView) bindings[6];
        this.myShopTv = (TextView) bindings[7];
        this.releaseDynamicTv = (TextView) bindings[5];
        this.settingsIv = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses, and it is set only here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags matter, since there is no nested binding to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so the argument is dropped and every id reports true.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields, no case can match, and every change notification returns false
        // without marking anything dirty.
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags is the whole pass: afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_center under the given parent and returns its binding,
        // which is cast to this type.
        return (FragmentCenterBinding) DataBindingUtil.inflate(inflater, com.zensatro.mytown.R.layout.fragment_center, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent and without attaching, so the caller must place the returned
        // root into a hierarchy.
        return bind(inflater.inflate(com.zensatro.mytown.R.layout.fragment_center, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from another layout fails here with a RuntimeException that includes the
        // tag it actually carries.
        if (!"layout/fragment_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCenterBinding(bindingComponent, view);
    }

    static {
        // No include table is needed because the layout nests no other binding.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zensatro.mytown.R.id.settings_iv, 2);
        sViewsWithIds.put(com.zensatro.mytown.R.id.head_image, 3);
        sViewsWithIds.put(com.zensatro.mytown.R.id.login_tv, 4);
        sViewsWithIds.put(com.zensatro.mytown.R.id.release_dynamic_tv, 5);
        sViewsWithIds.put(com.zensatro.mytown.R.id.my_release_tv, 6);
        sViewsWithIds.put(com.zensatro.mytown.R.id.my_shop_tv, 7);
        sViewsWithIds.put(com.zensatro.mytown.R.id.my_collect_tv, 8);
        sViewsWithIds.put(com.zensatro.mytown.R.id.my_password_tv, 9);
        sViewsWithIds.put(com.zensatro.mytown.R.id.about_us_tv, 10);
        sViewsWithIds.put(com.zensatro.mytown.R.id.idea_back_tv, 11);
        sViewsWithIds.put(com.zensatro.mytown.R.id.contact_my_tv, 12);
        sViewsWithIds.put(com.zensatro.mytown.R.id.contact_my_tv2, 13);
        sViewsWithIds.put(com.zensatro.mytown.R.id.logout_btn, 14);
    }
}
