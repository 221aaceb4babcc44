/*
 * Binds the activity_register layout: a root LinearLayout, an inner tagged LinearLayout, an
 * included title bar, three EditTexts, a Button, two TextViews and a further LinearLayout, ten
 * slots in all. mapBindings resolves slots 0 to 2 through binding tags and the include table, and
 * slots 3 to 9 through the id table. No variables are bound. mDirtyFlags tracks only invalidation
 * and title-bar change notices, and each binding pass clears it and executes the title bar.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.mytown.R;

public class ActivityRegisterBinding extends ViewDataBinding {
    @NonNull
    public final EditText codeEt;
    @NonNull
    public final Button completeBtn;
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    /**
     * The root in slot 0 contains the title_bar_layout include, which fills slot 2, out of ten
     * slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Bit value 2 is written by invalidateAll and bit value 1 is ORed in on a title-bar change.
     * Non-zero means a rebind is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final EditText password;
    /**
     * Slots for views found by id: phone_et is 3, code_et 4, send_code_tv 5, password 6,
     * complete_btn 7, tips_layout 8 and register_deal 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final TextView registerDeal;
    @NonNull
    public final TextView sendCodeTv;
    @NonNull
    public final LinearLayout tipsLayout;

    static {
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"title_bar_layout"}, new int[]{2}, new int[]{R.layout.title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phone_et, 3);
        sViewsWithIds.put(R.id.code_et, 4);
        sViewsWithIds.put(R.id.send_code_tv, 5);
        sViewsWithIds.put(R.id.password, 6);
        sViewsWithIds.put(R.id.complete_btn, 7);
        sViewsWithIds.put(R.id.tips_layout, 8);
        sViewsWithIds.put(R.id.register_deal, 9);
    }

    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field is reserved. It is the included binding, seen as id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Starts with all bits set, then invalidateAll below narrows it to 2.
        this.mDirtyFlags = -1;
        // The ten entries follow the static tables, so the casts that follow depend on those slot
        // numbers.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.codeEt = (EditText) bindings[4];
        this.completeBtn = (Button) bindings[7];
        this.includeTitleBar = (TitleBarLayoutBinding) bindings[2];
        // Makes this binding the container of the included title bar.
        setContainedBinding(this.includeTitleBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is removed after mapping, so bind() on this same root cannot
        // succeed again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // The inner layout's binding tag is cleared too once it has been mapped into slot 1.
        this.mboundView1.setTag(null);
        this.password = (EditText) bindings[6];
        this.phoneEt = (EditText) bindings[3];
        this.registerDeal = (TextView) bindings[9];
        this.sendCodeTv = (TextView) bindings[5];
        this.tipsLayout = (LinearLayout) bindings[8];
        // Attaches this binding to the root view for later lookup by the library.
        setRootTag(root);
        // Guarantees the first pass also binds the title bar.
        invalidateAll();
    }

    /**
     * Sets the flags to 2 exactly, then invalidates the included binding and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.includeTitleBar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks local flags under the lock first, then defers to the included binding.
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
     * Reacts only to local field 0. Every other id yields false.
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
     * Only fieldId 0 marks bit value 1 and returns true. For fieldId 2 the result is false and the
     * flags stay as they were.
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
     * The flags are zeroed under the lock before the pass, so changes arriving meanwhile stay
     * recorded for the next pass. The pass just executes the title bar binding.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.includeTitleBar);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding for the inflated layout.
        return (ActivityRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then passes the root to bind() for the tag check.
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view tagged with this layout's root tag is accepted. Anything else, including a root
     * whose tag was cleared by an earlier bind, throws a RuntimeException showing the tag.
     */
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_register_0".equals(view.getTag())) {
            return new ActivityRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
