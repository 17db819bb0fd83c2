/*
 * Declares the typed view fields for the security-keys screen: an add button, a Compose host, a
 * scrolling wrapper, an empty-list message and the key list. It extends the data binding base
 * class, so a concrete subclass supplies the binding behavior. The static factories route
 * inflation and binding through ViewDataBinding, using either the default component or one the
 * caller gives.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.twofactorimpl.R;

public abstract class TwoFactorSecurityKeysBinding extends ViewDataBinding {
  @NonNull
  public final Button addSecurityKeyButton;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ScrollView contentWrapper;

  @NonNull
  public final TextView noKeysRegisteredText;

  @NonNull
  public final RecyclerView securityKeyRecyclerView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view fields are
   * assigned once here and, being final, never change.
   */
  protected TwoFactorSecurityKeysBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addSecurityKeyButton, ComposeView composeView, ScrollView contentWrapper,
      TextView noKeysRegisteredText, RecyclerView securityKeyRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSecurityKeyButton = addSecurityKeyButton;
    this.composeView = composeView;
    this.contentWrapper = contentWrapper;
    this.noKeysRegisteredText = noKeysRegisteredText;
    this.securityKeyRecyclerView = securityKeyRecyclerView;
  }

  @NonNull
  public static TwoFactorSecurityKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorSecurityKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the plain view-binding classes, attachToRoot is passed straight to inflateInternal,
    // which inflates and attaches in one step.
    return ViewDataBinding.<TwoFactorSecurityKeysBinding>inflateInternal(inflater, R.layout.two_factor_security_keys, root, attachToRoot, component);
  }

  @NonNull
  public static TwoFactorSecurityKeysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorSecurityKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return ViewDataBinding.<TwoFactorSecurityKeysBinding>inflateInternal(inflater, R.layout.two_factor_security_keys, null, false, component);
  }

  @NonNull
  public static TwoFactorSecurityKeysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorSecurityKeysBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from two_factor_security_keys. The overloads taking a
    // component are deprecated in favor of the ones using the default component.
    return (TwoFactorSecurityKeysBinding)bind(component, view, R.layout.two_factor_security_keys);
  }
}
