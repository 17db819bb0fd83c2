package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.common.R;

public abstract class RegistrationSsoLoginWebviewBinding extends ViewDataBinding {
  protected RegistrationSsoLoginWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RegistrationSsoLoginWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RegistrationSsoLoginWebviewBinding>inflateInternal(inflater, R.layout.registration_sso_login_webview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegistrationSsoLoginWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistrationSsoLoginWebviewBinding bind(@NonNull View view) {
    return (RegistrationSsoLoginWebviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.registration_sso_login_webview);
  }
}
