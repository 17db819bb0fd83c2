/*
 * Wraps the views of the two_factor_settings_qrcode_layout layout as typed fields, along with the
 * TwoFactorSettingsViewModel variable bound to it. The binding logic itself is left to a subclass
 * that implements setViewModel. Callers get an instance in one of two ways: by inflating the
 * layout through an inflate overload, or by attaching to an already inflated view with bind. The
 * overloads without a component argument pass DataBindingUtil's default component and delegate to
 * the deprecated overloads that take one. The view fields are final and set once in the
 * constructor, while mViewModel is assigned through setViewModel.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel;

public abstract class TwoFactorSettingsQrcodeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView twoFactorQrCodeImageView;

  @NonNull
  public final LinearLayout twoFactorQrCodeLayout;

  @NonNull
  public final TextView twoFactorQrCodeSecretKey;

  @NonNull
  public final TextView twoFactorQrScanInstructions;

  @Bindable
  protected TwoFactorSettingsViewModel mViewModel;

  /**
   * _localFieldCount is how many observed values the subclass tracks (2 in the Impl); the view
   * arguments are taken from the view array the subclass builds from the inflated tree.
   */
  protected TwoFactorSettingsQrcodeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView twoFactorQrCodeImageView, LinearLayout twoFactorQrCodeLayout,
      TextView twoFactorQrCodeSecretKey, TextView twoFactorQrScanInstructions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.twoFactorQrCodeImageView = twoFactorQrCodeImageView;
    this.twoFactorQrCodeLayout = twoFactorQrCodeLayout;
    this.twoFactorQrCodeSecretKey = twoFactorQrCodeSecretKey;
    this.twoFactorQrScanInstructions = twoFactorQrScanInstructions;
  }

  /**
   * The subclass stores the model, marks the binding dirty and schedules a rebind, so views
   * refresh on the next frame rather than at once.
   */
  public abstract void setViewModel(@Nullable TwoFactorSettingsViewModel viewModel);

  @Nullable
  public TwoFactorSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TwoFactorSettingsQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TwoFactorSettingsQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding; with attachToRoot true the new
    // tree is added to root, otherwise root only supplies layout parameters.
    return ViewDataBinding.<TwoFactorSettingsQrcodeLayoutBinding>inflateInternal(inflater, R.layout.two_factor_settings_qrcode_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TwoFactorSettingsQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TwoFactorSettingsQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned root view is unattached and the caller must
    // add getRoot() to a parent itself.
    return ViewDataBinding.<TwoFactorSettingsQrcodeLayoutBinding>inflateInternal(inflater, R.layout.two_factor_settings_qrcode_layout, null, false, component);
  }

  @NonNull
  public static TwoFactorSettingsQrcodeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TwoFactorSettingsQrcodeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout, since the layout id selects
    // which binding class is built.
    return (TwoFactorSettingsQrcodeLayoutBinding)bind(component, view, R.layout.two_factor_settings_qrcode_layout);
  }
}
