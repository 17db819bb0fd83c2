/*
 * Binds the spinner layout to one observed DataStringType. The static table gives the array slot
 * each view ID takes when mapBindings walks the view tree. A two-bit dirty mask records pending
 * work: setters and change callbacks set bits under the object lock and request a rebind.
 * executeBindings takes and clears the mask, then writes the first entry of the data's value list
 * into roSpinnerText.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypeSpinnerBindingImpl extends FieldTypeSpinnerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 are not listed; they go to spinnerFieldType and roSpinnerText, whose tags
        // the constructor clears after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinnerEditBlock, 2);
        sViewsWithIds.put(R.id.spinnerLayout, 3);
        sViewsWithIds.put(R.id.chooseSpinnerText, 4);
        sViewsWithIds.put(R.id.deleteBlock, 5);
        sViewsWithIds.put(R.id.fieldFieldDelete, 6);
        sViewsWithIds.put(R.id.roSpinnerBlock, 7);
        sViewsWithIds.put(R.id.roSpinnerLayout, 8);
    }

    public FieldTypeSpinnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array length, covering slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FieldTypeSpinnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observable slot, which setSpinnerData fills with updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            );
        this.roSpinnerText.setTag(null);
        this.spinnerFieldType.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes roSpinnerText even when no data has been
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything; executeBindings tests the mask 0x3, so either
                // this bit or the data bit triggers a write.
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
        // Unknown IDs return false, so callers can tell that nothing was stored.
        if (BR.spinnerData == variableId) {
            setSpinnerData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpinnerData(@Nullable com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType SpinnerData) {
        // Listens to the new object in slot 0, so its change notifications reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, SpinnerData);
        this.mSpinnerData = SpinnerData;
        synchronized(this) {
            // OR keeps any pending 0x2 bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.spinnerData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSpinnerData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSpinnerData(com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType SpinnerData, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification marks the data dirty; notifications naming a single
            // property return false and cause no rebind.
            case BR._all: {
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
        // Snapshot and clear under the lock, so changes made while binding set fresh bits for the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType spinnerData = mSpinnerData;
        java.lang.String androidxDatabindingViewDataBindingSpinnerDataValueGetItem = null;
        java.util.List<java.lang.String> spinnerDataValue = null;

        // Example: after setSpinnerData with value ["A", "B"], the mask is 0x1, 0x1 & 0x3 is
        // nonzero, and "A" is chosen.
        if ((dirtyFlags & 0x3L) != 0) {



                // Null data or a null list leaves the text null; getFromList also gives null for
                // an empty list.
                if (spinnerData != null) {
                    // read spinnerData.value
                    spinnerDataValue = spinnerData.getValue();
                }


                if (spinnerDataValue != null) {
                    // first entry of spinnerData.value
                    androidxDatabindingViewDataBindingSpinnerDataValueGetItem = androidx.databinding.ViewDataBinding.getFromList(spinnerDataValue, 0);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null text clears the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roSpinnerText, androidxDatabindingViewDataBindingSpinnerDataValueGetItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): spinnerData
        flag 1 (0x2L): null
    flag mapping end*/
}
