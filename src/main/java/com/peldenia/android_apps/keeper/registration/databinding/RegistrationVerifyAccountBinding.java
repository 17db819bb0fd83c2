/*
 * Declares the binding for the account verification layout: nine public view fields plus a
 * bindable view model that the concrete subclass reads when it writes to the views and handles
 * clicks. Callers inflate or bind through the static methods, which give the layout id to the data
 * binding library so it returns the subclass mapped to that layout. They then hand over the view
 * model with setViewModel.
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
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class RegistrationVerifyAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final TextView createAccount;

  @NonNull
  public final TextView emailInstructions;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView resendCodeText;

  @NonNull
  public final EditText verificationCodeEditText;

  @NonNull
  public final TextView verificationCodeLabel;

  @NonNull
  public final MaterialButton verifyButton;

  @Bindable
  protected RegistrationVerifyAccountViewModel mViewModel;

  /**
   * Subclasses pass the views found in the inflated layout in this parameter order; super must run
   * before they are stored.
   */
  protected RegistrationVerifyAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView copyrightText, TextView createAccount, TextView emailInstructions,
      ImageView logo, ConstraintLayout mainView, TextView resendCodeText, EditText verificationCodeEditText,
      TextView verificationCodeLabel, MaterialButton verifyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyrightText = copyrightText;
    this.createAccount = createAccount;
    this.emailInstructions = emailInstructions;
    this.logo = logo;
    this.mainView = mainView;
    this.resendCodeText = resendCodeText;
    this.verificationCodeEditText = verificationCodeEditText;
    this.verificationCodeLabel = verificationCodeLabel;
    this.verifyButton = verifyButton;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind; null is accepted
   * and blanks the state-driven views on the next pass.
   */
  public abstract void setViewModel(@Nullable RegistrationVerifyAccountViewModel viewModel);

  @Nullable
  public RegistrationVerifyAccountViewModel getViewModel() {
    // Returns the last model given to setViewModel, or null before any is set.
    return mViewModel;
  }

  @NonNull
  public static RegistrationVerifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegistrationVerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegistrationVerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates registration_verify_account and binds it; the view is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<RegistrationVerifyAccountBinding>inflateInternal(inflater, R.layout.registration_verify_account, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegistrationVerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegistrationVerifyAccountBinding>inflateInternal(inflater, R.layout.registration_verify_account, null, false, component);
  }

  @NonNull
  public static RegistrationVerifyAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegistrationVerifyAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind returns a ViewDataBinding for this layout id, hence the cast.
    return (RegistrationVerifyAccountBinding)bind(component, view, R.layout.registration_verify_account);
  }
}
