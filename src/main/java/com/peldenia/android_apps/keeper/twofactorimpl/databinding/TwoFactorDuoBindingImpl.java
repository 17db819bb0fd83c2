/*
 * Concrete binding for two_factor_duo, with no variables and no observable fields. The constructor
 * maps the view tree into a twelve-slot array using the id table, casts each slot into the
 * base-class fields, then marks itself dirty and requests a rebind. executeBindings has no
 * expressions to evaluate, so a rebind only clears the dirty flag.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.twofactorimpl.R;

public class TwoFactorDuoBindingImpl extends TwoFactorDuoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array. Slot 0 is left for the root
        // ScrollView, so numbering starts at 1 and ends at 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.duo_instructions, 1);
        sViewsWithIds.put(R.id.duo_select_method, 2);
        sViewsWithIds.put(R.id.duo_push, 3);
        sViewsWithIds.put(R.id.duo_text_message, 4);
        sViewsWithIds.put(R.id.duo_phone_call, 5);
        sViewsWithIds.put(R.id.duo_passcode, 6);
        sViewsWithIds.put(R.id.resend_button, 7);
        sViewsWithIds.put(R.id.expirationSpinner, 8);
        sViewsWithIds.put(R.id.expirationTextView, 9);
        sViewsWithIds.put(R.id.duo_cancel, 10);
        sViewsWithIds.put(R.id.duo_submit, 11);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public TwoFactorDuoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: eleven id-mapped views plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TwoFactorDuoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields. Each cast reads the slot given in
        // sViewsWithIds; for example, duo_cancel is mapped to 10, so bindings[10] becomes the
        // first field, duoCancel.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so later lookups of a binding for the same view
        // can find it.
        setRootTag(root);
        // Marks the binding dirty right after construction, so the first frame runs
        // executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This binding uses only flag bit 0x1. requestRebind then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers in invalidateAll and executeBindings, so
            // the answer reflects the latest invalidate or rebind.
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
        // No observable fields are registered, so no field change can ever trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply. Resetting the flag to zero is all a rebind does,
            // and hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
