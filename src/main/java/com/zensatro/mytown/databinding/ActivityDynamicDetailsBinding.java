/*
 * Binds the post-details layout to typed fields: the author's avatar and name, the date, the text,
 * two RecyclerViews, a comment box and a send label, plus an included title bar. The constructor
 * maps twelve slots from the inflated views, attaches the title bar as a child binding and calls
 * invalidateAll. From then on, dirty bits come from invalidation or title bar changes, and
 * executeBindings clears them and passes the work on to the title bar.
 */
package com.zensatro.mytown.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zensatro.mytown.R;

public class ActivityDynamicDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Twelve slots: the root LinearLayout at 0 holds the title_bar_layout include, whose
        // binding takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
                new String[]{"title_bar_layout"},
                new int[]{1},
                new int[]{R.layout.title_bar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 11 are resolved by view id. Slots 0 and 1 have no entry here.
        sViewsWithIds.put(R.id.user_avatar_iv, 2);
        sViewsWithIds.put(R.id.nick_name_tv, 3);
        sViewsWithIds.put(R.id.date_tv, 4);
        sViewsWithIds.put(R.id.content_tv, 5);
        sViewsWithIds.put(R.id.comment_tv, 6);
        sViewsWithIds.put(R.id.content_image_rv, 7);
        sViewsWithIds.put(R.id.count_comment_tv, 8);
        sViewsWithIds.put(R.id.content_comment_rv, 9);
        sViewsWithIds.put(R.id.comment_et, 10);
        sViewsWithIds.put(R.id.send_msg_tv, 11);
    }

    // views
    @NonNull
    public final android.widget.EditText commentEt;
    @NonNull
    public final android.widget.TextView commentTv;
    @NonNull
    public final android.support.v7.widget.RecyclerView contentCommentRv;
    @NonNull
    public final android.support.v7.widget.RecyclerView contentImageRv;
    @NonNull
    public final android.widget.TextView contentTv;
    @NonNull
    public final android.widget.TextView countCommentTv;
    @NonNull
    public final android.widget.TextView dateTv;
    @Nullable
    public final TitleBarLayoutBinding includeTitleBar;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView nickNameTv;
    @NonNull
    public final android.widget.TextView sendMsgTv;
    @NonNull
    public final android.widget.ImageView userAvatarIv;

    /**
     * Bit 0x1 is set on a title bar change and bit 0x2 by invalidateAll. Starting with every bit
     * set means the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDynamicDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field, id 0, the title bar binding that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 1);
        // Each entry sits at the slot number listed above, so every cast below depends on the view
        // at that slot having the matching type.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.commentEt = (android.widget.EditText) bindings[10];
        this.commentTv = (android.widget.TextView) bindings[6];
        this.contentCommentRv = (android.support.v7.widget.RecyclerView) bindings[9];
        this.contentImageRv = (android.support.v7.widget.RecyclerView) bindings[7];
        this.contentTv = (android.widget.TextView) bindings[5];
        this.countCommentTv = (android.widget.TextView) bindings[8];
        this.dateTv = (android.widget.TextView) bindings[4];
        this.includeTitleBar = (TitleBarLayoutBinding) bindings[1];
        // Registers the title bar binding as a child so rebinds here reach it.
        setContainedBinding(this.includeTitleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag left on the root layout after mapping.
        this.mboundView0.setTag(null);
        this.nickNameTv = (android.widget.TextView) bindings[3];
        this.sendMsgTv = (android.widget.TextView) bindings[11];
        this.userAvatarIv = (android.widget.ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags become exactly 0x2, so any earlier 0x1 bit is discarded; either way the
            // value is nonzero and therefore pending.
            mDirtyFlags = 0x2L;
        }
        // The title bar is invalidated along with this binding, because executeBindings runs it.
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
        // With no bits set here, pending work can only remain in the title bar.
        if (includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Holds no variables and treats every id as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The only observed local field is 0, the title bar; other ids return false.
                return onChangeIncludeTitleBar((TitleBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTitleBar(TitleBarLayoutBinding IncludeTitleBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, which leads to a rebind. Every other field
            // id returns false and changes nothing.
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
            // Clearing happens before the title bar runs, so a change it raises mid-run leaves a
            // bit set for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeTitleBar);
    }

    @NonNull
    public static ActivityDynamicDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDynamicDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated through DataBindingUtil, which also builds this binding for the
        // new views.
        return (ActivityDynamicDetailsBinding)DataBindingUtil.<ActivityDynamicDetailsBinding>inflate(inflater, R.layout.activity_dynamic_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDynamicDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDynamicDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through bind, so the tag check below still
        // applies.
        return bind(inflater.inflate(R.layout.activity_dynamic_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDynamicDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDynamicDetailsBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged for this layout, with a RuntimeException naming the tag it
        // actually has.
        if (!"layout/activity_dynamic_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDynamicDetailsBinding(bindingComponent, view);
    }
}
