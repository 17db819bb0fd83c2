/*
 * Holds the four views of the QR code layout and a bindable view model slot, while setViewModel is
 * left abstract for the concrete binding to implement. The static inflate and bind factories
 * create instances for R.layout.two_factor_settings_qrcode_layout. The overloads that take no
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call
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

public abstract  class TwoFactorSettingsQrcodeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView twoFactorQrCodeImageView;
    @NonNull
    public final android.widget.LinearLayout twoFactorQrCodeLayout;
    @NonNull
    public final android.widget.TextView twoFactorQrCodeSecretKey;
    @NonNull
    public final android.widget.TextView twoFactorQrScanInstructions;
    /**
     * Read by getViewModel and written only by the subclass's setViewModel; it stays null until a
     * view model is set.
     */
    @Bindable
    protected TwoFactorSettingsViewModel mViewModel;

    /**
     * _localFieldCount is the number of observer slots the subclass uses; the views come from the
     * subclass's mapped bindings array and are stored as given.
     */
    protected TwoFactorSettingsQrcodeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView twoFactorQrCodeImageView
        , android.widget.LinearLayout twoFactorQrCodeLayout
        , android.widget.TextView twoFactorQrCodeSecretKey
        , android.widget.TextView twoFactorQrScanInstructions
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.twoFactorQrCodeImageView = twoFactorQrCodeImageView;
        this.twoFactorQrCodeLayout = twoFactorQrCodeLayout;
        this.twoFactorQrCodeSecretKey = twoFactorQrCodeSecretKey;
        this.twoFactorQrScanInstructions = twoFactorQrScanInstructions;
    }
    public abstract void setViewModel(@Nullable TwoFactorSettingsViewModel viewModel);
    @Nullable
    public TwoFactorSettingsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TwoFactorSettingsQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TwoFactorSettingsQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TwoFactorSettingsQrcodeLayoutBinding>inflateInternal(inflater, R.layout.two_factor_settings_qrcode_layout, root, attachToRoot, component);
    }
    @NonNull
    public static TwoFactorSettingsQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TwoFactorSettingsQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TwoFactorSettingsQrcodeLayoutBinding>inflateInternal(inflater, R.layout.two_factor_settings_qrcode_layout, null, false, component);
    }
    @NonNull
    public static TwoFactorSettingsQrcodeLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TwoFactorSettingsQrcodeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of the generic bind is cast to this type, because the layout id selects which
        // concrete binding gets created.
        return (TwoFactorSettingsQrcodeLayoutBinding)bind(component, view, R.layout.two_factor_settings_qrcode_layout);
    }
}
