package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for the field_type_address layout: an edit block and a read-only block, each with one
 * field per address part. Every part is a DataStringType variable of its own.
 */
public abstract class FieldTypeAddressBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout addressBlock;
    @NonNull
    public final LinearLayout addressFieldType;
    @NonNull
    public final TextInputEditText cityField;
    @NonNull
    public final ErrorBubbleInputLayout cityLayout;
    @NonNull
    public final MaterialAutoCompleteTextView countryField;
    @NonNull
    public final ErrorBubbleInputLayout countryLayout;
    @NonNull
    public final LinearLayout deleteBlock;
    @NonNull
    public final ImageView fieldFieldDelete;
    @NonNull
    public final LinearLayout roAddressBlock;
    @NonNull
    public final TextInputEditText roCityField;
    @NonNull
    public final ErrorBubbleInputLayout roCityLayout;
    @NonNull
    public final TextInputEditText roCountryField;
    @NonNull
    public final ErrorBubbleInputLayout roCountryLayout;
    @NonNull
    public final TextInputEditText roStateField;
    @NonNull
    public final ErrorBubbleInputLayout roStateLayout;
    @NonNull
    public final TextInputEditText roStreetOneField;
    @NonNull
    public final ErrorBubbleInputLayout roStreetOneLayout;
    @NonNull
    public final TextInputEditText roStreetTwoField;
    @NonNull
    public final ErrorBubbleInputLayout roStreetTwoLayout;
    @NonNull
    public final TextInputEditText roZipField;
    @NonNull
    public final ErrorBubbleInputLayout roZipLayout;
    @NonNull
    public final TextInputEditText stateField;
    @NonNull
    public final ErrorBubbleInputLayout stateLayout;
    @NonNull
    public final TextInputEditText streetOneField;
    @NonNull
    public final ErrorBubbleInputLayout streetOneLayout;
    @NonNull
    public final TextInputEditText streetTwoField;
    @NonNull
    public final ErrorBubbleInputLayout streetTwoLayout;
    @NonNull
    public final TextInputEditText zipField;
    @NonNull
    public final ErrorBubbleInputLayout zipLayout;
    @Bindable
    protected DataStringType mStreet1;
    @Bindable
    protected DataStringType mStreet2;
    @Bindable
    protected DataStringType mCity;
    @Bindable
    protected DataStringType mState;
    @Bindable
    protected DataStringType mZip;
    @Bindable
    protected DataStringType mCountry;

    protected FieldTypeAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout addressBlock
        , LinearLayout addressFieldType
        , TextInputEditText cityField
        , ErrorBubbleInputLayout cityLayout
        , MaterialAutoCompleteTextView countryField
        , ErrorBubbleInputLayout countryLayout
        , LinearLayout deleteBlock
        , ImageView fieldFieldDelete
        , LinearLayout roAddressBlock
        , TextInputEditText roCityField
        , ErrorBubbleInputLayout roCityLayout
        , TextInputEditText roCountryField
        , ErrorBubbleInputLayout roCountryLayout
        , TextInputEditText roStateField
        , ErrorBubbleInputLayout roStateLayout
        , TextInputEditText roStreetOneField
        , ErrorBubbleInputLayout roStreetOneLayout
        , TextInputEditText roStreetTwoField
        , ErrorBubbleInputLayout roStreetTwoLayout
        , TextInputEditText roZipField
        , ErrorBubbleInputLayout roZipLayout
        , TextInputEditText stateField
        , ErrorBubbleInputLayout stateLayout
        , TextInputEditText streetOneField
        , ErrorBubbleInputLayout streetOneLayout
        , TextInputEditText streetTwoField
        , ErrorBubbleInputLayout streetTwoLayout
        , TextInputEditText zipField
        , ErrorBubbleInputLayout zipLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressBlock = addressBlock;
        this.addressFieldType = addressFieldType;
        this.cityField = cityField;
        this.cityLayout = cityLayout;
        this.countryField = countryField;
        this.countryLayout = countryLayout;
        this.deleteBlock = deleteBlock;
        this.fieldFieldDelete = fieldFieldDelete;
        this.roAddressBlock = roAddressBlock;
        this.roCityField = roCityField;
        this.roCityLayout = roCityLayout;
        this.roCountryField = roCountryField;
        this.roCountryLayout = roCountryLayout;
        this.roStateField = roStateField;
        this.roStateLayout = roStateLayout;
        this.roStreetOneField = roStreetOneField;
        this.roStreetOneLayout = roStreetOneLayout;
        this.roStreetTwoField = roStreetTwoField;
        this.roStreetTwoLayout = roStreetTwoLayout;
        this.roZipField = roZipField;
        this.roZipLayout = roZipLayout;
        this.stateField = stateField;
        this.stateLayout = stateLayout;
        this.streetOneField = streetOneField;
        this.streetOneLayout = streetOneLayout;
        this.streetTwoField = streetTwoField;
        this.streetTwoLayout = streetTwoLayout;
        this.zipField = zipField;
        this.zipLayout = zipLayout;
    }

    public abstract void setStreet1(@Nullable DataStringType Street1);
    @Nullable
    public DataStringType getStreet1() {
        return mStreet1;
    }

    public abstract void setStreet2(@Nullable DataStringType Street2);
    @Nullable
    public DataStringType getStreet2() {
        return mStreet2;
    }

    public abstract void setCity(@Nullable DataStringType City);
    @Nullable
    public DataStringType getCity() {
        return mCity;
    }

    public abstract void setState(@Nullable DataStringType State);
    @Nullable
    public DataStringType getState() {
        return mState;
    }

    public abstract void setZip(@Nullable DataStringType Zip);
    @Nullable
    public DataStringType getZip() {
        return mZip;
    }

    public abstract void setCountry(@Nullable DataStringType Country);
    @Nullable
    public DataStringType getCountry() {
        return mCountry;
    }

    @NonNull
    public static FieldTypeAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FieldTypeAddressBinding>inflateInternal(inflater, R.layout.field_type_address, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FieldTypeAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FieldTypeAddressBinding>inflateInternal(inflater, R.layout.field_type_address, null, false, bindingComponent);
    }
    @NonNull
    public static FieldTypeAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FieldTypeAddressBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FieldTypeAddressBinding)bind(bindingComponent, view, R.layout.field_type_address);
    }
}
