package com.peldenia.android_apps.keeper.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.registration.R;
import com.google.android.material.button.MaterialButton;

public abstract class RegistrationSsoProviderBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton connectButton;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final EditText enterpriseDomain;

  @NonNull
  public final TextView enterpriseDomainDesc;

  @NonNull
  public final TextView enterpriseDomainLabel;

  @NonNull
  public final TextView loginWithMasterPassword;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView regionText;

  @NonNull
  public final ConstraintLayout registrationSsoEnterpriseDomain;

  @NonNull
  public final TextView ssoLoginTitle;

  /**
   * Subclasses pass each view already found in the inflated layout, in this parameter order.
   * _localFieldCount tells the base class how many observable fields to track, and super must run
   * before the views are stored.
   */
  protected RegistrationSsoProviderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton connectButton, TextView copyrightText,
      EditText enterpriseDomain, TextView enterpriseDomainDesc, TextView enterpriseDomainLabel,
      TextView loginWithMasterPassword, ImageView logo, TextView regionText,
      ConstraintLayout registrationSsoEnterpriseDomain, TextView ssoLoginTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectButton = connectButton;
    this.copyrightText = copyrightText;
    this.enterpriseDomain = enterpriseDomain;
    this.enterpriseDomainDesc = enterpriseDomainDesc;
    this.enterpriseDomainLabel = enterpriseDomainLabel;
    this.loginWithMasterPassword = loginWithMasterPassword;
    this.logo = logo;
    this.regionText = regionText;
    this.registrationSsoEnterpriseDomain = registrationSsoEnterpriseDomain;
    this.ssoLoginTitle = ssoLoginTitle;
  }

  @NonNull
  public static RegistrationSsoProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the (inflater, component) overload, so the view is inflated with no parent and
    // is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegistrationSsoProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegistrationSsoProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and binds the result. The object returned is the subclass the library maps to this layout
    // id.
    return ViewDataBinding.<RegistrationSsoProviderBinding>inflateInternal(inflater, R.layout.registration_sso_provider, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegistrationSsoProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegistrationSsoProviderBinding>inflateInternal(inflater, R.layout.registration_sso_provider, null, false, component);
  }

  @NonNull
  public static RegistrationSsoProviderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegistrationSsoProviderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind looks up the binding class for the layout id and returns a
    // ViewDataBinding, hence the cast.
    return (RegistrationSsoProviderBinding)bind(component, view, R.layout.registration_sso_provider);
  }
}
