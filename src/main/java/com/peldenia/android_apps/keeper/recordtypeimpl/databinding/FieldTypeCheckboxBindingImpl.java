/*
 * Binds one DataBooleanType to the checkbox of the field_type_checkbox layout. Setting the
 * variable, or an observed whole-object change, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits under the lock and, when the data bit or the
 * invalidate bit is set, checks the box from the first element of the value list. Only the
 * checkbox receives a value; the other views are located once and exposed as fields.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataBooleanType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

import java.util.List;

public class FieldTypeCheckboxBindingImpl extends FieldTypeCheckboxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout IDs to slots 2 to 6 of the bindings array. Slot 0 (the root) and slot 1 (the
        // checkbox) are found through their binding tags instead, which is why seven slots are
        // requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkboxEditBlock, 2);
        sViewsWithIds.put(R.id.deleteBlock, 3);
        sViewsWithIds.put(R.id.fieldFieldDelete, 4);
        sViewsWithIds.put(R.id.roCheckboxBlock, 5);
        sViewsWithIds.put(R.id.roCheckbox, 6);
    }

    public FieldTypeCheckboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FieldTypeCheckboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, which booleanData uses as local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clears the binding tags that mapBindings used to find these views before the root tag is
        // set.
        this.checkbox.setTag(null);
        this.checkboxFieldType.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so the checkbox state is set even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is stale, and executeBindings treats it like a data
                // change.
                mDirtyFlags = 0x2L;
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
        // Returns false for any variable ID this layout does not declare, so the caller can tell
        // the value was ignored.
        if (BR.booleanData == variableId) {
            setBooleanData((DataBooleanType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBooleanData(@Nullable DataBooleanType BooleanData) {
        // Registering before storing moves the change listener from the old object to the new one.
        // Later changes to this object then reach onFieldChange as local field 0.
        updateRegistration(0, BooleanData);
        this.mBooleanData = BooleanData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.booleanData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBooleanData((DataBooleanType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBooleanData(DataBooleanType BooleanData, int fieldId) {
        // Only a whole-object notification marks the data dirty. A change reported for a single
        // property returns false and starts no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so a change arriving during
            // the pass sets its bit again and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DataBooleanType booleanData = mBooleanData;
        boolean booleanDataValueGetInside = false;

        // Mask 0x3 covers the data bit and the invalidate bit. For example, a value list holding
        // true checks the box, while a null object, a null list or an empty list yields false and
        // unchecks it.
        if ((dirtyFlags & 0x3L) != 0) {
            // read booleanData.value
            List<Boolean> booleanDataValue = (booleanData != null) ? booleanData.getValue() : null;
            // read booleanData.value.get(0), unboxed to false when missing
            booleanDataValueGetInside = ViewDataBinding.safeUnbox(booleanDataValue != null ? getFromList(booleanDataValue, 0) : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, booleanDataValueGetInside);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): booleanData
        flag 1 (0x2L): null
    flag mapping end*/
}
