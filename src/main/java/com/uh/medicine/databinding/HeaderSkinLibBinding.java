/*
 * Exposes the header_skin_lib layout: a root LinearLayout, an inner LinearLayout holding three
 * included skin_lib_item layouts (red, white, color) and two indicator views. The three child
 * bindings are tracked as local observed fields 0 to 2. A whole-object change in one child sets
 * that child's bit in mDirtyFlags. invalidateAll, hasPendingBindings and executeBindings each pass
 * on to the children in the order red, white, color. The static inflate and bind overloads all end
 * in the constructor, and bind() first checks the root's layout tag.
 */
package com.uh.medicine.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.uh.medicine.BR;
import com.uh.medicine.R;

public class HeaderSkinLibBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized for the 7 slots. setIncludes(1, ...) states that the three
        // skin_lib_item includes sit inside slot 1 (mboundView1) and take slots 2, 3 and 4, in
        // that order.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"skin_lib_item", "skin_lib_item", "skin_lib_item"},
            new int[] {2, 3, 4},
            new int[] {R.layout.skin_lib_item,
                R.layout.skin_lib_item,
                R.layout.skin_lib_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // The indicators take slots 5 and 6, after the included layouts.
        sViewsWithIds.put(R.id.indicator, 5);
        sViewsWithIds.put(R.id.indicator2, 6);
    }
    // views
    @NonNull
    public final SkinLibItemBinding color;
    @NonNull
    public final android.view.View indicator;
    @NonNull
    public final android.view.View indicator2;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final SkinLibItemBinding red;
    @NonNull
    public final SkinLibItemBinding white;
    // dirty flag
    private long mDirtyFlags = -1L;

    public HeaderSkinLibBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 3 to super, one local field per child binding. onFieldChange numbers them 0 red,
        // 1 color, 2 white.
        super(bindingComponent, root, 3);
        // Fills 7 slots: the root, the inner layout, three child bindings and two indicators.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Slot 4 is color, the third include. setContainedBinding links each child to this binding
        // so that a rebind the child requests goes through this binding.
        this.color = (SkinLibItemBinding) bindings[4];
        setContainedBinding(this.color);
        this.indicator = (android.view.View) bindings[5];
        this.indicator2 = (android.view.View) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slots 2 and 3 follow the include order, red then white.
        this.red = (SkinLibItemBinding) bindings[2];
        setContainedBinding(this.red);
        this.white = (SkinLibItemBinding) bindings[3];
        setContainedBinding(this.white);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x8, which lies above the three per-child bits 0x1, 0x2 and 0x4 used in
                // onChangeRed, onChangeColor and onChangeWhite. Each child is then invalidated as
                // well.
                mDirtyFlags = 0x8L;
        }
        red.invalidateAll();
        white.invalidateAll();
        color.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own flags first, then each child in turn. The first child with pending
     * work makes the result true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (red.hasPendingBindings()) {
            return true;
        }
        if (white.hasPendingBindings()) {
            return true;
        }
        if (color.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * Routes by local field id to the handler for that child. Any id other than 0, 1 or 2 returns
     * false and leaves the flags untouched.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRed((SkinLibItemBinding) object, fieldId);
            case 1 :
                return onChangeColor((SkinLibItemBinding) object, fieldId);
            case 2 :
                return onChangeWhite((SkinLibItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, meaning the whole child changed, sets bit 0x1 and reports a change. Any other
     * field id returns false.
     */
    private boolean onChangeRed(SkinLibItemBinding Red, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Works like onChangeRed but sets bit 0x2.
     */
    private boolean onChangeColor(SkinLibItemBinding Color, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Works like onChangeRed but sets bit 0x4.
     */
    private boolean onChangeWhite(SkinLibItemBinding White, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the flags under the lock. With no own expressions it ignores the bits and runs each
     * child's pending bindings in the order red, white, color.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(red);
        executeBindingsOn(white);
        executeBindingsOn(color);
    }
    /**
     * Uses the library's default component and forwards to the four-argument overload.
     */
    @NonNull
    public static HeaderSkinLibBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HeaderSkinLibBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.header_skin_lib and builds the binding, including the
        // three children.
        return (HeaderSkinLibBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.header_skin_lib, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HeaderSkinLibBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then runs the tag check in bind().
     */
    @NonNull
    public static HeaderSkinLibBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.header_skin_lib, null, false), bindingComponent);
    }
    @NonNull
    public static HeaderSkinLibBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a root tagged "layout/header_skin_lib_0". Any other view throws
     * RuntimeException with the tag it found.
     */
    @NonNull
    public static HeaderSkinLibBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/header_skin_lib_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderSkinLibBinding(bindingComponent, view);
    }
}
