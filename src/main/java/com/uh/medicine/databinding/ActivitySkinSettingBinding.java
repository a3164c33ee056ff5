/*
 * Exposes the views of the activity_skin_setting layout as typed fields. The layout declares no
 * variables and no observed fields, so the binding cycle only sets and clears one dirty bit. Every
 * static inflate and bind overload ends in the constructor. Some do it through DataBindingUtil,
 * and the others through bind(), which first checks the root's layout tag. The constructor relies
 * on the slot indexes in sViewsWithIds matching the casts it makes on the bindings array.
 */
package com.uh.medicine.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.uh.medicine.R;

public class ActivitySkinSettingBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings gets no included-layout
     * table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * eight ids plus the root need the 9 slots requested in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.rl_white, 3);
        sViewsWithIds.put(R.id.white_img, 4);
        sViewsWithIds.put(R.id.white_text, 5);
        sViewsWithIds.put(R.id.rl_red, 6);
        sViewsWithIds.put(R.id.red_img, 7);
        sViewsWithIds.put(R.id.red_text, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView redImg;
    @NonNull
    public final android.widget.TextView redText;
    @NonNull
    public final android.widget.RelativeLayout rlRed;
    @NonNull
    public final android.widget.RelativeLayout rlWhite;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.support.v7.widget.Toolbar toolBar;
    @NonNull
    public final android.widget.ImageView whiteImg;
    @NonNull
    public final android.widget.TextView whiteText;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 to super because there are no observable fields to register. mapBindings walks the
     * view tree once and fills slots 0 to 8, and each cast below must match the slot given to that
     * id in sViewsWithIds.
     */
    public ActivitySkinSettingBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the views are mapped, the root's plain tag, which bind() checked, is cleared.
        this.mboundView0.setTag(null);
        this.redImg = (android.widget.ImageView) bindings[7];
        this.redText = (android.widget.TextView) bindings[8];
        this.rlRed = (android.widget.RelativeLayout) bindings[6];
        this.rlWhite = (android.widget.RelativeLayout) bindings[3];
        this.title = (android.widget.TextView) bindings[2];
        this.toolBar = (android.support.v7.widget.Toolbar) bindings[1];
        this.whiteImg = (android.widget.ImageView) bindings[4];
        this.whiteText = (android.widget.TextView) bindings[5];
        // Attaches this binding to the root view, so the library can find this instance from the
        // view later.
        setRootTag(root);
        // Marks the binding dirty so that the first rebind runs executeBindings.
        invalidateAll();
    }

    /**
     * Sets a single bit because there are no per-variable bits to track. requestRebind then
     * schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings clears the flags.
     * There are no child bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, since the layout declares no variables to accept.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * Always reports no change, since no fields were registered (super got 0).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock. There are no expressions to apply, so the only
     * visible effect is that hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the library's default component and forwards to the four-argument overload.
     */
    @NonNull
    public static ActivitySkinSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates R.layout.activity_skin_setting and builds the binding. The cast
     * holds only for that layout.
     */
    @NonNull
    public static ActivitySkinSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySkinSettingBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_skin_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySkinSettingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then runs the tag check in bind().
     */
    @NonNull
    public static ActivitySkinSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_skin_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySkinSettingBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag is "layout/activity_skin_setting_0". Any other view, such as
     * the root of a different layout, throws RuntimeException with the tag it found.
     */
    @NonNull
    public static ActivitySkinSettingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_skin_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySkinSettingBinding(bindingComponent, view);
    }
}
