/*
 * Declares the typed view holder for the login screen on top of the data-binding base class. It
 * has sixteen final view fields, set once by the constructor, plus the bindable view-model
 * reference that a subclass stores and reacts to. The static inflate and bind overloads all lead
 * into the base class's inflateInternal or bind with the login layout. They use the default
 * binding component unless one is given, and cast the result to this type. Setting the model goes
 * through the abstract setter, so the concrete subclass decides when the views refresh.
 */
package com.peldenia.android_apps.keeper.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.login.LoginViewModel;
import com.peldenia.android_apps.keeper.login.R;
import com.google.android.material.button.MaterialButton;

public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText account;

  @NonNull
  public final TextView accountLabel;

  @NonNull
  public final TextView availableOffline;

  @NonNull
  public final ImageView availableOfflineIcon;

  @NonNull
  public final TextView biometricLogin;

  @NonNull
  public final ImageView carrotDown;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView dontHaveAnAccount;

  @NonNull
  public final TextView enterpriseSsoLogin;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final TextView title;

  /**
   * getLoginViewModel reads this field. The concrete setter writes it before marking bindings
   * dirty, so the next bind sees the new model.
   */
  @Bindable
  protected LoginViewModel mLoginViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the binding tracks; the
   * concrete subclass passes 0.
   */
  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText account, TextView accountLabel, TextView availableOffline,
      ImageView availableOfflineIcon, TextView biometricLogin, ImageView carrotDown,
      TextView copyright, TextView dontHaveAnAccount, TextView enterpriseSsoLogin, ImageView logo,
      TextView message, TextView needHelp, EditText password, TextView passwordLabel,
      MaterialButton submit, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.accountLabel = accountLabel;
    this.availableOffline = availableOffline;
    this.availableOfflineIcon = availableOfflineIcon;
    this.biometricLogin = biometricLogin;
    this.carrotDown = carrotDown;
    this.copyright = copyright;
    this.dontHaveAnAccount = dontHaveAnAccount;
    this.enterpriseSsoLogin = enterpriseSsoLogin;
    this.logo = logo;
    this.message = message;
    this.needHelp = needHelp;
    this.password = password;
    this.passwordLabel = passwordLabel;
    this.submit = submit;
    this.title = title;
  }

  /**
   * An implementation has to both store the model and schedule a rebind. Storing alone would leave
   * the views showing values from the previous model.
   */
  public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

  @Nullable
  public LoginViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, with the default component taken from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the login layout, attaching it to root only when attachToRoot is
    // true. It returns the binding built for that layout, typed as LoginBinding.
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.login, root, attachToRoot, component);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always inflates detached (null root, false), so the caller attaches the returned root
    // itself.
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.login, null, false, component);
  }

  public static LoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands off to the base class's bind with the login layout id, so the view passed should be
    // the root of an inflated login layout.
    return (LoginBinding)bind(component, view, R.layout.login);
  }
}
