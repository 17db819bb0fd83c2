/*
 * Inflates or wraps the account-recovery change-password layout and exposes its ScrollView root
 * and twelve child views as final fields. Both inflate overloads end in bind, which looks up each
 * child by ID under the given root. bind then casts the root to ScrollView and hands everything to
 * the private constructor, so every instance holds non-null references into one view tree. A
 * binding keeps no other state; callers reach the views through its fields instead of looking them
 * up again.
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

public final class RegistrationAccountRecoveryChangePasswordBinding implements ViewBinding {
  /**
   * Holds the same object as registrationAccountRecoveryChangePassword, because bind passes the
   * cast root view for both arguments.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountRecoveryText;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final TextView forgotPasswordDescription;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final EditText masterPasswordText;

  @NonNull
  public final ImageView masterPasswordVisibilityIcon;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final EditText reEnterMasterPasswordText;

  @NonNull
  public final ImageView reEnterMasterPasswordVisibilityIcon;

  @NonNull
  public final TextView reEnterPasswordLabel;

  /**
   * This is not a separate child: bind fills it by casting the root view itself, so it is
   * identical to what getRoot returns.
   */
  @NonNull
  public final ScrollView registrationAccountRecoveryChangePassword;

  /**
   * Private, so instances come only from bind, which has already null-checked every child
   * argument.
   */
  private RegistrationAccountRecoveryChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountRecoveryText, @NonNull TextView copyrightText,
      @NonNull TextView forgotPasswordDescription, @NonNull ImageView logo,
      @NonNull ConstraintLayout mainView, @NonNull EditText masterPasswordText,
      @NonNull ImageView masterPasswordVisibilityIcon, @NonNull MaterialButton okButton,
      @NonNull TextView passwordLabel, @NonNull EditText reEnterMasterPasswordText,
      @NonNull ImageView reEnterMasterPasswordVisibilityIcon, @NonNull TextView reEnterPasswordLabel,
      @NonNull ScrollView registrationAccountRecoveryChangePassword) {
    this.rootView = rootView;
    this.accountRecoveryText = accountRecoveryText;
    this.copyrightText = copyrightText;
    this.forgotPasswordDescription = forgotPasswordDescription;
    this.logo = logo;
    this.mainView = mainView;
    this.masterPasswordText = masterPasswordText;
    this.masterPasswordVisibilityIcon = masterPasswordVisibilityIcon;
    this.okButton = okButton;
    this.passwordLabel = passwordLabel;
    this.reEnterMasterPasswordText = reEnterMasterPasswordText;
    this.reEnterMasterPasswordVisibilityIcon = reEnterMasterPasswordVisibilityIcon;
    this.reEnterPasswordLabel = reEnterPasswordLabel;
    this.registrationAccountRecoveryChangePassword = registrationAccountRecoveryChangePassword;
  }

  /**
   * Returns the ScrollView at the top of the tree, not mainView, which bind found as a descendant
   * of it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is left detached.
   */
  @NonNull
  public static RegistrationAccountRecoveryChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build matching layout params for the root without
   * attaching it. attachToParent then adds the root by hand, which requires a non-null parent,
   * since parent.addView is called on it directly.
   */
  @NonNull
  public static RegistrationAccountRecoveryChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_account_recovery_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationAccountRecoveryChangePasswordBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one is reported by its resource name.
    int id;
    // The labelled block sends every failed lookup to the single error path below. id is assigned
    // before each lookup, so after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.accountRecoveryText;
      // The generic findViewById casts the result on assignment, so a view with this ID but a
      // different type throws ClassCastException rather than reaching the null check.
      TextView accountRecoveryText = rootView.findViewById(id);
      if (accountRecoveryText == null) {
        break missingId;
      }

      id = R.id.copyrightText;
      TextView copyrightText = rootView.findViewById(id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.forgotPasswordDescription;
      TextView forgotPasswordDescription = rootView.findViewById(id);
      if (forgotPasswordDescription == null) {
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

      id = R.id.masterPasswordText;
      EditText masterPasswordText = rootView.findViewById(id);
      if (masterPasswordText == null) {
        break missingId;
      }

      id = R.id.masterPasswordVisibilityIcon;
      ImageView masterPasswordVisibilityIcon = rootView.findViewById(id);
      if (masterPasswordVisibilityIcon == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.passwordLabel;
      TextView passwordLabel = rootView.findViewById(id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.reEnterMasterPasswordText;
      EditText reEnterMasterPasswordText = rootView.findViewById(id);
      if (reEnterMasterPasswordText == null) {
        break missingId;
      }

      id = R.id.reEnterMasterPasswordVisibilityIcon;
      ImageView reEnterMasterPasswordVisibilityIcon = rootView.findViewById(id);
      if (reEnterMasterPasswordVisibilityIcon == null) {
        break missingId;
      }

      id = R.id.reEnterPasswordLabel;
      TextView reEnterPasswordLabel = rootView.findViewById(id);
      if (reEnterPasswordLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView. Because this cast comes after
      // all twelve lookups, a missing child is reported before a wrong root type.
      ScrollView registrationAccountRecoveryChangePassword = (ScrollView) rootView;

      return new RegistrationAccountRecoveryChangePasswordBinding((ScrollView) rootView,
          accountRecoveryText, copyrightText, forgotPasswordDescription, logo, mainView,
          masterPasswordText, masterPasswordVisibilityIcon, okButton, passwordLabel,
          reEnterMasterPasswordText, reEnterMasterPasswordVisibilityIcon, reEnterPasswordLabel,
          registrationAccountRecoveryChangePassword);
    }
    // Only the first missing ID in lookup order is named. getResourceName gives the full
    // package:id/entry form, so with okButton absent the message ends in something like
    // package:id/okButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
