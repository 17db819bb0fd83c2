/*
 * Declares the data-binding class for the two-factor settings screen. Public final fields expose
 * its views, including three nested bindings for the current SMS row, the primary method row and
 * the QR code section, plus a bindable view-model slot. The class is abstract and leaves
 * setViewModel to a subclass. Every static inflate and bind overload funnels into ViewDataBinding
 * with the two_factor_settings_layout id. Overloads without a component use DataBindingUtil's
 * default component; the overloads that take a component are deprecated.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TwoFactorSettingsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView contentWrapper;

  /**
   * A nested binding object, so its own views are reached through this field rather than directly
   * from this class.
   */
  @NonNull
  public final TwoFactorSettingsSmsLayoutBinding twoFactorCurrentSmsRow;

  @NonNull
  public final View twoFactorPrimaryDividerTop;

  @NonNull
  public final LinearLayout twoFactorPrimaryMethodLayout;

  @NonNull
  public final TwoFactorSettingsPrimaryMethodBinding twoFactorPrimaryMethodRow;

  @NonNull
  public final TextView twoFactorPrimaryTitle;

  @NonNull
  public final TwoFactorSettingsQrcodeLayoutBinding twoFactorQrCodeLayout;

  @NonNull
  public final MaterialButton twoFactorResendCode;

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
   * Subclasses pass the root, the count of observed local fields and every view already resolved
   * from the layout. The fields are final, so they are fixed at construction.
   */
  protected TwoFactorSettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView contentWrapper, TwoFactorSettingsSmsLayoutBinding twoFactorCurrentSmsRow,
      View twoFactorPrimaryDividerTop, LinearLayout twoFactorPrimaryMethodLayout,
      TwoFactorSettingsPrimaryMethodBinding twoFactorPrimaryMethodRow, TextView twoFactorPrimaryTitle,
      TwoFactorSettingsQrcodeLayoutBinding twoFactorQrCodeLayout,
      MaterialButton twoFactorResendCode, TextInputEditText twoFactorRsaId,
      TextInputLayout twoFactorRsaIdLayout, TextInputEditText twoFactorRsaToken,
      TextInputLayout twoFactorRsaTokenLayout, TextView twoFactorSettingsChannelSpecificMessage,
      TextView twoFactorSummary, TextInputLayout twoFactorTotpInputLayout,
      TextInputEditText twoFactorTotpInputValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentWrapper = contentWrapper;
    this.twoFactorCurrentSmsRow = twoFactorCurrentSmsRow;
    this.twoFactorPrimaryDividerTop = twoFactorPrimaryDividerTop;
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
   * Implemented by a subclass; this abstract base keeps only the field and its getter.
   */
  public abstract void setViewModel(@Nullable TwoFactorSettingsViewModel viewModel);

  @Nullable
  public TwoFactorSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TwoFactorSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both paths reach
    // inflateInternal with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and returns its binding; root and attachToRoot
    // keep their usual LayoutInflater meaning.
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
    // root is null and attach is false, so the view is returned unattached.
    return ViewDataBinding.<TwoFactorSettingsLayoutBinding>inflateInternal(inflater, R.layout.two_factor_settings_layout, null, false, component);
  }

  @NonNull
  public static TwoFactorSettingsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorSettingsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind resolves a binding for a view inflated from this layout id,
    // and the cast narrows it to this type.
    return (TwoFactorSettingsLayoutBinding)bind(component, view, R.layout.two_factor_settings_layout);
  }
}
