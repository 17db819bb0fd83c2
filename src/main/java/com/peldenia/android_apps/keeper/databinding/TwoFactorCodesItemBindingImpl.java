/*
 * Finds every child view of two_factor_codes_item once, through a table from view ID to array
 * slot, and passes them to the parent constructor in the order it expects. Rebinding is tracked by
 * one dirty flag: construction invalidates everything and requests a rebind, executeBindings only
 * clears the flag, and hasPendingBindings reports whether it is still set.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public class TwoFactorCodesItemBindingImpl extends TwoFactorCodesItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view ID to its slot in the array mapBindings fills. Slot 0 is taken by
        // the root, so the eleven IDs use slots 1 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eyeballButton, 1);
        sViewsWithIds.put(R.id.copyButton, 2);
        sViewsWithIds.put(R.id.recordTitleAndUsernameLayout, 3);
        sViewsWithIds.put(R.id.recordTitle, 4);
        sViewsWithIds.put(R.id.username, 5);
        sViewsWithIds.put(R.id.totpLayout, 6);
        sViewsWithIds.put(R.id.totpField1, 7);
        sViewsWithIds.put(R.id.totpField2, 8);
        sViewsWithIds.put(R.id.totpCircularProgressbar, 9);
        sViewsWithIds.put(R.id.homeMadeBarrier, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final ConstraintLayout mboundView0;

    public TwoFactorCodesItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers slot 0 for the root plus slots 1 to 11 from the table; the table's highest
        // slot, 11 for divider, must stay below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TwoFactorCodesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by index, so copyButton comes from slot 2 and eyeballButton from slot 1,
        // matching the table; changing a slot there without changing it here hands the wrong view
        // to a field. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (View) bindings[11]
            , (ImageView) bindings[1]
            , (View) bindings[10]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[3]
            , (ProgressBar) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for the whole binding, so invalidating sets just that bit before
                // scheduling a rebind.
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
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are applied, so executing a binding only marks it clean, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; any variable ID is reported as set.
        boolean variableSet = true;
        return variableSet;
    }
}
