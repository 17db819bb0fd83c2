/*
 * Concrete TOTP binding: mapBindings fills six slots from the root view and the static id table,
 * and the constructor passes them to the base as typed fields. The layout has no includes and no
 * observed fields. A single dirty bit only records whether invalidateAll ran, and executeBindings
 * just clears it.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class InappBrowserTotpBindingImpl extends InappBrowserTotpBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no include tags, so mapBindings gets null here.
        sIncludes = null;
        // Ids map to slots 1 to 5; slot 0 is the root, the ConstraintLayout exposed as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.peldenia.android_apps.keeper.R.id.totpFieldsLayout, 1);
        sViewsWithIds.put(com.peldenia.android_apps.keeper.R.id.totpField1, 2);
        sViewsWithIds.put(com.peldenia.android_apps.keeper.R.id.totpField2, 3);
        sViewsWithIds.put(com.peldenia.android_apps.keeper.R.id.totpCircularProgressbar, 4);
        sViewsWithIds.put(com.peldenia.android_apps.keeper.R.id.totpLabel, 5);
    }

    /**
     * Starts with every bit set, so hasPendingBindings returns true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    public InappBrowserTotpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InappBrowserTotpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero local fields nothing is observed, which is why onFieldChange returns false for
        // any id.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.fields.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only bit in use; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no binding expressions, so clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
