/*
 * Declares typed handles to the phone field layout's views, its bindable variables and the static
 * factories that inflate that layout or attach to one already inflated. Region, extension and type
 * values arrive as DataStringType objects, the number as a plain string and a
 * PhoneNumberObservable from PhoneNumberFieldDataMediator. The abstract setters leave it to a
 * subclass to decide how each variable reaches the views. The constructor only stores the view
 * references it is given in final fields.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.PhoneNumberFieldDataMediator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The getters return the protected fields written by the subclass's setters; nothing here reads,
 * copies or validates them.
 */
public abstract class FieldTypePhoneBinding extends ViewDataBinding {

    /**
     * countryCode and phoneType are AutoCompleteTextView inputs, while the number and extension
     * use TextInputEditText.
     */
    @NonNull
    public final AutoCompleteTextView countryCode;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final TextInputEditText extensionField;

    @NonNull
    public final TextInputLayout extensionFieldLayout;

    @NonNull
    public final TextInputEditText phoneField;

    @NonNull
    public final LinearLayout phoneFieldEditBlock;

    @NonNull
    public final TextInputLayout phoneFieldLayout;

    @NonNull
    public final ConstraintLayout phoneFieldTextBlock;

    @NonNull
    public final LinearLayout phoneFieldType;

    @NonNull
    public final AutoCompleteTextView phoneType;

    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout phoneTypeInputLayout;

    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout regionInputLayout;

    @NonNull
    public final TextInputEditText roPhoneField;

    @NonNull
    public final LinearLayout roPhoneFieldBlock;

    @NonNull
    public final com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roPhoneFieldLayout;

    /**
     * Phone number as a plain string, kept apart from the observable that carries the number from
     * the mediator.
     */
    @Bindable
    protected String mPhoneNumString;

    @Bindable
    protected DataStringType mRegionData;

    @Bindable
    protected DataStringType mExtData;

    @Bindable
    protected DataStringType mTypeData;

    /**
     * Observable type nested in PhoneNumberFieldDataMediator; how its changes reach the views is
     * up to the implementing subclass.
     */
    @Bindable
    protected PhoneNumberFieldDataMediator.PhoneNumberObservable mPhoneNumberObservable;

    /**
     * _localFieldCount sets how many observable variables the base binding may register listeners
     * for; the view arguments are stored as given.
     */
    protected FieldTypePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AutoCompleteTextView countryCode, ImageView delete, TextInputEditText extensionField, TextInputLayout extensionFieldLayout, TextInputEditText phoneField, LinearLayout phoneFieldEditBlock, TextInputLayout phoneFieldLayout, ConstraintLayout phoneFieldTextBlock, LinearLayout phoneFieldType, AutoCompleteTextView phoneType, com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout phoneTypeInputLayout, com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout regionInputLayout, TextInputEditText roPhoneField, LinearLayout roPhoneFieldBlock, com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout roPhoneFieldLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryCode = countryCode;
        this.delete = delete;
        this.extensionField = extensionField;
        this.extensionFieldLayout = extensionFieldLayout;
        this.phoneField = phoneField;
        this.phoneFieldEditBlock = phoneFieldEditBlock;
        this.phoneFieldLayout = phoneFieldLayout;
        this.phoneFieldTextBlock = phoneFieldTextBlock;
        this.phoneFieldType = phoneFieldType;
        this.phoneType = phoneType;
        this.phoneTypeInputLayout = phoneTypeInputLayout;
        this.regionInputLayout = regionInputLayout;
        this.roPhoneField = roPhoneField;
        this.roPhoneFieldBlock = roPhoneFieldBlock;
        this.roPhoneFieldLayout = roPhoneFieldLayout;
    }

    public abstract void setPhoneNumString(@Nullable String phoneNumString);

    @Nullable
    public String getPhoneNumString() {
        return mPhoneNumString;
    }

    public abstract void setRegionData(@Nullable DataStringType regionData);

    @Nullable
    public DataStringType getRegionData() {
        return mRegionData;
    }

    public abstract void setExtData(@Nullable DataStringType extData);

    @Nullable
    public DataStringType getExtData() {
        return mExtData;
    }

    public abstract void setTypeData(@Nullable DataStringType typeData);

    @Nullable
    public DataStringType getTypeData() {
        return mTypeData;
    }

    /**
     * Implementations decide whether this observable is watched for changes; the getter only
     * returns the last value set, including null.
     */
    public abstract void setPhoneNumberObservable(@Nullable PhoneNumberFieldDataMediator.PhoneNumberObservable phoneNumberObservable);

    @Nullable
    public PhoneNumberFieldDataMediator.PhoneNumberObservable getPhoneNumberObservable() {
        return mPhoneNumberObservable;
    }

    /**
     * Uses the default binding component; with attachToRoot false the parent only supplies layout
     * parameters, and the caller adds the view.
     */
    @NonNull
    public static FieldTypePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FieldTypePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the phone layout resource; the cast holds because that layout is bound to this
        // binding type.
        return (FieldTypePhoneBinding) ViewDataBinding.inflateInternal(inflater, R.layout.field_type_phone, root, attachToRoot, component);
    }

    @NonNull
    public static FieldTypePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FieldTypePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root view is not attached anywhere.
        return (FieldTypePhoneBinding) ViewDataBinding.inflateInternal(inflater, R.layout.field_type_phone, null, false, component);
    }

    /**
     * The view must be the root of an inflated phone layout, or the cast of the bound result
     * fails.
     */
    public static FieldTypePhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FieldTypePhoneBinding bind(@NonNull View view, @Nullable Object component) {
        return (FieldTypePhoneBinding) bind(component, view, R.layout.field_type_phone);
    }
}
