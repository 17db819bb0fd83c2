/*
 * Declares the data-binding type for the two_factor_duo layout, with a passcode field, method
 * choices, a spinner, and cancel, submit and resend controls. The class is abstract, so it never
 * builds itself. Its static methods hand the layout ID to ViewDataBinding, which inflates or binds
 * the layout and returns the matching binding. Each overload without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and forwards it to its deprecated counterpart, which does
 * the work.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.button.MaterialButton;

public abstract class TwoFactorDuoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton duoCancel;

  @NonNull
  public final TextView duoInstructions;

  @NonNull
  public final EditText duoPasscode;

  @NonNull
  public final TextView duoPhoneCall;

  @NonNull
  public final TextView duoPush;

  @NonNull
  public final TextView duoSelectMethod;

  @NonNull
  public final MaterialButton duoSubmit;

  @NonNull
  public final TextView duoTextMessage;

  @NonNull
  public final Spinner expirationSpinner;

  @NonNull
  public final TextView resendButton;

  /**
   * The first three arguments go unchanged to ViewDataBinding; only the ten view references are
   * kept by this class, as final fields.
   */
  protected TwoFactorDuoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton duoCancel, TextView duoInstructions, EditText duoPasscode,
      TextView duoPhoneCall, TextView duoPush, TextView duoSelectMethod, MaterialButton duoSubmit,
      TextView duoTextMessage, Spinner expirationSpinner, TextView resendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duoCancel = duoCancel;
    this.duoInstructions = duoInstructions;
    this.duoPasscode = duoPasscode;
    this.duoPhoneCall = duoPhoneCall;
    this.duoPush = duoPush;
    this.duoSelectMethod = duoSelectMethod;
    this.duoSubmit = duoSubmit;
    this.duoTextMessage = duoTextMessage;
    this.expirationSpinner = expirationSpinner;
    this.resendButton = resendButton;
  }

  @NonNull
  public static TwoFactorDuoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default component is the one set globally through DataBindingUtil; this overload exists
    // so callers need not pass it themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorDuoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Unlike the plain view bindings, attaching to root is left to inflateInternal together with
    // inflation, so nothing here adds the view to root.
    return ViewDataBinding.<TwoFactorDuoBinding>inflateInternal(inflater, R.layout.two_factor_duo, root, attachToRoot, component);
  }

  @NonNull
  public static TwoFactorDuoBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards the default component; the resulting view is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorDuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root with attachToRoot false, so the layout is inflated standalone.
    return ViewDataBinding.<TwoFactorDuoBinding>inflateInternal(inflater, R.layout.two_factor_duo, null, false, component);
  }

  public static TwoFactorDuoBinding bind(@NonNull View view) {
    // Uses the global default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TwoFactorDuoBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, so the result is cast to this class
    // for the layout given by R.layout.two_factor_duo.
    return (TwoFactorDuoBinding)bind(component, view, R.layout.two_factor_duo);
  }
}
