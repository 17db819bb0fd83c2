/*
 * Holds the six views of the SMS layout and a bindable view model slot, while setViewModel is left
 * abstract. The views are the phone number container and input, the region selector and its text
 * field, and the current SMS row. The static inflate and bind factories create instances for
 * R.layout.two_factor_settings_sms_layout, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that call
 * ViewDataBinding.inflateInternal or bind.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.twofactorimpl.R;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel;

public abstract  class TwoFactorSettingsSmsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout phoneNumberLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText regionEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout regionSelectorLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout twoFactorCurrentSmsRow;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout twoFactorSettingsSmsPhoneNumberLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText twoFactorSettingsSmsPhoneNumberValue;
    /**
     * Only a concrete subclass's setViewModel writes this field, and getViewModel returns it, or
     * null before one is set.
     */
    @Bindable
    protected TwoFactorSettingsViewModel mViewModel;

    /**
     * The views are passed in by the subclass from its mapped bindings array and stored as given;
     * _localFieldCount is that subclass's observer slot count.
     */
    protected TwoFactorSettingsSmsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout phoneNumberLayout
        , com.google.android.material.textfield.TextInputEditText regionEditText
        , com.google.android.material.textfield.TextInputLayout regionSelectorLayout
        , androidx.constraintlayout.widget.ConstraintLayout twoFactorCurrentSmsRow
        , com.google.android.material.textfield.TextInputLayout twoFactorSettingsSmsPhoneNumberLayout
        , com.google.android.material.textfield.TextInputEditText twoFactorSettingsSmsPhoneNumberValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneNumberLayout = phoneNumberLayout;
        this.regionEditText = regionEditText;
        this.regionSelectorLayout = regionSelectorLayout;
        this.twoFactorCurrentSmsRow = twoFactorCurrentSmsRow;
        this.twoFactorSettingsSmsPhoneNumberLayout = twoFactorSettingsSmsPhoneNumberLayout;
        this.twoFactorSettingsSmsPhoneNumberValue = twoFactorSettingsSmsPhoneNumberValue;
    }
    public abstract void setViewModel(@Nullable TwoFactorSettingsViewModel viewModel);
    @Nullable
    public TwoFactorSettingsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TwoFactorSettingsSmsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TwoFactorSettingsSmsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TwoFactorSettingsSmsLayoutBinding>inflateInternal(inflater, R.layout.two_factor_settings_sms_layout, root, attachToRoot, component);
    }
    @NonNull
    public static TwoFactorSettingsSmsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TwoFactorSettingsSmsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TwoFactorSettingsSmsLayoutBinding>inflateInternal(inflater, R.layout.two_factor_settings_sms_layout, null, false, component);
    }
    @NonNull
    public static TwoFactorSettingsSmsLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TwoFactorSettingsSmsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here picks which binding ViewDataBinding.bind creates, and the
        // result is cast to this type.
        return (TwoFactorSettingsSmsLayoutBinding)bind(component, view, R.layout.two_factor_settings_sms_layout);
    }
}
