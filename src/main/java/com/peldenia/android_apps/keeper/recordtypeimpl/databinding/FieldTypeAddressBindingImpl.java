package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.BR;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;

/**
 * Binds each address part (element 0 of its value list) to both its editable field and its
 * read-only field; typing in an editable field writes element 0 back. Dirty bits 0x1-0x20 are the
 * six parts in the order street1, street2, city, state, zip, country; 0x40 is a full rebind.
 */
public class FieldTypeAddressBindingImpl extends FieldTypeAddressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.address_block, 13);
        sViewsWithIds.put(R.id.ro_address_block, 14);
        sViewsWithIds.put(R.id.street_one_layout, 15);
        sViewsWithIds.put(R.id.street_two_layout, 16);
        sViewsWithIds.put(R.id.city_layout, 17);
        sViewsWithIds.put(R.id.state_layout, 18);
        sViewsWithIds.put(R.id.zip_layout, 19);
        sViewsWithIds.put(R.id.country_layout, 20);
        sViewsWithIds.put(R.id.ro_street_one_layout, 21);
        sViewsWithIds.put(R.id.ro_street_two_layout, 22);
        sViewsWithIds.put(R.id.ro_city_layout, 23);
        sViewsWithIds.put(R.id.ro_state_layout, 24);
        sViewsWithIds.put(R.id.ro_zip_layout, 25);
        sViewsWithIds.put(R.id.ro_country_layout, 26);
        sViewsWithIds.put(R.id.deleteBlock, 27);
        sViewsWithIds.put(R.id.fieldFieldDelete, 28);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener streetOneFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getFromList(street1.getValue(), 0) is setTo(street1.getValue(), 0, callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(streetOneField);
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType street1 = mStreet1;
            if (street1 != null) {
                setTo(street1.getValue(), 0, callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener streetTwoFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getFromList(street2.getValue(), 0) is setTo(street2.getValue(), 0, callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(streetTwoField);
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType street2 = mStreet2;
            if (street2 != null) {
                setTo(street2.getValue(), 0, callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener cityFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getFromList(city.getValue(), 0) is setTo(city.getValue(), 0, callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cityField);
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType city = mCity;
            if (city != null) {
                setTo(city.getValue(), 0, callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener stateFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getFromList(state.getValue(), 0) is setTo(state.getValue(), 0, callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(stateField);
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType state = mState;
            if (state != null) {
                setTo(state.getValue(), 0, callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener zipFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getFromList(zip.getValue(), 0) is setTo(zip.getValue(), 0, callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(zipField);
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType zip = mZip;
            if (zip != null) {
                setTo(zip.getValue(), 0, callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener countryFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getFromList(country.getValue(), 0) is setTo(country.getValue(), 0, callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(countryField);
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType country = mCountry;
            if (country != null) {
                setTo(country.getValue(), 0, callbackArg_0);
            }
        }
    };

    private long mDirtyFlags = -1;

    public FieldTypeAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FieldTypeAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable local fields, one per address part, registered at indexes 0 to 5.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[17]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[6]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[26]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[24]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout) bindings[19]
            );
        this.addressFieldType.setTag(null);
        this.cityField.setTag(null);
        this.countryField.setTag(null);
        this.roCityField.setTag(null);
        this.roCountryField.setTag(null);
        this.roStateField.setTag(null);
        this.roStreetOneField.setTag(null);
        this.roStreetTwoField.setTag(null);
        this.roZipField.setTag(null);
        this.stateField.setTag(null);
        this.streetOneField.setTag(null);
        this.streetTwoField.setTag(null);
        this.zipField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        if (BR.street1 == variableId) {
            setStreet1((DataStringType) variable);
        }
        else if (BR.street2 == variableId) {
            setStreet2((DataStringType) variable);
        }
        else if (BR.city == variableId) {
            setCity((DataStringType) variable);
        }
        else if (BR.state == variableId) {
            setState((DataStringType) variable);
        }
        else if (BR.zip == variableId) {
            setZip((DataStringType) variable);
        }
        else if (BR.country == variableId) {
            setCountry((DataStringType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStreet1(@Nullable DataStringType Street1) {
        updateRegistration(0, Street1);
        this.mStreet1 = Street1;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.street1);
        super.requestRebind();
    }
    public void setStreet2(@Nullable DataStringType Street2) {
        updateRegistration(1, Street2);
        this.mStreet2 = Street2;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.street2);
        super.requestRebind();
    }
    public void setCity(@Nullable DataStringType City) {
        updateRegistration(2, City);
        this.mCity = City;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.city);
        super.requestRebind();
    }
    public void setState(@Nullable DataStringType State) {
        updateRegistration(3, State);
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    public void setZip(@Nullable DataStringType Zip) {
        updateRegistration(4, Zip);
        this.mZip = Zip;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.zip);
        super.requestRebind();
    }
    public void setCountry(@Nullable DataStringType Country) {
        updateRegistration(5, Country);
        this.mCountry = Country;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.country);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (BR._all) marks a part dirty.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x41L) != 0) {
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType street1 = mStreet1;
            java.lang.String street1GetFromList = null;
            if (street1 != null && street1.getValue() != null) {
                // read getFromList(street1.getValue(), 0)
                street1GetFromList = getFromList(street1.getValue(), 0);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetOneField, street1GetFromList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roStreetOneField, street1GetFromList);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType street2 = mStreet2;
            java.lang.String street2GetFromList = null;
            if (street2 != null && street2.getValue() != null) {
                // read getFromList(street2.getValue(), 0)
                street2GetFromList = getFromList(street2.getValue(), 0);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetTwoField, street2GetFromList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roStreetTwoField, street2GetFromList);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType city = mCity;
            java.lang.String cityGetFromList = null;
            if (city != null && city.getValue() != null) {
                // read getFromList(city.getValue(), 0)
                cityGetFromList = getFromList(city.getValue(), 0);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityField, cityGetFromList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roCityField, cityGetFromList);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType state = mState;
            java.lang.String stateGetFromList = null;
            if (state != null && state.getValue() != null) {
                // read getFromList(state.getValue(), 0)
                stateGetFromList = getFromList(state.getValue(), 0);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateField, stateGetFromList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roStateField, stateGetFromList);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType zip = mZip;
            java.lang.String zipGetFromList = null;
            if (zip != null && zip.getValue() != null) {
                // read getFromList(zip.getValue(), 0)
                zipGetFromList = getFromList(zip.getValue(), 0);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zipField, zipGetFromList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roZipField, zipGetFromList);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType country = mCountry;
            java.lang.String countryGetFromList = null;
            if (country != null && country.getValue() != null) {
                // read getFromList(country.getValue(), 0)
                countryGetFromList = getFromList(country.getValue(), 0);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryField, countryGetFromList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roCountryField, countryGetFromList);
        }
        // Watchers are attached only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.streetOneField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, streetOneFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.streetTwoField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, streetTwoFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cityField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cityFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.stateField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, stateFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.zipField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, zipFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.countryField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, countryFieldandroidTextAttrChanged);
        }
    }
}
