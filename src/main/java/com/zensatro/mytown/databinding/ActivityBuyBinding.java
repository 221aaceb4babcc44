/*
 * Binds the buy-screen layout to typed view fields. A static factory inflates the layout or checks
 * an existing view, then the constructor runs mapBindings over 20 slots to pick out each view and
 * the included title bar binding. The dirty-flag methods keep this binding and the title bar in
 * step. No expressions are evaluated here, so a rebind only clears the flags and runs the title
 * bar's own bindings.
 */
package com.zensatro.mytown.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zensatro.mytown.R;

public class ActivityBuyBinding extends ViewDataBinding {

    /**
     * Slot 0, the root LinearLayout, holds one include of title_bar_layout, and the include's
     * binding lands in slot 2. The size of 20 is the length of the bindings array the constructor
     * gets back.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0,
                new String[]{"title_bar_layout"},
                new int[]{2},
                new int[]{R.layout.title_bar_layout});
        // Maps each view id to its slot in the bindings array. Slots 3 to 19 are listed here;
        // slots 0, 1 and 2 have no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.address_et2, 3);
        sViewsWithIds.put(R.id.people_et2, 4);
        sViewsWithIds.put(R.id.phone_et2, 5);
        sViewsWithIds.put(R.id.people_et, 6);
        sViewsWithIds.put(R.id.phone_et, 7);
        sViewsWithIds.put(R.id.address_et, 8);
        sViewsWithIds.put(R.id.image_iv, 9);
        sViewsWithIds.put(R.id.name_tv, 10);
        sViewsWithIds.put(R.id.price_tv, 11);
        sViewsWithIds.put(R.id.number_tv, 12);
        sViewsWithIds.put(R.id.sub_btn, 13);
        sViewsWithIds.put(R.id.number_et, 14);
        sViewsWithIds.put(R.id.add_btn, 15);
        sViewsWithIds.put(R.id.payment_money_tv, 16);
        sViewsWithIds.put(R.id.weixin_rb, 17);
        sViewsWithIds.put(R.id.alipay_rb, 18);
        sViewsWithIds.put(R.id.succeed_btn, 19);
    }

    // views
    @NonNull
    public final android.widget.ImageButton addBtn;
    @NonNull
    public final android.widget.EditText addressEt;
    @NonNull
    public final android.widget.EditText addressEt2;
    @NonNull
    public final android.widget.RadioButton alipayRb;
    @NonNull
    public final android.widget.ImageView imageIv;
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.TextView nameTv;
    @NonNull
    public final android.widget.EditText numberEt;
    @NonNull
    public final android.widget.TextView numberTv;
    @NonNull
    public final android.widget.TextView paymentMoneyTv;
    @NonNull
    public final android.widget.EditText peopleEt;
    @NonNull
    public final android.widget.EditText peopleEt2;
    @NonNull
    public final android.widget.EditText phoneEt;
    @NonNull
    public final android.widget.EditText phoneEt2;
    @NonNull
    public final android.widget.TextView priceTv;
    @NonNull
    public final android.widget.ImageButton subBtn;
    @NonNull
    public final android.widget.Button succeedBtn;
    @NonNull
    public final android.widget.RadioButton weixinRb;

    /**
     * Bit 0x1 is set when the title bar binding reports a change, and bit 0x2 is set by
     * invalidateAll. Starting with every bit set makes hasPendingBindings true until the first
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityBuyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which is the included title bar binding
        // handled in onFieldChange.
        super(bindingComponent, root, 1);
        // The returned array is indexed by the slot numbers above, so each cast below must match
        // the view type at its slot or a ClassCastException follows.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.addBtn = (android.widget.ImageButton) bindings[15];
        this.addressEt = (android.widget.EditText) bindings[8];
        this.addressEt2 = (android.widget.EditText) bindings[3];
        this.alipayRb = (android.widget.RadioButton) bindings[18];
        this.imageIv = (android.widget.ImageView) bindings[9];
        this.includeTitleBar = (TitleBarLayoutBinding) bindings[2];
        // Registers the include as a child so that this binding drives its rebinds.
        setContainedBinding(this.includeTitleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags left on the two unlisted LinearLayouts once mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nameTv = (android.widget.TextView) bindings[10];
        this.numberEt = (android.widget.EditText) bindings[14];
        this.numberTv = (android.widget.TextView) bindings[12];
        this.paymentMoneyTv = (android.widget.TextView) bindings[16];
        this.peopleEt = (android.widget.EditText) bindings[6];
        this.peopleEt2 = (android.widget.EditText) bindings[4];
        this.phoneEt = (android.widget.EditText) bindings[7];
        this.phoneEt2 = (android.widget.EditText) bindings[5];
        this.priceTv = (android.widget.TextView) bindings[11];
        this.subBtn = (android.widget.ImageButton) bindings[13];
        this.succeedBtn = (android.widget.Button) bindings[19];
        this.weixinRb = (android.widget.RadioButton) bindings[17];
        // Tags the root with this binding so it can be looked up again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops bit 0x1; any nonzero value still counts as
            // pending.
            mDirtyFlags = 0x2L;
        }
        // The title bar is invalidated too, because executeBindings runs it as part of this
        // binding.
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
        // Even when this binding's flags are clear, the title bar may still have work, so its own
        // state is checked.
        if (includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports every variable id as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar binding, is observed; any other id returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeTitleBar((TitleBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitleBar(TitleBarLayoutBinding IncludeTitleBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, so a rebind is requested. Any other field
            // id leaves the flags alone and returns false.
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
            // Flags are cleared before the include runs, so a change raised during that run sets a
            // bit again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTitleBar);
    }

    @NonNull
    public static ActivityBuyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component. When attachToRoot is true, the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBuyBinding)DataBindingUtil.<ActivityBuyBinding>inflate(inflater, R.layout.activity_buy, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBuyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then hands the view to bind, which checks the root tag, so a
        // layout without the expected tag throws here.
        return bind(inflater.inflate(R.layout.activity_buy, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBuyBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBuyBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag names this layout. A view from any other layout, or one with no tag, gets a
        // RuntimeException carrying the tag it actually has.
        if (!"layout/activity_buy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuyBinding(bindingComponent, view);
    }
}
