/*
 * Inflates or wraps the security-question step of account recovery and exposes its ScrollView root
 * and eleven child views as final fields. Both inflate overloads finish in bind, which resolves
 * each child by ID beneath the root and casts the root to ScrollView. bind then builds the
 * instance through the private constructor, so all fields are non-null and belong to one view
 * tree. The binding holds no state beyond these references.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class RegistrationAccountRecoverySecurityQaBinding implements ViewBinding {
  /**
   * Holds the same object as registrationAccountRecoverySecurityQa; bind supplies the cast root
   * view for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountRecoveryText;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainView;

  /**
   * Set from the root view itself rather than found by ID, so it always equals getRoot.
   */
  @NonNull
  public final ScrollView registrationAccountRecoverySecurityQa;

  @NonNull
  public final TextView securityAnswerLabel;

  @NonNull
  public final EditText securityAnswerText;

  @NonNull
  public final ImageView securityAnswerVisibilityIcon;

  @NonNull
  public final TextView securityQADescription;

  @NonNull
  public final TextView securityQuestion;

  @NonNull
  public final TextView securityQuestionLabel;

  @NonNull
  public final MaterialButton verifyButton;

  /**
   * Private, so the only path to an instance is bind, after each child lookup has succeeded.
   */
  private RegistrationAccountRecoverySecurityQaBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountRecoveryText, @NonNull TextView copyrightText,
      @NonNull ImageView logo, @NonNull ConstraintLayout mainView,
      @NonNull ScrollView registrationAccountRecoverySecurityQa,
      @NonNull TextView securityAnswerLabel, @NonNull EditText securityAnswerText,
      @NonNull ImageView securityAnswerVisibilityIcon, @NonNull TextView securityQADescription,
      @NonNull TextView securityQuestion, @NonNull TextView securityQuestionLabel,
      @NonNull MaterialButton verifyButton) {
    this.rootView = rootView;
    this.accountRecoveryText = accountRecoveryText;
    this.copyrightText = copyrightText;
    this.logo = logo;
    this.mainView = mainView;
    this.registrationAccountRecoverySecurityQa = registrationAccountRecoverySecurityQa;
    this.securityAnswerLabel = securityAnswerLabel;
    this.securityAnswerText = securityAnswerText;
    this.securityAnswerVisibilityIcon = securityAnswerVisibilityIcon;
    this.securityQADescription = securityQADescription;
    this.securityQuestion = securityQuestion;
    this.securityQuestionLabel = securityQuestionLabel;
    this.verifyButton = verifyButton;
  }

  /**
   * Returns the ScrollView root, the outermost view, which is what callers attach or display.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root is neither attached nor given container layout
   * params.
   */
  @NonNull
  public static RegistrationAccountRecoverySecurityQaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is used only to build the root's layout params during inflation. When
   * attachToParent is true, addView attaches the root afterwards, and that call needs parent to be
   * non-null.
   */
  @NonNull
  public static RegistrationAccountRecoverySecurityQaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_account_recovery_security_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationAccountRecoverySecurityQaBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one is reported by its resource name.
    int id;
    // Each lookup sets id first, so a break out of this block leaves id at the ID that failed, and
    // the code after the block can name it.
    missingId: {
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

      // This cast sits between the mainView and securityAnswerLabel lookups. A non-ScrollView root
      // therefore throws ClassCastException here if the first four children exist, before the
      // later seven are checked at all.
      ScrollView registrationAccountRecoverySecurityQa = (ScrollView) rootView;

      id = R.id.securityAnswerLabel;
      // The generic findViewById casts on assignment, so a view of another type under this ID
      // throws ClassCastException instead of reaching the null check.
      TextView securityAnswerLabel = rootView.findViewById(id);
      if (securityAnswerLabel == null) {
        break missingId;
      }

      id = R.id.securityAnswerText;
      EditText securityAnswerText = rootView.findViewById(id);
      if (securityAnswerText == null) {
        break missingId;
      }

      id = R.id.securityAnswerVisibilityIcon;
      ImageView securityAnswerVisibilityIcon = rootView.findViewById(id);
      if (securityAnswerVisibilityIcon == null) {
        break missingId;
      }

      id = R.id.securityQADescription;
      TextView securityQADescription = rootView.findViewById(id);
      if (securityQADescription == null) {
        break missingId;
      }

      id = R.id.securityQuestion;
      TextView securityQuestion = rootView.findViewById(id);
      if (securityQuestion == null) {
        break missingId;
      }

      id = R.id.securityQuestionLabel;
      TextView securityQuestionLabel = rootView.findViewById(id);
      if (securityQuestionLabel == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      MaterialButton verifyButton = rootView.findViewById(id);
      if (verifyButton == null) {
        break missingId;
      }

      return new RegistrationAccountRecoverySecurityQaBinding((ScrollView) rootView,
          accountRecoveryText, copyrightText, logo, mainView,
          registrationAccountRecoverySecurityQa, securityAnswerLabel, securityAnswerText,
          securityAnswerVisibilityIcon, securityQADescription, securityQuestion,
          securityQuestionLabel, verifyButton);
    }
    // Converts the last assigned ID to its package:id/entry name, for example
    // package:id/verifyButton when that button is absent. Only the first missing view in lookup
    // order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
