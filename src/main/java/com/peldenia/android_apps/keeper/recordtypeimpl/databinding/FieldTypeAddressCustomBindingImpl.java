/*
 * Binds eight nullable address strings to one address field row: an edit block whose text field
 * shows the formatted address and uses the address type as its hint, and a read-only block that
 * shows each part of the address in its own layout. Each setter stores its value, sets one bit in
 * the shared mDirtyFlags mask under the object's lock, notifies listeners and requests a rebind.
 * executeBindings later takes and clears that mask and writes only the views whose bits are set.
 * The constructor maps the root's view tree into a 20-slot array, hands the views to the
 * superclass and calls invalidateAll, so the first pass writes every view.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public class FieldTypeAddressCustomBindingImpl extends FieldTypeAddressCustomBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Four views that have ids but no bound values get the fixed slots 16 to 19, after the
        // bound views in slots 0 to 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.addressEditBlock, 16);
        sViewsWithIds.put(R.id.deleteBlock, 17);
        sViewsWithIds.put(R.id.fieldFieldDelete, 18);
        sViewsWithIds.put(R.id.addressReadOnlyBlock, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FieldTypeAddressCustomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 20 covers slots 0 to 19, the highest being addressReadOnlyBlock at 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FieldTypeAddressCustomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order, not slot order. The local field
        // count of 0 means no observable fields are tracked, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[12]
            );
        // Bound views are cleared of their tags once the array has been filled from the layout.
        this.editAddressField.setTag(null);
        this.editAddressLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roAddressType.setTag(null);
        this.roCity.setTag(null);
        this.roCityLayout.setTag(null);
        this.roCountry.setTag(null);
        this.roCountryLayout.setTag(null);
        this.roState.setTag(null);
        this.roStateLayout.setTag(null);
        this.roStreet1.setTag(null);
        this.roStreet1Layout.setTag(null);
        this.roStreet2.setTag(null);
        this.roStreet2Layout.setTag(null);
        this.roZip.setTag(null);
        this.roZipLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings writes all views, even those
        // whose values are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is flag 8, the all-views bit. Every mask tested in executeBindings
                // includes it, so plain assignment is enough here to force every branch.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask is true while any setter or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell that this layout does not use the
        // variable. A non-String value for a known id throws ClassCastException.
        boolean variableSet = true;
        if (BR.city == variableId) {
            setCity((java.lang.String) variable);
        }
        else if (BR.street1 == variableId) {
            setStreet1((java.lang.String) variable);
        }
        else if (BR.zip == variableId) {
            setZip((java.lang.String) variable);
        }
        else if (BR.country == variableId) {
            setCountry((java.lang.String) variable);
        }
        else if (BR.street2 == variableId) {
            setStreet2((java.lang.String) variable);
        }
        else if (BR.state == variableId) {
            setState((java.lang.String) variable);
        }
        else if (BR.formattedAddress == variableId) {
            setFormattedAddress((java.lang.String) variable);
        }
        else if (BR.addressType == variableId) {
            setAddressType((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The same pattern holds for every setter: store the field, set its bit inside the lock,
     * notify with its BR id, then ask for a rebind. Setting city to the value it already has still
     * marks it dirty.
     */
    public void setCity(@Nullable java.lang.String City) {
        this.mCity = City;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.city);
        super.requestRebind();
    }
    public void setStreet1(@Nullable java.lang.String Street1) {
        this.mStreet1 = Street1;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.street1);
        super.requestRebind();
    }
    public void setZip(@Nullable java.lang.String Zip) {
        this.mZip = Zip;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.zip);
        super.requestRebind();
    }
    public void setCountry(@Nullable java.lang.String Country) {
        this.mCountry = Country;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.country);
        super.requestRebind();
    }
    public void setStreet2(@Nullable java.lang.String Street2) {
        this.mStreet2 = Street2;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.street2);
        super.requestRebind();
    }
    public void setState(@Nullable java.lang.String State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    public void setFormattedAddress(@Nullable java.lang.String FormattedAddress) {
        this.mFormattedAddress = FormattedAddress;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.formattedAddress);
        super.requestRebind();
    }
    public void setAddressType(@Nullable java.lang.String AddressType) {
        this.mAddressType = AddressType;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.addressType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared in one locked step. A setter that runs during the pass then
        // sets its bit again and causes a later pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals so that each view in this pass sees one consistent value.
        java.lang.String city = mCity;
        java.lang.String street1 = mStreet1;
        java.lang.String zip = mZip;
        java.lang.String country = mCountry;
        java.lang.String street2 = mStreet2;
        java.lang.String state = mState;
        java.lang.String formattedAddress = mFormattedAddress;
        java.lang.String addressType = mAddressType;

        // 0x140 is formattedAddress (0x40) plus the all-views bit. Example: after only
        // setFormattedAddress, dirty is 0x40, and 0x40 & 0x140 is nonzero, so the edit text is
        // written. But 0x40 & 0x180 is 0, so the hint is skipped.
        if ((dirtyFlags & 0x140L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editAddressField, formattedAddress);
        }
        // addressType drives both the edit layout hint and the read-only type label, so one bit
        // covers both.
        if ((dirtyFlags & 0x180L) != 0) {
            this.editAddressLayout.setHint(addressType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roAddressType, addressType);
        }
        // Each read-only part sets its text and passes the same value to goneIfNullOrBlank for its
        // surrounding layout. Example: city is flag 0x1, so 0x1 & 0x101 is nonzero.
        if ((dirtyFlags & 0x101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roCity, city);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneIfNullOrBlank(this.roCityLayout, city);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roCountry, country);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneIfNullOrBlank(this.roCountryLayout, country);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roState, state);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneIfNullOrBlank(this.roStateLayout, state);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roStreet1, street1);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneIfNullOrBlank(this.roStreet1Layout, street1);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roStreet2, street2);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneIfNullOrBlank(this.roStreet2Layout, street2);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roZip, zip);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneIfNullOrBlank(this.roZipLayout, zip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): city
        flag 1 (0x2L): street1
        flag 2 (0x4L): zip
        flag 3 (0x8L): country
        flag 4 (0x10L): street2
        flag 5 (0x20L): state
        flag 6 (0x40L): formattedAddress
        flag 7 (0x80L): addressType
        flag 8 (0x100L): null
    flag mapping end*/
}
