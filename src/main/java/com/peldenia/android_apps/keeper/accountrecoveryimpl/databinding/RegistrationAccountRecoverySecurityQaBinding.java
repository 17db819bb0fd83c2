/*
 * Binds the views of the registration_account_recovery_security_qa layout: a ScrollView root
 * holding header texts, a logo, a security question with its label and description, an answer
 * EditText with its label and visibility icon, and a verify MaterialButton. inflate creates the
 * tree and passes its root to bind. bind checks each of the eleven required children in turn and
 * builds the binding only when all are found; otherwise it throws naming the first missing id. The
 * order of lookups in bind decides which id is reported when several views are missing.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.accountrecoveryimpl.R;
import com.google.android.material.button.MaterialButton;

public final class RegistrationAccountRecoverySecurityQaBinding implements ViewBinding {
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
   * Same ScrollView as rootView, kept under its own field name.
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
   * Private, so bind is the only way to get a binding and every field is checked non-null first.
   */
  private RegistrationAccountRecoverySecurityQaBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountRecoveryText, @NonNull TextView copyrightText, @NonNull ImageView logo,
      @NonNull ConstraintLayout mainView, @NonNull ScrollView registrationAccountRecoverySecurityQa,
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

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationAccountRecoverySecurityQaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is not attached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationAccountRecoverySecurityQaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind expects;
    // attaching is done separately on the next lines.
    View root = inflater.inflate(R.layout.registration_account_recovery_security_qa, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationAccountRecoverySecurityQaBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view being
    // sought, skipping the constructor call and reaching the throw below.
    missingId: {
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

      // Taken from the root, not looked up, so it has no null check. A root that is not a
      // ScrollView throws ClassCastException here, but only after the first four lookups have
      // passed.
      ScrollView registrationAccountRecoverySecurityQa = (ScrollView) rootView;

      id = R.id.securityAnswerLabel;
      TextView securityAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (securityAnswerLabel == null) {
        break missingId;
      }

      id = R.id.securityAnswerText;
      EditText securityAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (securityAnswerText == null) {
        break missingId;
      }

      id = R.id.securityAnswerVisibilityIcon;
      ImageView securityAnswerVisibilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (securityAnswerVisibilityIcon == null) {
        break missingId;
      }

      id = R.id.securityQADescription;
      TextView securityQADescription = ViewBindings.findChildViewById(rootView, id);
      if (securityQADescription == null) {
        break missingId;
      }

      id = R.id.securityQuestion;
      TextView securityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestion == null) {
        break missingId;
      }

      id = R.id.securityQuestionLabel;
      TextView securityQuestionLabel = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionLabel == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      MaterialButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // Arguments follow the private constructor's parameter list. Several neighbouring parameters
      // share TextView or ImageView types, so swapping two of them would still compile but bind
      // the wrong views.
      return new RegistrationAccountRecoverySecurityQaBinding((ScrollView) rootView,
          accountRecoveryText, copyrightText, logo, mainView, registrationAccountRecoverySecurityQa,
          securityAnswerLabel, securityAnswerText, securityAnswerVisibilityIcon,
          securityQADescription, securityQuestion, securityQuestionLabel, verifyButton);
    }
    // Example: if securityQuestion and verifyButton are both missing, the securityQuestion check
    // fails first, so the message names only securityQuestion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
