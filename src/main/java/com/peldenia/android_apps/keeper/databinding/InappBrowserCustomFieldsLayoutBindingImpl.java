/*
 * Binds a layout whose root ConstraintLayout holds a title, a RecyclerView and a LinearLayout that
 * includes the TOTP layout, and keeps that included binding in step with its own. The static
 * tables tell mapBindings which slot each view goes into. The constructor registers the included
 * binding as local field 0, so its changes arrive through onFieldChange. Dirty bits in
 * mDirtyFlags, guarded by this object's lock, record pending work, and invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also pass the call on to the
 * included binding.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class InappBrowserCustomFieldsLayoutBindingImpl extends InappBrowserCustomFieldsLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the LinearLayout holding the include, 2 the included TOTP
        // binding, 3 the title and 4 the RecyclerView.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The view in slot 1 contains one include of inapp_browser_totp, and its binding is stored
        // in slot 2; the name, slot and layout id arrays must stay index-aligned.
        sIncludes.setIncludes(1, 
            new String[] {"inapp_browser_totp"},
            new int[] {2},
            new int[] {com.peldenia.android_apps.keeper.R.layout.inapp_browser_totp});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.peldenia.android_apps.keeper.R.id.customFieldsTitle, 3);
        sViewsWithIds.put(com.peldenia.android_apps.keeper.R.id.customFieldsRecyclerView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bit 0x1 means the included binding changed and 0x2 means a full invalidation; starting at -1
     * sets every bit, so the binding counts as pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public InappBrowserCustomFieldsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InappBrowserCustomFieldsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0 for the included binding registered below.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.peldenia.android_apps.keeper.databinding.InappBrowserTotpBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the binding markers that mapBindings read to place these views in their slots.
        this.mboundView0.setTag(null);
        this.totpLayout.setTag(null);
        // Registers the included binding as local field 0; without this, its changes would never
        // reach onFieldChange.
        setContainedBinding(this.includedTotpLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped because the full pass
                // covers it.
                mDirtyFlags = 0x2L;
        }
        includedTotpLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, even when this binding's own flags are
        // clear.
        if (includedTotpLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes data under the same lifecycle owner.
        includedTotpLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedTotpLayout((com.peldenia.android_apps.keeper.databinding.InappBrowserTotpBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedTotpLayout(com.peldenia.android_apps.keeper.databinding.InappBrowserTotpBinding IncludedTotpLayout, int fieldId) {
        switch (fieldId) {
            // Any change (BR._all) sets bit 0x1, and returning true lets the base class schedule a
            // rebind.
            case com.peldenia.android_apps.keeper.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the included binding runs, so a change raised during that
            // run sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so running the included binding's pending
        // work is the whole pass.
        executeBindingsOn(includedTotpLayout);
    }
}
