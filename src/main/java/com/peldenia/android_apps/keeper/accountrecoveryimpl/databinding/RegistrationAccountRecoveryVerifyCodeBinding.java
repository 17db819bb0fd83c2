/*
 * Binds the views of the registration_account_recovery_verify_code layout: a ScrollView root with
 * header and description texts, a logo, a ConstraintLayout, a verification code EditText with its
 * label, a resend Button and a verify MaterialButton. inflate creates the tree and gives its root
 * to bind. bind looks up the nine required children in a fixed order and builds the binding only
 * if all are present; otherwise it throws an error naming the first id not found. The order of
 * checks in bind decides which missing id gets reported.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.accountrecoveryimpl.R;
import com.google.android.material.button.MaterialButton;

public final class RegistrationAccountRecoveryVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountRecoveryDescription;

  @NonNull
  public final TextView accountRecoveryText;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainView;

  /**
   * Same ScrollView as rootView; taken from the root in bind, not looked up by id.
   */
  @NonNull
  public final ScrollView registrationAccountRecoveryVerifyCode;

  /**
   * Typed as a plain Button, unlike verifyButton, so only Button methods are reachable without a
   * cast.
   */
  @NonNull
  public final Button resendCodeButton;

  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final TextView verificationCodeLabel;

  @NonNull
  public final MaterialButton verifyButton;

  /**
   * Private, so bind is the only way to get an instance and every field has passed its null check.
   */
  private RegistrationAccountRecoveryVerifyCodeBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountRecoveryDescription, @NonNull TextView accountRecoveryText,
      @NonNull TextView copyrightText, @NonNull ImageView logo, @NonNull ConstraintLayout mainView,
      @NonNull ScrollView registrationAccountRecoveryVerifyCode, @NonNull Button resendCodeButton,
      @NonNull EditText verificationCode, @NonNull TextView verificationCodeLabel,
      @NonNull MaterialButton verifyButton) {
    this.rootView = rootView;
    this.accountRecoveryDescription = accountRecoveryDescription;
    this.accountRecoveryText = accountRecoveryText;
    this.copyrightText = copyrightText;
    this.logo = logo;
    this.mainView = mainView;
    this.registrationAccountRecoveryVerifyCode = registrationAccountRecoveryVerifyCode;
    this.resendCodeButton = resendCodeButton;
    this.verificationCode = verificationCode;
    this.verificationCodeLabel = verificationCodeLabel;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationAccountRecoveryVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent: the tree is not attached and has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationAccountRecoveryVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself, which bind requires;
    // attaching happens afterwards.
    View root = inflater.inflate(R.layout.registration_account_recovery_verify_code, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationAccountRecoveryVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block with id still naming that view, so control
    // skips the return and reaches the throw.
    missingId: {
      id = R.id.accountRecoveryDescription;
      TextView accountRecoveryDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountRecoveryDescription == null) {
        break missingId;
      }

      id = R.id.accountRecoveryText;
      TextView accountRecoveryText = ViewBindings.findChildViewById(rootView, id);
      if (accountRecoveryText == null) {
        break missingId;
      }

      id = R.id.copyrightText;
      TextView copyrightText = ViewBindings.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mainView;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // Cast of the root itself, with no null check. A non-ScrollView root throws
      // ClassCastException here, after the first five lookups pass.
      ScrollView registrationAccountRecoveryVerifyCode = (ScrollView) rootView;

      id = R.id.resendCodeButton;
      Button resendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeButton == null) {
        break missingId;
      }

      id = R.id.verificationCode;
      EditText verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.verificationCodeLabel;
      TextView verificationCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeLabel == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      MaterialButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter list; adjacent TextView parameters would
      // accept a swap at compile time and bind the wrong views.
      return new RegistrationAccountRecoveryVerifyCodeBinding((ScrollView) rootView,
          accountRecoveryDescription, accountRecoveryText, copyrightText, logo, mainView,
          registrationAccountRecoveryVerifyCode, resendCodeButton, verificationCode,
          verificationCodeLabel, verifyButton);
    }
    // Example: if resendCodeButton and verificationCode are both missing, resendCodeButton is
    // checked first, so the message names only that id, in the form package:id/resendCodeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
