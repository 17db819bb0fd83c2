/*
 * Declares the typed view fields and the UsernameViewModel slot for the registration_email layout,
 * and leaves the setting of the view model to a concrete subclass. The static inflate and bind
 * methods all pass through ViewDataBinding with the layout id registration_email.
 * DataBinderMapperImpl then returns a RegistrationEmailBindingImpl when the root view's tag
 * matches. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.registration.R;
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.UsernameViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class RegistrationEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextView alreadyHaveAnAccount;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final TextView createAccount;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView registrationTerms;

  @NonNull
  public final ImageView trusteLogo;

  @NonNull
  public final EditText username;

  @Bindable
  protected UsernameViewModel mViewModel;

  protected RegistrationEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alreadyHaveAnAccount, TextView copyrightText, TextView createAccount,
      TextView emailLabel, ImageView logo, ConstraintLayout mainView, TextView needHelp,
      MaterialButton nextButton, TextView registrationTerms, ImageView trusteLogo,
      EditText username) {
    // _localFieldCount is passed straight to ViewDataBinding, which sizes its set of observed
    // local fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.alreadyHaveAnAccount = alreadyHaveAnAccount;
    this.copyrightText = copyrightText;
    this.createAccount = createAccount;
    this.emailLabel = emailLabel;
    this.logo = logo;
    this.mainView = mainView;
    this.needHelp = needHelp;
    this.nextButton = nextButton;
    this.registrationTerms = registrationTerms;
    this.trusteLogo = trusteLogo;
    this.username = username;
  }

  public abstract void setViewModel(@Nullable UsernameViewModel viewModel);

  @Nullable
  public UsernameViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RegistrationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RegistrationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates registration_email and asks the data binding mappers for the
    // binding of its root, so the root tag must be "layout/registration_email_0" or
    // DataBinderMapperImpl throws.
    return ViewDataBinding.<RegistrationEmailBinding>inflateInternal(inflater, R.layout.registration_email, root, attachToRoot, component);
  }

  @NonNull
  public static RegistrationEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RegistrationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, as in the single-argument overload.
    return ViewDataBinding.<RegistrationEmailBinding>inflateInternal(inflater, R.layout.registration_email, null, false, component);
  }

  @NonNull
  public static RegistrationEmailBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating; the view must be the root of a
    // registration_email layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RegistrationEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding by layout id, so the same tag check as
    // in inflate applies, and a root carrying a different tag throws IllegalArgumentException.
    return (RegistrationEmailBinding)bind(component, view, R.layout.registration_email);
  }
}
