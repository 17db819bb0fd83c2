/*
 * Declares the views of the two-factor settings screen, including the primary-method title and
 * row, secondary-method title, security-key rows, RSA ID and token inputs, TOTP input, resend
 * button, summary and channel-specific texts, and a Compose host. It also holds a bindable
 * TwoFactorSettingsViewModel. Three fields are themselves bindings for included sub-layouts, so
 * their views are reached through those objects. Instances come from the static inflate and bind
 * methods, which delegate to ViewDataBinding for two_factor_settings_layout, while a subclass
 * supplies setViewModel.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.twofactorimpl.R;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TwoFactorSettingsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ScrollView contentWrapper;

  @NonNull
  public final TextView secondaryMethodTitle;

  @NonNull
  public final TextView securityKeysAction;

  @NonNull
  public final LinearLayoutCompat securityKeysLayout;

  @NonNull
  public final TextView securityKeysText;

  /**
   * This is a nested binding rather than a view, so the SMS row's widgets are read through this
   * object's own fields.
   */
  @NonNull
  public final TwoFactorSettingsSmsLayoutBinding twoFactorCurrentSmsRow;

  @NonNull
  public final LinearLayout twoFactorPrimaryMethodLayout;

  /**
   * Nested binding for the included primary-method row; it arrives already built.
   */
  @NonNull
  public final TwoFactorSettingsPrimaryMethodBinding twoFactorPrimaryMethodRow;

  @NonNull
  public final TextView twoFactorPrimaryTitle;

  /**
   * Nested binding for the included QR-code layout, whose views are not declared directly in this
   * class.
   */
  @NonNull
  public final TwoFactorSettingsQrcodeLayoutBinding twoFactorQrCodeLayout;

  @NonNull
  public final MaterialButton twoFactorResendCode;

  /**
   * The RSA ID, RSA token and TOTP values each have both a TextInputEditText field and a matching
   * TextInputLayout field.
   */
  @NonNull
  public final TextInputEditText twoFactorRsaId;

  @NonNull
  public final TextInputLayout twoFactorRsaIdLayout;

  @NonNull
  public final TextInputEditText twoFactorRsaToken;

  @NonNull
  public final TextInputLayout twoFactorRsaTokenLayout;

  @NonNull
  public final TextView twoFactorSettingsChannelSpecificMessage;

  @NonNull
  public final TextView twoFactorSummary;

  @NonNull
  public final TextInputLayout twoFactorTotpInputLayout;

  @NonNull
  public final TextInputEditText twoFactorTotpInputValue;

  @Bindable
  protected TwoFactorSettingsViewModel mViewModel;

  /**
   * Every view and nested binding arrives fully resolved from the subclass and is stored once in a
   * final field. _localFieldCount tells the base class how many observable fields to track.
   */
  protected TwoFactorSettingsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView composeView, ScrollView contentWrapper,
      TextView secondaryMethodTitle, TextView securityKeysAction,
      LinearLayoutCompat securityKeysLayout, TextView securityKeysText,
      TwoFactorSettingsSmsLayoutBinding twoFactorCurrentSmsRow,
      LinearLayout twoFactorPrimaryMethodLayout,
      TwoFactorSettingsPrimaryMethodBinding twoFactorPrimaryMethodRow,
      TextView twoFactorPrimaryTitle, TwoFactorSettingsQrcodeLayoutBinding twoFactorQrCodeLayout,
      MaterialButton twoFactorResendCode, TextInputEditText twoFactorRsaId,
      TextInputLayout twoFactorRsaIdLayout, TextInputEditText twoFactorRsaToken,
      TextInputLayout twoFactorRsaTokenLayout, TextView twoFactorSettingsChannelSpecificMessage,
      TextView twoFactorSummary, TextInputLayout twoFactorTotpInputLayout,
      TextInputEditText twoFactorTotpInputValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.contentWrapper = contentWrapper;
    this.secondaryMethodTitle = secondaryMethodTitle;
    this.securityKeysAction = securityKeysAction;
    this.securityKeysLayout = securityKeysLayout;
    this.securityKeysText = securityKeysText;
    this.twoFactorCurrentSmsRow = twoFactorCurrentSmsRow;
    this.twoFactorPrimaryMethodLayout = twoFactorPrimaryMethodLayout;
    this.twoFactorPrimaryMethodRow = twoFactorPrimaryMethodRow;
    this.twoFactorPrimaryTitle = twoFactorPrimaryTitle;
    this.twoFactorQrCodeLayout = twoFactorQrCodeLayout;
    this.twoFactorResendCode = twoFactorResendCode;
    this.twoFactorRsaId = twoFactorRsaId;
    this.twoFactorRsaIdLayout = twoFactorRsaIdLayout;
    this.twoFactorRsaToken = twoFactorRsaToken;
    this.twoFactorRsaTokenLayout = twoFactorRsaTokenLayout;
    this.twoFactorSettingsChannelSpecificMessage = twoFactorSettingsChannelSpecificMessage;
    this.twoFactorSummary = twoFactorSummary;
    this.twoFactorTotpInputLayout = twoFactorTotpInputLayout;
    this.twoFactorTotpInputValue = twoFactorTotpInputValue;
  }

  /**
   * Implemented by a subclass; null is accepted, as the annotation states.
   */
  public abstract void setViewModel(@Nullable TwoFactorSettingsViewModel viewModel);

  @Nullable
  public TwoFactorSettingsViewModel getViewModel() {
    // Returns the stored reference itself, or null before a model is set.
    return mViewModel;
  }

  @NonNull
  public static TwoFactorSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TwoFactorSettingsLayoutBinding>inflateInternal(inflater, R.layout.two_factor_settings_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TwoFactorSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached and without container layout params.
    return ViewDataBinding.<TwoFactorSettingsLayoutBinding>inflateInternal(inflater, R.layout.two_factor_settings_layout, null, false, component);
  }

  @NonNull
  public static TwoFactorSettingsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorSettingsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a two_factor_settings_layout inflation. The
    // deprecated component overloads serve callers that pass their own component.
    return (TwoFactorSettingsLayoutBinding)bind(component, view, R.layout.two_factor_settings_layout);
  }
}
