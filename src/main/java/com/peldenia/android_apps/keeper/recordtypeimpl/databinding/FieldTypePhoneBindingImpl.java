/*
 * Binds the phone-number field layout to up to five variables and keeps its views in step with
 * them in both directions. Each setter stores its value, sets a bit in mDirtyFlags and requests a
 * rebind. Observable values sit in registration slots, and their change notices come back through
 * onFieldChange as more dirty bits. executeBindings takes and clears the bits, then updates only
 * the views whose inputs changed. The two inverse listeners write text typed into the phone and
 * extension fields back into the bound data.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypePhoneBindingImpl extends FieldTypePhoneBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: ids take slots 4 to 14, while slots 0 to 3
        // hold the root and the three tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.phoneFieldEditBlock, 4);
        sViewsWithIds.put(R.id.phoneFieldTextBlock, 5);
        sViewsWithIds.put(R.id.delete, 6);
        sViewsWithIds.put(R.id.phoneTypeInputLayout, 7);
        sViewsWithIds.put(R.id.phoneType, 8);
        sViewsWithIds.put(R.id.regionInputLayout, 9);
        sViewsWithIds.put(R.id.countryCode, 10);
        sViewsWithIds.put(R.id.phoneFieldLayout, 11);
        sViewsWithIds.put(R.id.extensionFieldLayout, 12);
        sViewsWithIds.put(R.id.roPhoneFieldBlock, 13);
        sViewsWithIds.put(R.id.roPhoneField, 14);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener extensionFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into extData.getValue()[0]
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(extensionField);
            // localize variables for thread safety
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType extData = mExtData;

            if (extData != null) {
                // setTo changes the list only when it exists and has an index 0, so an empty value
                // list drops the edit.
                setTo(extData.getValue(), 0, callbackArg_0);
            }
        }
    };
    /**
     * Fired by the text watcher on phoneField; pushes the typed number into the observable, which
     * later notifies phoneNumber back through onChangePhoneNumberObservable.
     */
    private androidx.databinding.InverseBindingListener phoneFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into phoneNumberObservable.phoneNumber
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneField);
            // localize variables for thread safety
            com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PhoneNumberFieldDataMediator.PhoneNumberObservable phoneNumberObservable = mPhoneNumberObservable;

            if (phoneNumberObservable != null) {
                phoneNumberObservable.setPhoneNumber(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks the inflated tree into a 15-entry array, placing each view by its tag or
     * by the index in sViewsWithIds.
     */
    public FieldTypePhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FieldTypePhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable registration slots (0 to 3) used by updateRegistration
        // and onFieldChange; the casts must follow the base constructor's parameter order.
        super(bindingComponent, root, 4
            , (android.widget.AutoCompleteTextView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[7]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views, so they are not read as
        // binding tags again.
        this.extensionField.setTag(null);
        this.phoneField.setTag(null);
        this.phoneFieldType.setTag(null);
        this.roPhoneFieldLayout.setTag(null);
        setRootTag(root);
        // Queues the first full bind, which attaches the text watchers and fills every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the initial-bind bit, and each mask in executeBindings includes it, so
                // one pass refreshes everything.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings clears the flags, including right after construction.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the typed setter; any other id returns false so the caller
     * knows the variable is not part of this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.typeData == variableId) {
            setTypeData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) variable);
        }
        else if (BR.phoneNumberObservable == variableId) {
            setPhoneNumberObservable((com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PhoneNumberFieldDataMediator.PhoneNumberObservable) variable);
        }
        else if (BR.phoneNumString == variableId) {
            setPhoneNumString((String) variable);
        }
        else if (BR.extData == variableId) {
            setExtData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) variable);
        }
        else if (BR.regionData == variableId) {
            setRegionData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTypeData(@Nullable com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType TypeData) {
        // Slot 0 subscribes this binding to change notices from the new value and drops the
        // subscription on the previous one.
        updateRegistration(0, TypeData);
        this.mTypeData = TypeData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.typeData);
        // Schedules executeBindings instead of running it, so several setters called in a row lead
        // to one pass.
        super.requestRebind();
    }
    public void setPhoneNumberObservable(@Nullable com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PhoneNumberFieldDataMediator.PhoneNumberObservable PhoneNumberObservable) {
        updateRegistration(1, PhoneNumberObservable);
        this.mPhoneNumberObservable = PhoneNumberObservable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.phoneNumberObservable);
        super.requestRebind();
    }
    /**
     * A plain String cannot notify changes, so it gets no registration slot, only dirty bit 0x10.
     */
    public void setPhoneNumString(@Nullable String PhoneNumString) {
        this.mPhoneNumString = PhoneNumString;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.phoneNumString);
        super.requestRebind();
    }
    public void setExtData(@Nullable com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType ExtData) {
        updateRegistration(2, ExtData);
        this.mExtData = ExtData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.extData);
        super.requestRebind();
    }
    public void setRegionData(@Nullable com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType RegionData) {
        this.mRegionData = RegionData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered observable fires; a true result makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTypeData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) object, fieldId);
            case 1 :
                return onChangePhoneNumberObservable((com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PhoneNumberFieldDataMediator.PhoneNumberObservable) object, fieldId);
            case 2 :
                return onChangeExtData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) object, fieldId);
            case 3 :
                return onChangeRegionData((com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTypeData(com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType TypeData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneNumberObservable(com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PhoneNumberFieldDataMediator.PhoneNumberObservable PhoneNumberObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.phoneNumber) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExtData(com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType ExtData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegionData(com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType RegionData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a setter that runs while binding sets
        // fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass works on one consistent set of
        // values.
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType typeData = mTypeData;
        java.lang.String rawPhoneNumber = null;
        com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PhoneNumberFieldDataMediator.PhoneNumberObservable phoneNumberObservable = mPhoneNumberObservable;
        java.lang.String phoneNumString = mPhoneNumString;
        com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType extData = mExtData;
        java.lang.String typeDataFirstValue = null;
        boolean typeDataFirstValueEmpty = false;
        java.lang.String extDataFirstValue = null;

        // 0x51 is typeData (0x1), phoneNumString (0x10) and the initial bind (0x40); the hint
        // depends on all three.
        if ((dirtyFlags & 0x51L) != 0) {
                // read typeData.getValue()
                java.util.List<java.lang.String> typeDataValue = null;
                if (typeData != null) {
                    typeDataValue = typeData.getValue();
                }
                if (typeDataValue != null) {
                    // getFromList returns null for an empty list, so a type with no values counts
                    // as empty below.
                    typeDataFirstValue = getFromList(typeDataValue, 0);
                }
                // isEmpty is true for both null and "", e.g. a value list of [""] takes the
                // fallback branch.
                typeDataFirstValueEmpty = android.text.TextUtils.isEmpty(typeDataFirstValue);

            if((dirtyFlags & 0x51L) != 0) {
                if(typeDataFirstValueEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // 0x62 is the observable itself (0x2), its phoneNumber property (0x20) and the initial
        // bind.
        if ((dirtyFlags & 0x62L) != 0) {

                if (phoneNumberObservable != null) {
                    // read phoneNumberObservable.getPhoneNumber()
                    rawPhoneNumber = phoneNumberObservable.getPhoneNumber();
                }
        }
        // 0x44 is extData (0x4) plus the initial bind.
        if ((dirtyFlags & 0x44L) != 0) {
                // read extData.getValue()
                java.util.List<java.lang.String> extDataValue = null;
                if (extData != null) {
                    extDataValue = extData.getValue();
                }
                if (extDataValue != null) {
                    extDataFirstValue = getFromList(extDataValue, 0);
                }
        }
        if ((dirtyFlags & 0x51L) != 0) {
                // a non-empty phone type replaces phoneNumString as the hint
                phoneNumString = (!typeDataFirstValueEmpty) ? (typeDataFirstValue) : (phoneNumString);
        }

        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extensionField, extDataFirstValue);
        }
        // Watchers are attached only on the initial bind, so both inverse listeners stay installed
        // for the life of the binding.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.extensionField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, extensionFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // A null observable leaves rawPhoneNumber null, which clears the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneField, rawPhoneNumber);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // The read-only layout shows the type, or the fallback string, as its hint.
            this.roPhoneFieldLayout.setHint(phoneNumString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): typeData
        flag 1 (0x2L): phoneNumberObservable
        flag 2 (0x4L): extData
        flag 3 (0x8L): regionData
        flag 4 (0x10L): phoneNumString
        flag 5 (0x20L): phoneNumberObservable.phoneNumber
        flag 6 (0x40L): null
        flag 7 (0x80L): android.text.TextUtils.isEmpty(typeData.getValue()[0]) is false
        flag 8 (0x100L): android.text.TextUtils.isEmpty(typeData.getValue()[0]) is true
    flag mapping end*/
}
