/*
 * Declares the data-binding holder for the two_factor_duo layout. It exposes the cancel and submit
 * buttons, the method choices, the passcode field, the expiration picker and the resend control as
 * final fields. The static inflate and bind methods go through ViewDataBinding, which picks the
 * concrete subclass registered for the layout and fills these fields through the protected
 * constructor. Overloads without a component argument use DataBindingUtil's default component.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.twofactorimpl.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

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
  public final TextInputLayout expirationSpinner;

  @NonNull
  public final AutoCompleteTextView expirationTextView;

  @NonNull
  public final TextView resendButton;

  /**
   * Each view is assigned once here and never reassigned, so the fields always refer to the views
   * of this one inflation.
   */
  protected TwoFactorDuoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton duoCancel, TextView duoInstructions, EditText duoPasscode,
      TextView duoPhoneCall, TextView duoPush, TextView duoSelectMethod, MaterialButton duoSubmit,
      TextView duoTextMessage, TextInputLayout expirationSpinner,
      AutoCompleteTextView expirationTextView, TextView resendButton) {
    // _localFieldCount tells the base class how many observable local fields it must track for
    // change callbacks.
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
    this.expirationTextView = expirationTextView;
    this.resendButton = resendButton;
  }

  @NonNull
  public static TwoFactorDuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TwoFactorDuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets inflateInternal return the binding class registered for two_factor_duo.
    // Unlike the view-binding classes in this package, attachToRoot goes straight to the library
    // and is not handled here.
    return ViewDataBinding.<TwoFactorDuoBinding>inflateInternal(inflater, R.layout.two_factor_duo, root, attachToRoot, component);
  }

  @NonNull
  public static TwoFactorDuoBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TwoFactorDuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false match the no-parent overload, so the root gets no parent layout
    // params.
    return ViewDataBinding.<TwoFactorDuoBinding>inflateInternal(inflater, R.layout.two_factor_duo, null, false, component);
  }

  @NonNull
  public static TwoFactorDuoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TwoFactorDuoBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the inherited bind lookup keyed by the layout id. The cast assumes the view was
    // inflated from two_factor_duo.
    return (TwoFactorDuoBinding)bind(component, view, R.layout.two_factor_duo);
  }
}
