/*
 * Implements the abstract binding for the layout with the ConstraintLayout root, resolving its
 * eight views through mapBindings and casting each slot into the superclass fields. It has no
 * variables or observable fields. Its only state is a dirty-flag long guarded by this object's
 * monitor: invalidateAll sets it and schedules a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public class RecordDetailTotpFieldBindingImpl extends RecordDetailTotpFieldBinding {

    /**
     * No included layouts, so no nested bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the seven child ids to slots 1 to 7. Slot 0 is the ConstraintLayout, which is passed to
     * super as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.eyeballButton, 1);
        sViewsWithIds.put(R.id.fieldDelete, 2);
        sViewsWithIds.put(R.id.totpLayout, 3);
        sViewsWithIds.put(R.id.totpField1, 4);
        sViewsWithIds.put(R.id.totpField2, 5);
        sViewsWithIds.put(R.id.totpCircularProgressbar, 6);
        sViewsWithIds.put(R.id.totpLabel, 7);
    }

    public RecordDetailTotpFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the seven mapped views plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecordDetailTotpFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the superclass constructor's parameter order. For
        // example, slot 6 goes to the progress indicator and slot 3 to the LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tag on the slot-0 view once it is resolved. setRootTag then records this
        // binding on the root.
        this.fields.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit. Any non-zero value makes hasPendingBindings true until
                // executeBindings clears it.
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
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags under the same lock that invalidateAll uses; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
