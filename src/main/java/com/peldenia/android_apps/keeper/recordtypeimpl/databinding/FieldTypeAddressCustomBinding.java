package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of R.layout.field_type_address_custom and its eight bound address strings.
 */
public abstract class FieldTypeAddressCustomBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout addressEditBlock;
    @NonNull
    public final ConstraintLayout addressReadOnlyBlock;
    @NonNull
    public final FrameLayout deleteBlock;
    @NonNull
    public final TextInputEditText editAddressField;
    @NonNull
    public final ErrorBubbleInputLayout editAddressLayout;
    @NonNull
    public final ImageView fieldFieldDelete;
    @NonNull
    public final TextView roAddressType;
    @NonNull
    public final TextInputEditText roCity;
    @NonNull
    public final ErrorBubbleInputLayout roCityLayout;
    @NonNull
    public final TextInputEditText roCountry;
    @NonNull
    public final ErrorBubbleInputLayout roCountryLayout;
    @NonNull
    public final TextInputEditText roState;
    @NonNull
    public final ErrorBubbleInputLayout roStateLayout;
    @NonNull
    public final TextInputEditText roStreet1;
    @NonNull
    public final ErrorBubbleInputLayout roStreet1Layout;
    @NonNull
    public final TextInputEditText roStreet2;
    @NonNull
    public final ErrorBubbleInputLayout roStreet2Layout;
    @NonNull
    public final TextInputEditText roZip;
    @NonNull
    public final ErrorBubbleInputLayout roZipLayout;
    @Nullable
    protected String mCity;
    @Nullable
    protected String mStreet1;
    @Nullable
    protected String mZip;
    @Nullable
    protected String mCountry;
    @Nullable
    protected String mStreet2;
    @Nullable
    protected String mState;
    @Nullable
    protected String mFormattedAddress;
    @Nullable
    protected String mAddressType;

    protected FieldTypeAddressCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout addressEditBlock, ConstraintLayout addressReadOnlyBlock, FrameLayout deleteBlock, TextInputEditText editAddressField, ErrorBubbleInputLayout editAddressLayout, ImageView fieldFieldDelete, TextView roAddressType, TextInputEditText roCity, ErrorBubbleInputLayout roCityLayout, TextInputEditText roCountry, ErrorBubbleInputLayout roCountryLayout, TextInputEditText roState, ErrorBubbleInputLayout roStateLayout, TextInputEditText roStreet1, ErrorBubbleInputLayout roStreet1Layout, TextInputEditText roStreet2, ErrorBubbleInputLayout roStreet2Layout, TextInputEditText roZip, ErrorBubbleInputLayout roZipLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressEditBlock = addressEditBlock;
        this.addressReadOnlyBlock = addressReadOnlyBlock;
        this.deleteBlock = deleteBlock;
        this.editAddressField = editAddressField;
        this.editAddressLayout = editAddressLayout;
        this.fieldFieldDelete = fieldFieldDelete;
        this.roAddressType = roAddressType;
        this.roCity = roCity;
        this.roCityLayout = roCityLayout;
        this.roCountry = roCountry;
        this.roCountryLayout = roCountryLayout;
        this.roState = roState;
        this.roStateLayout = roStateLayout;
        this.roStreet1 = roStreet1;
        this.roStreet1Layout = roStreet1Layout;
        this.roStreet2 = roStreet2;
        this.roStreet2Layout = roStreet2Layout;
        this.roZip = roZip;
        this.roZipLayout = roZipLayout;
    }

    public abstract void setCity(@Nullable String city);

    @Nullable
    public String getCity() {
        return mCity;
    }

    public abstract void setStreet1(@Nullable String street1);

    @Nullable
    public String getStreet1() {
        return mStreet1;
    }

    public abstract void setZip(@Nullable String zip);

    @Nullable
    public String getZip() {
        return mZip;
    }

    public abstract void setCountry(@Nullable String country);

    @Nullable
    public String getCountry() {
        return mCountry;
    }

    public abstract void setStreet2(@Nullable String street2);

    @Nullable
    public String getStreet2() {
        return mStreet2;
    }

    public abstract void setState(@Nullable String state);

    @Nullable
    public String getState() {
        return mState;
    }

    public abstract void setFormattedAddress(@Nullable String formattedAddress);

    @Nullable
    public String getFormattedAddress() {
        return mFormattedAddress;
    }

    public abstract void setAddressType(@Nullable String addressType);

    @Nullable
    public String getAddressType() {
        return mAddressType;
    }

    @NonNull
    public static FieldTypeAddressCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FieldTypeAddressCustomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.field_type_address_custom, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FieldTypeAddressCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return (FieldTypeAddressCustomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.field_type_address_custom, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FieldTypeAddressCustomBinding bind(@NonNull View view) {
        return (FieldTypeAddressCustomBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.field_type_address_custom);
    }
}
