/*
 * Wraps the views of the two_factor_settings_sms_layout layout as typed fields, along with the
 * TwoFactorSettingsViewModel variable bound to it. There are eight view fields: the SMS row
 * container, region and phone containers, a divider, the phone number input and its text field,
 * and the region label and value. Callers either inflate the layout through an inflate overload or
 * attach to an existing view with bind. The overloads without a component pass DataBindingUtil's
 * default component and delegate to the deprecated ones that take it. The subclass fills the view
 * fields once through the constructor and implements setViewModel, which drives all binding work.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TwoFactorSettingsSmsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout phoneNumberLayout;

  @NonNull
  public final View regionAndPhoneDivider;

  @NonNull
  public final LinearLayout regionLayout;

  /**
   * The Impl passes the root view, bindings[0], here; its visibility follows the state's
   * smsLayoutVisible flag.
   */
  @NonNull
  public final ConstraintLayout twoFactorCurrentSmsRow;

  @NonNull
  public final TextInputLayout twoFactorSettingsSmsPhoneNumberLayout;

  /**
   * Two-way bound in the Impl: state text is written into it, and user edits are written back into
   * the state object.
   */
  @NonNull
  public final TextInputEditText twoFactorSettingsSmsPhoneNumberValue;

  @NonNull
  public final TextView twoFactorSettingsSmsRegionLabel;

  @NonNull
  public final TextView twoFactorSettingsSmsRegionValue;

  @Bindable
  protected TwoFactorSettingsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed values the subclass tracks (2 in the Impl); each
   * view comes from a fixed slot of the array built by mapBindings.
   */
  protected TwoFactorSettingsSmsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout phoneNumberLayout, View regionAndPhoneDivider,
      LinearLayout regionLayout, ConstraintLayout twoFactorCurrentSmsRow,
      TextInputLayout twoFactorSettingsSmsPhoneNumberLayout,
      TextInputEditText twoFactorSettingsSmsPhoneNumberValue, TextView twoFactorSettingsSmsRegionLabel,
      TextView twoFactorSettingsSmsRegionValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneNumberLayout = phoneNumberLayout;
    this.regionAndPhoneDivider = regionAndPhoneDivider;
    this.regionLayout = regionLayout;
    this.twoFactorCurrentSmsRow = twoFactorCurrentSmsRow;
    this.twoFactorSettingsSmsPhoneNumberLayout = twoFactorSettingsSmsPhoneNumberLayout;
    this.twoFactorSettingsSmsPhoneNumberValue = twoFactorSettingsSmsPhoneNumberValue;
    this.twoFactorSettingsSmsRegionLabel = twoFactorSettingsSmsRegionLabel;
    this.twoFactorSettingsSmsRegionValue = twoFactorSettingsSmsRegionValue;
  }

  /**
   * The subclass stores the model, marks the binding dirty and schedules a rebind instead of
   * updating views immediately.
   */
  public abstract void setViewModel(@Nullable TwoFactorSettingsViewModel viewModel);

  @Nullable
  public TwoFactorSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TwoFactorSettingsSmsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TwoFactorSettingsSmsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding; the tree is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<TwoFactorSettingsSmsLayoutBinding>inflateInternal(inflater, R.layout.two_factor_settings_sms_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TwoFactorSettingsSmsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TwoFactorSettingsSmsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and no attachment, so the caller must add getRoot() to a parent.
    return ViewDataBinding.<TwoFactorSettingsSmsLayoutBinding>inflateInternal(inflater, R.layout.two_factor_settings_sms_layout, null, false, component);
  }

  @NonNull
  public static TwoFactorSettingsSmsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TwoFactorSettingsSmsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view inflated from this layout, because the layout id decides which binding
    // class is created.
    return (TwoFactorSettingsSmsLayoutBinding)bind(component, view, R.layout.two_factor_settings_sms_layout);
  }
}
