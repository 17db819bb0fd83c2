/*
 * Inflates or wraps the verification-code step of account recovery and exposes its ScrollView root
 * and nine child views, including the code field, verify button and resend button, as final
 * fields. Both inflate overloads delegate to bind, which looks up each child by ID under the root
 * and casts the root to ScrollView part way through. bind then builds the instance through the
 * private constructor, so each field is non-null and drawn from one view tree.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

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

import com.peldenia.android_apps.keeper.registration.R;
import com.google.android.material.button.MaterialButton;

public final class RegistrationAccountRecoveryVerifyCodeBinding implements ViewBinding {
  /**
   * Holds the same object as registrationAccountRecoveryVerifyCode; bind passes the cast root for
   * both.
   */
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

  @NonNull
  public final ScrollView registrationAccountRecoveryVerifyCode;

  /**
   * Typed as a plain Button, so any Button subclass with this ID, such as a MaterialButton,
   * satisfies the lookup.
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
   * Private, so an instance exists only after bind has found every child.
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

  /**
   * Inflates with a null parent, so the root stays detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static RegistrationAccountRecoveryVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used to build fitting layout params without attaching. The explicit
   * addView attaches only when attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static RegistrationAccountRecoveryVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_account_recovery_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationAccountRecoveryVerifyCodeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one is reported by its resource name.
    int id;
    // Each lookup first stores its ID in id, so a break from this block carries the failing ID to
    // the error path after it.
    missingId: {
      id = R.id.accountRecoveryDescription;
      TextView accountRecoveryDescription = rootView.findViewById(id);
      if (accountRecoveryDescription == null) {
        break missingId;
      }

      id = R.id.accountRecoveryText;
      TextView accountRecoveryText = rootView.findViewById(id);
      if (accountRecoveryText == null) {
        break missingId;
      }

      id = R.id.copyrightText;
      TextView copyrightText = rootView.findViewById(id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mainView;
      ConstraintLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      // The root cast happens after the mainView lookup. If the first five children exist but the
      // root is not a ScrollView, ClassCastException is thrown here, before resendCodeButton and
      // the remaining views are checked.
      ScrollView registrationAccountRecoveryVerifyCode = (ScrollView) rootView;

      id = R.id.resendCodeButton;
      // The generic findViewById casts on assignment, so a view under this ID that is not a Button
      // throws ClassCastException rather than being treated as missing.
      Button resendCodeButton = rootView.findViewById(id);
      if (resendCodeButton == null) {
        break missingId;
      }

      id = R.id.verificationCode;
      EditText verificationCode = rootView.findViewById(id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.verificationCodeLabel;
      TextView verificationCodeLabel = rootView.findViewById(id);
      if (verificationCodeLabel == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      MaterialButton verifyButton = rootView.findViewById(id);
      if (verifyButton == null) {
        break missingId;
      }

      return new RegistrationAccountRecoveryVerifyCodeBinding((ScrollView) rootView,
          accountRecoveryDescription, accountRecoveryText, copyrightText, logo, mainView,
          registrationAccountRecoveryVerifyCode, resendCodeButton, verificationCode,
          verificationCodeLabel, verifyButton);
    }
    // Names the first absent view in lookup order by its package:id/entry resource name; with
    // verificationCode missing, the message ends in something like package:id/verificationCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
